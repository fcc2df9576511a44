/*
 * Each test mounts a fresh filesystem on a temp folder over a LocalFolderCloudProvider, works
 * through the mount point with java.nio, and checks the backing data folder. The mount runs on its
 * own thread because it blocks until unmount. Tests that check uploads call unmount themselves
 * before reading the data folder; after that, the AfterEach finds the thread ended and does
 * nothing.
 */
package org.ixrato.fusecloudaccess;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.RandomAccessFile;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import org.ixrato.cloudaccess.localfolder.LocalFolderCloudProvider;

/**
 * Mounts a folder through the component, as a caller does, and uses it through the mount.
 */
class CloudAccessFSTest {
  @TempDir
  Path temp;
  /**
   * data is the provider's root folder, and the mount shows its contents.
   */
  Path data;
  Path mnt;
  CloudAccessFS fs;
  Thread mounting;

  @BeforeEach
  void mount() throws Exception {
    data = Files.createDirectories(temp.resolve("data"));
    mnt = Files.createDirectories(temp.resolve("mnt"));
    Files.writeString(data.resolve("a.txt"), "12345");
    Files.writeString(Files.createDirectory(data.resolve("sub")).resolve("b.txt"), "bee");
    fs = DaggerCloudAccessFSComponent.builder()
        .cloudProvider(new LocalFolderCloudProvider(data)).build().filesystem();
    // The second argument makes mount block, so this thread lives as long as the mount does.
    mounting = new Thread(() -> fs.mount(mnt, true));
    mounting.start();
    // A failed mount ends the thread, and the test fails on the mount point.
    while (mounting.isAlive()
        && !Files.readString(Path.of("/proc/mounts")).contains(mnt.toString())) {
      // The loop polls the Linux mount table every 10 ms until the mount point appears.
      Thread.sleep(10);
    }
  }

  // The blocking mount returns once destroy has run, so pending uploads have ended.
  @AfterEach
  void unmount() throws Exception {
    // This check keeps an unmount already done by the test from running twice.
    if (mounting.isAlive()) {
      fs.umount();
      mounting.join();
    }
  }

  @Test
  void browses() throws Exception {
    assertEquals(List.of("a.txt", "sub"), list(mnt));
    assertEquals(List.of("b.txt"), list(mnt.resolve("sub")));
    assertEquals(5, Files.size(mnt.resolve("a.txt")));
    // Times are compared in whole seconds, because getattr sets only tv_sec.
    assertEquals(Files.getLastModifiedTime(data.resolve("a.txt")).toMillis() / 1000,
        Files.getLastModifiedTime(mnt.resolve("a.txt")).toMillis() / 1000);
    assertTrue(Files.isDirectory(mnt.resolve("sub")));
    // -ENOENT from getattr surfaces as NoSuchFileException.
    assertThrows(NoSuchFileException.class, () -> Files.size(mnt.resolve("nothing")));
  }

  @Test
  void readsAndWritesWithUploadAfterClose() throws Exception {
    assertEquals("12345", Files.readString(mnt.resolve("a.txt")));
    assertThrows(NoSuchFileException.class, () -> Files.readString(mnt.resolve("missing")));
    // Truncated by path on open, as "echo x > file" does, then appended to.
    Files.writeString(mnt.resolve("a.txt"), "hello\n");
    Files.writeString(mnt.resolve("a.txt"), "more\n", StandardOpenOption.APPEND);
    // This read happens before the upload has surely ended, and it sees the new content.
    assertEquals("hello\nmore\n", Files.readString(mnt.resolve("a.txt")));
    // 3 MB is large enough to arrive in many write calls at different offsets.
    byte[] big = new byte[3_000_000];
    new Random().nextBytes(big);
    Files.write(mnt.resolve("sub/big.bin"), big);
    // An empty created file is marked changed, so it is still uploaded; the check on size 0 below
    // relies on this.
    Files.createFile(mnt.resolve("empty"));
    // Unmounting waits for the queued uploads, so the data folder is complete afterwards.
    unmount();
    assertEquals("hello\nmore\n", Files.readString(data.resolve("a.txt")));
    assertArrayEquals(big, Files.readAllBytes(data.resolve("sub/big.bin")));
    assertEquals(0, Files.size(data.resolve("empty")));
  }

  @Test
  void truncatesThroughHandleBothWays() throws Exception {
    try (RandomAccessFile file = new RandomAccessFile(mnt.resolve("a.txt").toFile(), "rw")) {
      // This shrinks the file through the open handle, then the length is raised to 4, which pads
      // with zeros and gives "12\0\0".
      file.setLength(2);
      // A second open on the same path shares the OpenFile, so it sees the shrink before any
      // upload.
      assertEquals("12", Files.readString(mnt.resolve("a.txt")));
      file.setLength(4);
    }
    unmount();
    assertEquals("12\0\0", Files.readString(data.resolve("a.txt")));
  }

  @Test
  void makesDeletesAndRenames() throws Exception {
    Files.createDirectory(mnt.resolve("new"));
    assertTrue(Files.isDirectory(data.resolve("new")));
    // These two checks exercise the EEXIST and ENOTEMPTY mapping.
    assertThrows(FileAlreadyExistsException.class, () -> Files.createDirectory(mnt.resolve("new")));
    assertThrows(DirectoryNotEmptyException.class, () -> Files.delete(mnt.resolve("sub")));
    Files.delete(mnt.resolve("sub/b.txt"));
    Files.delete(mnt.resolve("sub"));
    assertFalse(Files.exists(data.resolve("sub")));
    Files.move(mnt.resolve("a.txt"), mnt.resolve("new/c.txt"));
    // This renames a folder that now holds c.txt, which was moved in just before.
    Files.move(mnt.resolve("new"), mnt.resolve("renamed"));
    assertEquals(List.of("renamed"), list(data));
    assertEquals("12345", Files.readString(data.resolve("renamed/c.txt")));
  }

  @Test
  void renamesAndDeletesAfterPendingUploads() throws Exception {
    Files.writeString(mnt.resolve("y"), "x");
    // The move follows the close at once, so the upload started by flush is pending and the rename
    // must wait for it.
    Files.move(mnt.resolve("y"), mnt.resolve("z"));
    Files.writeString(mnt.resolve("w"), "x");
    // w must be absent at the end, which shows that its upload did not write it back after the
    // delete.
    Files.delete(mnt.resolve("w"));
    Files.createDirectory(mnt.resolve("folder"));
    Files.writeString(mnt.resolve("folder/v"), "x");
    // This waits for the pending upload of folder/v, which lies below the moved folder.
    Files.move(mnt.resolve("folder"), mnt.resolve("moved"));
    unmount();
    assertEquals(List.of("a.txt", "moved", "sub", "z"), list(data));
    assertEquals("x", Files.readString(data.resolve("z")));
    assertEquals("x", Files.readString(data.resolve("moved/v")));
  }

  private static List<String> list(Path folder) throws Exception {
    try (Stream<Path> children = Files.list(folder)) {
      // The names are sorted, so results do not depend on the order in which the directory is
      // listed.
      return children.map(child -> child.getFileName().toString()).sorted().toList();
    }
  }
}
