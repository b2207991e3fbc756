/*
 * Base parameter bean for an action on an order, naming the target order and free-text remarks.
 * Subclasses such as AcceptOrderParams inherit both fields, and each BasicProperty constant
 * declares a field's name and type together with its accessor pair.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The parameters of an action on an order
 */
public class OrderActionParams extends Bean {

    private static final long serialVersionUID = 41501691839528403L;

    public static final BasicProperty<OrderVO, OrderActionParams> ORDER = new BasicProperty<>(OrderActionParams.class, "order", OrderVO.class, OrderActionParams::getOrder, OrderActionParams::setOrder);
    public static final BasicProperty<String, OrderActionParams> REMARKS = new BasicProperty<>(OrderActionParams.class, "remarks", String.class, OrderActionParams::getRemarks, OrderActionParams::setRemarks);

    /**
     * Refers to the order through the compact OrderVO view rather than the full OrderDTO.
     */
    private OrderVO order;
    private String remarks;

    public OrderVO getOrder() {
        return order;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setOrder(final OrderVO order) {
        this.order = order;
    }

    public void setRemarks(final String remarks) {
        this.remarks = remarks;
    }
}
