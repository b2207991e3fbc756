/*
 * Persists an image uploaded before its owner can hold it. It shares the image table and is marked
 * by the TEMP discriminator. It records who uploaded it, the user and network it is for, its
 * target, and either a guest key or the custom field it belongs to. The custom field is not a
 * mapped relation: it is stored as a class name plus an id. getCustomField turns that pair back
 * into an entity through the entity manager handler taken from the invocation context, so the
 * lookup needs that context to be available.
 */
package org.alnovel.entities.system;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.TempImageTarget;

/**
 * An image uploaded before its owner exists or is saved, such as in a registration form. It is moved to its
 * owner later, or removed after a while.
 */
@Entity
@DiscriminatorValue("TEMP")
public class TempImage extends Image implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "by_user_id")
    private BasicUser byUser;

    /**
     * Fully qualified class name of the custom field, at most 200 characters. setCustomField
     * always writes it together with customFieldId.
     */
    @Column(name = "custom_field_class", length = 200)
    private String customFieldClass;

    @Column(name = "custom_field_id")
    private Long customFieldId;

    @Column(name = "guest_key", length = 100)
    private String guestKey;

    /**
     * The network is stored directly on this row, not read from a related owner.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    @Enumerated(EnumType.STRING)
    @Column(name = "target")
    private TempImageTarget target;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id")
    private BasicUser user;

    public BasicUser getByUser() {
        return byUser;
    }

    public String getCustomFieldClass() {
        return customFieldClass;
    }

    public Long getCustomFieldId() {
        return customFieldId;
    }

    public String getGuestKey() {
        return guestKey;
    }

    public Network getNetwork() {
        return network;
    }

    public TempImageTarget getTarget() {
        return target;
    }

    public BasicUser getUser() {
        return user;
    }

    public void setByUser(final BasicUser byUser) {
        this.byUser = byUser;
    }

    public void setCustomFieldClass(final String customFieldClass) {
        this.customFieldClass = customFieldClass;
    }

    public void setCustomFieldId(final Long customFieldId) {
        this.customFieldId = customFieldId;
    }

    public void setGuestKey(final String guestKey) {
        this.guestKey = guestKey;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setTarget(final TempImageTarget target) {
        this.target = target;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }

    /**
     * Returns the custom field this image is uploaded for, if any
     */
    public CustomField<?, ?, ?> getCustomField() {
        // Both parts are needed. If either is missing, as after setCustomField(null) or for a
        // field that had no id yet, the result is null and no lookup runs.
        if (customFieldId == null || customFieldClass == null) {
            return null;
        }
        // The stored name is loaded as a class and narrowed to SimpleEntity, so a name of a class
        // outside that hierarchy fails with ClassCastException. The entity found by class and id
        // is then cast to CustomField.
        try {
            return (CustomField<?, ?, ?>) InvocationContext.bean(RawEntityManagerHandler.class).find(Class.forName(customFieldClass).asSubclass(SimpleEntity.class), customFieldId);
        } catch (final ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null clears both columns together. A custom field that has no id yet stores its class name
     * with a null id, which getCustomField then reads as no field.
     */
    public void setCustomField(final CustomField<?, ?, ?> customField) {
        customFieldClass = customField == null ? null : customField.getClass().getName();
        customFieldId = customField == null ? null : customField.getId();
    }

    /**
     * Returns TEMP whatever the target, user or network.
     */
    @Override
    public ImageNature getNature() {
        return ImageNature.TEMP;
    }

}
