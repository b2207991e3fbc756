/*
 * Maps one user's web shop settings to ad_web_shop_settings: whether product numbers are generated
 * and the mask for them, and whether order numbers are enabled, with the embedded settings that
 * generate them. The owner is required by the mapping and supplies the network.
 */
package org.alnovel.entities.marketplace;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.NumberGeneration;

/**
 * The settings of the web shop of a user
 */
@Entity
@Table(name = "ad_web_shop_settings")
public class AdWebShopSetting extends BaseEntity {

    private static final long serialVersionUID = -373959694190590734L;

    @ManyToOne
    @JoinColumn(name = "owner_id", nullable = false)
    private User owner;

    @Column(name = "product_number_generated")
    private boolean productNumberGenerated;

    /**
     * The mask column holds at most 100 characters, the same length as product_number on
     * AdWebShop.
     */
    @Column(name = "product_number_mask", length = 100)
    private String productNumberMask;

    @Column(name = "enable_order_number")
    private boolean enableOrderNumber;

    /**
     * No column overrides are given, so the embedded type's own column names are used in this
     * table.
     */
    @Embedded
    private NumberGeneration orderNumber;

    @Override
    public Network getNetwork() {
        // Null while no owner is set.
        return owner == null ? null : owner.getNetwork();
    }

    public NumberGeneration getOrderNumber() {
        return orderNumber;
    }

    public User getOwner() {
        return owner;
    }

    public String getProductNumberMask() {
        return productNumberMask;
    }

    public boolean isEnableOrderNumber() {
        return enableOrderNumber;
    }

    public boolean isProductNumberGenerated() {
        return productNumberGenerated;
    }

    public void setEnableOrderNumber(final boolean enableOrderNumber) {
        this.enableOrderNumber = enableOrderNumber;
    }

    public void setOrderNumber(final NumberGeneration orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    public void setProductNumberGenerated(final boolean productNumberGenerated) {
        this.productNumberGenerated = productNumberGenerated;
    }

    public void setProductNumberMask(final String productNumberMask) {
        this.productNumberMask = productNumberMask;
    }
}
