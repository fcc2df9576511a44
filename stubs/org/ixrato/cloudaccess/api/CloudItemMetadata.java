// Stand-in for the item metadata of the cloud-access library: what the provider knows of one file
// or folder.
package org.ixrato.cloudaccess.api;

import java.time.Instant;

public record CloudItemMetadata(String name, boolean folder, long size, Instant lastModified) {
}
