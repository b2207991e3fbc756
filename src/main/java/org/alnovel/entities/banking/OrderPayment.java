package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.marketplace.Order;

import lombok.Getter;
import lombok.Setter;

/**
 * The payment of a webshop order
 */
@Entity
@DiscriminatorValue("ORDER_PAYMENT")
@Getter
@Setter
public class OrderPayment extends Payment {

    private static final long serialVersionUID = 4603567283853124513L;

    @ManyToOne
    @JoinColumn(name = "order_id")
    private Order order;
}
