/*
 * Value that one advertisement holds for one advertisement custom field. Enumerated choices are
 * kept in the ad_enum_values join table. Files and images are separate entities that point back
 * through their adValue field. The value reaches a network through its owning advertisement.
 */
package org.alnovel.entities.marketplace;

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

import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.entities.system.Network;

/**
 * The value of an advertisement custom field for an advertisement
 */
@Entity
@Table(name = "ad_custom_field_values")
public class AdCustomFieldValue extends CustomFieldValue<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue, BasicAd> {

    private static final long serialVersionUID = 286459416449501885L;

    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private AdCustomField field;

    /**
     * Both field and owner are non-null columns, so a stored value is tied to exactly one ad and
     * one field.
     */
    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    private BasicAd owner;

    /**
     * Owning side of the many-to-many: this set decides the rows in ad_enum_values, keyed by
     * owner_id, which refers to this value's id, and by possible_value_id.
     */
    @ManyToMany
    @JoinTable(name = "ad_enum_values", joinColumns = @JoinColumn(name = "owner_id"), inverseJoinColumns = @JoinColumn(name = "possible_value_id"))
    private Set<AdCustomFieldPossibleValue> enumeratedValues = new HashSet<>();

    /**
     * Inverse side mapped by adValue in CustomFieldValueFile, sorted by order, with lastModified
     * breaking ties.
     */
    @OneToMany(mappedBy = "adValue")
    @OrderBy("order, lastModified")
    private List<CustomFieldValueFile> fileValues = new ArrayList<>();

    /**
     * Same ordering rule as fileValues, applied to CustomFieldValueImage rows.
     */
    @OneToMany(mappedBy = "adValue")
    @OrderBy("order, lastModified")
    private List<CustomFieldValueImage> imageValues = new ArrayList<>();

    /**
     * Class hooks that let the generic CustomFieldValue code work with the ad-specific field and
     * possible-value types.
     */
    @Override
    public Class<AdCustomField> getCustomFieldClass() {
        return AdCustomField.class;
    }

    @Override
    public Class<AdCustomFieldPossibleValue> getPossibleValueClass() {
        return AdCustomFieldPossibleValue.class;
    }

    public Set<AdCustomFieldPossibleValue> getEnumeratedValues() {
        return enumeratedValues;
    }

    public AdCustomField getField() {
        return field;
    }

    public List<CustomFieldValueFile> getFileValues() {
        return fileValues;
    }

    public List<CustomFieldValueImage> getImageValues() {
        return imageValues;
    }

    @Override
    public Network getNetwork() {
        // The network follows the owning ad; it is null only while no owner is set.
        return owner == null ? null : owner.getNetwork();
    }

    public BasicAd getOwner() {
        return owner;
    }

    public void setEnumeratedValues(final Set<AdCustomFieldPossibleValue> enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
    }

    public void setField(final AdCustomField field) {
        this.field = field;
    }

    public void setFileValues(final List<CustomFieldValueFile> fileValues) {
        this.fileValues = fileValues;
    }

    public void setImageValues(final List<CustomFieldValueImage> imageValues) {
        this.imageValues = imageValues;
    }

    public void setOwner(final BasicAd owner) {
        this.owner = owner;
    }
}
