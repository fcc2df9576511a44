/*
 * Serves FUSE calls from one CloudProvider. opendir, open and create store a numeric handle in
 * fi.fh, and the later read, write, flush and release calls use that handle to find the same
 * listing or OpenFile. getattr asks the OpenFileFactory for an open or uploading file before it
 * asks the provider, since the local copy can be newer. unlink, rmdir and rename first wait for
 * the pending uploads of their paths, then hold the per-path locks that upload tasks also take, so
 * an upload and a change of the tree do not run at once on the same path.
 */
package org.ixrato.fusecloudaccess;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.NoSuchFileException;
import java.time.Instant;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.Lock;

import jnr.ffi.Pointer;

import ru.serce.jnrfuse.ErrorCodes;
import ru.serce.jnrfuse.FuseFillDir;
import ru.serce.jnrfuse.FuseStubFS;
import ru.serce.jnrfuse.struct.FileStat;
import ru.serce.jnrfuse.struct.FuseFileInfo;
import ru.serce.jnrfuse.struct.Timespec;

import org.ixrato.cloudaccess.api.CloudItemMetadata;
import org.ixrato.cloudaccess.api.CloudPath;
import org.ixrato.cloudaccess.api.CloudProvider;
import org.ixrato.fusecloudaccess.locks.LockManager;

/**
 * The FUSE operations over one CloudProvider. The provider's failures become negative errno values.
 */
public class CloudAccessFS extends FuseStubFS {
  private static final System.Logger LOG = System.getLogger(CloudAccessFS.class.getName());

  private final CloudProvider provider;
  private final ScheduledExecutorService scheduler;
  private final OpenFileUploader openFileUploader;
  private final OpenFileFactory openFileFactory;
  private final OpenDirFactory openDirFactory;
  /**
   * These are the same per-path locks that OpenFileUploader holds during each upload, since
   * LockManager is one per component.
   */
  private final LockManager lockManager;

  CloudAccessFS(CloudProvider provider, CloudAccessFSConfig config,
      ScheduledExecutorService scheduler, OpenFileUploader openFileUploader,
      OpenFileFactory openFileFactory, OpenDirFactory openDirFactory, LockManager lockManager) {
    this.provider = provider;
    this.scheduler = scheduler;
    this.openFileUploader = openFileUploader;
    this.openFileFactory = openFileFactory;
    this.openDirFactory = openDirFactory;
    this.lockManager = lockManager;
  }

  @Override
  public int getattr(String path, FileStat stat) {
    return orErrno(() -> {
      // An open or uploading file is newer than what the provider holds.
      OpenFile openFile = openFileFactory.find(new CloudPath(path));
      try {
        // A null here means nothing is open or uploading on this path, so the provider's metadata
        // is used.
        if (openFile != null) {
          setFileStat(stat, openFile.size(), openFile.lastModified());
          return;
        }
      } catch (ClosedChannelException e) {
        // Discarded meanwhile, which happens once it is uploaded: the provider has it now.
      }
      // A missing path throws NoSuchFileException here, which errno turns into -ENOENT.
      CloudItemMetadata item = provider.itemMetadata(new CloudPath(path));
      if (item.folder()) {
        // Folders report mode 0755 and a link count of 2, and their size is left unset.
        stat.st_mode.set(FileStat.S_IFDIR | 0755);
        stat.st_nlink.set(2);
        stat.st_mtim.tv_sec.set(item.lastModified().getEpochSecond());
      } else {
        setFileStat(stat, item.size(), item.lastModified());
      }
    });
  }

  @Override
  public int opendir(String path, FuseFileInfo fi) {
    // The listing is read at this point, so items added after opendir do not show in this handle's
    // readdir.
    return orErrno(() -> fi.fh.set(openDirFactory.open(new CloudPath(path))));
  }

  @Override
  public int readdir(String path, Pointer buf, FuseFillDir filter, long offset, FuseFileInfo fi) {
    // offset is ignored because fill passes every entry in one call. No provider call happens
    // here, so there is no failure to map.
    openDirFactory.get(fi.fh.get()).fill(buf, filter);
    return 0;
  }

  @Override
  public int releasedir(String path, FuseFileInfo fi) {
    openDirFactory.release(fi.fh.get());
    return 0;
  }

  @Override
  public int open(String path, FuseFileInfo fi) {
    // An OpenFile already held for the path is shared, and the content is downloaded only when
    // none exists.
    return orErrno(() -> fi.fh.set(openFileFactory.open(new CloudPath(path))));
  }

  @Override
  public int create(String path, long mode, FuseFileInfo fi) {
    // mode is ignored, and a new, empty OpenFile replaces any that is held for the path in the
    // open-files map.
    return orErrno(() -> fi.fh.set(openFileFactory.create(new CloudPath(path))));
  }

  @Override
  public int read(String path, Pointer buf, long size, long offset, FuseFileInfo fi) {
    // This call does not go through orErrno, because success returns a byte count rather than 0.
    try {
      return openFileFactory.get(fi.fh.get()).read(buf, size, offset);
    } catch (IOException e) {
      return errno(e);
    }
  }

  @Override
  public int write(String path, Pointer buf, long size, long offset, FuseFileInfo fi) {
    try {
      return openFileFactory.get(fi.fh.get()).write(buf, size, offset);
    } catch (IOException e) {
      return errno(e);
    }
  }

  @Override
  public int ftruncate(String path, long size, FuseFileInfo fi) {
    return orErrno(() -> openFileFactory.get(fi.fh.get()).truncate(size));
  }

  // Without a handle, as for "echo x > file": the file is opened for as long as it takes.
  @Override
  public int truncate(String path, long size) {
    return orErrno(() -> {
      // Opening and releasing here makes the truncation count like any other handle. If it was the
      // last handle, release queues the upload of the changed copy. If other handles are open on
      // the path, the upload waits for their release.
      long handle = openFileFactory.open(new CloudPath(path));
      try {
        openFileFactory.get(handle).truncate(size);
      } finally {
        openFileFactory.release(handle);
      }
    });
  }

  // Times are the provider's own; setting them is accepted so that touch works.
  @Override
  public int utimens(String path, Timespec[] timespec) {
    return 0;
  }

  @Override
  public int flush(String path, FuseFileInfo fi) {
    // The upload starts here only when the copy has changed and this is the path's last open
    // handle.
    openFileFactory.flush(fi.fh.get());
    return 0;
  }

  @Override
  public int release(String path, FuseFileInfo fi) {
    openFileFactory.release(fi.fh.get());
    return 0;
  }

  @Override
  public int mkdir(String path, long mode) {
    return orErrno(() -> provider.createFolder(new CloudPath(path)));
  }

  @Override
  public int unlink(String path) {
    // Without this wait, an upload still queued for the path could write the file back after it
    // was deleted.
    return afterUploads(List.of(new CloudPath(path)), () -> provider.delete(new CloudPath(path)));
  }

  @Override
  public int rmdir(String path) {
    return afterUploads(List.of(new CloudPath(path)), () -> provider.delete(new CloudPath(path)));
  }

  @Override
  public int rename(String oldpath, String newpath) {
    CloudPath source = new CloudPath(oldpath);
    CloudPath target = new CloudPath(newpath);
    // Both paths are awaited, so pending uploads to either path end before the move. For a folder
    // such as /folder, the wait also covers /folder/v.
    return afterUploads(List.of(source, target), () -> provider.move(source, target));
  }

  // Unmounting: pending uploads end before the executors stop, so the process can exit.
  @Override
  public void destroy(Pointer initResult) {
    try {
      // Waits up to getUploadTimeoutSeconds for queued uploads to end.
      openFileUploader.shutdown();
    } catch (InterruptedException e) {
      // The interrupt flag is kept, and the scheduler is still shut down.
      Thread.currentThread().interrupt();
    }
    scheduler.shutdown();
  }

  // Runs a change of the tree as if the pending uploads of its paths had ended first, holding their
  // locks in one order so that two renames cannot wait for each other.
  private int afterUploads(List<CloudPath> paths, CloudAction action) {
    // Waiting comes before locking. Each upload takes its path's lock, so waiting while this
    // thread held that lock would not end.
    paths.forEach(openFileUploader::awaitUploads);
    // Locks are sorted by path string, so renaming /z to /a and renaming /a to /z both lock /a
    // before /z.
    List<Lock> locks = paths.stream().sorted(Comparator.comparing(CloudPath::path))
        .map(lockManager::lockFor).toList();
    locks.forEach(Lock::lock);
    try {
      return orErrno(action);
    } finally {
      locks.forEach(Lock::unlock);
    }
  }

  private static void setFileStat(FileStat stat, long size, Instant lastModified) {
    stat.st_mode.set(FileStat.S_IFREG | 0644);
    stat.st_nlink.set(1);
    stat.st_size.set(size);
    stat.st_mtim.tv_sec.set(lastModified.getEpochSecond());
  }

  private static int orErrno(CloudAction action) {
    try {
      action.run();
      return 0;
    } catch (IOException e) {
      return errno(e);
    }
  }

  /**
   * The provider's three nio exceptions for missing, existing and non-empty items each get their
   * own errno. Any other failure is logged and reported as -EIO.
   */
  private static int errno(IOException e) {
    if (e instanceof NoSuchFileException) {
      return -ErrorCodes.ENOENT();
    } else if (e instanceof FileAlreadyExistsException) {
      return -ErrorCodes.EEXIST();
    } else if (e instanceof DirectoryNotEmptyException) {
      return -ErrorCodes.ENOTEMPTY();
    }
    LOG.log(System.Logger.Level.WARNING, "Cloud access failed", e);
    return -ErrorCodes.EIO();
  }

  /**
   * Unlike Runnable, run may throw IOException, which orErrno catches.
   */
  private interface CloudAction {
    void run() throws IOException;
  }
}
