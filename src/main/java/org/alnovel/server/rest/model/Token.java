package org.alnovel.server.rest.model;

import java.util.Date;

/**
 * A token
 */
public class Token extends Entity implements RestModel {

    private String value;
    private Date creationDate;
    private Date activationDate;
    private Date expiryDate;
    private TokenStatusEnum status;

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public Date getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(final Date activationDate) {
        this.activationDate = activationDate;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(final Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public TokenStatusEnum getStatus() {
        return status;
    }

    public void setStatus(final TokenStatusEnum status) {
        this.status = status;
    }
}
