/*
 * Maps the value one contact holds for one contact custom field, typed through the generic
 * CustomFieldValue base. Besides what the base stores, it holds the chosen enumerated values
 * through a join table, and lists of files and images. The files and images point back through
 * their "contactValue" field. It also has a hidden flag, and its field and owner links are both
 * required.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;

/**
 * The value of a contact custom field for a contact
 */
@Entity
@Table(name = "contact_custom_field_values")
public class ContactCustomFieldValue extends CustomFieldValue<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue, Contact> {

    static final long serialVersionUID = 2507272510053777566L;

    /**
     * Primitive boolean, so a new value starts with hidden set to false.
     */
    @Column(name = "hidden")
    private boolean hidden;

    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private ContactCustomField field;

    /**
     * The owner is a Contact, not a User; this field holds the link behind Contact.customValues.
     */
    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private Contact owner;

    /**
     * In the join table, owner_id holds this value's id, not the contact's. A Set keeps one row
     * for each chosen possible value, and since there is no cascade, those values must already
     * exist.
     */
    @ManyToMany
    @JoinTable(name = "contact_enum_values", joinColumns = @JoinColumn(name = "owner_id"), inverseJoinColumns = @JoinColumn(name = "possible_value_id"))
    private Set<ContactCustomFieldPossibleValue> enumeratedValues = new HashSet<>();

    /**
     * CustomFieldValueFile.contactValue holds the foreign key, and nothing cascades. Files load
     * sorted by order, with lastModified breaking ties.
     */
    @OneToMany(mappedBy = "contactValue")
    @OrderBy("order, lastModified")
    private List<CustomFieldValueFile> fileValues = new ArrayList<>();

    /**
     * Same mapping as the files, for images through CustomFieldValueImage.contactValue: sorted by
     * order, then lastModified.
     */
    @OneToMany(mappedBy = "contactValue")
    @OrderBy("order, lastModified")
    private List<CustomFieldValueImage> imageValues = new ArrayList<>();

    /**
     * Together with getPossibleValueClass, gives the generic base the concrete types it cannot
     * read from type parameters at run time.
     */
    @Override
    public Class<ContactCustomField> getCustomFieldClass() {
        return ContactCustomField.class;
    }

    @Override
    public Class<ContactCustomFieldPossibleValue> getPossibleValueClass() {
        return ContactCustomFieldPossibleValue.class;
    }

    public Set<ContactCustomFieldPossibleValue> getEnumeratedValues() {
        return enumeratedValues;
    }

    public void setEnumeratedValues(final Set<ContactCustomFieldPossibleValue> enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
    }

    public ContactCustomField getField() {
        return field;
    }

    public void setField(final ContactCustomField field) {
        this.field = field;
    }

    public List<CustomFieldValueFile> getFileValues() {
        return fileValues;
    }

    public void setFileValues(final List<CustomFieldValueFile> fileValues) {
        this.fileValues = fileValues;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public List<CustomFieldValueImage> getImageValues() {
        return imageValues;
    }

    public void setImageValues(final List<CustomFieldValueImage> imageValues) {
        this.imageValues = imageValues;
    }

    public Contact getOwner() {
        return owner;
    }

    public void setOwner(final Contact owner) {
        this.owner = owner;
    }

}
