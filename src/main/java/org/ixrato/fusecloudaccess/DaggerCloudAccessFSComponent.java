/*
 * Wires the file system's object graph for one CloudProvider. The Builder takes the provider,
 * build() constructs the component, and initialize() links a provider for every dependency.
 * filesystem() then resolves CloudAccessFS, which pulls its collaborators through those links on
 * first use. Every provider except the supplied CloudProvider is wrapped in DoubleCheck. As a
 * result, each component holds at most one config, scheduler, executor, task map, open-files map,
 * lock manager, uploader, file factory and directory factory, shared by all consumers.
 */
package org.ixrato.fusecloudaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

import org.ixrato.cloudaccess.api.CloudPath;
import org.ixrato.cloudaccess.api.CloudProvider;
import org.ixrato.fusecloudaccess.locks.LockManager;
import org.ixrato.fusecloudaccess.locks.LockManager_Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerCloudAccessFSComponent implements CloudAccessFSComponent {
  private final DaggerCloudAccessFSComponent cloudAccessFSComponent = this;

  private Provider<CloudProvider> cloudProvider;

  private Provider<CloudAccessFSConfig> cloudAccessFSConfigProvider;

  private Provider<ScheduledExecutorService> provideSchedulerProvider;

  private Provider<ExecutorService> provideExecutorServiceProvider;

  private Provider<ConcurrentMap<CloudPath, Future<?>>> provideUploadTasksMapProvider;

  private Provider<LockManager> lockManagerProvider;

  private Provider<OpenFileUploader> openFileUploaderProvider;

  private Provider<ConcurrentMap<CloudPath, OpenFile>> provideOpenFilesMapProvider;

  private Provider<OpenFileFactory> openFileFactoryProvider;

  private Provider<OpenDirFactory> openDirFactoryProvider;

  private Provider<CloudAccessFS> cloudAccessFSProvider;

  private DaggerCloudAccessFSComponent(CloudProvider cloudProviderParam) {

    initialize(cloudProviderParam);

  }

  public static CloudAccessFSComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final CloudProvider cloudProviderParam) {
    // The caller's CloudProvider is wrapped as a provider that returns that same object on every
    // get(), so all consumers share it.
    this.cloudProvider = InstanceFactory.create(cloudProviderParam);
    // DoubleCheck creates nothing here. The first get() builds the value and later calls return
    // it, with locking so that concurrent first calls still yield one instance.
    this.cloudAccessFSConfigProvider = DoubleCheck.provider(CloudAccessFSConfig_Factory.create());
    this.provideSchedulerProvider = DoubleCheck.provider(CloudAccessFSModule_ProvideSchedulerFactory.create());
    this.provideExecutorServiceProvider = DoubleCheck.provider(CloudAccessFSModule_ProvideExecutorServiceFactory.create());
    this.provideUploadTasksMapProvider = DoubleCheck.provider(CloudAccessFSModule_ProvideUploadTasksMapFactory.create());
    this.lockManagerProvider = DoubleCheck.provider(LockManager_Factory.create());
    // Order matters: each provider passed into a factory must already be assigned above, because
    // the factory keeps the reference it is given, and a null one would fail only when get() runs.
    // The uploader and CloudAccessFS share this one LockManager.
    this.openFileUploaderProvider = DoubleCheck.provider(OpenFileUploader_Factory.create(cloudProvider, cloudAccessFSConfigProvider, provideExecutorServiceProvider, provideUploadTasksMapProvider, lockManagerProvider));
    this.provideOpenFilesMapProvider = DoubleCheck.provider(CloudAccessFSModule_ProvideOpenFilesMapFactory.create());
    this.openFileFactoryProvider = DoubleCheck.provider(OpenFileFactory_Factory.create(provideOpenFilesMapProvider, cloudProvider, cloudAccessFSConfigProvider, openFileUploaderProvider, provideSchedulerProvider));
    this.openDirFactoryProvider = DoubleCheck.provider(OpenDirFactory_Factory.create(cloudProvider, cloudAccessFSConfigProvider));
    // CloudAccessFS receives the same uploader, scheduler, config and lock manager instances that
    // the file factory and uploader use.
    this.cloudAccessFSProvider = DoubleCheck.provider(CloudAccessFS_Factory.create(cloudProvider, cloudAccessFSConfigProvider, provideSchedulerProvider, openFileUploaderProvider, openFileFactoryProvider, openDirFactoryProvider, lockManagerProvider));
  }

  @Override
  public CloudAccessFS filesystem() {
    // The first call builds the whole graph; every later call returns that same CloudAccessFS.
    return cloudAccessFSProvider.get();
  }

  private static final class Builder implements CloudAccessFSComponent.Builder {
    private CloudProvider cloudProvider;

    @Override
    public Builder cloudProvider(CloudProvider cloudProvider) {
      // A null provider is rejected at once with NullPointerException.
      this.cloudProvider = Preconditions.checkNotNull(cloudProvider);
      return this;
    }

    @Override
    public CloudAccessFSComponent build() {
      // Throws IllegalStateException if cloudProvider(...) was never called, so a component cannot
      // exist without a provider.
      Preconditions.checkBuilderRequirement(cloudProvider, CloudProvider.class);
      return new DaggerCloudAccessFSComponent(cloudProvider);
    }
  }
}
