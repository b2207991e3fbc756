package org.alnovel.model.users.references;

/**
 * Whether references are given or received
 */
public enum ReferenceType {

    GIVEN,
    RECEIVED;
}
