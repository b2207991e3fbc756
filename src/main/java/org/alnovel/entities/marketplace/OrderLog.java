/*
 * Records one status change of an order in the order_logs table: the new status, when it happened,
 * who made it and optional remarks. It owns the not-null order_id column and derives its network
 * from the order, so a log must be linked to an order before it is inserted.
 */
package org.alnovel.entities.marketplace;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.model.marketplace.webshoporders.OrderStatus;

/**
 * A change of the status of an order
 */
@Entity
@Table(name = "order_logs")
public class OrderLog extends BaseEntity {

    private static final long serialVersionUID = -120530574193617448L;

    @ManyToOne
    @JoinColumn(name = "order_id", nullable = false)
    private Order order;

    /**
     * Order.logs is sorted by this column, so a null or wrong date changes where the entry appears
     * in that list.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date")
    private Date date;

    /**
     * Stored as the constant's name in up to 40 characters.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "status", length = 40)
    private OrderStatus status;

    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    @Lob
    @Column(name = "remarks")
    private String remarks;

    public BasicUser getBy() {
        return by;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public Network getNetwork() {
        // Null while no order is set; otherwise the order's network.
        return order == null ? null : order.getNetwork();
    }

    public Order getOrder() {
        return order;
    }

    public String getRemarks() {
        return remarks;
    }

    public OrderStatus getStatus() {
        return status;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setOrder(final Order order) {
        this.order = order;
    }

    public void setRemarks(final String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(final OrderStatus status) {
        this.status = status;
    }
}
