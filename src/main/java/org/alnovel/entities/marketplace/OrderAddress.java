/*
 * Delivery address of an order, stored among the other Address rows under the discriminator ORDER;
 * it owns the order_id link and always reports the ORDER nature.
 */
package org.alnovel.entities.marketplace;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Address;
import org.alnovel.model.users.addresses.AddressNature;

/**
 * The delivery address of an order
 */
@Entity
@DiscriminatorValue("ORDER")
public class OrderAddress extends Address {

    private static final long serialVersionUID = -461225151476795114L;

    @OneToOne
    @JoinColumn(name = "order_id")
    private Order order;

    @Override
    public AddressNature getNature() {
        return AddressNature.ORDER;
    }

    @Override
    public Network getNetwork() {
        // Takes the network from the linked order, or null while no order is set.
        return order == null ? null : order.getNetwork();
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(final Order order) {
        this.order = order;
    }
}
