// Stand-in for a cloud service: a CloudProvider that keeps its files in a local folder, used by the
// example and the tests.
package org.ixrato.cloudaccess.localfolder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.List;

import org.ixrato.cloudaccess.api.CloudItemMetadata;
import org.ixrato.cloudaccess.api.CloudPath;
import org.ixrato.cloudaccess.api.CloudProvider;

public class LocalFolderCloudProvider implements CloudProvider {
  private final Path root;

  public LocalFolderCloudProvider(Path root) {
    this.root = root;
  }

  @Override
  public CloudItemMetadata itemMetadata(CloudPath node) throws IOException {
    return metadata(local(node));
  }

  @Override
  public List<CloudItemMetadata> list(CloudPath folder) throws IOException {
    List<CloudItemMetadata> items = new ArrayList<>();
    try (DirectoryStream<Path> children = Files.newDirectoryStream(local(folder))) {
      for (Path child : children) {
        items.add(metadata(child));
      }
    }
    return items;
  }

  @Override
  public InputStream read(CloudPath file) throws IOException {
    return Files.newInputStream(local(file));
  }

  @Override
  public void write(CloudPath file, InputStream data) throws IOException {
    Files.copy(data, local(file), StandardCopyOption.REPLACE_EXISTING);
  }

  @Override
  public void createFolder(CloudPath folder) throws IOException {
    Files.createDirectory(local(folder));
  }

  @Override
  public void delete(CloudPath node) throws IOException {
    Files.delete(local(node));
  }

  @Override
  public void move(CloudPath source, CloudPath target) throws IOException {
    Files.move(local(source), local(target), StandardCopyOption.REPLACE_EXISTING);
  }

  private Path local(CloudPath path) {
    // Cloud paths are absolute; "/" is the root folder itself.
    return root.resolve(path.path().substring(1));
  }

  private static CloudItemMetadata metadata(Path path) throws IOException {
    BasicFileAttributes attributes = Files.readAttributes(path, BasicFileAttributes.class);
    Path name = path.getFileName();
    return new CloudItemMetadata(name == null ? "" : name.toString(), attributes.isDirectory(),
        attributes.size(), attributes.lastModifiedTime().toInstant());
  }
}
