/*
 * Extends NamedEntity with a date and an active flag for a trusted device; active is a Boolean
 * wrapper, so null means unset, not false.
 */
package org.alnovel.server.rest.model;

import org.alnovel.utils.DateTime;

/**
 * A trusted device
 */
public class Device extends NamedEntity implements RestModel {

    private DateTime date;
    private Boolean active;

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(final Boolean active) {
        this.active = active;
    }
}
