/*
 * Pairs a principal type, held as an entity reference, with the string value the user is
 * identified by.
 */
package org.alnovel.server.rest.model;

/**
 * A principal by which a user may be identified
 */
public class UserRegistrationPrincipal implements RestModel {

    private EntityReference type;
    /**
     * Free text; nothing here checks it against the type.
     */
    private String value;

    public EntityReference getType() {
        return type;
    }

    public void setType(final EntityReference type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
