/*
 * Defines a custom field for contact infos and addresses by giving the generic CustomField its own
 * category and value types. A field can be tied to a Network and flagged for showing on a map. It
 * owns its enumerated possible values and their categories, which point back at it through their
 * own required field column.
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
 * A custom field of contact infos and addresses
 */
@Entity
@Table(name = "contact_info_fields")
public class ContactInfoField extends CustomField<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue> implements DefinesNetwork {

    static final long serialVersionUID = 496879917633647874L;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @Column(name = "show_in_map")
    private boolean showInMap;

    /**
     * Inverse side: the link lives in each category's field column, so adding a category here
     * without calling setField on it stores nothing. Deleting this field also deletes its
     * categories.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<ContactInfoFieldPossibleValueCategory> possibleValueCategories = new HashSet<>();

    /**
     * Loaded in ascending order of the values' order attribute, with the same ownership and delete
     * cascade as the categories.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<ContactInfoFieldPossibleValue> possibleValues = new ArrayList<>();

    /**
     * Generic type arguments are erased at runtime, so this gives the superclass the concrete
     * value class.
     */
    @Override
    public Class<ContactInfoFieldPossibleValue> getPossibleValueClass() {
        return ContactInfoFieldPossibleValue.class;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public Set<ContactInfoFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    public void setPossibleValueCategories(final Set<ContactInfoFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public List<ContactInfoFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public void setPossibleValues(final List<ContactInfoFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public boolean isShowInMap() {
        return showInMap;
    }

    public void setShowInMap(final boolean showInMap) {
        this.showInMap = showInMap;
    }

}
