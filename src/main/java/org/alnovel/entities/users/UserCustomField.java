/*
 * Defines a custom field of user profiles as a JPA entity, binding the generic CustomField base to
 * the user-specific category and possible-value types. A field has an optional network and two
 * inverse collections, its value categories and its possible values, whose own rows carry the
 * field_id key. Removing a field cascades the removal to both collections. Boolean flags cover
 * default hiding, export inclusion and purging of values, and oidcClaim is a string of up to 100
 * characters.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.users.ProfileField;

/**
 * A custom field of user profiles
 */
@Entity
@Table(name = "user_custom_fields")
public class UserCustomField extends CustomField<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue> implements ProfileField, DefinesNetwork {

    static final long serialVersionUID = 2710925939219475186L;

    /**
     * Nullable join column, so a field may exist with no network.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Column(name = "hidden_by_default")
    private boolean hiddenByDefault;

    @Column(name = "include_in_export")
    private boolean includeInExport;

    @Column(name = "purge_values")
    private boolean purgeValues;

    @Column(name = "oidc_claim", length = 100)
    private String oidcClaim;

    /**
     * Inverse side owned by UserCustomFieldPossibleValueCategory.field: adding a category here
     * without setting its field does not persist the link. CascadeType.REMOVE deletes the
     * categories when the field is removed, but does not save new ones.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<UserCustomFieldPossibleValueCategory> possibleValueCategories = new HashSet<>();

    /**
     * Also owned by each value's field attribute; the list is loaded sorted by the value's order
     * property and is likewise deleted with the field.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<UserCustomFieldPossibleValue> possibleValues = new ArrayList<>();

    @Override
    public Class<UserCustomFieldPossibleValue> getPossibleValueClass() {
        return UserCustomFieldPossibleValue.class;
    }

    public boolean isHiddenByDefault() {
        return hiddenByDefault;
    }

    public void setHiddenByDefault(final boolean hiddenByDefault) {
        this.hiddenByDefault = hiddenByDefault;
    }

    public boolean isIncludeInExport() {
        return includeInExport;
    }

    public void setIncludeInExport(final boolean includeInExport) {
        this.includeInExport = includeInExport;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public String getOidcClaim() {
        return oidcClaim;
    }

    public void setOidcClaim(final String oidcClaim) {
        this.oidcClaim = oidcClaim;
    }

    public Set<UserCustomFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    public void setPossibleValueCategories(final Set<UserCustomFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public List<UserCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public void setPossibleValues(final List<UserCustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public boolean isPurgeValues() {
        return purgeValues;
    }

    public void setPurgeValues(final boolean purgeValues) {
        this.purgeValues = purgeValues;
    }

}
