package org.ixrato.fusecloudaccess.example;

import java.io.IOException;
import java.nio.file.Path;

import org.ixrato.cloudaccess.localfolder.LocalFolderCloudProvider;
import org.ixrato.fusecloudaccess.CloudAccessFS;
import org.ixrato.fusecloudaccess.DaggerCloudAccessFSComponent;

/**
 * Mounts a local folder, standing in for a cloud storage, at a mount point until Enter is pressed.
 * Usage: MountExample <folder> <mount point>
 */
public class MountExample {

  public static void main(String[] args) {
    LocalFolderCloudProvider provider = new LocalFolderCloudProvider(Path.of(args[0]));
    CloudAccessFS fs = DaggerCloudAccessFSComponent.builder().cloudProvider(provider).build()
        .filesystem();
    // Enter unmounts; so does fusermount -u, and either way the blocking mount below returns.
    Thread enter = new Thread(() -> {
      try {
        System.in.read();
      } catch (IOException e) {
        // An unreadable stdin leaves fusermount -u as the way to unmount; end of input unmounts.
        return;
      }
      fs.umount();
    });
    enter.setDaemon(true);
    enter.start();
    System.out.println("Mounted " + args[0] + " at " + args[1] + "; press Enter to unmount.");
    fs.mount(Path.of(args[1]), true);
  }
}
