/*
 * Maps an operation that waits for an answer on a trusted device: the user it concerns, who
 * created it, when, and the QR content shown. Once answered, it also holds the outcome and the
 * device that gave it. setApproved writes the outcome and the device in one call. getUserToNotify
 * picks whom to tell, and the network is read from the user rather than stored.
 */
package org.alnovel.entities.access;

import java.util.Date;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.access.devices.DeviceConfirmationType;

/**
 * A confirmation of an operation, approved or rejected through a trusted device.
 */
@Entity
@Table(name = "device_confirmations")
@SuppressWarnings("serial")
@Getter
@Setter
public class DeviceConfirmation extends BaseEntity {

    @Enumerated(EnumType.STRING)
    @Column(name = "type")
    private DeviceConfirmationType type;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private BasicUser user;

    @ManyToOne
    @JoinColumn(name = "creator_user_id")
    private BasicUser creatorUser;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    @Basic
    @Column(name = "qr_content", columnDefinition = "text")
    private String qrContent;

    /**
     * An object Boolean, so it stays null until setApproved runs, unlike the true or false it then
     * receives.
     */
    @Basic
    @Column(name = "approved")
    private Boolean approved;

    @ManyToOne
    @JoinColumn(name = "trusted_device_id")
    private TrustedDevice trustedDevice;

    /**
     * Approves or rejects the confirmation through the given device
     */
    public void setApproved(final boolean approved, final TrustedDevice trustedDevice) {
        // Setting both values in one call keeps the outcome in step with the device that gave it.
        this.approved = approved;
        this.trustedDevice = trustedDevice;
    }

    /**
     * The user who created the confirmation, or, when none, its user
     */
    public BasicUser getUserToNotify() {
        // Example: a confirmation created by another user for this user notifies the creator; with
        // creatorUser null, the user itself is notified.
        return creatorUser == null ? user : creatorUser;
    }

    @Override
    public Network getNetwork() {
        // Null when no user is set, so callers must allow a confirmation without a network.
        return user == null ? null : user.getNetwork();
    }

}
