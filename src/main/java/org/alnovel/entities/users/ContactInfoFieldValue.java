/*
 * JPA entity that stores one value of a contact-info custom field for one contact-info owner,
 * binding the generic CustomFieldValue base to the contact-info field, category, possible-value
 * and owner types. The table's unique key on owner_id and field_id allows at most one row per
 * owner and field, and the table is indexed on linked_entity_id. Chosen enumerated options sit in
 * a separate join table, while file and image values point back to this row from their own side.
 */
package org.alnovel.entities.users;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;

/**
 * Represents a contact info field value
 */
@Entity
@Table(name = "contact_info_field_values", 
uniqueConstraints = 
    { @UniqueConstraint(columnNames = { "owner_id", "field_id" }) }, 
    indexes = 
    { @Index(name = "ix_contact_info_field_values_linked_entity_id", columnList = "linked_entity_id")}) 
public class ContactInfoFieldValue extends
		CustomFieldValue<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue, BaseContactInfo> {

	static final long serialVersionUID = 3932445441641249577L;

	// Required field; together with owner it forms the unique key.
	@ManyToOne
	@JoinColumn(name = "field_id", nullable = false)
	@ReadOnlyFromDTO(onInsert = false)
	private ContactInfoField field;

	@ManyToOne
	@JoinColumn(name = "owner_id", nullable = false)
	@ReadOnlyFromDTO(onInsert = false)
	private BaseContactInfo owner;

    // Here owner_id in the join table refers to this value row's id, not to the contact-info
    // owner, since joinColumns always point at the owning entity.
    @ManyToMany
    @JoinTable(name = "contact_info_enum_values",
        joinColumns = { @JoinColumn(name = "owner_id") },
        inverseJoinColumns = { @JoinColumn(name = "possible_value_id") })
    private Set<ContactInfoFieldPossibleValue> enumeratedValues = new HashSet<ContactInfoFieldPossibleValue>();

	// Inverse side: the file's contactInfoValue holds the foreign key, so adding to this list
	// alone stores no link. Loaded rows are sorted by order, then lastModified.
	@OneToMany(mappedBy = "contactInfoValue")
        @OrderBy("order, lastModified")
        private List<CustomFieldValueFile> fileValues = new ArrayList<CustomFieldValueFile>();

	@OneToMany(mappedBy = "contactInfoValue")
        @OrderBy("order, lastModified")
        private List<CustomFieldValueImage> imageValues = new ArrayList<CustomFieldValueImage>();

	// Gives the field type as a runtime Class, which the erased generic parameters of the base
	// cannot supply.
	@Override
	public Class<ContactInfoField> getCustomFieldClass() {
		return ContactInfoField.class;
	}

	@Override
	public Set<ContactInfoFieldPossibleValue> getEnumeratedValues() {
                return enumeratedValues;
	}

	@Override
	public ContactInfoField getField() {
		return field;
	}

	@Override
	public List<CustomFieldValueFile> getFileValues() {
		return fileValues;
	}

	@Override
	public List<CustomFieldValueImage> getImageValues() {
		return imageValues;
	}

	@Override
	public BaseContactInfo getOwner() {
		return owner;
	}

	@Override
	public Class<ContactInfoFieldPossibleValue> getPossibleValueClass() {
		return ContactInfoFieldPossibleValue.class;
	}

	// Swaps in the given set reference itself; later changes to that set act on the mapped
	// collection.
	@Override
	public void setEnumeratedValues(Set<ContactInfoFieldPossibleValue> enumeratedValues) {
                this.enumeratedValues = enumeratedValues;
	}

	@Override
	public void setField(ContactInfoField field) {
		this.field = field;
	}

	@Override
	public void setFileValues(List<CustomFieldValueFile> fileValues) {
                this.fileValues = fileValues;
	}

	@Override
	public void setImageValues(List<CustomFieldValueImage> imageValues) {
                this.imageValues = imageValues;
	}

	@Override
	public void setOwner(BaseContactInfo owner) {
		this.owner = owner;
	}
}
