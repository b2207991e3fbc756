/*
 * Describes one payment type for someone about to pay with it. It extends the transfer type with
 * currency and adds the custom fields to fill in, whether recurring payments are allowed, how the
 * description is offered, an optional fixed amount and the maximum number of installments. The
 * class is abstract, so only subclasses are created. Each field is stored and returned as given,
 * and each has a static property descriptor bound to its getter and setter.
 */
package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.Availability;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * What is needed to perform a payment of a type
 */
public abstract class AbstractPaymentTypeData extends TransferTypeWithCurrencyVO {

    private static final long serialVersionUID = -520294167L;

    /**
     * This is a ListProperty rather than a BasicProperty because the value is a list of detailed
     * custom field objects.
     */
    public static final ListProperty<CustomFieldDetailedVO, AbstractPaymentTypeData> CUSTOM_FIELDS = new ListProperty<>(AbstractPaymentTypeData.class, "customFields", CustomFieldDetailedVO.class, AbstractPaymentTypeData::getCustomFields, AbstractPaymentTypeData::setCustomFields);
    public static final BasicProperty<Boolean, AbstractPaymentTypeData> ALLOWS_RECURRING_PAYMENTS = new BasicProperty<>(AbstractPaymentTypeData.class, "allowsRecurringPayments", Boolean.class, AbstractPaymentTypeData::isAllowsRecurringPayments, AbstractPaymentTypeData::setAllowsRecurringPayments);
    public static final BasicProperty<Availability, AbstractPaymentTypeData> DESCRIPTION_AVAILABILITY = new BasicProperty<>(AbstractPaymentTypeData.class, "descriptionAvailability", Availability.class, AbstractPaymentTypeData::getDescriptionAvailability, AbstractPaymentTypeData::setDescriptionAvailability);
    public static final BasicProperty<BigDecimal, AbstractPaymentTypeData> FIXED_AMOUNT = new BasicProperty<>(AbstractPaymentTypeData.class, "fixedAmount", BigDecimal.class, AbstractPaymentTypeData::getFixedAmount, AbstractPaymentTypeData::setFixedAmount);
    /**
     * Declared as Integer but backed by a primitive int, so the field reads 0 until set, and a
     * null set through this descriptor fails on unboxing.
     */
    public static final BasicProperty<Integer, AbstractPaymentTypeData> MAX_INSTALLMENTS = new BasicProperty<>(AbstractPaymentTypeData.class, "maxInstallments", Integer.class, AbstractPaymentTypeData::getMaxInstallments, AbstractPaymentTypeData::setMaxInstallments);

    private boolean allowsRecurringPayments;
    private List<CustomFieldDetailedVO> customFields;
    private Availability descriptionAvailability;
    /**
     * This may stay null, since nothing here sets a default.
     */
    private BigDecimal fixedAmount;
    private int maxInstallments;

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public Availability getDescriptionAvailability() {
        return descriptionAvailability;
    }

    public BigDecimal getFixedAmount() {
        return fixedAmount;
    }

    public int getMaxInstallments() {
        return maxInstallments;
    }

    public boolean isAllowsRecurringPayments() {
        return allowsRecurringPayments;
    }

    public void setAllowsRecurringPayments(final boolean allowsRecurringPayments) {
        this.allowsRecurringPayments = allowsRecurringPayments;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getCustomFields.
     */
    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public void setDescriptionAvailability(final Availability descriptionAvailability) {
        this.descriptionAvailability = descriptionAvailability;
    }

    public void setFixedAmount(final BigDecimal fixedAmount) {
        this.fixedAmount = fixedAmount;
    }

    public void setMaxInstallments(final int maxInstallments) {
        this.maxInstallments = maxInstallments;
    }
}
