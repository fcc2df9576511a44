/*
 * Builds OpenDirFactory from a CloudProvider and a CloudAccessFSConfig. get() resolves both
 * providers and passes them to newInstance, which calls the constructor directly.
 */
package org.ixrato.fusecloudaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

import org.ixrato.cloudaccess.api.CloudProvider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OpenDirFactory_Factory implements Factory<OpenDirFactory> {
  private final Provider<CloudProvider> providerProvider;

  private final Provider<CloudAccessFSConfig> configProvider;

  public OpenDirFactory_Factory(Provider<CloudProvider> providerProvider, Provider<CloudAccessFSConfig> configProvider) {
    this.providerProvider = providerProvider;
    this.configProvider = configProvider;
  }

  @Override
  public OpenDirFactory get() {
    // Every call creates a new OpenDirFactory. The component wraps this factory in DoubleCheck so
    // that its consumers share one.
    return newInstance(providerProvider.get(), configProvider.get());
  }

  public static OpenDirFactory_Factory create(Provider<CloudProvider> providerProvider,
      Provider<CloudAccessFSConfig> configProvider) {
    return new OpenDirFactory_Factory(providerProvider, configProvider);
  }

  // Usable without providers, to construct an OpenDirFactory with explicit arguments.
  public static OpenDirFactory newInstance(CloudProvider provider, CloudAccessFSConfig config) {
    return new OpenDirFactory(provider, config);
  }
}
