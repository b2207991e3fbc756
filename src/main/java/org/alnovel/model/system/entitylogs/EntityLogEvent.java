package org.alnovel.model.system.entitylogs;

/**
 * What happened to a logged entity
 */
public enum EntityLogEvent {
    CREATE,
    DELETE,
    UPDATE;
}
