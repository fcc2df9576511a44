/*
 * Keeps each folder listing under a handle number from opendir until releasedir. The provider is
 * asked once per open, and readdir fills from the stored listing.
 */
package org.ixrato.fusecloudaccess;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.ixrato.cloudaccess.api.CloudPath;
import org.ixrato.cloudaccess.api.CloudProvider;

/**
 * Hands out readdir handles, each with the listing taken when the folder was opened.
 */
class OpenDirFactory {
  private final CloudProvider provider;
  private final Map<Long, OpenDir> openDirs = new ConcurrentHashMap<>();
  private final AtomicLong lastHandle = new AtomicLong();

  OpenDirFactory(CloudProvider provider, CloudAccessFSConfig config) {
    this.provider = provider;
  }

  long open(CloudPath path) throws IOException {
    // Each open takes a new number, starting at 1. If list fails, that number is left unused and
    // nothing is stored.
    long handle = lastHandle.incrementAndGet();
    openDirs.put(handle, new OpenDir(provider.list(path)));
    return handle;
  }

  OpenDir get(long handle) {
    // An unknown or released handle gives null.
    return openDirs.get(handle);
  }

  void release(long handle) {
    openDirs.remove(handle);
  }
}
