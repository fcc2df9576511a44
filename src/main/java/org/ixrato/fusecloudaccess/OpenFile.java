package org.ixrato.fusecloudaccess;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Instant;

import jnr.ffi.Pointer;

import org.ixrato.cloudaccess.api.CloudPath;
import org.ixrato.cloudaccess.api.CloudProvider;

/**
 * One open cloud file, shared by all handles open on its path. Reads and writes go to a local copy,
 * which is uploaded when it was changed.
 */
public class OpenFile {
  private final CloudPath path;
  private final Path localCopy;
  private final FileChannel channel;
  private volatile boolean changed;
  private volatile Instant lastModified = Instant.now();
  // Open handles and pending uploads, counted by OpenFileFactory under its lock.
  int handles;
  int uploads;

  OpenFile(CloudPath path, Path localCopy, boolean changed) throws IOException {
    this.path = path;
    this.localCopy = localCopy;
    this.channel = FileChannel.open(localCopy, StandardOpenOption.READ, StandardOpenOption.WRITE);
    this.changed = changed;
  }

  public CloudPath getPath() {
    return path;
  }

  public int read(Pointer buf, long size, long offset) throws IOException {
    ByteBuffer bytes = ByteBuffer.allocate((int) size);
    int read = Math.max(channel.read(bytes, offset), 0);
    buf.put(0, bytes.array(), 0, read);
    return read;
  }

  public int write(Pointer buf, long size, long offset) throws IOException {
    byte[] bytes = new byte[(int) size];
    buf.get(0, bytes, 0, bytes.length);
    ByteBuffer buffer = ByteBuffer.wrap(bytes);
    while (buffer.hasRemaining()) {
      channel.write(buffer, offset + buffer.position());
    }
    changed = true;
    lastModified = Instant.now();
    return bytes.length;
  }

  public void truncate(long size) throws IOException {
    // FileChannel.truncate only shrinks; a larger size extends the copy with zeros.
    if (size < channel.size()) {
      channel.truncate(size);
    } else if (size > channel.size()) {
      channel.write(ByteBuffer.allocate(1), size - 1);
    }
    changed = true;
    lastModified = Instant.now();
  }

  public long size() throws IOException {
    return channel.size();
  }

  public Instant lastModified() {
    return lastModified;
  }

  public boolean isChanged() {
    return changed;
  }

  void upload(CloudProvider provider) throws IOException {
    // An earlier upload may have taken the last change already.
    if (!changed) {
      return;
    }
    // Cleared first, so that a write during the upload asks for another one.
    changed = false;
    try (InputStream content = Files.newInputStream(localCopy)) {
      provider.write(path, content);
    } catch (IOException e) {
      changed = true;
      throw e;
    }
  }

  void discard() throws IOException {
    channel.close();
    Files.delete(localCopy);
  }
}
