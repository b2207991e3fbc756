package org.alnovel.entities.marketplace;

import java.math.BigDecimal;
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

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.model.marketplace.advertisements.AdType;

/**
 * An interest of a user in advertisements: the user is notified of the new ones that match it
 */
@Entity
@Table(name = "ad_interests")
public class AdInterest extends NamedEntity {

    private static final long serialVersionUID = 264203850829634975L;

    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    private User owner;

    @Enumerated(EnumType.STRING)
    @Column(name = "ad_type", length = 20)
    private AdType adType;

    @ManyToOne
    @JoinColumn(name = "category_id")
    private AdCategory category;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    @Column(name = "keywords")
    private String keywords;

    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency currency;

    @Column(name = "min_price")
    private BigDecimal minPrice;

    @Column(name = "max_price")
    private BigDecimal maxPrice;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_notification_date")
    private Date lastNotificationDate;

    public AdType getAdType() {
        return adType;
    }

    public AdCategory getCategory() {
        return category;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getKeywords() {
        return keywords;
    }

    public Date getLastNotificationDate() {
        return lastNotificationDate;
    }

    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    @Override
    public Network getNetwork() {
        return owner == null ? null : owner.getNetwork();
    }

    public User getOwner() {
        return owner;
    }

    public User getUser() {
        return user;
    }

    public void setAdType(final AdType adType) {
        this.adType = adType;
    }

    public void setCategory(final AdCategory category) {
        this.category = category;
    }

    public void setCurrency(final Currency currency) {
        this.currency = currency;
    }

    public void setKeywords(final String keywords) {
        this.keywords = keywords;
    }

    public void setLastNotificationDate(final Date lastNotificationDate) {
        this.lastNotificationDate = lastNotificationDate;
    }

    public void setMaxPrice(final BigDecimal maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(final BigDecimal minPrice) {
        this.minPrice = minPrice;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
