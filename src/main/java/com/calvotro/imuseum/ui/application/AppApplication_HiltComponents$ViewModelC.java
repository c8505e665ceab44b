/*
 * Defines the view-model-scoped Hilt component. Its Builder needs a SavedStateHandle and a
 * ViewModelLifecycle before build(). The component exposes the maps that HiltViewModelFactory uses
 * to create view models.
 */
package com.calvotro.imuseum.ui.application;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

public abstract class AppApplication_HiltComponents$ViewModelC implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  /**
   * Both map accessors use the raw Map type, so keys and values are unchecked and readers must
   * cast them.
   */
  @Override
  public abstract Map getHiltViewModelMap();

  @Override
  public abstract Map getHiltViewModelAssistedMap();

  interface Builder extends ViewModelComponentBuilder {
    @Override
    ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle);

    @Override
    ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);

    @Override
    ViewModelComponent build();
  }
}
