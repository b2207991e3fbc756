package org.alnovel.model;

/**
 * The operations on an entity
 */
public enum CRUDOperation {

    CREATE, READ, UPDATE, DELETE;
}
