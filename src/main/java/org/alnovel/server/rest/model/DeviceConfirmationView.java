/*
 * Extends Entity, so it has an id, and adds the QR content, status and type of a confirmation
 * asked from a trusted device. Equality comes from Entity and compares only the id, so two views
 * with the same id are equal even when their status differs.
 */
package org.alnovel.server.rest.model;

/**
 * A confirmation from a trusted device
 */
public class DeviceConfirmationView extends Entity implements RestModel {

    private String qrContent;
    private DeviceConfirmationStatusEnum status;
    private DeviceConfirmationTypeEnum type;

    public String getQrContent() {
        return qrContent;
    }

    public void setQrContent(final String qrContent) {
        this.qrContent = qrContent;
    }

    public DeviceConfirmationStatusEnum getStatus() {
        return status;
    }

    public void setStatus(final DeviceConfirmationStatusEnum status) {
        this.status = status;
    }

    public DeviceConfirmationTypeEnum getType() {
        return type;
    }

    public void setType(final DeviceConfirmationTypeEnum type) {
        this.type = type;
    }
}
