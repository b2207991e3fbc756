/*
 * Persistent row linking one product to one transfer status flow, with two flags, visible and
 * editable, stored as plain columns. Both references are mandatory joins, and the network is not
 * stored here but read through the product.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.system.Network;

/**
 * Whether the users of a product see and change transfer statuses of a flow
 */
@Entity
@Table(name = "products_transfer_status_flows")
public class ProductTransferStatusFlow extends BaseEntity {

    static final long serialVersionUID = 1069599889278715452L;

    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    @ManyToOne
    @JoinColumn(name = "flow_id", nullable = false)
    private TransferStatusFlow flow;

    /**
     * Primitive flag, so a new instance starts as false until setVisible is called; editable below
     * follows the same rule.
     */
    @Column(name = "visible")
    private boolean visible;

    @Column(name = "editable")
    private boolean editable;

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public TransferStatusFlow getFlow() {
        return flow;
    }

    public void setFlow(final TransferStatusFlow flow) {
        this.flow = flow;
    }

    @Override
    public Network getNetwork() {
        // Borrows the product's network instead of holding its own, and yields null while no
        // product is set, such as on an instance just created and not yet filled.
        return product == null ? null : product.getNetwork();
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

}
