/*
 * Defines the Hilt component for views attached to a fragment. Its Builder receives the View
 * through view(), and build() returns the component, which is created from the fragment component.
 */
package com.calvotro.imuseum.ui.application;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppApplication_HiltComponents$ViewWithFragmentC implements ViewWithFragmentComponent,
    GeneratedComponent {
  interface Builder extends ViewWithFragmentComponentBuilder {
    @Override
    ViewWithFragmentComponentBuilder view(View view);

    @Override
    ViewWithFragmentComponent build();
  }
}
