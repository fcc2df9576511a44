// Stand-in for CloudProvider of the cloud-access library: a synchronous cloud storage whose
// failures are java.nio.file's own exceptions (NoSuchFileException, FileAlreadyExistsException,
// DirectoryNotEmptyException, other IOException).
package org.ixrato.cloudaccess.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface CloudProvider {

  CloudItemMetadata itemMetadata(CloudPath node) throws IOException;

  List<CloudItemMetadata> list(CloudPath folder) throws IOException;

  InputStream read(CloudPath file) throws IOException;

  // Creates the file, or replaces its content where it exists.
  void write(CloudPath file, InputStream data) throws IOException;

  void createFolder(CloudPath folder) throws IOException;

  // A folder must be empty.
  void delete(CloudPath node) throws IOException;

  // Replaces a file or an empty folder at the target.
  void move(CloudPath source, CloudPath target) throws IOException;
}
