/*
 * Says, for one product and one advertisement custom field, whether users of the product have the
 * field in their own advertisements and whether they can see and change its value, through three
 * flags: enable, view and manage. Both links are required columns. The network follows the
 * product, so a row belongs to the same network as the product it configures.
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
 * Which advertisement fields the users of a product use in their own advertisements
 */
@Entity
@Table(name = "products_my_ad_fields")
public class ProductMyAdField extends BaseEntity {

    static final long serialVersionUID = 38693330674152765L;

    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    @ManyToOne
    @JoinColumn(name = "custom_field_id", nullable = false)
    private AdCustomField customField;

    /**
     * The flags are independent primitives, false in a new row; no check here ties view or manage
     * to enable.
     */
    @Column(name = "enable")
    private boolean enable;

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

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    /**
     * Null until setProduct is given a product.
     */
    @Override
    public Network getNetwork() {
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
