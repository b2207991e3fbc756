/*
 * Persists one product setting for a custom operation: the pair of product and operation, both
 * required by the schema, plus three independent flags. The row keeps no network of its own, so
 * its network is always read through the product.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Network;

/**
 * Whether users of a product run a custom operation
 */
@Entity
@Table(name = "products_custom_operations")
public class MemberProductCustomOperation extends BaseEntity {

    static final long serialVersionUID = 41461028725008462L;

    /**
     * This is the owning side of the link to the product, and the network this row reports follows
     * from it.
     */
    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    @ManyToOne
    @JoinColumn(name = "custom_operation_id", nullable = false)
    private CustomOperation customOperation;

    /**
     * The three flags are separate columns, and nothing here ties them together. A new instance
     * starts with all of them false.
     */
    @Column(name = "enabled")
    private boolean enabled;

    @Column(name = "run")
    private boolean run;

    @Column(name = "run_on_others")
    private boolean runOnOthers;

    public CustomOperation getCustomOperation() {
        return customOperation;
    }

    public void setCustomOperation(final CustomOperation customOperation) {
        this.customOperation = customOperation;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Network getNetwork() {
        // Null-safe, so a row whose product is not yet set reports no network instead of failing.
        return product == null ? null : product.getNetwork();
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(final boolean run) {
        this.run = run;
    }

    public boolean isRunOnOthers() {
        return runOnOthers;
    }

    public void setRunOnOthers(final boolean runOnOthers) {
        this.runOnOthers = runOnOthers;
    }

}
