/*
 * Amount reservation tied to a marketplace order through the order_id column. The order is held in
 * its own many-to-one field, and the nature is always ORDER whatever the order holds.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.marketplace.Order;
import org.alnovel.model.banking.accounts.AmountReservationNature;

@Entity
@DiscriminatorValue("ORDER")
public class OrderAmountReservation extends AmountReservation {

    @ManyToOne
    @JoinColumn(name = "order_id")
    private Order order;

    @Override
    public AmountReservationNature getNature() {
        return AmountReservationNature.ORDER;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

}
