/*
 * Creates OpenFileFactory from five dependencies: the open-files map, the cloud provider, the
 * config, the uploader and the scheduler. get() pulls one value from each stored provider in that
 * order and passes them to newInstance. create() is the static entry point the component uses to
 * link the providers without resolving them.
 */
package org.ixrato.fusecloudaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

import org.ixrato.cloudaccess.api.CloudPath;
import org.ixrato.cloudaccess.api.CloudProvider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OpenFileFactory_Factory implements Factory<OpenFileFactory> {
  // This provider decides sharing. In the component it is memoized, so every consumer in the graph
  // sees the same CloudPath-to-OpenFile map.
  private final Provider<ConcurrentMap<CloudPath, OpenFile>> openFilesProvider;

  private final Provider<CloudProvider> providerProvider;

  private final Provider<CloudAccessFSConfig> configProvider;

  private final Provider<OpenFileUploader> uploaderProvider;

  private final Provider<ScheduledExecutorService> schedulerProvider;

  public OpenFileFactory_Factory(Provider<ConcurrentMap<CloudPath, OpenFile>> openFilesProvider,
      Provider<CloudProvider> providerProvider, Provider<CloudAccessFSConfig> configProvider,
      Provider<OpenFileUploader> uploaderProvider,
      Provider<ScheduledExecutorService> schedulerProvider) {
    this.openFilesProvider = openFilesProvider;
    this.providerProvider = providerProvider;
    this.configProvider = configProvider;
    this.uploaderProvider = uploaderProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public OpenFileFactory get() {
    // Nothing is cached here: each call resolves the providers afresh and constructs a new
    // OpenFileFactory.
    return newInstance(openFilesProvider.get(), providerProvider.get(), configProvider.get(), uploaderProvider.get(), schedulerProvider.get());
  }

  public static OpenFileFactory_Factory create(
      Provider<ConcurrentMap<CloudPath, OpenFile>> openFilesProvider,
      Provider<CloudProvider> providerProvider, Provider<CloudAccessFSConfig> configProvider,
      Provider<OpenFileUploader> uploaderProvider,
      Provider<ScheduledExecutorService> schedulerProvider) {
    return new OpenFileFactory_Factory(openFilesProvider, providerProvider, configProvider, uploaderProvider, schedulerProvider);
  }

  // The uploader arrives as Object and is cast to OpenFileUploader, so any other type throws
  // ClassCastException.
  public static OpenFileFactory newInstance(ConcurrentMap<CloudPath, OpenFile> openFiles,
      CloudProvider provider, CloudAccessFSConfig config, Object uploader,
      ScheduledExecutorService scheduler) {
    return new OpenFileFactory(openFiles, provider, config, (OpenFileUploader) uploader, scheduler);
  }
}
