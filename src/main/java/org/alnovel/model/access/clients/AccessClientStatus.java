package org.alnovel.model.access.clients;

/**
 * The status of an access client: unassigned until an application is activated with its activation code, then active until
 * blocked or unassigned.
 */
public enum AccessClientStatus {

    ACTIVE, BLOCKED, UNASSIGNED;

}
