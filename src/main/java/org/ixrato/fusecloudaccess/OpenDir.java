package org.ixrato.fusecloudaccess;

import java.util.List;

import jnr.ffi.Pointer;

import ru.serce.jnrfuse.FuseFillDir;

import org.ixrato.cloudaccess.api.CloudItemMetadata;

/**
 * One folder listing, taken at opendir and read by readdir.
 */
class OpenDir {
  private final List<CloudItemMetadata> items;

  OpenDir(List<CloudItemMetadata> items) {
    this.items = items;
  }

  // Fills the whole listing at once, with offsets of 0, so FUSE keeps it and asks no more.
  void fill(Pointer buf, FuseFillDir filler) {
    filler.apply(buf, ".", null, 0);
    filler.apply(buf, "..", null, 0);
    for (CloudItemMetadata item : items) {
      filler.apply(buf, item.name(), null, 0);
    }
  }
}
