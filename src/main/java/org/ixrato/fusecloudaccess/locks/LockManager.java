package org.ixrato.fusecloudaccess.locks;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

import org.ixrato.cloudaccess.api.CloudPath;
import org.ixrato.fusecloudaccess.FileSystemScoped;

/**
 * One lock per CloudPath, so that an upload and a rename or delete of the same path do not overlap.
 */
@FileSystemScoped
public class LockManager {
  private final ConcurrentMap<CloudPath, Lock> locks = new ConcurrentHashMap<>();

  @Inject
  public LockManager() {
  }

  public Lock lockFor(CloudPath path) {
    return locks.computeIfAbsent(path, p -> new ReentrantLock());
  }
}
