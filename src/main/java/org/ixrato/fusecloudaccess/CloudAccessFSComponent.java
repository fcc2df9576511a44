/*
 * Dagger wires the filesystem from the single CloudProvider given to the builder. FileSystemScoped
 * bindings, such as the executors, the maps and the LockManager, are shared within one built
 * component.
 */
package org.ixrato.fusecloudaccess;

import dagger.BindsInstance;
import dagger.Component;

import org.ixrato.cloudaccess.api.CloudProvider;

/**
 * One filesystem around the caller's CloudProvider. DaggerCloudAccessFSComponent implements it.
 */
@FileSystemScoped
@Component(modules = CloudAccessFSModule.class)
public interface CloudAccessFSComponent {

  CloudAccessFS filesystem();

  @Component.Builder
  interface Builder {
    /**
     * Dagger's build fails if this was not called.
     */
    @BindsInstance
    Builder cloudProvider(CloudProvider cloudProvider);

    CloudAccessFSComponent build();
  }
}
