/*
 * Wraps the module's provideUploadTasksMap() as a Factory for a map from CloudPath to the Future
 * of a submitted task. The component memoizes the map and hands it to OpenFileUploader. create()
 * returns one shared stateless factory instance.
 */
package org.ixrato.fusecloudaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;

import org.ixrato.cloudaccess.api.CloudPath;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CloudAccessFSModule_ProvideUploadTasksMapFactory implements Factory<ConcurrentMap<CloudPath, Future<?>>> {
  @Override
  public ConcurrentMap<CloudPath, Future<?>> get() {
    return provideUploadTasksMap();
  }

  public static CloudAccessFSModule_ProvideUploadTasksMapFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Each direct call asks the module for a map again. Only the component's memoizing wrapper makes
  // all uploads see one map, and a null result throws NullPointerException.
  public static ConcurrentMap<CloudPath, Future<?>> provideUploadTasksMap() {
    return Preconditions.checkNotNullFromProvides(CloudAccessFSModule.provideUploadTasksMap());
  }

  private static final class InstanceHolder {
    private static final CloudAccessFSModule_ProvideUploadTasksMapFactory INSTANCE = new CloudAccessFSModule_ProvideUploadTasksMapFactory();
  }
}
