package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomField;

/**
 * A custom field of the contacts users keep of other users
 */
@Entity
@Table(name = "contact_custom_fields")
public class ContactCustomField extends CustomField<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue> {

    static final long serialVersionUID = 719650890617242314L;

    @Column(name = "show_in_list")
    private boolean showInList;

    @Column(name = "show_in_search")
    private boolean showInSearch;

    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<ContactCustomFieldPossibleValueCategory> possibleValueCategories = new HashSet<>();

    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<ContactCustomFieldPossibleValue> possibleValues = new HashSet<>();

    @Override
    public Class<ContactCustomFieldPossibleValue> getPossibleValueClass() {
        return ContactCustomFieldPossibleValue.class;
    }

    public Set<ContactCustomFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    public void setPossibleValueCategories(final Set<ContactCustomFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public Set<ContactCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public void setPossibleValues(final Set<ContactCustomFieldPossibleValue> possibleValues) {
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
