/*
 * Fills the cldpPlatform field of an AppApplication from a MuseumCldpPlatform provider.
 * injectMembers reads the provider once per call and delegates to the static injectCldpPlatform.
 */
package com.calvotro.imuseum.ui.application;

import com.calvotro.imuseum.cloudpage.MuseumCldpPlatform;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppApplication_MembersInjector implements MembersInjector<AppApplication> {
  private final Provider<MuseumCldpPlatform> cldpPlatformProvider;

  public AppApplication_MembersInjector(Provider<MuseumCldpPlatform> cldpPlatformProvider) {
    this.cldpPlatformProvider = cldpPlatformProvider;
  }

  public static MembersInjector<AppApplication> create(
      Provider<MuseumCldpPlatform> cldpPlatformProvider) {
    return new AppApplication_MembersInjector(cldpPlatformProvider);
  }

  @Override
  public void injectMembers(AppApplication instance) {
    injectCldpPlatform(instance, cldpPlatformProvider.get());
  }

  public static void injectCldpPlatform(AppApplication instance,
      MuseumCldpPlatform cldpPlatform) {
    // Writes the field directly, so cldpPlatform cannot be private and must be reachable from this
    // package. Until injection runs, the field holds its default value.
    instance.cldpPlatform = cldpPlatform;
  }
}
