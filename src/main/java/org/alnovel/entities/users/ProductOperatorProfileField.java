/*
 * Decides, for one product, which profile fields the operators of its users have and how: enabled,
 * visible, editable, editable at registration, and shown in the operator list. The field itself is
 * kept either as a basic field's enum name or as a link to a user custom field. getProfileField
 * and setProfileField present the two as one ProfileField. The network comes from the product.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;

/**
 * Which profile fields operators of the users of a product have
 */
@Entity
@Table(name = "products_operator_profile_fields")
public class ProductOperatorProfileField extends BaseEntity {

    static final long serialVersionUID = 3061343695309726358L;

    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    /**
     * Empty when the row points to a custom field; otherwise the constant name, in up to 30
     * characters.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "basic_field", length = 30)
    private BasicProfileField basicField;

    /**
     * Empty when the row holds a basic field.
     */
    @ManyToOne
    @JoinColumn(name = "custom_field_id")
    private UserCustomField customField;

    @Column(name = "enabled")
    private boolean enabled;

    @Column(name = "visible")
    private boolean visible;

    @Column(name = "editable")
    private boolean editable;

    @Column(name = "editable_at_registration")
    private boolean editableAtRegistration;

    /**
     * Independent of the other flags and false in a new row.
     */
    @Column(name = "operator_list")
    private boolean operatorList;

    /**
     * Returns the profile field: the custom field, or else the basic field
     */
    public ProfileField getProfileField() {
        // Prefers the custom field: with both columns set the basic one is ignored, and with
        // neither set null comes back.
        return customField != null ? customField : basicField;
    }

    /**
     * Sets the profile field, either a basic field or a custom field
     */
    public void setProfileField(final ProfileField profileField) {
        // Keeps at most one column filled. A BasicProfileField clears customField, a
        // UserCustomField clears basicField, and null or another ProfileField type leaves both
        // empty.
        basicField = profileField instanceof BasicProfileField ? (BasicProfileField) profileField : null;
        customField = profileField instanceof UserCustomField ? (UserCustomField) profileField : null;
    }

    public BasicProfileField getBasicField() {
        return basicField;
    }

    /**
     * Does not clear customField, so getProfileField still returns the custom field if one is set.
     */
    public void setBasicField(final BasicProfileField basicField) {
        this.basicField = basicField;
    }

    public UserCustomField getCustomField() {
        return customField;
    }

    /**
     * Does not clear basicField; a non-null value here takes over getProfileField.
     */
    public void setCustomField(final UserCustomField customField) {
        this.customField = customField;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public boolean isEditableAtRegistration() {
        return editableAtRegistration;
    }

    public void setEditableAtRegistration(final boolean editableAtRegistration) {
        this.editableAtRegistration = editableAtRegistration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Null while no product is set.
     */
    @Override
    public Network getNetwork() {
        return product == null ? null : product.getNetwork();
    }

    public boolean isOperatorList() {
        return operatorList;
    }

    public void setOperatorList(final boolean operatorList) {
        this.operatorList = operatorList;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

}
