package org.ixrato.fusecloudaccess;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import org.ixrato.cloudaccess.api.CloudPath;
import org.ixrato.cloudaccess.api.CloudProvider;
import org.ixrato.fusecloudaccess.locks.LockManager;

/**
 * Uploads changed files on the executor. The Future of a pending upload stays in the upload-tasks
 * map until it ends, so that a rename or delete of its path can wait for it.
 */
class OpenFileUploader {
  private static final System.Logger LOG = System.getLogger(OpenFileUploader.class.getName());

  private final CloudProvider provider;
  private final CloudAccessFSConfig config;
  private final ExecutorService executorService;
  private final ConcurrentMap<CloudPath, Future<?>> tasks;
  private final LockManager lockManager;

  OpenFileUploader(CloudProvider provider, CloudAccessFSConfig config,
      ExecutorService executorService, ConcurrentMap<CloudPath, Future<?>> tasks,
      LockManager lockManager) {
    this.provider = provider;
    this.config = config;
    this.executorService = executorService;
    this.tasks = tasks;
    this.lockManager = lockManager;
  }

  // whenDone runs on the executor after the upload, whether or not it succeeded.
  void upload(OpenFile file, Runnable whenDone) {
    CloudPath path = file.getPath();
    CompletableFuture<Void> task = CompletableFuture.runAsync(() -> {
      Lock lock = lockManager.lockFor(path);
      lock.lock();
      try {
        file.upload(provider);
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      } finally {
        lock.unlock();
        whenDone.run();
      }
    }, executorService);
    tasks.put(path, task);
    task.whenComplete((result, error) -> {
      tasks.remove(path, task);
      if (error != null) {
        LOG.log(System.Logger.Level.ERROR, "Upload of " + path + " failed", error);
      }
    });
  }

  // Waits for the pending uploads of a path and of all paths below it.
  void awaitUploads(CloudPath path) {
    for (Map.Entry<CloudPath, Future<?>> task : tasks.entrySet()) {
      String pending = task.getKey().path();
      if (pending.equals(path.path()) || pending.startsWith(path.path() + "/")) {
        try {
          task.getValue().get();
        } catch (ExecutionException e) {
          // Already logged; the path stays as the failed upload left it.
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          return;
        }
      }
    }
  }

  // Lets the pending uploads end, then stops the executor.
  void shutdown() throws InterruptedException {
    executorService.shutdown();
    if (!executorService.awaitTermination(config.getUploadTimeoutSeconds(), TimeUnit.SECONDS)) {
      LOG.log(System.Logger.Level.ERROR, "Uploads still pending: " + tasks.keySet());
      executorService.shutdownNow();
    }
  }
}
