// Stand-in for CloudPath of the cloud-access library, which no registry serves: an absolute,
// slash-separated path in the cloud storage, "/" being its root.
package org.ixrato.cloudaccess.api;

public record CloudPath(String path) {
}
