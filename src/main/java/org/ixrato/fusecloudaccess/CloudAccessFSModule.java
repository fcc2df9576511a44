package org.ixrato.fusecloudaccess;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import org.ixrato.cloudaccess.api.CloudPath;

@Module
class CloudAccessFSModule {

  @Provides
  @FileSystemScoped
  static ScheduledExecutorService provideScheduler() {
    return Executors.newSingleThreadScheduledExecutor();
  }

  // One thread runs the uploads in the order they were asked for, so the last one of a path wins.
  @Provides
  @FileSystemScoped
  static ExecutorService provideExecutorService() {
    return Executors.newSingleThreadExecutor();
  }

  @Provides
  @FileSystemScoped
  static ConcurrentMap<CloudPath, OpenFile> provideOpenFilesMap() {
    return new ConcurrentHashMap<>();
  }

  @Provides
  @FileSystemScoped
  static ConcurrentMap<CloudPath, Future<?>> provideUploadTasksMap() {
    return new ConcurrentHashMap<>();
  }
}
