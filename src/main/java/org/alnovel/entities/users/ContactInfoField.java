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
 * A custom field of contact infos and addresses
 */
@Entity
@Table(name = "contact_info_fields")
public class ContactInfoField extends CustomField<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue> {

    static final long serialVersionUID = 496879917633647874L;

    @Column(name = "show_in_map")
    private boolean showInMap;

    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<ContactInfoFieldPossibleValueCategory> possibleValueCategories = new HashSet<>();

    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<ContactInfoFieldPossibleValue> possibleValues = new HashSet<>();

    @Override
    public Class<ContactInfoFieldPossibleValue> getPossibleValueClass() {
        return ContactInfoFieldPossibleValue.class;
    }

    public Set<ContactInfoFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    public void setPossibleValueCategories(final Set<ContactInfoFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public Set<ContactInfoFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public void setPossibleValues(final Set<ContactInfoFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public boolean isShowInMap() {
        return showInMap;
    }

    public void setShowInMap(final boolean showInMap) {
        this.showInMap = showInMap;
    }

}
