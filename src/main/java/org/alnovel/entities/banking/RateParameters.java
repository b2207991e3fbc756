package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * The parameters of a rate on the accounts of a currency. A rate is enabled from its start date until its end date,
 * and each change of parameters is a new row, so the history of the rates is kept.
 */
@Entity
@Table(name = "rate_parameters")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass")
public abstract class RateParameters extends BaseEntity {

    private static final long serialVersionUID = -2771946240916127785L;

    @ManyToOne
    @JoinColumn(name = "currency_id", nullable = false)
    private Currency currency;

    /**
     * The rate value of the balance an account has when the rate is enabled
     */
    @Column(name = "init_value", precision = 21, scale = 6)
    private BigDecimal initValue;

    /**
     * The rate value of new balance
     */
    @Column(name = "creation_value", precision = 21, scale = 6)
    private BigDecimal creationValue;

    @Column(name = "show_to_user")
    private boolean showToUser;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "start_date")
    private Date startDate;

    /**
     * Null while the rate is enabled
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "end_date")
    private Date endDate;

    /**
     * Set when the rates of every account in the currency are to be nulled by a background task
     */
    @Column(name = "marked_for_resetting")
    private boolean markedForResetting;

    public BigDecimal getCreationValue() {
        return creationValue;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Date getEndDate() {
        return endDate;
    }

    public BigDecimal getInitValue() {
        return initValue;
    }

    public Date getStartDate() {
        return startDate;
    }

    public boolean isMarkedForResetting() {
        return markedForResetting;
    }

    public boolean isShowToUser() {
        return showToUser;
    }

    public void setCreationValue(final BigDecimal creationValue) {
        this.creationValue = creationValue;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    public void setEndDate(final Date endDate) {
        this.endDate = endDate;
    }

    public void setInitValue(final BigDecimal initValue) {
        this.initValue = initValue;
    }

    public void setMarkedForResetting(final boolean markedForResetting) {
        this.markedForResetting = markedForResetting;
    }

    public void setShowToUser(final boolean showToUser) {
        this.showToUser = showToUser;
    }

    public void setStartDate(final Date startDate) {
        this.startDate = startDate;
    }

    @Override
    public Network getNetwork() {
        return currency == null ? null : currency.getNetwork();
    }

    /**
     * Whether the rate is enabled at the given date
     */
    public boolean isEnabledAt(final Date date) {
        return startDate != null && !startDate.after(date) && (endDate == null || endDate.after(date));
    }
}
