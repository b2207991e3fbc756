package org.alnovel.model.access.devices;

import java.util.Date;
import org.alnovel.model.NamedEntityVO;

public class TrustedDeviceVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    private boolean active;
    private Date date;

    public TrustedDeviceVO() {
    }

    public TrustedDeviceVO(final Long id) {
        setId(id);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

}
