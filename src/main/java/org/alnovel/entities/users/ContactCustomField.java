/*
 * Maps a custom field that users can fill in on their contacts, bound to the generic CustomField
 * base through its category and possible value types. It adds a network plus flags for showing the
 * field in lists and searches. Categories and possible values point back through their "field"
 * field and are deleted with the field; values are loaded sorted.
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

/**
 * A custom field of the contacts users keep of other users
 */
@Entity
@Table(name = "contact_custom_fields")
public class ContactCustomField extends CustomField<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue> implements DefinesNetwork {

    static final long serialVersionUID = 719650890617242314L;

    /**
     * Nullable join, so a field can exist with no network set.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Primitive boolean, so a new field starts hidden from the list.
     */
    @Column(name = "show_in_list")
    private boolean showInList;

    /**
     * Primitive boolean, so a new field starts out of search.
     */
    @Column(name = "show_in_search")
    private boolean showInSearch;

    /**
     * Owned by ContactCustomFieldPossibleValueCategory.field; only REMOVE cascades.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<ContactCustomFieldPossibleValueCategory> possibleValueCategories = new HashSet<>();

    /**
     * When loaded, values are sorted by their "order" property. Reordering this list in memory
     * does not change that property, so the next load still uses the stored order.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<ContactCustomFieldPossibleValue> possibleValues = new ArrayList<>();

    /**
     * Gives the generic base the concrete possible value type, since it cannot be read from type
     * parameters at run time.
     */
    @Override
    public Class<ContactCustomFieldPossibleValue> getPossibleValueClass() {
        return ContactCustomFieldPossibleValue.class;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public Set<ContactCustomFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    public void setPossibleValueCategories(final Set<ContactCustomFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public List<ContactCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public void setPossibleValues(final List<ContactCustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public boolean isShowInList() {
        return showInList;
    }

    public void setShowInList(final boolean showInList) {
        this.showInList = showInList;
    }

    public boolean isShowInSearch() {
        return showInSearch;
    }

    public void setShowInSearch(final boolean showInSearch) {
        this.showInSearch = showInSearch;
    }

}
