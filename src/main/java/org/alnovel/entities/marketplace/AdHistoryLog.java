/*
 * Maps one row of ad_history_logs: an advertisement's status between a start and an end date, a
 * user reference, the hidden and removed-from-owner flags and a publication period. Every row must
 * point to an advertisement, since ad_id is not null. The network comes from that advertisement
 * rather than from a column of its own. The status is stored by enum name, and the publication
 * period uses the same column names as the ads table.
 */
package org.alnovel.entities.marketplace;

import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.Embedded;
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
import org.alnovel.entities.utils.DatePeriod;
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

    /**
     * Stored by constant name in at most 20 characters, so renaming an AdStatus constant stops it
     * matching rows already written.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status", length = 20)
    private AdStatus status;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_date")
    private Date startDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "end_date")
    private Date endDate;

    /**
     * The by_id column has no not-null constraint in the mapping, so a log may be saved without a
     * user.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @Column(name = "hidden")
    private boolean hidden;

    @Column(name = "removed_from_owner")
    private boolean removedFromOwner;

    /**
     * Begin and end are renamed to the same column names that BasicAd uses for its own publication
     * period.
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "begin", column = @Column(name = "begin_publication_period")), @AttributeOverride(name = "end", column = @Column(name = "end_publication_period")) })
    private DatePeriod publicationPeriod;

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
        // Null while no advertisement is set; otherwise the network of the advertisement's owner,
        // as BasicAd.getNetwork resolves it.
        return ad == null ? null : ad.getNetwork();
    }

    public DatePeriod getPublicationPeriod() {
        return publicationPeriod;
    }

    public Date getStartDate() {
        return startDate;
    }

    public AdStatus getStatus() {
        return status;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isRemovedFromOwner() {
        return removedFromOwner;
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

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public void setPublicationPeriod(final DatePeriod publicationPeriod) {
        this.publicationPeriod = publicationPeriod;
    }

    public void setRemovedFromOwner(final boolean removedFromOwner) {
        this.removedFromOwner = removedFromOwner;
    }

    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

    public void setStatus(final AdStatus status) {
        this.status = status;
    }
}
