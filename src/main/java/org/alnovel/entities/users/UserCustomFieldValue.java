/*
 * Holds one user's value for one user custom field and also acts as a UserPrincipal, so a field
 * value can stand for the user who owns it. Scalar data come from the CustomFieldValue base.
 * Enumerated choices live in a join table, and files and images live in inverse lists ordered by
 * order and then lastModified. As a principal it exposes the owner as the basic user, itself as
 * the custom field value and its integer or string as the principal text, and returns null for
 * phone, access client, account, token and trusted device.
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
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.UserPrincipal;

/**
 * The value of a user custom field for a user
 */
@Entity
@Table(name = "user_custom_field_values")
public class UserCustomFieldValue extends CustomFieldValue<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue, BasicUser> implements UserPrincipal {

    static final long serialVersionUID = 771243608483684478L;

    @Column(name = "hidden")
    private boolean hidden;

    /**
     * Field and owner are both required columns; together they identify the value of one field for
     * one user.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private UserCustomField field;

    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private BasicUser owner;

    /**
     * Owned by this entity: the join table's owner_id column refers to this value row, not to the
     * user, and possible_value_id refers to each selected option. Being a set, it cannot hold the
     * same option twice.
     */
    @ManyToMany
    @JoinTable(name = "user_enum_values", joinColumns = @JoinColumn(name = "owner_id"), inverseJoinColumns = @JoinColumn(name = "possible_value_id"))
    private Set<UserCustomFieldPossibleValue> enumeratedValues = new HashSet<>();

    /**
     * Inverse lists keyed by the file's or image's userValue attribute, so an element added here
     * without setting that attribute stays unlinked in the database.
     */
    @OneToMany(mappedBy = "userValue")
    @OrderBy("order, lastModified")
    private List<CustomFieldValueFile> fileValues = new ArrayList<>();

    @OneToMany(mappedBy = "userValue")
    @OrderBy("order, lastModified")
    private List<CustomFieldValueImage> imageValues = new ArrayList<>();

    @Override
    public BasicUser getBasicUser() {
        return getOwner();
    }

    @Override
    public UserCustomFieldValue getCustomFieldValue() {
        // In its role as principal, the value is its own custom field value.
        return this;
    }

    @Override
    public MobilePhone getMobilePhone() {
        // A principal built from a field value carries no mobile phone, so callers get null here.
        return null;
    }

    /**
     * The value used as principal: the text of a string field or the number of an integer field
     */
    @Override
    public String getPrincipal() {
        // An integer value takes precedence: integer 42 gives "42" and the string is not read.
        // With no integer, the string is returned as is, which may be null.
        return getIntegerValue() == null ? getStringValue() : String.valueOf(getIntegerValue());
    }

    @Override
    public PrincipalType getPrincipalType() {
        // Looks up the principal type service bean on every call and asks it for the type tied to
        // this value's field, so the result depends on the field, not on the stored value.
        return InvocationContext.bean(PrincipalTypeServiceLocal.class).getCustomField(getField());
    }
    @Override
    public AccessClient getAccessClient() {
        // Like the account, token and trusted device getters below, returns null because this
        // principal is built from a field value alone.
        return null;
    }

    @Override
    public UserAccount getAccount() {
        return null;
    }

    @Override
    public Token getToken() {
        return null;
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return null;
    }

    @Override
    public Class<UserCustomField> getCustomFieldClass() {
        // The concrete classes are handed to the generic base because it cannot recover them from
        // its erased type parameters.
        return UserCustomField.class;
    }

    @Override
    public Class<UserCustomFieldPossibleValue> getPossibleValueClass() {
        return UserCustomFieldPossibleValue.class;
    }

    public Set<UserCustomFieldPossibleValue> getEnumeratedValues() {
        return enumeratedValues;
    }

    public void setEnumeratedValues(final Set<UserCustomFieldPossibleValue> enumeratedValues) {
        this.enumeratedValues = enumeratedValues;
    }

    public UserCustomField getField() {
        return field;
    }

    public void setField(final UserCustomField field) {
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

    public BasicUser getOwner() {
        return owner;
    }

    public void setOwner(final BasicUser owner) {
        this.owner = owner;
    }

}
