/*
 * Holds one record's value for one record custom field, fitting the generic custom field value
 * base to records. Besides what the base keeps, it has enumerated choices in a join table, plus
 * files and images that point back through their recordValue property. The two class getters hand
 * generic code the concrete field and possible-value types, which the type parameters alone do not
 * carry at runtime.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
 * The value of a record custom field for a record
 */
@Entity
@Table(name = "record_custom_field_values")
public class RecordCustomFieldValue extends CustomFieldValue<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue, Record> {

    static final long serialVersionUID = 2875102127428384936L;

    /**
     * Not nullable, so a value row cannot be stored without its field; the owner below is required
     * in the same way.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private RecordCustomField field;

    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private Record owner;

    /**
     * The chosen possible values are kept in record_enum_values, keyed by this value's id as
     * owner_id. Because it is a HashSet, choosing the same possible value twice keeps one entry.
     */
    @ManyToMany
    @JoinTable(name = "record_enum_values", joinColumns = @JoinColumn(name = "owner_id"), inverseJoinColumns = @JoinColumn(name = "possible_value_id"))
    private Set<RecordCustomFieldPossibleValue> enumeratedValues = new HashSet<>();

    /**
     * The file side owns this relation through its recordValue property. Adding a file only to
     * this list does not link it in the database; the file's recordValue must be set. On load the
     * list is sorted by order, then by lastModified.
     */
    @OneToMany(mappedBy = "recordValue")
    @OrderBy("order, lastModified")
    private List<CustomFieldValueFile> fileValues = new ArrayList<>();

    /**
     * Works the same way as fileValues: the image's recordValue owns the link, and loading sorts
     * by order, then lastModified.
     */
    @OneToMany(mappedBy = "recordValue")
    @OrderBy("order, lastModified")
    private List<CustomFieldValueImage> imageValues = new ArrayList<>();

    /**
     * Returns the concrete field entity class, which generic code cannot recover from the erased
     * type parameter.
     */
    @Override
    public Class<RecordCustomField> getCustomFieldClass() {
        return RecordCustomField.class;
    }

    @Override
    public Class<RecordCustomFieldPossibleValue> getPossibleValueClass() {
        return RecordCustomFieldPossibleValue.class;
    }

    public Set<RecordCustomFieldPossibleValue> getEnumeratedValues() {
        return enumeratedValues;
    }

    public void setEnumeratedValues(final Set<RecordCustomFieldPossibleValue> enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
    }

    public RecordCustomField getField() {
        return field;
    }

    public void setField(final RecordCustomField field) {
        this.field = field;
    }

    public List<CustomFieldValueFile> getFileValues() {
        return fileValues;
    }

    public void setFileValues(final List<CustomFieldValueFile> fileValues) {
        this.fileValues = fileValues;
    }

    public List<CustomFieldValueImage> getImageValues() {
        return imageValues;
    }

    public void setImageValues(final List<CustomFieldValueImage> imageValues) {
        this.imageValues = imageValues;
    }

    public Record getOwner() {
        return owner;
    }

    public void setOwner(final Record owner) {
        this.owner = owner;
    }

}
