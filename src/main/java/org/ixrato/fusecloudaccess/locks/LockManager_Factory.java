package org.ixrato.fusecloudaccess.locks;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * Makes a new LockManager on every get(). The component wraps it in DoubleCheck, so each
 * component holds a single lock manager.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LockManager_Factory implements Factory<LockManager> {
  @Override
  public LockManager get() {
    return newInstance();
  }

  public static LockManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LockManager newInstance() {
    return new LockManager();
  }

  private static final class InstanceHolder {
    private static final LockManager_Factory INSTANCE = new LockManager_Factory();
  }
}
