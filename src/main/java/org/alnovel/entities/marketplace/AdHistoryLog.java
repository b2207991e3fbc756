package org.alnovel.entities.marketplace;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.marketplace.advertisements.AdStatus;

/**
 * A period in which an advertisement had a status
 */
@Entity
@Table(name = "ad_history_logs")
public class AdHistoryLog extends BaseEntity {

    private static final long serialVersionUID = -108348225396901279L;

    @ManyToOne
    @JoinColumn(name = "ad_id", nullable = false)
    private BasicAd ad;

    @Enumerated(EnumType.STRING)
    @Column(name = "status", length = 20)
    private AdStatus status;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_date")
    private Date startDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "end_date")
    private Date endDate;

    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    public BasicAd getAd() {
        return ad;
    }

    public BasicUser getBy() {
        return by;
    }

    public Date getEndDate() {
        return endDate;
    }

    @Override
    public Network getNetwork() {
        return ad == null ? null : ad.getNetwork();
    }

    public Date getStartDate() {
        return startDate;
    }

    public AdStatus getStatus() {
        return status;
    }

    public void setAd(final BasicAd ad) {
        this.ad = ad;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setEndDate(final Date endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

    public void setStatus(final AdStatus status) {
        this.status = status;
    }
}
