/*
 * Adds two settings for a payment request of a given type to the abstract payment type data: a
 * default expiration date and a flag named for hiding that date.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * What is needed to send a payment request of a type
 */
public class RequestPaymentTypeData extends AbstractPaymentTypeData {

    private static final long serialVersionUID = 984281265L;

    public static final BasicProperty<DateTime, RequestPaymentTypeData> DEFAULT_EXPIRATION_DATE = new BasicProperty<>(RequestPaymentTypeData.class, "defaultExpirationDate", DateTime.class, RequestPaymentTypeData::getDefaultExpirationDate, RequestPaymentTypeData::setDefaultExpirationDate);
    /**
     * Declared as Boolean for a primitive field, so writing null through this constant fails on
     * unboxing.
     */
    public static final BasicProperty<Boolean, RequestPaymentTypeData> HIDE_EXPIRATION_DATE = new BasicProperty<>(RequestPaymentTypeData.class, "hideExpirationDate", Boolean.class, RequestPaymentTypeData::isHideExpirationDate, RequestPaymentTypeData::setHideExpirationDate);

    private DateTime defaultExpirationDate;
    /**
     * Defaults to false and reads false until set; it is independent of whether
     * defaultExpirationDate is null.
     */
    private boolean hideExpirationDate;

    public DateTime getDefaultExpirationDate() {
        return defaultExpirationDate;
    }

    public boolean isHideExpirationDate() {
        return hideExpirationDate;
    }

    public void setDefaultExpirationDate(final DateTime defaultExpirationDate) {
        this.defaultExpirationDate = defaultExpirationDate;
    }

    public void setHideExpirationDate(final boolean hideExpirationDate) {
        this.hideExpirationDate = hideExpirationDate;
    }
}
