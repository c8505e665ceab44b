/*
 * Defines the view-scoped Hilt component. Its Builder takes the View through view() before build()
 * returns the component.
 */
package com.calvotro.imuseum.ui.application;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppApplication_HiltComponents$ViewC implements ViewComponent,
    GeneratedComponent {
  interface Builder extends ViewComponentBuilder {
    @Override
    ViewComponent build();

    @Override
    ViewComponentBuilder view(View view);
  }
}
