/*
 * Adapts the module's static provideScheduler() to the Factory interface. The component memoizes
 * the result and gives the same scheduler to OpenFileFactory and CloudAccessFS. create() returns
 * one shared stateless factory.
 */
package org.ixrato.fusecloudaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ScheduledExecutorService;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CloudAccessFSModule_ProvideSchedulerFactory implements Factory<ScheduledExecutorService> {
  @Override
  public ScheduledExecutorService get() {
    return provideScheduler();
  }

  public static CloudAccessFSModule_ProvideSchedulerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // A null from the module method is turned into an immediate NullPointerException instead of
  // being passed on to consumers.
  public static ScheduledExecutorService provideScheduler() {
    return Preconditions.checkNotNullFromProvides(CloudAccessFSModule.provideScheduler());
  }

  private static final class InstanceHolder {
    private static final CloudAccessFSModule_ProvideSchedulerFactory INSTANCE = new CloudAccessFSModule_ProvideSchedulerFactory();
  }
}
