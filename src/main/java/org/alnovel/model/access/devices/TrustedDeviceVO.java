/*
 * Summarizes a trusted device: the id and name from NamedEntityVO, an active flag and a date.
 */
package org.alnovel.model.access.devices;

import org.alnovel.model.NamedEntityVO;
import org.alnovel.utils.DateTime;

public class TrustedDeviceVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    private boolean active;
    private DateTime date;

    public TrustedDeviceVO() {
    }

    /**
     * Builds a reference that carries only the id. Active stays false and date stays null.
     */
    public TrustedDeviceVO(final Long id) {
        setId(id);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(final boolean active) {
        this.active = active;
    }

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

}
