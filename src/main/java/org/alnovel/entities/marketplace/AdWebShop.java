/*
 * Maps a web shop product as a row of the shared ads table, marked by the WEB_SHOP discriminator.
 * It adds a product number, stock settings, cart limits and the delivery methods linked to the
 * product. Stock availability is decided by a static rule on a stock type and quantity. The
 * instance isInStock applies that rule, and callers can apply it without an entity. Delivery
 * methods are linked many-to-many through the ads_delivery_methods join table.
 */
package org.alnovel.entities.marketplace;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;

/**
 * A product of the web shop of a user, which other users buy through orders
 */
@Entity
@DiscriminatorValue("WEB_SHOP")
public class AdWebShop extends BasicAd {

    private static final long serialVersionUID = -319780911825142275L;

    @Column(name = "product_number", length = 100)
    private String productNumber;

    @Enumerated(EnumType.STRING)
    @Column(name = "stock_type", length = 20)
    private AdWebShopStockType stockType;

    @Column(name = "stock_quantity")
    private BigDecimal stockQuantity;

    @Column(name = "minimum_stock_limit")
    private BigDecimal minimumStockLimit;

    /**
     * A nullable Boolean, unlike the primitive flags, so a row may leave it unset.
     */
    @Column(name = "low_stock_notified")
    private Boolean lowStockNotified;

    @Column(name = "allow_decimal")
    private boolean allowDecimal;

    @Column(name = "min_allowed_in_cart")
    private BigDecimal minAllowedInCart;

    @Column(name = "max_allowed_in_cart")
    private BigDecimal maxAllowedInCart;

    /**
     * Starts as an empty set; setDeliveryMethods replaces the reference rather than copying the
     * given set.
     */
    @ManyToMany
    @JoinTable(name = "ads_delivery_methods", joinColumns = @JoinColumn(name = "ad_id"), inverseJoinColumns = @JoinColumn(name = "delivery_method_id"))
    private Set<AdDeliveryMethod> deliveryMethods = new HashSet<>();

    /**
     * Returns whether a product with the given stock type and quantity is in stock
     */
    public static boolean isInStock(final AdWebShopStockType stockType, final BigDecimal stockQuantity) {
        // QUANTITY counts only a positive stock. A quantity of 5 is in stock, while 0, 0.00 or a
        // null quantity is not, since compareTo ignores scale. Any other type, a null type
        // included, is in stock unless it is NOT_AVAILABLE.
        if (stockType == AdWebShopStockType.QUANTITY) {
            return stockQuantity != null && stockQuantity.compareTo(BigDecimal.ZERO) > 0;
        }
        return stockType != AdWebShopStockType.NOT_AVAILABLE;
    }

    @Override
    public AdType getType() {
        // Agrees with the WEB_SHOP discriminator value, which BasicAd reads back into an AdType by
        // name.
        return AdType.WEB_SHOP;
    }

    /**
     * Returns whether this product is in stock
     */
    @Override
    public boolean isInStock() {
        return isInStock(stockType, stockQuantity);
    }

    public Set<AdDeliveryMethod> getDeliveryMethods() {
        return deliveryMethods;
    }

    public Boolean getLowStockNotified() {
        return lowStockNotified;
    }

    public BigDecimal getMaxAllowedInCart() {
        return maxAllowedInCart;
    }

    public BigDecimal getMinAllowedInCart() {
        return minAllowedInCart;
    }

    public BigDecimal getMinimumStockLimit() {
        return minimumStockLimit;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public BigDecimal getStockQuantity() {
        return stockQuantity;
    }

    public AdWebShopStockType getStockType() {
        return stockType;
    }

    public boolean isAllowDecimal() {
        return allowDecimal;
    }

    public void setAllowDecimal(final boolean allowDecimal) {
        this.allowDecimal = allowDecimal;
    }

    public void setDeliveryMethods(final Set<AdDeliveryMethod> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    public void setLowStockNotified(final Boolean lowStockNotified) {
        this.lowStockNotified = lowStockNotified;
    }

    public void setMaxAllowedInCart(final BigDecimal maxAllowedInCart) {
        this.maxAllowedInCart = maxAllowedInCart;
    }

    public void setMinAllowedInCart(final BigDecimal minAllowedInCart) {
        this.minAllowedInCart = minAllowedInCart;
    }

    public void setMinimumStockLimit(final BigDecimal minimumStockLimit) {
        this.minimumStockLimit = minimumStockLimit;
    }

    public void setProductNumber(final String productNumber) {
        this.productNumber = productNumber;
    }

    public void setStockQuantity(final BigDecimal stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setStockType(final AdWebShopStockType stockType) {
        this.stockType = stockType;
    }
}
