/*
 * Persists, for one configuration, how a single profile field behaves for guests: whether it is
 * visible and whether it is offered in user keywords, user filters, user lists, ad keywords, ad
 * filters, map filters and map results. Each row points to its configuration through a required,
 * lazily loaded foreign key. The profile field itself is held through an embedded reference rather
 * than a direct association. The network is never stored here but read through the owning
 * configuration. sameContent compares two rows by profile field and flags only.
 */
package org.alnovel.entities.system;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.users.users.ProfileField;

/**
 * How a profile field is shown to guests, and where they may use it
 */
@Entity
@Table(name = "configuration_guest_profile_fields")
public class ConfigurationGuestProfileField extends BaseEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "ad_filter")
    private boolean adFilter;

    @Column(name = "ad_keywords")
    private boolean adKeywords;

    /**
     * Lazy fetching means the configuration may only be loaded when first used, for example by
     * getNetwork. The column is declared non-nullable, so a row is expected to have its
     * configuration assigned before it is stored.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "configuration_id", nullable = false)
    private Configuration configuration;

    @Column(name = "map_filter")
    private boolean mapFilter;

    @Column(name = "map_result")
    private boolean mapResult;

    /**
     * Callers read and write the field through getProfileField and setProfileField instead of
     * touching this reference directly.
     */
    @Embedded
    private ProfileFieldReference profileFieldReference;

    @Column(name = "user_filter")
    private boolean userFilter;

    @Column(name = "user_keywords")
    private boolean userKeywords;

    @Column(name = "user_list")
    private boolean userList;

    @Column(name = "visible")
    private boolean visible;

    public Configuration getConfiguration() {
        return configuration;
    }

    public boolean isAdFilter() {
        return adFilter;
    }

    public boolean isAdKeywords() {
        return adKeywords;
    }

    public boolean isMapFilter() {
        return mapFilter;
    }

    public boolean isMapResult() {
        return mapResult;
    }

    public boolean isUserFilter() {
        return userFilter;
    }

    public boolean isUserKeywords() {
        return userKeywords;
    }

    public boolean isUserList() {
        return userList;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAdFilter(final boolean adFilter) {
        this.adFilter = adFilter;
    }

    public void setAdKeywords(final boolean adKeywords) {
        this.adKeywords = adKeywords;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public void setMapFilter(final boolean mapFilter) {
        this.mapFilter = mapFilter;
    }

    public void setMapResult(final boolean mapResult) {
        this.mapResult = mapResult;
    }

    public void setUserFilter(final boolean userFilter) {
        this.userFilter = userFilter;
    }

    public void setUserKeywords(final boolean userKeywords) {
        this.userKeywords = userKeywords;
    }

    public void setUserList(final boolean userList) {
        this.userList = userList;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    @Override
    public Network getNetwork() {
        // Derives the network from the owning configuration, giving null while no configuration
        // has been assigned.
        return configuration == null ? null : configuration.getNetwork();
    }

    public ProfileField getProfileField() {
        // Null when no reference has been embedded yet, as on a freshly constructed instance
        // before setProfileField is called.
        return profileFieldReference == null ? null : profileFieldReference.get();
    }

    /**
     * Returns whether the other field shows the same profile field in the same places
     */
    public boolean sameContent(final ConfigurationGuestProfileField other) {
        // Configuration and identity are left out, so rows from two different configurations match
        // when they point to equal profile fields and all eight flags agree. A null other yields
        // false, and two rows whose profile fields are both null can still match.
        return other != null && Objects.equals(getProfileField(), other.getProfileField()) && visible == other.visible
                && userKeywords == other.userKeywords && userFilter == other.userFilter && userList == other.userList
                && adKeywords == other.adKeywords && adFilter == other.adFilter && mapFilter == other.mapFilter && mapResult == other.mapResult;
    }

    public void setProfileField(final ProfileField profileField) {
        // Replaces the embedded reference with a new one built from the given field rather than
        // changing the existing reference.
        profileFieldReference = ProfileFieldReference.of(profileField);
    }

}
