package org.alnovel.model.users.references;

/**
 * The possible values of reference type
 */
public enum ReferenceType {

    GIVEN,
    RECEIVED;
}
