/*
 * Holds one line of an order: the web shop product, the quantity, the unit price, an optional
 * position and a quantity adjustment. The line owns the not-null order_id column, so it is
 * normally attached through Order.addProduct, and its network is read from that order.
 * getProductTotal multiplies price by quantity.
 */
package org.alnovel.entities.marketplace;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.marketplace.webshoporders.QuantityAdjustment;

/**
 * A product in an order, with its quantity and price
 */
@Entity
@Table(name = "order_products")
public class OrderProduct extends BaseEntity {

    private static final long serialVersionUID = 21130012900544219L;

    @ManyToOne
    @JoinColumn(name = "order_id", nullable = false)
    private Order order;

    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private AdWebShop product;

    /**
     * A BigDecimal, so fractional quantities can be stored.
     */
    @Column(name = "quantity")
    private BigDecimal quantity;

    @Column(name = "price")
    private BigDecimal price;

    /**
     * Stored as the constant's name in at most 20 characters.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "quantity_adjustment", length = 20)
    private QuantityAdjustment quantityAdjustment;

    /**
     * A nullable Integer; nothing here assigns it.
     */
    @Column(name = "product_index")
    private Integer productIndex;

    /**
     * Returns the price of the quantity of this product
     */
    public BigDecimal getProductTotal() {
        // Null when either value is missing; BigDecimal.multiply adds the scales, so price 2.50
        // times quantity 1.5 gives 3.750, and times 3 gives 7.50.
        return price == null || quantity == null ? null : price.multiply(quantity);
    }

    @Override
    public Network getNetwork() {
        // Reads the network through the order; null before the line is attached.
        return order == null ? null : order.getNetwork();
    }

    public Order getOrder() {
        return order;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public AdWebShop getProduct() {
        return product;
    }

    public Integer getProductIndex() {
        return productIndex;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public QuantityAdjustment getQuantityAdjustment() {
        return quantityAdjustment;
    }

    public void setOrder(final Order order) {
        this.order = order;
    }

    public void setPrice(final BigDecimal price) {
        this.price = price;
    }

    public void setProduct(final AdWebShop product) {
        this.product = product;
    }

    public void setProductIndex(final Integer productIndex) {
        this.productIndex = productIndex;
    }

    public void setQuantity(final BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setQuantityAdjustment(final QuantityAdjustment quantityAdjustment) {
        this.quantityAdjustment = quantityAdjustment;
    }
}
