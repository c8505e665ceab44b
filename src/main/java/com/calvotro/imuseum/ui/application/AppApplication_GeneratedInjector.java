/*
 * Declares the single method that fills the injected members of an AppApplication instance.
 */
package com.calvotro.imuseum.ui.application;

public interface AppApplication_GeneratedInjector {
  void injectAppApplication(AppApplication arg0);
}
