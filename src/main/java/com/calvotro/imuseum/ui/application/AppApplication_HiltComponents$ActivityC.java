/*
 * Defines the activity-scoped Hilt component, which exposes builders for the fragment, view and
 * view-model child components and the view-model factory parts that activities need. A concrete
 * subclass supplies every abstract method. Its Builder must receive the Activity through
 * activity() before build() creates the component.
 */
package com.calvotro.imuseum.ui.application;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Set;

public abstract class AppApplication_HiltComponents$ActivityC implements ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint,
    GeneratedComponent {
  @Override
  public abstract DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory();

  @Override
  public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

  /**
   * Uses the raw Set type, so the element type is unchecked and callers must cast the keys
   * themselves.
   */
  @Override
  public abstract Set getViewModelKeys();

  @Override
  public abstract FragmentComponentBuilder fragmentComponentBuilder();

  @Override
  public abstract ViewComponentBuilder viewComponentBuilder();

  /**
   * Because activity() returns the builder, calls chain as activity(a).build().
   */
  interface Builder extends ActivityComponentBuilder {
    @Override
    ActivityComponentBuilder activity(Activity activity);

    @Override
    ActivityComponent build();
  }
}
