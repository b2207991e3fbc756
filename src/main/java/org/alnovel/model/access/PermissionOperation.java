package org.alnovel.model.access;

/**
 * Marks the enums whose constants are operations of a product, each mapped to a {@link Permission}
 */
public interface PermissionOperation {

}
