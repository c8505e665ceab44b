/*
 * Defines the retained component that sits above activity components. It exposes a builder for
 * those activity components and the retained lifecycle. Its Builder takes a SavedStateHandleHolder
 * before build(), and activity components are then created from this component through
 * activityComponentBuilder().
 */
package com.calvotro.imuseum.ui.application;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppApplication_HiltComponents$ActivityRetainedC implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
  @Override
  public abstract ActivityComponentBuilder activityComponentBuilder();

  /**
   * Hilt's ActivityRetainedLifecycle lets callers register listeners that run when this retained
   * scope is cleared.
   */
  @Override
  public abstract ActivityRetainedLifecycle getActivityRetainedLifecycle();

  interface Builder extends ActivityRetainedComponentBuilder {
    @Override
    ActivityRetainedComponent build();

    @Override
    ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder);
  }
}
