package org.alnovel.server.rest.model;

import java.util.Date;

/**
 * A PIN defined on a device
 */
public class DevicePin extends NamedEntity implements RestModel {

    private Date date;

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }
}
