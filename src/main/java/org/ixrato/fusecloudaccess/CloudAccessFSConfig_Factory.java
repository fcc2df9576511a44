/*
 * Supplies CloudAccessFSConfig objects to the dependency graph. The factory takes no inputs, and
 * each get() call builds a fresh config.
 */
package org.ixrato.fusecloudaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CloudAccessFSConfig_Factory implements Factory<CloudAccessFSConfig> {
  @Override
  public CloudAccessFSConfig get() {
    return newInstance();
  }

  public static CloudAccessFSConfig_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CloudAccessFSConfig newInstance() {
    return new CloudAccessFSConfig();
  }

  // Holder idiom: the JVM creates the single shared factory lazily, exactly once, when create()
  // first touches this class.
  private static final class InstanceHolder {
    private static final CloudAccessFSConfig_Factory INSTANCE = new CloudAccessFSConfig_Factory();
  }
}
