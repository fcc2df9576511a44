/*
 * Marks a javax.inject scope, kept at runtime, for bindings that share one instance within a
 * scoped component.
 */
package org.ixrato.fusecloudaccess;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FileSystemScoped {
}
