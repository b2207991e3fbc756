/*
 * Stores, for one product and one administration notification type, whether mail and SMS are on by
 * default, as a row of products_admin_notifications. Rows are children of AdminProduct's
 * defaultNotifications and follow its lifecycle, and the network is derived from the product.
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
import org.alnovel.model.messaging.notifications.AdminNotificationType;

/**
 * The default settings of an administration notification type for administrators of a product
 */
@Entity
@Table(name = "products_admin_notifications")
public class AdminProductNotification extends BaseEntity {

    static final long serialVersionUID = 3326299314276719423L;

    /**
     * Required owner holding the foreign key that defaultNotifications is mapped by.
     */
    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    /**
     * Required and stored as the constant's name in up to 50 characters, so renaming a constant
     * leaves old rows matching none.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "type", nullable = false, length = 50)
    private AdminNotificationType type;

    /**
     * Both defaults start false for a new row, so neither channel is on until set.
     */
    @Column(name = "default_mail")
    private boolean defaultMail;

    @Column(name = "default_sms")
    private boolean defaultSms;

    public boolean isDefaultMail() {
        return defaultMail;
    }

    public void setDefaultMail(final boolean defaultMail) {
        this.defaultMail = defaultMail;
    }

    public boolean isDefaultSms() {
        return defaultSms;
    }

    public void setDefaultSms(final boolean defaultSms) {
        this.defaultSms = defaultSms;
    }

    @Override
    public Network getNetwork() {
        // Returns null while no product is set instead of failing.
        return product == null ? null : product.getNetwork();
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public AdminNotificationType getType() {
        return type;
    }

    public void setType(final AdminNotificationType type) {
        this.type = type;
    }

}
