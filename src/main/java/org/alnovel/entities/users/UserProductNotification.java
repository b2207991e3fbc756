/*
 * Holds, for one product and one user notification type, whether that notification is enabled and
 * how mail and SMS delivery may and do apply by default. The product link is required, and it is
 * also what places the row in a network. The type is stored through a converter into a text
 * column, and the five flags are plain booleans that default to false on a new instance.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.messaging.UserNotificationTypeConverter;
import org.alnovel.entities.system.Network;
import org.alnovel.model.messaging.notifications.UserNotificationType;

/**
 * The settings of a user notification type for users of a product
 */
@Entity
@Table(name = "products_user_notifications")
public class UserProductNotification extends BaseEntity {

    static final long serialVersionUID = 4450467867410381705L;

    /**
     * The column is non-nullable, so a row cannot be saved without a product, even though the Java
     * field may be null while the object is being built.
     */
    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    /**
     * The converter maps the type to and from its column value, which must fit in 100 characters.
     */
    @Convert(converter = UserNotificationTypeConverter.class)
    @Column(name = "type", nullable = false, length = 100)
    private UserNotificationType type;

    @Column(name = "enabled")
    private boolean enabled;

    /**
     * The allow flags and the default flags are kept separately, so a default can be set on a
     * channel whose allow flag is off; nothing here checks the two against each other.
     */
    @Column(name = "allow_mail")
    private boolean allowMail;

    @Column(name = "allow_sms")
    private boolean allowSms;

    @Column(name = "default_mail")
    private boolean defaultMail;

    @Column(name = "default_sms")
    private boolean defaultSms;

    public boolean isAllowMail() {
        return allowMail;
    }

    public void setAllowMail(final boolean allowMail) {
        this.allowMail = allowMail;
    }

    public boolean isAllowSms() {
        return allowSms;
    }

    public void setAllowSms(final boolean allowSms) {
        this.allowSms = allowSms;
    }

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

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * There is no network column, so the network is read through the product. It is null until a
     * product is set.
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

    public UserNotificationType getType() {
        return type;
    }

    public void setType(final UserNotificationType type) {
        this.type = type;
    }

}
