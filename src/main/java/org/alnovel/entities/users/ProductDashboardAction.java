/*
 * Holds, for one product and one dashboard action, two flags: whether users of the product have
 * the action and whether it is on by default. The product link is a required column, and the
 * action is stored by its constant name. The network is read through the product, so a row belongs
 * to the network of the product it configures.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.dashboard.DashboardAction;

/**
 * Whether the users of a product have a dashboard action
 */
@Entity
@Table(name = "products_dashboard_actions")
public class ProductDashboardAction extends BaseEntity {

    static final long serialVersionUID = 2759038893540364186L;

    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    /**
     * Kept as the constant name in up to 50 characters; renaming a constant leaves stored rows
     * matching none.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "dashboard_action", nullable = false, length = 50)
    private DashboardAction dashboardAction;

    /**
     * Both flags are primitives, so a new row starts with both false; nothing here ties the
     * default to enabled.
     */
    @Column(name = "enabled")
    private boolean enabled;

    @Column(name = "enabled_by_default")
    private boolean enabledByDefault;

    public DashboardAction getDashboardAction() {
        return dashboardAction;
    }

    public void setDashboardAction(final DashboardAction dashboardAction) {
        this.dashboardAction = dashboardAction;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }

    public void setEnabledByDefault(final boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }

    /**
     * Null while no product is set; otherwise the product's own network.
     */
    @Override
    public Network getNetwork() {
        return product == null ? null : product.getNetwork();
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

}
