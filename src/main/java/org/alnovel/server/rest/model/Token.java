/*
 * Holds one token's value, lifecycle dates and status on top of the base entity fields. Subclasses
 * add the owner, the type or the action flags.
 */
package org.alnovel.server.rest.model;

import org.alnovel.utils.DateTime;

/**
 * A token
 */
public class Token extends Entity implements RestModel {

    private String value;
    private DateTime creationDate;
    /**
     * The activation and expiry dates are set independently and each can be null. Nothing in this
     * class derives status from them or checks their order.
     */
    private DateTime activationDate;
    private DateTime expiryDate;
    private TokenStatusEnum status;

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public DateTime getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(final DateTime creationDate) {
        this.creationDate = creationDate;
    }

    public DateTime getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(final DateTime activationDate) {
        this.activationDate = activationDate;
    }

    public DateTime getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(final DateTime expiryDate) {
        this.expiryDate = expiryDate;
    }

    public TokenStatusEnum getStatus() {
        return status;
    }

    public void setStatus(final TokenStatusEnum status) {
        this.status = status;
    }
}
