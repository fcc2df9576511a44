/*
 * Adapts the module's static provideExecutorService() to the Factory interface, so a provider can
 * hand out the executor that the component passes to OpenFileUploader. One stateless factory
 * instance is shared by all callers of create().
 */
package org.ixrato.fusecloudaccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CloudAccessFSModule_ProvideExecutorServiceFactory implements Factory<ExecutorService> {
  @Override
  public ExecutorService get() {
    return provideExecutorService();
  }

  public static CloudAccessFSModule_ProvideExecutorServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
  // null executor fails here rather than later inside a consumer.
  public static ExecutorService provideExecutorService() {
    return Preconditions.checkNotNullFromProvides(CloudAccessFSModule.provideExecutorService());
  }

  private static final class InstanceHolder {
    private static final CloudAccessFSModule_ProvideExecutorServiceFactory INSTANCE = new CloudAccessFSModule_ProvideExecutorServiceFactory();
  }
}
