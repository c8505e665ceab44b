/*
 * Supplies a CSCloudPageCellManager on demand: get() pulls a Context from the injected provider
 * and passes it to CloudPageModule.INSTANCE. The static helpers let callers build the factory, or
 * obtain the manager directly when they already hold a Context.
 */
package com.calvotro.imuseum.di;

import android.content.Context;

import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudPageModule_ProvideCSCloudPageCellManagerFactory implements Factory<CSCloudPageCellManager> {
  private final Provider<Context> contextProvider;

  public CloudPageModule_ProvideCSCloudPageCellManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CSCloudPageCellManager get() {
    return provideCSCloudPageCellManager(contextProvider.get());
  }

  public static CloudPageModule_ProvideCSCloudPageCellManagerFactory create(
      Provider<Context> contextProvider) {
    return new CloudPageModule_ProvideCSCloudPageCellManagerFactory(contextProvider);
  }

  public static CSCloudPageCellManager provideCSCloudPageCellManager(Context context) {
    // If the module method returns null, checkNotNullFromProvides throws, so get() never hands out
    // null.
    return Preconditions.checkNotNullFromProvides(CloudPageModule.INSTANCE.provideCSCloudPageCellManager(context));
  }
}
