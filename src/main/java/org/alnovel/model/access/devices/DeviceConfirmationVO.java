/*
 * View of a device confirmation: its type, the content to show as a QR code, and whether it was
 * approved. approved is a boxed Boolean that starts null, so null, true and false are three
 * distinct states for a reader to tell apart.
 */
package org.alnovel.model.access.devices;

import org.alnovel.model.EntityVO;

public class DeviceConfirmationVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    private Boolean approved;
    private String qrContent;
    private DeviceConfirmationType type;

    public Boolean getApproved() {
        return approved;
    }

    public void setApproved(final Boolean approved) {
        this.approved = approved;
    }

    public String getQrContent() {
        return qrContent;
    }

    public void setQrContent(final String qrContent) {
        this.qrContent = qrContent;
    }

    public DeviceConfirmationType getType() {
        return type;
    }

    public void setType(final DeviceConfirmationType type) {
        this.type = type;
    }

}
