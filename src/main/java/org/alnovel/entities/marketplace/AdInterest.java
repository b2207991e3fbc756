/*
 * Maps a user's saved interest in advertisements to ad_interests. It filters by advertisement
 * type, category, a second user reference, up to five keywords and a price range, and records when
 * it last led to a notification. The keywords sit in five fixed columns. getKeywords and
 * setKeywords convert between those columns and a list, while the per-column accessors reach
 * single slots. The network comes from the owner, which the mapping requires.
 */
package org.alnovel.entities.marketplace;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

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
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmountRange;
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

    /**
     * A user reference separate from owner and optional in the mapping; getNetwork ignores it.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    /**
     * Each keyword slot holds at most 50 characters in its column.
     */
    @Column(name = "keyword0", length = 50)
    private String keyword0;

    @Column(name = "keyword1", length = 50)
    private String keyword1;

    @Column(name = "keyword2", length = 50)
    private String keyword2;

    @Column(name = "keyword3", length = 50)
    private String keyword3;

    @Column(name = "keyword4", length = 50)
    private String keyword4;

    /**
     * The embedded range's min and max go to the min_price and max_price columns.
     */
    @Embedded
    @AttributeOverrides({ @AttributeOverride(name = "min", column = @Column(name = "min_price")), @AttributeOverride(name = "max", column = @Column(name = "max_price")) })
    private CurrencyAmountRange priceRange;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_notification_date")
    private Date lastNotificationDate;

    public AdType getAdType() {
        return adType;
    }

    public AdCategory getCategory() {
        return category;
    }

    public String getKeyword0() {
        return keyword0;
    }

    public String getKeyword1() {
        return keyword1;
    }

    public String getKeyword2() {
        return keyword2;
    }

    public String getKeyword3() {
        return keyword3;
    }

    public String getKeyword4() {
        return keyword4;
    }

    /**
     * Returns the keywords, which are stored one a column, up to five
     */
    public List<String> getKeywords() {
        // Null slots are dropped and the rest keep their order, so gaps close up: keyword0 "a",
        // keyword1 null and keyword2 "b" give [a, b]. The result is a new list, so changing it
        // does not touch the fields.
        return Arrays.asList(keyword0, keyword1, keyword2, keyword3, keyword4).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    public Date getLastNotificationDate() {
        return lastNotificationDate;
    }

    @Override
    public Network getNetwork() {
        return owner == null ? null : owner.getNetwork();
    }

    public User getOwner() {
        return owner;
    }

    public CurrencyAmountRange getPriceRange() {
        return priceRange;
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

    /**
     * Sets the keywords, one a column: those beyond the fifth are not kept
     */
    public void setKeywords(final List<String> keywords) {
        // A null list clears all five slots. Each slot takes the element at its index, or null
        // when the list is shorter. So [x, y] sets keyword0 and keyword1 and clears the other
        // three, and a seven-element list keeps only its first five. A null element stays null and
        // is then dropped by getKeywords.
        final List<String> words = keywords == null ? new ArrayList<>() : keywords;
        keyword0 = words.size() > 0 ? words.get(0) : null;
        keyword1 = words.size() > 1 ? words.get(1) : null;
        keyword2 = words.size() > 2 ? words.get(2) : null;
        keyword3 = words.size() > 3 ? words.get(3) : null;
        keyword4 = words.size() > 4 ? words.get(4) : null;
    }

    public void setKeyword0(final String keyword0) {
        this.keyword0 = keyword0;
    }

    public void setKeyword1(final String keyword1) {
        this.keyword1 = keyword1;
    }

    public void setKeyword2(final String keyword2) {
        this.keyword2 = keyword2;
    }

    public void setKeyword3(final String keyword3) {
        this.keyword3 = keyword3;
    }

    public void setKeyword4(final String keyword4) {
        this.keyword4 = keyword4;
    }

    public void setLastNotificationDate(final Date lastNotificationDate) {
        this.lastNotificationDate = lastNotificationDate;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    public void setPriceRange(final CurrencyAmountRange priceRange) {
        this.priceRange = priceRange;
    }

    public void setUser(final User user) {
        this.user = user;
    }
}
