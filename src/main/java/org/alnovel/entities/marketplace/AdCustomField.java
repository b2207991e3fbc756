/*
 * Custom field definition for advertisements, binding the generic CustomField to the ad-specific
 * possible value and category types. It belongs to a network directly and owns its possible values
 * and their categories. Removing the field cascades removal to both collections. Search visibility
 * also works as an on/off switch: any non-null value means the field appears as a search filter.
 */
package org.alnovel.entities.marketplace;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.marketplace.fields.AdCustomFieldSearchVisibility;

/**
 * A custom field of advertisements
 */
@Entity
@Table(name = "ad_custom_fields")
public class AdCustomField extends CustomField<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> implements DefinesNetwork {

    private static final long serialVersionUID = 55597159712692508L;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Stored by constant name in up to 20 characters; null means the field is not used in search.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "search_visibility", length = 20)
    private AdCustomFieldSearchVisibility searchVisibility;

    /**
     * Primitive, so it defaults to false for new fields.
     */
    @Column(name = "visible_to_guests")
    private boolean visibleToGuests;

    /**
     * A set, so duplicates collapse according to the elements' equals and hashCode; no ordering is
     * declared.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<AdCustomFieldPossibleValueCategory> possibleValueCategories = new HashSet<>();

    /**
     * List kept in the values' order property, so the display order comes from the database.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<AdCustomFieldPossibleValue> possibleValues = new ArrayList<>();

    @Override
    public Class<AdCustomFieldPossibleValue> getPossibleValueClass() {
        // Gives generic code the concrete possible-value class for this field type.
        return AdCustomFieldPossibleValue.class;
    }

    /**
     * Returns whether the field is a filter of the advertisement search, in either mode
     */
    public boolean isShowInSearch() {
        return searchVisibility != null;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public Set<AdCustomFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    public List<AdCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public AdCustomFieldSearchVisibility getSearchVisibility() {
        return searchVisibility;
    }

    public boolean isVisibleToGuests() {
        return visibleToGuests;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setPossibleValueCategories(final Set<AdCustomFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public void setPossibleValues(final List<AdCustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public void setSearchVisibility(final AdCustomFieldSearchVisibility searchVisibility) {
        this.searchVisibility = searchVisibility;
    }

    public void setVisibleToGuests(final boolean visibleToGuests) {
        this.visibleToGuests = visibleToGuests;
    }
}
