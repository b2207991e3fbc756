/*
 * Stores the value one transaction holds for one transaction custom field. Single values are kept
 * by the generic base. Enumerated choices go in a join table. Files and images are separate rows
 * that point back here and are read sorted by order, then by last modification. The field and
 * owning transaction links are both required.
 */
package org.alnovel.entities.banking;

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
 * The value of a transaction custom field for a transaction
 */
@Entity
@Table(name = "transaction_custom_field_values")
public class TransactionCustomFieldValue extends CustomFieldValue<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue, Transaction> {

    private static final long serialVersionUID = 6711350347151917437L;

    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private TransactionCustomField field;

    /**
     * Owning side of the transaction's customValues set: a value appears there only once this link
     * is set and saved.
     */
    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private Transaction owner;

    /**
     * Join table rows pair this value, as owner_id, with a chosen possible value; being a Set, the
     * same choice cannot be held twice.
     */
    @ManyToMany
    @JoinTable(name = "transaction_enum_values", joinColumns = @JoinColumn(name = "owner_id"), inverseJoinColumns = @JoinColumn(name = "possible_value_id"))
    private Set<TransactionCustomFieldPossibleValue> enumeratedValues = new HashSet<>();

    /**
     * Inverse side: a file is attached only by setting its own transactionValue link. Files with
     * equal order fall back to lastModified.
     */
    @OneToMany(mappedBy = "transactionValue")
    @OrderBy("order, lastModified")
    private List<CustomFieldValueFile> fileValues = new ArrayList<>();

    /**
     * Same mapping and ordering rule as the files, for images.
     */
    @OneToMany(mappedBy = "transactionValue")
    @OrderBy("order, lastModified")
    private List<CustomFieldValueImage> imageValues = new ArrayList<>();

    public Set<TransactionCustomFieldPossibleValue> getEnumeratedValues() {
        return enumeratedValues;
    }

    public TransactionCustomField getField() {
        return field;
    }

    public List<CustomFieldValueFile> getFileValues() {
        return fileValues;
    }

    public List<CustomFieldValueImage> getImageValues() {
        return imageValues;
    }

    public Transaction getOwner() {
        return owner;
    }

    public void setEnumeratedValues(final Set<TransactionCustomFieldPossibleValue> enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
    }

    public void setField(final TransactionCustomField field) {
        this.field = field;
    }

    /**
     * Replaces the list in memory only; the files' own links decide what is stored.
     */
    public void setFileValues(final List<CustomFieldValueFile> fileValues) {
        this.fileValues = fileValues;
    }

    public void setImageValues(final List<CustomFieldValueImage> imageValues) {
        this.imageValues = imageValues;
    }

    public void setOwner(final Transaction owner) {
        this.owner = owner;
    }

    @Override
    public Class<TransactionCustomField> getCustomFieldClass() {
        return TransactionCustomField.class;
    }

    @Override
    public Class<TransactionCustomFieldPossibleValue> getPossibleValueClass() {
        return TransactionCustomFieldPossibleValue.class;
    }
}
