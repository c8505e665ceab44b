/*
 * Builds the app's shared cloud page objects from the application context and keeps each one for
 * the life of the component. The constructor wires the providers in dependency order: the context,
 * the action handler, the IAP and cell managers, the status notification manager, the platform and
 * finally the controller. Each provider creates its object on the first get and reuses it after
 * that. AppApplication receives its platform through injectAppApplication, and the controller is
 * reached through getCloudPageController. Requests for child component builders are refused.
 */
package com.calvotro.imuseum.ui.application;

import android.content.Context;

import com.calvotro.clover_cloud.cloudpage.CSCloudPageCellManager;
import com.calvotro.clover_cloud.cloudpage.CSCloudPageController;
import com.calvotro.clover_cloud.iap.CSIapManagerInterface;
import com.calvotro.imuseum.cloudpage.MuseumActionHandler;
import com.calvotro.imuseum.cloudpage.MuseumCldpPlatform;
import com.calvotro.imuseum.cloudpage.MuseumStatusNotificationManager;
import com.calvotro.imuseum.di.CloudPageModule_ProvideCSCloudPageCellManagerFactory;
import com.calvotro.imuseum.di.CloudPageModule_ProvideCloudPageControllerFactory;
import com.calvotro.imuseum.di.CloudPageModule_ProvideIapManagerFactory;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

/**
 * The root component Dagger would generate for AppApplication: every binding is a singleton,
 * built on first use from the application context through CloudPageModule's factories.
 */
public final class DaggerAppApplication_HiltComponents_SingletonC extends AppApplication_HiltComponents$SingletonC {
  private final Provider<Context> contextProvider;

  private final Provider<MuseumActionHandler> museumActionHandlerProvider;

  private final Provider<CSIapManagerInterface> iapManagerProvider;

  private final Provider<CSCloudPageCellManager> cellManagerProvider;

  private final Provider<MuseumStatusNotificationManager> statusNotificationManagerProvider;

  private final Provider<MuseumCldpPlatform> cldpPlatformProvider;

  private final Provider<CSCloudPageController> cloudPageControllerProvider;

  private DaggerAppApplication_HiltComponents_SingletonC(Context applicationContext) {
    // InstanceFactory hands back the given context unchanged, and every other provider draws from
    // it.
    this.contextProvider = InstanceFactory.create(applicationContext);
    this.museumActionHandlerProvider = DoubleCheck.provider(() -> new MuseumActionHandler(contextProvider.get()));
    // The factory create calls take the provider fields as they are at this point, so those fields
    // must be assigned on earlier lines; moved below, they would pass null.
    this.iapManagerProvider = DoubleCheck.provider(CloudPageModule_ProvideIapManagerFactory.create(contextProvider, museumActionHandlerProvider));
    this.cellManagerProvider = DoubleCheck.provider(CloudPageModule_ProvideCSCloudPageCellManagerFactory.create(contextProvider));
    // The lambdas read the fields at get time, after construction has finished. Sharing
    // cellManagerProvider means the status manager and the controller use the same cell manager.
    this.statusNotificationManagerProvider = DoubleCheck.provider(() -> new MuseumStatusNotificationManager(contextProvider.get(), cellManagerProvider.get()));
    // The first get of the platform builds the handler, the IAP manager, the cell manager and the
    // status manager once each, and a later controller get reuses all of them.
    this.cldpPlatformProvider = DoubleCheck.provider(() -> new MuseumCldpPlatform(contextProvider.get(), museumActionHandlerProvider.get(), iapManagerProvider.get(), statusNotificationManagerProvider.get()));
    this.cloudPageControllerProvider = DoubleCheck.provider(CloudPageModule_ProvideCloudPageControllerFactory.create(contextProvider, cldpPlatformProvider, iapManagerProvider, cellManagerProvider));
  }

  /**
   * Each call yields a separate component with its own set of instances.
   */
  public static DaggerAppApplication_HiltComponents_SingletonC create(Context applicationContext) {
    return new DaggerAppApplication_HiltComponents_SingletonC(applicationContext);
  }

  @Override
  public CSCloudPageController getCloudPageController() {
    return cloudPageControllerProvider.get();
  }

  /**
   * Nothing contributes to this set, so it is empty.
   */
  @Override
  public Set getDisableFragmentGetContextFix() {
    return Collections.emptySet();
  }

  @Override
  public void injectAppApplication(AppApplication application) {
    // Injecting the application is what first creates the platform and everything it depends on.
    AppApplication_MembersInjector.injectCldpPlatform(application, cldpPlatformProvider.get());
  }

  /**
   * No activity, fragment, view or service of the app is a Hilt entry point, so no child
   * component is ever asked for.
   */
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    throw new UnsupportedOperationException("AppApplication has no @AndroidEntryPoint activities");
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    throw new UnsupportedOperationException("AppApplication has no @AndroidEntryPoint services");
  }
}
