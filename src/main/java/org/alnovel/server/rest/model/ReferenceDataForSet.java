/*
 * Bundles the giving user, the receiving user and the ReferenceSet, which holds level, comments
 * and version, as the data for setting one reference.
 */
package org.alnovel.server.rest.model;

/**
 * The data for setting a reference
 */
public class ReferenceDataForSet implements RestModel {

    private User from;
    private User to;
    private ReferenceSet reference;

    public User getFrom() {
        return from;
    }

    public void setFrom(final User from) {
        this.from = from;
    }

    public User getTo() {
        return to;
    }

    public void setTo(final User to) {
        this.to = to;
    }

    public ReferenceSet getReference() {
        return reference;
    }

    public void setReference(final ReferenceSet reference) {
        this.reference = reference;
    }
}
