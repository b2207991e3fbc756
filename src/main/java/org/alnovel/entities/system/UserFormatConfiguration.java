/*
 * Persists how users are displayed: a separator and an ordered list of profile field references.
 * Callers read and write plain ProfileField values, while ProfileFieldReference converts between
 * those values and the stored references.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.OrderColumn;
import javax.persistence.Table;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.model.system.configurations.FormatSeparator;
import org.alnovel.model.users.users.ProfileField;

/**
 * How users are displayed: the profile fields shown, in order, and how they are joined
 */
@Entity
@Table(name = "user_format_configurations")
public class UserFormatConfiguration extends SimpleEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Saved as the enum constant name. It is null until set.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "separator")
    private FormatSeparator separator;

    /**
     * The field_order column saves each reference's list position, so the display order survives a
     * reload.
     */
    @ElementCollection
    @CollectionTable(name = "user_format_configuration_fields", joinColumns = @JoinColumn(name = "user_format_configuration_id"))
    @OrderColumn(name = "field_order")
    private List<ProfileFieldReference> profileFieldReferences = new ArrayList<ProfileFieldReference>();

    public FormatSeparator getSeparator() {
        return separator;
    }

    public void setSeparator(final FormatSeparator separator) {
        this.separator = separator;
    }

    /**
     * Returns the profile fields, in order. Changes to the returned list are stored.
     */
    public List<ProfileField> getProfileFields() {
        return ProfileFieldReference.listView(profileFieldReferences);
    }

    /**
     * The field is not reassigned here. replace works on the existing mapped list, so the
     * persistence provider keeps the same collection instance.
     */
    public void setProfileFields(final List<? extends ProfileField> profileFields) {
        ProfileFieldReference.replace(profileFieldReferences, profileFields);
    }

}
