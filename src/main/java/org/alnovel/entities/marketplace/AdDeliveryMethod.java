/*
 * Maps a delivery option that belongs to one user's web shop to the ad_delivery_methods table,
 * with a charge type, an optional price, a minimum and maximum delivery time, and free-text
 * details. The price lives in two columns, an amount and a currency reference. getPrice joins them
 * into one CurrencyAmount view and setPrice splits it again. Both delivery times reuse the same
 * embedded type, mapped to separate column pairs. The network is not stored but read through the
 * owner. Web shop products link to these rows through the ads_delivery_methods join table.
 */
package org.alnovel.entities.marketplace;

import java.math.BigDecimal;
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

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;

/**
 * A delivery method of the web shop of a user
 */
@Entity
@Table(name = "ad_delivery_methods")
public class AdDeliveryMethod extends NamedEntity {

    private static final long serialVersionUID = -200247842901044194L;

    /**
     * The owner column is declared not null, so an owner must be set before the entity is flushed.
     */
    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    private User owner;

    @Column(name = "enabled")
    private boolean enabled;

    @Column(name = "removed_from_owner")
    private boolean removedFromOwner;

    /**
     * Stored as the enum constant's name in at most 20 characters, so renaming a constant stops it
     * matching rows already written. A new instance starts as FIXED until a loaded row or
     * setChargeType replaces it.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "charge_type", length = 20)
    private AdDeliveryMethodChargeType chargeType = AdDeliveryMethodChargeType.FIXED;

    @Column(name = "price_amount")
    private BigDecimal priceAmount;

    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency currency;

    /**
     * Both delivery times embed the same type, so each needs its own column overrides; without
     * them the amount and field columns of the two would clash.
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "amount", column = @Column(name = "min_delivery_time_amount")), @AttributeOverride(name = "field", column = @Column(name = "min_delivery_time_field")) })
    private TimeInterval minDeliveryTime;

    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "amount", column = @Column(name = "max_delivery_time_amount")), @AttributeOverride(name = "field", column = @Column(name = "max_delivery_time_field")) })
    private TimeInterval maxDeliveryTime;

    @Column(name = "details", length = 300)
    private String details;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    /**
     * Returns the price, an amount in the currency, or null when there is no currency
     */
    public CurrencyAmount getPrice() {
        // A stored amount without a currency still yields null here: priceAmount 10 with no
        // currency gives null, while getPriceAmount returns 10.
        if (currency == null) {
            return null;
        }
        // Changes to the returned amount are written back to this entity
        return new CurrencyAmount(currency, priceAmount) {
            private static final long serialVersionUID = 1L;

            @Override
            public void setAmount(final BigDecimal amount) {
                super.setAmount(amount);
                priceAmount = amount;
            }

            @Override
            public void setCurrency(final Currency currency) {
                super.setCurrency(currency);
                AdDeliveryMethod.this.currency = currency;
            }
        };
    }

    /**
     * Reads the amount and currency once, so later changes to the passed object are not copied; a
     * null price clears both columns.
     */
    public void setPrice(final CurrencyAmount price) {
        this.priceAmount = price == null ? null : price.getAmount();
        this.currency = price == null ? null : price.getCurrency();
    }

    public AdDeliveryMethodChargeType getChargeType() {
        return chargeType;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getDetails() {
        return details;
    }

    public TimeInterval getMaxDeliveryTime() {
        return maxDeliveryTime;
    }

    public TimeInterval getMinDeliveryTime() {
        return minDeliveryTime;
    }

    @Override
    public Network getNetwork() {
        // Null while no owner is set.
        return owner == null ? null : owner.getNetwork();
    }

    public User getOwner() {
        return owner;
    }

    public BigDecimal getPriceAmount() {
        return priceAmount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRemovedFromOwner() {
        return removedFromOwner;
    }

    public void setChargeType(final AdDeliveryMethodChargeType chargeType) {
        this.chargeType = chargeType;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * setCurrency and setPriceAmount write the same two fields that setPrice fills, so the pieces
     * can also be set one at a time.
     */
    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    public void setDetails(final String details) {
        this.details = details;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setMaxDeliveryTime(final TimeInterval maxDeliveryTime) {
        this.maxDeliveryTime = maxDeliveryTime;
    }

    public void setMinDeliveryTime(final TimeInterval minDeliveryTime) {
        this.minDeliveryTime = minDeliveryTime;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    public void setPriceAmount(final BigDecimal priceAmount) {
        this.priceAmount = priceAmount;
    }

    public void setRemovedFromOwner(final boolean removedFromOwner) {
        this.removedFromOwner = removedFromOwner;
    }
}
