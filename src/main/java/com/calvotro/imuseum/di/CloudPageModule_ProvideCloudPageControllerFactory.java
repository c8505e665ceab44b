/*
 * Builds a CSCloudPageController from four dependencies: a Context, a MuseumCldpPlatform, an
 * in-app purchase manager interface and a cell manager. get() resolves each provider in that
 * order. It then passes the values through the static provideCloudPageController helper to
 * CloudPageModule.INSTANCE, and the helper rejects a null result. Nothing is cached in this class,
 * so each get() call asks every provider again and yields whatever the module returns.
 */
package com.calvotro.imuseum.di;

import android.content.Context;

import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager;
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController;
import com.calvotro.clover_cloud.iap.CSIapManagerInterface;
import com.calvotro.imuseum.cloudpage.MuseumCldpPlatform;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CloudPageModule_ProvideCloudPageControllerFactory implements Factory<CSCloudPageController> {
  private final Provider<Context> contextProvider;

  private final Provider<MuseumCldpPlatform> platformProvider;

  private final Provider<CSIapManagerInterface> iapManagerProvider;

  private final Provider<CSCloudPageCellManager> cellManagerProvider;

  public CloudPageModule_ProvideCloudPageControllerFactory(Provider<Context> contextProvider,
      Provider<MuseumCldpPlatform> platformProvider,
      Provider<CSIapManagerInterface> iapManagerProvider,
      Provider<CSCloudPageCellManager> cellManagerProvider) {
    this.contextProvider = contextProvider;
    this.platformProvider = platformProvider;
    this.iapManagerProvider = iapManagerProvider;
    this.cellManagerProvider = cellManagerProvider;
  }

  @Override
  public CSCloudPageController get() {
    // Arguments are evaluated left to right, so if the Context provider throws, the platform, IAP
    // and cell manager providers are never asked.
    return provideCloudPageController(contextProvider.get(), platformProvider.get(), iapManagerProvider.get(), cellManagerProvider.get());
  }

  public static CloudPageModule_ProvideCloudPageControllerFactory create(
      Provider<Context> contextProvider, Provider<MuseumCldpPlatform> platformProvider,
      Provider<CSIapManagerInterface> iapManagerProvider,
      Provider<CSCloudPageCellManager> cellManagerProvider) {
    return new CloudPageModule_ProvideCloudPageControllerFactory(contextProvider, platformProvider, iapManagerProvider, cellManagerProvider);
  }

  public static CSCloudPageController provideCloudPageController(Context context,
      MuseumCldpPlatform platform, CSIapManagerInterface iapManager,
      CSCloudPageCellManager cellManager) {
    // checkNotNullFromProvides throws when the module returns null, instead of passing null on to
    // the caller.
    return Preconditions.checkNotNullFromProvides(CloudPageModule.INSTANCE.provideCloudPageController(context, platform, iapManager, cellManager));
  }
}
