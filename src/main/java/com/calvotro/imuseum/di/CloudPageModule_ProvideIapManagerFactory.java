/*
 * Supplies the in-app purchase manager as a CSIapManagerInterface, which CloudPageModule.INSTANCE
 * builds from a Context and a MuseumActionHandler. get() reads both providers, Context first, and
 * routes them through the static provideIapManager. Callers that already hold the two values can
 * call that helper directly.
 */
package com.calvotro.imuseum.di;

import android.content.Context;

import com.calvotro.clover_cloud.iap.CSIapManagerInterface;
import com.calvotro.imuseum.cloudpage.MuseumActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudPageModule_ProvideIapManagerFactory implements Factory<CSIapManagerInterface> {
  private final Provider<Context> contextProvider;

  private final Provider<MuseumActionHandler> actionHandlerProvider;

  public CloudPageModule_ProvideIapManagerFactory(Provider<Context> contextProvider,
      Provider<MuseumActionHandler> actionHandlerProvider) {
    this.contextProvider = contextProvider;
    this.actionHandlerProvider = actionHandlerProvider;
  }

  @Override
  public CSIapManagerInterface get() {
    return provideIapManager(contextProvider.get(), actionHandlerProvider.get());
  }

  public static CloudPageModule_ProvideIapManagerFactory create(
      Provider<Context> contextProvider, Provider<MuseumActionHandler> actionHandlerProvider) {
    return new CloudPageModule_ProvideIapManagerFactory(contextProvider, actionHandlerProvider);
  }

  public static CSIapManagerInterface provideIapManager(Context context,
      MuseumActionHandler actionHandler) {
    // A null from the module method makes checkNotNullFromProvides throw, so no caller receives a
    // null manager.
    return Preconditions.checkNotNullFromProvides(CloudPageModule.INSTANCE.provideIapManager(context, actionHandler));
  }
}
