package org.alnovel.model.access.principaltypes;

/**
 * What members may do with access clients.
 */
public enum MemberAccessClientPermission {

    ALL;

}
