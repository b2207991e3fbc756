/*
 * Wraps a DeviceEdit, which carries the device's name and a version, together with the canEdit and
 * manage flags. Both flags are Boolean wrappers and stay null until set.
 */
package org.alnovel.server.rest.model;

/**
 * The data for editing a trusted device
 */
public class DeviceDataForEdit implements RestModel {

    private DeviceEdit device;
    private Boolean canEdit;
    private Boolean manage;

    public DeviceEdit getDevice() {
        return device;
    }

    public void setDevice(final DeviceEdit device) {
        this.device = device;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public Boolean getManage() {
        return manage;
    }

    public void setManage(final Boolean manage) {
        this.manage = manage;
    }
}
