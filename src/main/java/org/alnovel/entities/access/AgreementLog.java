/*
 * Records a user accepting or rejecting one version of an agreement, with who registered it, when
 * and from which remote address. The agreement is reached through the content version, and the
 * network through the user.
 */
package org.alnovel.entities.access;

import java.util.Date;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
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
import org.alnovel.entities.users.User;

/**
 * The acceptance or rejection of a version of an agreement by a user.
 */
@Entity
@Table(name = "agreement_logs")
@SuppressWarnings("serial")
@Getter
@Setter
public class AgreementLog extends BaseEntity {

    @ManyToOne
    @JoinColumn(name = "agreement_content_id")
    private AgreementContent agreementContent;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    @Basic
    @Column(name = "remote_address")
    private String remoteAddress;

    /**
     * Primitive, so each log is either an acceptance or a rejection; an unset value reads as a
     * rejection.
     */
    @Basic
    @Column(name = "accepted")
    private boolean accepted;

    public Agreement getAgreement() {
        // Two steps, content then its agreement; returns null when the content is missing.
        return agreementContent == null ? null : agreementContent.getAgreement();
    }

    @Override
    public Network getNetwork() {
        // Taken from the user, not the agreement, so a log for a global agreement still reports
        // the user's network.
        return user == null ? null : user.getNetwork();
    }

}
