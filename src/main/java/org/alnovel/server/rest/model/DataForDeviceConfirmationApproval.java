package org.alnovel.server.rest.model;

/**
 * The data for approving a confirmation from a trusted device
 */
public class DataForDeviceConfirmationApproval implements RestModel {

    private Boolean allowGuest;

    public Boolean getAllowGuest() {
        return allowGuest;
    }

    public void setAllowGuest(final Boolean allowGuest) {
        this.allowGuest = allowGuest;
    }
}
