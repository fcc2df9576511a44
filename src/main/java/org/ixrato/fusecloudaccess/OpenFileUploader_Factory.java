/*
 * Creates OpenFileUploader from the cloud provider, config, executor service, upload-task map and
 * lock manager. Construction stores the providers only; get() resolves each one in that order and
 * hands the values to newInstance, which calls the constructor. In the component every one of
 * these providers is memoized, so the uploader shares its config, task map and lock manager with
 * the rest of the graph.
 */
package org.ixrato.fusecloudaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.inject.Provider;

import org.ixrato.cloudaccess.api.CloudPath;
import org.ixrato.cloudaccess.api.CloudProvider;
import org.ixrato.fusecloudaccess.locks.LockManager;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OpenFileUploader_Factory implements Factory<OpenFileUploader> {
  private final Provider<CloudProvider> providerProvider;

  private final Provider<CloudAccessFSConfig> configProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  // The task map's provider is passed through unchanged; this factory never reads or writes the
  // map.
  private final Provider<ConcurrentMap<CloudPath, Future<?>>> tasksProvider;

  private final Provider<LockManager> lockManagerProvider;

  public OpenFileUploader_Factory(Provider<CloudProvider> providerProvider,
      Provider<CloudAccessFSConfig> configProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<ConcurrentMap<CloudPath, Future<?>>> tasksProvider,
      Provider<LockManager> lockManagerProvider) {
    this.providerProvider = providerProvider;
    this.configProvider = configProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.tasksProvider = tasksProvider;
    this.lockManagerProvider = lockManagerProvider;
  }

  @Override
  public OpenFileUploader get() {
    // Every call builds a new OpenFileUploader. The component's DoubleCheck wrapper is what limits
    // the graph to one.
    return newInstance(providerProvider.get(), configProvider.get(), executorServiceProvider.get(), tasksProvider.get(), lockManagerProvider.get());
  }

  public static OpenFileUploader_Factory create(Provider<CloudProvider> providerProvider,
      Provider<CloudAccessFSConfig> configProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<ConcurrentMap<CloudPath, Future<?>>> tasksProvider,
      Provider<LockManager> lockManagerProvider) {
    return new OpenFileUploader_Factory(providerProvider, configProvider, executorServiceProvider, tasksProvider, lockManagerProvider);
  }

  // Unlike newInstance in CloudAccessFS_Factory and OpenFileFactory_Factory, every parameter here
  // is fully typed, so no casts happen.
  public static OpenFileUploader newInstance(CloudProvider provider, CloudAccessFSConfig config,
      ExecutorService executorService, ConcurrentMap<CloudPath, Future<?>> tasks,
      LockManager lockManager) {
    return new OpenFileUploader(provider, config, executorService, tasks, lockManager);
  }
}
