/*
 * Adds a DateTime to the fields of NamedEntity for a PIN set on a device; the date is null until
 * set.
 */
package org.alnovel.server.rest.model;

import org.alnovel.utils.DateTime;

/**
 * A PIN defined on a device
 */
public class DevicePin extends NamedEntity implements RestModel {

    private DateTime date;

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }
}
