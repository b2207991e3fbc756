/*
 * Stores an image attached to one custom field value, as an Image subclass identified by its
 * discriminator value. It keeps six nullable many-to-one references, one per kind of owning value,
 * each in its own join column. setCustomFieldValue fills all six from a single value, and
 * getCustomFieldValue reads them back as one. The network comes from that owning value, and the
 * image nature is fixed.
 */
package org.alnovel.entities.system;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.banking.TransactionCustomFieldValue;
import org.alnovel.entities.marketplace.AdCustomFieldValue;
import org.alnovel.entities.users.ContactCustomFieldValue;
import org.alnovel.entities.users.ContactInfoFieldValue;
import org.alnovel.entities.users.RecordCustomFieldValue;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.utils.ObjectHelper;

/**
 * An image of a custom field value of type image. It belongs to the value of one kind of custom field.
 */
@Entity
@DiscriminatorValue("CUSTOM_FIELD_VALUE_IMAGE")
public class CustomFieldValueImage extends Image {

    private static final long serialVersionUID = 1L;

    /**
     * The column is order_index because ORDER is an SQL keyword; it is nullable, so an image may
     * have no position.
     */
    @Column(name = "order_index")
    private Integer order;

    /**
     * One of six owner references, each with its own join column and lazy loading. The per-kind
     * setters below assign a single reference without touching the other five.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ad_value_id")
    private AdCustomFieldValue adValue;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "contact_info_value_id")
    private ContactInfoFieldValue contactInfoValue;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "contact_value_id")
    private ContactCustomFieldValue contactValue;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "record_value_id")
    private RecordCustomFieldValue recordValue;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "transaction_value_id")
    private TransactionCustomFieldValue transactionValue;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_value_id")
    private UserCustomFieldValue userValue;

    public AdCustomFieldValue getAdValue() {
        return adValue;
    }

    public ContactInfoFieldValue getContactInfoValue() {
        return contactInfoValue;
    }

    public ContactCustomFieldValue getContactValue() {
        return contactValue;
    }

    public Integer getOrder() {
        return order;
    }

    public RecordCustomFieldValue getRecordValue() {
        return recordValue;
    }

    public TransactionCustomFieldValue getTransactionValue() {
        return transactionValue;
    }

    public UserCustomFieldValue getUserValue() {
        return userValue;
    }

    public void setAdValue(final AdCustomFieldValue adValue) {
        this.adValue = adValue;
    }

    public void setContactInfoValue(final ContactInfoFieldValue contactInfoValue) {
        this.contactInfoValue = contactInfoValue;
    }

    public void setContactValue(final ContactCustomFieldValue contactValue) {
        this.contactValue = contactValue;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setRecordValue(final RecordCustomFieldValue recordValue) {
        this.recordValue = recordValue;
    }

    public void setTransactionValue(final TransactionCustomFieldValue transactionValue) {
        this.transactionValue = transactionValue;
    }

    public void setUserValue(final UserCustomFieldValue userValue) {
        this.userValue = userValue;
    }

    /**
     * Sets the custom field value this belongs to, in the reference of its kind
     */
    public void setCustomFieldValue(final CustomFieldValue<?, ?, ?, ?> value) {
        // Each call reassigns all six references, each from ObjectHelper.ifType with its own
        // class, so attaching the image to a new value also overwrites any reference left by an
        // earlier one.
        adValue = ObjectHelper.ifType(value, AdCustomFieldValue.class);
        contactInfoValue = ObjectHelper.ifType(value, ContactInfoFieldValue.class);
        contactValue = ObjectHelper.ifType(value, ContactCustomFieldValue.class);
        recordValue = ObjectHelper.ifType(value, RecordCustomFieldValue.class);
        transactionValue = ObjectHelper.ifType(value, TransactionCustomFieldValue.class);
        userValue = ObjectHelper.ifType(value, UserCustomFieldValue.class);
    }

    /**
     * Returns the custom field value this belongs to
     */
    public CustomFieldValue<?, ?, ?, ?> getCustomFieldValue() {
        // Passes the six references to ObjectHelper.coalesce in a fixed order, ad first and user
        // last, and casts the result. Every reference type must therefore remain a
        // CustomFieldValue subclass.
        return (CustomFieldValue<?, ?, ?, ?>) ObjectHelper.coalesce(adValue, contactInfoValue, contactValue, recordValue, transactionValue, userValue);
    }

    @Override
    public Network getNetwork() {
        final CustomFieldValue<?, ?, ?, ?> value = getCustomFieldValue();
        // Null when the image belongs to no value; otherwise the network is resolved through the
        // value's owner.
        return value == null ? null : value.getNetwork();
    }

    @Override
    public ImageNature getNature() {
        // Returns the same constant for every instance, whichever kind of value owns the image.
        return ImageNature.CUSTOM_FIELD_VALUE;
    }

}
