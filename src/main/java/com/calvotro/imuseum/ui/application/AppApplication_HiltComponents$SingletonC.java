/*
 * Defines the application-wide Hilt component at the root of the chain. It exposes the
 * CloudEntryPoint controller and injects AppApplication. It also hands out builders for the
 * activity-retained and service components, which is how shorter-lived components are created
 * beneath this one.
 */
package com.calvotro.imuseum.ui.application;

import com.calvotro.clover_cloud.cloudpage.CSCloudPageController;
import com.calvotro.imuseum.di.CloudEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

public abstract class AppApplication_HiltComponents$SingletonC implements CloudEntryPoint,
    AppApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    GeneratedComponent {
  /**
   * Through CloudEntryPoint, code that is not injected itself can fetch the CSCloudPageController
   * from this component.
   */
  @Override
  public abstract CSCloudPageController getCloudPageController();

  /**
   * Uses the raw Set type read by FragmentGetContextFix, so its elements are unchecked.
   */
  @Override
  public abstract Set getDisableFragmentGetContextFix();

  @Override
  public abstract void injectAppApplication(AppApplication application);

  @Override
  public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();

  @Override
  public abstract ServiceComponentBuilder serviceComponentBuilder();
}
