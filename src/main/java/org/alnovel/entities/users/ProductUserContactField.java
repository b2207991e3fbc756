/*
 * Persistent row linking one product to one contact custom field, with visible and editable flags
 * stored in products_user_contact_fields. Both join columns are declared non-nullable, and the
 * network is derived from the product rather than stored.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * Which contact fields of managed users the users of a product see and edit
 */
@Entity
@Table(name = "products_user_contact_fields")
public class ProductUserContactField extends BaseEntity {

    static final long serialVersionUID = 1313633041356322508L;

    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    @ManyToOne
    @JoinColumn(name = "custom_field_id", nullable = false)
    private ContactCustomField customField;

    /**
     * Starts false; setVisible and setEditable write each flag on its own, and nothing here keeps
     * a field from being editable while not visible.
     */
    @Column(name = "visible")
    private boolean visible;

    @Column(name = "editable")
    private boolean editable;

    public ContactCustomField getCustomField() {
        return customField;
    }

    public void setCustomField(final ContactCustomField customField) {
        this.customField = customField;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    @Override
    public Network getNetwork() {
        // Reads the network through product, returning null while product is null.
        return product == null ? null : product.getNetwork();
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
