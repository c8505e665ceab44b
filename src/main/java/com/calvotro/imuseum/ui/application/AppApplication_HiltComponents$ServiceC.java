/*
 * Defines the service-scoped Hilt component. Its Builder accepts the Service through service(),
 * and build() returns a component that exposes no extra accessors.
 */
package com.calvotro.imuseum.ui.application;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

public abstract class AppApplication_HiltComponents$ServiceC implements ServiceComponent,
    GeneratedComponent {
  interface Builder extends ServiceComponentBuilder {
    @Override
    ServiceComponentBuilder service(Service service);

    @Override
    ServiceComponent build();
  }
}
