/*
 * Builds CloudAccessFS from seven dependencies. It holds one provider for each, and get() pulls a
 * value from every provider in constructor parameter order, then hands them to newInstance, which
 * calls the CloudAccessFS constructor. Whether those values are new or shared depends on the
 * providers passed to create(). In the component all of them are memoized, so repeated get() calls
 * receive the same collaborators.
 */
package org.ixrato.fusecloudaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

import org.ixrato.cloudaccess.api.CloudProvider;
import org.ixrato.fusecloudaccess.locks.LockManager;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CloudAccessFS_Factory implements Factory<CloudAccessFS> {
  // Providers are stored, not resolved, at construction. Nothing is obtained until get() runs, so
  // each dependency can be created lazily on first use.
  private final Provider<CloudProvider> providerProvider;

  private final Provider<CloudAccessFSConfig> configProvider;

  private final Provider<ScheduledExecutorService> schedulerProvider;

  private final Provider<OpenFileUploader> openFileUploaderProvider;

  private final Provider<OpenFileFactory> openFileFactoryProvider;

  private final Provider<OpenDirFactory> openDirFactoryProvider;

  private final Provider<LockManager> lockManagerProvider;

  public CloudAccessFS_Factory(Provider<CloudProvider> providerProvider,
      Provider<CloudAccessFSConfig> configProvider,
      Provider<ScheduledExecutorService> schedulerProvider,
      Provider<OpenFileUploader> openFileUploaderProvider,
      Provider<OpenFileFactory> openFileFactoryProvider,
      Provider<OpenDirFactory> openDirFactoryProvider,
      Provider<LockManager> lockManagerProvider) {
    this.providerProvider = providerProvider;
    this.configProvider = configProvider;
    this.schedulerProvider = schedulerProvider;
    this.openFileUploaderProvider = openFileUploaderProvider;
    this.openFileFactoryProvider = openFileFactoryProvider;
    this.openDirFactoryProvider = openDirFactoryProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public CloudAccessFS get() {
    // Each call asks every provider again and builds a new CloudAccessFS. Only a memoizing
    // wrapper, such as the component's DoubleCheck, turns this into a single instance.
    return newInstance(providerProvider.get(), configProvider.get(), schedulerProvider.get(), openFileUploaderProvider.get(), openFileFactoryProvider.get(), openDirFactoryProvider.get(), lockManagerProvider.get());
  }

  public static CloudAccessFS_Factory create(Provider<CloudProvider> providerProvider,
      Provider<CloudAccessFSConfig> configProvider,
      Provider<ScheduledExecutorService> schedulerProvider,
      Provider<OpenFileUploader> openFileUploaderProvider,
      Provider<OpenFileFactory> openFileFactoryProvider,
      Provider<OpenDirFactory> openDirFactoryProvider,
      Provider<LockManager> lockManagerProvider) {
    return new CloudAccessFS_Factory(providerProvider, configProvider, schedulerProvider, openFileUploaderProvider, openFileFactoryProvider, openDirFactoryProvider, lockManagerProvider);
  }

  // The uploader and both factory arguments are typed Object and cast back inside. Passing any
  // other type fails with ClassCastException at the cast.
  public static CloudAccessFS newInstance(CloudProvider provider, CloudAccessFSConfig config,
      ScheduledExecutorService scheduler, Object openFileUploader, Object openFileFactory,
      Object openDirFactory, LockManager lockManager) {
    return new CloudAccessFS(provider, config, scheduler, (OpenFileUploader) openFileUploader, (OpenFileFactory) openFileFactory, (OpenDirFactory) openDirFactory, lockManager);
  }
}
