/*
 * Keeps one version of an agreement's content, numbered by the agreement version and dated. Its
 * network is the agreement's.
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

/**
 * A version of the content of an agreement.
 */
@Entity
@Table(name = "agreement_contents")
@SuppressWarnings("serial")
@Getter
@Setter
public class AgreementContent extends BaseEntity {

    @ManyToOne
    @JoinColumn(name = "agreement_id")
    private Agreement agreement;

    /**
     * Primitive, so an unset version reads as 0 rather than null.
     */
    @Basic
    @Column(name = "agreement_version")
    private int agreementVersion;

    @Basic
    @Column(name = "content", columnDefinition = "text")
    private String content;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * The version, as the value objects name it
     */
    public Integer getContentVersion() {
        // Boxes the primitive version, so the result is never null.
        return agreementVersion;
    }

    @Override
    public Network getNetwork() {
        // Null when the agreement is missing, or when the agreement itself is global.
        return agreement == null ? null : agreement.getNetwork();
    }

}
