package org.alnovel.server.rest.model;

/**
 * Permissions over the records of a type of an owner
 */
public class OwnerRecordPermissions implements RestModel {
}
