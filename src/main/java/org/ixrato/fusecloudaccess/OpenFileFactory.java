package org.ixrato.fusecloudaccess;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicLong;

import org.ixrato.cloudaccess.api.CloudPath;
import org.ixrato.cloudaccess.api.CloudProvider;

/**
 * Hands out file handles. All handles open on a path share one OpenFile, which stays in the
 * open-files map until its last handle is released and its upload, if any, has ended.
 */
class OpenFileFactory {
  private static final System.Logger LOG = System.getLogger(OpenFileFactory.class.getName());

  private final ConcurrentMap<CloudPath, OpenFile> openFiles;
  private final CloudProvider provider;
  private final CloudAccessFSConfig config;
  private final OpenFileUploader uploader;
  private final Map<Long, OpenFile> handles = new ConcurrentHashMap<>();
  private final AtomicLong lastHandle = new AtomicLong();

  OpenFileFactory(ConcurrentMap<CloudPath, OpenFile> openFiles, CloudProvider provider,
      CloudAccessFSConfig config, OpenFileUploader uploader, ScheduledExecutorService scheduler) {
    this.openFiles = openFiles;
    this.provider = provider;
    this.config = config;
    this.uploader = uploader;
  }

  synchronized long open(CloudPath path) throws IOException {
    OpenFile file = openFiles.get(path);
    if (file == null) {
      Path localCopy = newLocalCopy();
      try (InputStream content = provider.read(path)) {
        Files.copy(content, localCopy, StandardCopyOption.REPLACE_EXISTING);
        file = new OpenFile(path, localCopy, false);
      } catch (IOException e) {
        Files.delete(localCopy);
        throw e;
      }
      openFiles.put(path, file);
    }
    return addHandle(file);
  }

  // A new file is changed from the start, so that even an empty one gets uploaded.
  synchronized long create(CloudPath path) throws IOException {
    OpenFile file = new OpenFile(path, newLocalCopy(), true);
    openFiles.put(path, file);
    return addHandle(file);
  }

  OpenFile get(long handle) {
    return handles.get(handle);
  }

  // The open or uploading file of a path, or null.
  OpenFile find(CloudPath path) {
    return openFiles.get(path);
  }

  // close(2) waits for flush but not for release, so the upload of the last handle starts here:
  // a rename or delete just after the close then finds it pending.
  synchronized void flush(long handle) {
    OpenFile file = handles.get(handle);
    if (file.isChanged() && file.handles == 1) {
      upload(file);
    }
  }

  synchronized void release(long handle) {
    OpenFile file = handles.remove(handle);
    if (--file.handles > 0) {
      return;
    }
    if (file.isChanged()) {
      upload(file);
    } else {
      discardIfUnused(file);
    }
  }

  private long addHandle(OpenFile file) {
    long handle = lastHandle.incrementAndGet();
    file.handles++;
    handles.put(handle, file);
    return handle;
  }

  private Path newLocalCopy() throws IOException {
    return Files.createTempFile(config.getLocalCopyFolder(), "open", ".tmp");
  }

  private void upload(OpenFile file) {
    file.uploads++;
    uploader.upload(file, () -> uploaded(file));
  }

  private synchronized void uploaded(OpenFile file) {
    file.uploads--;
    discardIfUnused(file);
  }

  // A file that is open, uploading, or changed again (or failed to upload) keeps its local copy.
  private void discardIfUnused(OpenFile file) {
    if (file.handles == 0 && file.uploads == 0 && !file.isChanged()
        && openFiles.remove(file.getPath(), file)) {
      try {
        file.discard();
      } catch (IOException e) {
        LOG.log(System.Logger.Level.WARNING, "Local copy of " + file.getPath() + " stays", e);
      }
    }
  }
}
