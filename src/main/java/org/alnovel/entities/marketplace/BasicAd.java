/*
 * Serves as the abstract base of the advertisements stored in the single ads table, where the
 * subclass column tells the concrete types apart, such as ADVERTISEMENT and WEB_SHOP. The stored
 * status is paired with a transient copy taken at load time. getActualStatus derives the status
 * that applies now from removal, deletion and the publication period. The price is kept as an
 * amount column plus a currency reference and exposed as a CurrencyAmount. A promotional price
 * replaces it only inside a fully bounded promotional period. Ad addresses, custom values and
 * images live in child rows that are deleted along with the advertisement.
 */
package org.alnovel.entities.marketplace;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.PostLoad;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.ImageOwner;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;

/**
 * An advertisement of a user: a simple one or a product of the web shop
 */
@Entity
@Table(name = "ads")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class BasicAd extends NamedEntity implements ImageOwner<BasicAd, AdImage>,
        EntityWithCustomValues<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue, AdCustomFieldValue> {

    private static final long serialVersionUID = 209481003493726961L;

    /**
     * A read-only mirror of the subclass column. The provider fills that column from the
     * subclass's discriminator value, so setDiscriminator changes only the in-memory field. The
     * column is read by enum name, so each discriminator value must be an AdType constant name.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private AdType discriminator;

    @Lob
    @Column(name = "description")
    private String description;

    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    private User owner;

    @Enumerated(EnumType.STRING)
    @Column(name = "status", length = 20)
    private AdStatus status;

    /**
     * Not stored. storePersistedStatus fills it after each load, so comparing it with status shows
     * whether the status changed since the row was read. It stays null on a new instance unless it
     * is set by hand.
     */
    @Transient
    private AdStatus persistedStatus;

    /**
     * Stored apart from priceCurrency; getPrice and setPrice treat the two as one value.
     */
    @Column(name = "price_amount")
    private BigDecimal priceAmount;

    @ManyToOne
    @JoinColumn(name = "currency_id")
    private Currency priceCurrency;

    /**
     * Holds only an amount and has no currency column of its own.
     */
    @Column(name = "promotional_price")
    private BigDecimal promotionalPrice;

    /**
     * A null begin or end leaves that side open when getActualStatus checks it.
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "begin", column = @Column(name = "begin_publication_period")), @AttributeOverride(name = "end", column = @Column(name = "end_publication_period")) })
    private DatePeriod publicationPeriod;

    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "begin", column = @Column(name = "begin_promotional_price_period")), @AttributeOverride(name = "end", column = @Column(name = "end_promotional_price_period")) })
    private DatePeriod promotionalPeriod;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_modified")
    private Date lastModified;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "deleted_date")
    private Date deletedDate;

    @Column(name = "removed_from_owner")
    private boolean removedFromOwner;

    @Column(name = "hidden")
    private boolean hidden;

    @Column(name = "expiration_notified")
    private boolean expirationNotified;

    /**
     * Holds at most 4000 characters.
     */
    @Column(name = "authorization_notes", length = 4000)
    private String authorizationNotes;

    /**
     * Categories and user addresses are linked through join tables with no cascade, so deleting
     * the advertisement leaves the categories and addresses themselves in place.
     */
    @ManyToMany
    @JoinTable(name = "ads_categories", joinColumns = @JoinColumn(name = "ad_id"), inverseJoinColumns = @JoinColumn(name = "ad_category_id"))
    private Set<AdCategory> categories = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "ads_addresses", joinColumns = @JoinColumn(name = "ad_id"), inverseJoinColumns = @JoinColumn(name = "address_id"))
    private Set<UserAddress> addresses = new HashSet<>();

    /**
     * The three child collections cascade REMOVE only. Deleting the advertisement deletes them,
     * but saving it does not save new children, which have to be persisted on their own.
     */
    @OneToMany(mappedBy = "ad", cascade = CascadeType.REMOVE)
    private List<AdAddress> adAddresses = new ArrayList<>();

    @OneToMany(mappedBy = "owner", cascade = CascadeType.REMOVE)
    private Set<AdCustomFieldValue> customValues = new HashSet<>();

    /**
     * Loaded sorted by the images' order property.
     */
    @OneToMany(mappedBy = "ad", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<AdImage> images = new ArrayList<>();

    /**
     * A single image reference kept apart from the images list, with no cascade.
     */
    @ManyToOne
    @JoinColumn(name = "image_id")
    private AdImage image;

    @Column(name = "do_process")
    private boolean doProcess;

    @Column(name = "interests_notified")
    private boolean interestsNotified;

    /**
     * Not stored, so it is empty after each load and lives only in memory.
     */
    @Transient
    private List<TempImage> uploadedImages = new ArrayList<>();

    /**
     * Returns the status an advertisement actually has: a disabled one when removed from its owner, else, when active, scheduled
     * before its publication period and expired after it
     */
    public static AdStatus getActualStatus(final DatePeriod publicationPeriod, final boolean removedFromOwner, final Date deletedDate, final AdStatus status) {
        // Removal or deletion wins over any stored status. Only ACTIVE is adjusted by the period,
        // and the begin check runs first. With begin tomorrow the result is SCHEDULED, with end
        // yesterday it is EXPIRED, and a begin equal to now keeps ACTIVE because after is strict.
        // Any other status, null included, comes back unchanged.
        if (removedFromOwner || deletedDate != null) {
            return AdStatus.DISABLED;
        }
        if (status == AdStatus.ACTIVE && publicationPeriod != null) {
            // Taken once so both bounds are compared with the same instant.
            final Date now = new Date();
            if (publicationPeriod.getBegin() != null && publicationPeriod.getBegin().after(now)) {
                return AdStatus.SCHEDULED;
            }
            if (publicationPeriod.getEnd() != null && publicationPeriod.getEnd().before(now)) {
                return AdStatus.EXPIRED;
            }
        }
        return status;
    }

    /**
     * Returns the price, an amount in the currency, or null when there is no currency
     */
    public CurrencyAmount getPrice() {
        // A stored amount without a currency still gives null here, while getPriceAmount returns
        // that amount.
        if (priceCurrency == null) {
            return null;
        }
        // Changes to the returned amount are written back to this entity
        return new CurrencyAmount(priceCurrency, priceAmount) {
            private static final long serialVersionUID = 1L;

            @Override
            public void setAmount(final BigDecimal amount) {
                super.setAmount(amount);
                priceAmount = amount;
            }

            @Override
            public void setCurrency(final Currency currency) {
                super.setCurrency(currency);
                priceCurrency = currency;
            }
        };
    }

    /**
     * Copies the amount and currency once; a null price clears both columns.
     */
    public void setPrice(final CurrencyAmount price) {
        this.priceAmount = price == null ? null : price.getAmount();
        this.priceCurrency = price == null ? null : price.getCurrency();
    }

    /**
     * Returns the status, considering the publication period
     */
    public AdStatus getActualStatus() {
        return getActualStatus(publicationPeriod, removedFromOwner, deletedDate, status);
    }

    /**
     * Returns the kind of this advertisement
     */
    public abstract AdType getType();

    /**
     * Returns the currency of the price
     */
    public Currency getCurrency() {
        // Returns the same field as getPriceCurrency.
        return priceCurrency;
    }

    /**
     * Same as {@link #getType()}
     */
    public AdType getAdType() {
        return getType();
    }

    /**
     * Returns whether this advertisement is in stock, which only a web shop product may not be
     */
    public boolean isInStock() {
        // Always true here; AdWebShop overrides it with its stock rule.
        return true;
    }

    /**
     * Returns whether the promotional price applies now
     */
    public boolean isPromotionalPeriodActive() {
        // Both bounds and a promotional price are required, so an open-ended promotional period
        // never applies, unlike the publication period. The comparison is strict. For a period
        // from the 1st to the 10th, any instant strictly between them is active, but not the exact
        // begin or end.
        if (promotionalPrice == null || promotionalPeriod == null || promotionalPeriod.getBegin() == null || promotionalPeriod.getEnd() == null) {
            return false;
        }
        final Date now = new Date();
        return promotionalPeriod.getBegin().before(now) && promotionalPeriod.getEnd().after(now);
    }

    /**
     * Returns the price that applies now: the promotional price while the promotional period is active, else the price
     */
    public BigDecimal getCurrentPrice() {
        // May be null when no promotion applies and no amount is stored; the currency comes from
        // getCurrency either way.
        return isPromotionalPeriodActive() ? promotionalPrice : priceAmount;
    }

    /**
     * Runs after the provider loads the row, so it records the stored status before any later
     * setStatus call.
     */
    @PostLoad
    private void storePersistedStatus() {
        persistedStatus = status;
    }

    public List<AdAddress> getAdAddresses() {
        return adAddresses;
    }

    public Set<UserAddress> getAddresses() {
        return addresses;
    }

    public String getAuthorizationNotes() {
        return authorizationNotes;
    }

    public Set<AdCategory> getCategories() {
        return categories;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Set<AdCustomFieldValue> getCustomValues() {
        return customValues;
    }

    public Date getDeletedDate() {
        return deletedDate;
    }

    public String getDescription() {
        return description;
    }

    public AdType getDiscriminator() {
        return discriminator;
    }

    public AdImage getImage() {
        return image;
    }

    public List<AdImage> getImages() {
        return images;
    }

    public Date getLastModified() {
        return lastModified;
    }

    @Override
    public Network getNetwork() {
        // Null while no owner is set.
        return owner == null ? null : owner.getNetwork();
    }

    public User getOwner() {
        return owner;
    }

    public AdStatus getPersistedStatus() {
        return persistedStatus;
    }

    public BigDecimal getPriceAmount() {
        return priceAmount;
    }

    public Currency getPriceCurrency() {
        return priceCurrency;
    }

    public DatePeriod getPromotionalPeriod() {
        return promotionalPeriod;
    }

    public BigDecimal getPromotionalPrice() {
        return promotionalPrice;
    }

    public DatePeriod getPublicationPeriod() {
        return publicationPeriod;
    }

    public AdStatus getStatus() {
        return status;
    }

    public List<TempImage> getUploadedImages() {
        return uploadedImages;
    }

    public boolean isDoProcess() {
        return doProcess;
    }

    public boolean isExpirationNotified() {
        return expirationNotified;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isInterestsNotified() {
        return interestsNotified;
    }

    public boolean isRemovedFromOwner() {
        return removedFromOwner;
    }

    public void setAdAddresses(final List<AdAddress> adAddresses) {
        this.adAddresses = adAddresses;
    }

    public void setAddresses(final Set<UserAddress> addresses) {
        this.addresses = addresses;
    }

    public void setAuthorizationNotes(final String authorizationNotes) {
        this.authorizationNotes = authorizationNotes;
    }

    /**
     * The collection setters replace the reference instead of copying, so the caller's collection
     * becomes the mapped one.
     */
    public void setCategories(final Set<AdCategory> categories) {
        this.categories = categories;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setCustomValues(final Set<AdCustomFieldValue> customValues) {
        this.customValues = customValues;
    }

    public void setDeletedDate(final Date deletedDate) {
        this.deletedDate = deletedDate;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setDiscriminator(final AdType discriminator) {
        this.discriminator = discriminator;
    }

    public void setDoProcess(final boolean doProcess) {
        this.doProcess = doProcess;
    }

    public void setExpirationNotified(final boolean expirationNotified) {
        this.expirationNotified = expirationNotified;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public void setImage(final AdImage image) {
        this.image = image;
    }

    public void setImages(final List<AdImage> images) {
        this.images = images;
    }

    public void setInterestsNotified(final boolean interestsNotified) {
        this.interestsNotified = interestsNotified;
    }

    public void setLastModified(final Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    /**
     * The only way to fill the comparison status on an instance that was not loaded, since
     * storePersistedStatus runs only on load.
     */
    public void setPersistedStatus(final AdStatus persistedStatus) {
        this.persistedStatus = persistedStatus;
    }

    public void setPriceAmount(final BigDecimal priceAmount) {
        this.priceAmount = priceAmount;
    }

    public void setPriceCurrency(final Currency priceCurrency) {
        this.priceCurrency = priceCurrency;
    }

    public void setPromotionalPeriod(final DatePeriod promotionalPeriod) {
        this.promotionalPeriod = promotionalPeriod;
    }

    public void setPromotionalPrice(final BigDecimal promotionalPrice) {
        this.promotionalPrice = promotionalPrice;
    }

    public void setPublicationPeriod(final DatePeriod publicationPeriod) {
        this.publicationPeriod = publicationPeriod;
    }

    public void setRemovedFromOwner(final boolean removedFromOwner) {
        this.removedFromOwner = removedFromOwner;
    }

    public void setStatus(final AdStatus status) {
        this.status = status;
    }

    public void setUploadedImages(final List<TempImage> uploadedImages) {
        this.uploadedImages = uploadedImages;
    }
}
