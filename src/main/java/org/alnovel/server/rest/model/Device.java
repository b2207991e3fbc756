package org.alnovel.server.rest.model;

import java.util.Date;

/**
 * A trusted device
 */
public class Device extends NamedEntity implements RestModel {

    private Date date;
    private Boolean active;

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(final Boolean active) {
        this.active = active;
    }
}
