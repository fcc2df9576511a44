/*
 * Wraps the module's provideOpenFilesMap() as a Factory for the map from CloudPath to OpenFile.
 * The component memoizes this factory and passes the map to OpenFileFactory. create() always
 * returns the same stateless instance.
 */
package org.ixrato.fusecloudaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ConcurrentMap;

import org.ixrato.cloudaccess.api.CloudPath;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CloudAccessFSModule_ProvideOpenFilesMapFactory implements Factory<ConcurrentMap<CloudPath, OpenFile>> {
  @Override
  public ConcurrentMap<CloudPath, OpenFile> get() {
    return provideOpenFilesMap();
  }

  public static CloudAccessFSModule_ProvideOpenFilesMapFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Each direct call invokes the module method again, so sharing one map across consumers depends
  // on the caller's memoizing provider, not on this method. A null result throws
  // NullPointerException.
  public static ConcurrentMap<CloudPath, OpenFile> provideOpenFilesMap() {
    return Preconditions.checkNotNullFromProvides(CloudAccessFSModule.provideOpenFilesMap());
  }

  private static final class InstanceHolder {
    private static final CloudAccessFSModule_ProvideOpenFilesMapFactory INSTANCE = new CloudAccessFSModule_ProvideOpenFilesMapFactory();
  }
}
