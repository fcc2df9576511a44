package org.ixrato.fusecloudaccess;

import java.nio.file.Path;

import javax.inject.Inject;

/**
 * Settings, read from system properties once per filesystem.
 */
@FileSystemScoped
public class CloudAccessFSConfig {
  private final Path localCopyFolder;
  private final long uploadTimeoutSeconds;

  @Inject
  public CloudAccessFSConfig() {
    this.localCopyFolder = Path.of(System.getProperty("fusecloudaccess.localCopyFolder",
        System.getProperty("java.io.tmpdir")));
    this.uploadTimeoutSeconds = Long.getLong("fusecloudaccess.uploadTimeoutSeconds", 600);
  }

  // Where open files keep their local copies.
  public Path getLocalCopyFolder() {
    return localCopyFolder;
  }

  // How long an unmount waits for pending uploads.
  public long getUploadTimeoutSeconds() {
    return uploadTimeoutSeconds;
  }
}
