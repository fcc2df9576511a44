/*
 * Creates CloudAccessFSModule instances through newInstance(). The private constructor keeps this
 * holder class itself from being instantiated.
 */
package org.ixrato.fusecloudaccess;

import dagger.internal.DaggerGenerated;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CloudAccessFSModule_Proxy {
  private CloudAccessFSModule_Proxy() {
  }

  public static CloudAccessFSModule newInstance() {
    return new CloudAccessFSModule();
  }
}
