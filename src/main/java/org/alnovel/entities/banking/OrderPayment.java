/*
 * Pays for a marketplace order: a Payment subclass stored under the ORDER_PAYMENT discriminator,
 * which adds a link to its order and always reports the ORDER_PAYMENT nature.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.marketplace.Order;
import org.alnovel.model.banking.transactions.TransactionNature;

/**
 * The payment of a webshop order
 */
@Entity
@DiscriminatorValue("ORDER_PAYMENT")
public class OrderPayment extends Payment {

    private static final long serialVersionUID = 4603567283853124513L;

    /**
     * The order_id column has no not-null constraint, so a payment may be stored without an order.
     */
    @ManyToOne
    @JoinColumn(name = "order_id")
    private Order order;

    @Override
    public TransactionNature getNature() {
        return TransactionNature.ORDER_PAYMENT;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(final Order order) {
        this.order = order;
    }

}
