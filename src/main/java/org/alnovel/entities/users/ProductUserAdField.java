/*
 * Persistent row linking one product to one advertisement custom field, holding a view flag and a
 * manage flag as columns of products_user_ad_fields. Product and field are both mandatory joins,
 * and the network comes from the product rather than from a column of its own.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.system.Network;

/**
 * Which advertisement fields of managed users the users of a product see and manage
 */
@Entity
@Table(name = "products_user_ad_fields")
public class ProductUserAdField extends BaseEntity {

    static final long serialVersionUID = 4342080298012622124L;

    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    @ManyToOne
    @JoinColumn(name = "custom_field_id", nullable = false)
    private AdCustomField customField;

    /**
     * Both flags are primitives and start as false; nothing here ties manage to view, so each one
     * is set on its own.
     */
    @Column(name = "view")
    private boolean view;

    @Column(name = "manage")
    private boolean manage;

    public AdCustomField getCustomField() {
        return customField;
    }

    public void setCustomField(final AdCustomField customField) {
        this.customField = customField;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    @Override
    public Network getNetwork() {
        // Returns null instead of throwing while product is still unset.
        return product == null ? null : product.getNetwork();
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
