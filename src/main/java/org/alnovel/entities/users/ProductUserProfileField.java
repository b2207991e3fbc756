/*
 * Persistent row granting the users of a product a set of flags over one profile field, where the
 * field is either a BasicProfileField enum value or a UserCustomField entity. The two kinds are
 * kept in separate columns and merged behind getProfileField and setProfileField, which read and
 * write them as one ProfileField. The other columns are independent primitive flags covering
 * viewing, editing, privacy, and use in lists, filters, keywords and maps for users, ads and
 * records. The network comes through the product.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;

/**
 * Which profile fields of other users the users of a product see, edit and search on
 */
@Entity
@Table(name = "products_user_profile_fields")
public class ProductUserProfileField extends BaseEntity {

    static final long serialVersionUID = 495121462773851575L;

    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    /**
     * Stored by enum name rather than ordinal, in a column of at most 30 characters, so renaming a
     * constant breaks rows already saved while reordering constants does not.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "basic_field", length = 30)
    private BasicProfileField basicField;

    /**
     * Unlike product, this join is nullable, which lets a row that uses basicField leave it empty.
     */
    @ManyToOne
    @JoinColumn(name = "custom_field_id")
    private UserCustomField customField;

    @Column(name = "visible")
    private boolean visible;

    @Column(name = "editable")
    private boolean editable;

    @Column(name = "manage_privacy")
    private boolean managePrivacy;

    @Column(name = "user_list")
    private boolean userList;

    @Column(name = "user_filter")
    private boolean userFilter;

    @Column(name = "user_keywords")
    private boolean userKeywords;

    @Column(name = "ad_filter")
    private boolean adFilter;

    @Column(name = "ad_keywords")
    private boolean adKeywords;

    @Column(name = "record_filter")
    private boolean recordFilter;

    @Column(name = "record_keywords")
    private boolean recordKeywords;

    @Column(name = "map_filter")
    private boolean mapFilter;

    @Column(name = "map_result")
    private boolean mapResult;

    /**
     * Returns the profile field: the custom field, or else the basic field
     */
    public ProfileField getProfileField() {
        // The custom field wins when both are set: with basicField set and customField also set
        // through setCustomField, this returns the custom field and the basic one is ignored.
        // Returns null when neither is set.
        return customField != null ? customField : basicField;
    }

    /**
     * Sets the profile field, either a basic field or a custom field
     */
    public void setProfileField(final ProfileField profileField) {
        // Both columns are rewritten on each call, so after this setter at most one is set: a
        // BasicProfileField clears customField, a UserCustomField clears basicField, and null or
        // any other ProfileField type clears both.
        basicField = profileField instanceof BasicProfileField ? (BasicProfileField) profileField : null;
        customField = profileField instanceof UserCustomField ? (UserCustomField) profileField : null;
    }

    public boolean isAdFilter() {
        return adFilter;
    }

    public void setAdFilter(final boolean adFilter) {
        this.adFilter = adFilter;
    }

    public boolean isAdKeywords() {
        return adKeywords;
    }

    public void setAdKeywords(final boolean adKeywords) {
        this.adKeywords = adKeywords;
    }

    public BasicProfileField getBasicField() {
        return basicField;
    }

    /**
     * Writes basicField alone and leaves customField as it was, so if a custom field is set,
     * getProfileField still returns it after this call; setCustomField likewise leaves basicField
     * untouched.
     */
    public void setBasicField(final BasicProfileField basicField) {
        this.basicField = basicField;
    }

    public UserCustomField getCustomField() {
        return customField;
    }

    public void setCustomField(final UserCustomField customField) {
        this.customField = customField;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public boolean isManagePrivacy() {
        return managePrivacy;
    }

    public void setManagePrivacy(final boolean managePrivacy) {
        this.managePrivacy = managePrivacy;
    }

    public boolean isMapFilter() {
        return mapFilter;
    }

    public void setMapFilter(final boolean mapFilter) {
        this.mapFilter = mapFilter;
    }

    public boolean isMapResult() {
        return mapResult;
    }

    public void setMapResult(final boolean mapResult) {
        this.mapResult = mapResult;
    }

    @Override
    public Network getNetwork() {
        // Returns null while product is unset rather than failing.
        return product == null ? null : product.getNetwork();
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public boolean isRecordFilter() {
        return recordFilter;
    }

    public void setRecordFilter(final boolean recordFilter) {
        this.recordFilter = recordFilter;
    }

    public boolean isRecordKeywords() {
        return recordKeywords;
    }

    public void setRecordKeywords(final boolean recordKeywords) {
        this.recordKeywords = recordKeywords;
    }

    public boolean isUserFilter() {
        return userFilter;
    }

    public void setUserFilter(final boolean userFilter) {
        this.userFilter = userFilter;
    }

    public boolean isUserKeywords() {
        return userKeywords;
    }

    public void setUserKeywords(final boolean userKeywords) {
        this.userKeywords = userKeywords;
    }

    public boolean isUserList() {
        return userList;
    }

    public void setUserList(final boolean userList) {
        this.userList = userList;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

}
