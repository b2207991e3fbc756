/*
 * Base bean for payment preparation data, holding one target owner, a list of payment types and
 * the data of one payment type. PerformPaymentData extends it with the payer side fields.
 * Accessors only store and return their fields, and each field is exposed by a static property
 * constant that pairs its name with its getter and setter.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * What is needed to perform a payment to an owner
 */
public class PerformPaymentToOwnerData extends Bean {

    /**
     * Java serialization version tag; changing it breaks reading instances serialized with the old
     * value.
     */
    private static final long serialVersionUID = -1281654394L;

    /**
     * Holds a single PerformPaymentTypeData separate from the paymentTypes list; nothing here
     * checks that its payment type appears in that list.
     */
    public static final BasicProperty<PerformPaymentTypeData, PerformPaymentToOwnerData> PAYMENT_TYPE_DATA = new BasicProperty<>(PerformPaymentToOwnerData.class, "paymentTypeData", PerformPaymentTypeData.class, PerformPaymentToOwnerData::getPaymentTypeData, PerformPaymentToOwnerData::setPaymentTypeData);
    public static final ListProperty<TransferTypeWithCurrencyVO, PerformPaymentToOwnerData> PAYMENT_TYPES = new ListProperty<>(PerformPaymentToOwnerData.class, "paymentTypes", TransferTypeWithCurrencyVO.class, PerformPaymentToOwnerData::getPaymentTypes, PerformPaymentToOwnerData::setPaymentTypes);
    public static final BasicProperty<InternalAccountOwner, PerformPaymentToOwnerData> TO = new BasicProperty<>(PerformPaymentToOwnerData.class, "to", InternalAccountOwner.class, PerformPaymentToOwnerData::getTo, PerformPaymentToOwnerData::setTo);

    private PerformPaymentTypeData paymentTypeData;
    /**
     * Stored by reference, and null until setPaymentTypes is called.
     */
    private List<TransferTypeWithCurrencyVO> paymentTypes;
    private InternalAccountOwner to;

    public PerformPaymentTypeData getPaymentTypeData() {
        return paymentTypeData;
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return paymentTypes;
    }

    public InternalAccountOwner getTo() {
        return to;
    }

    public void setPaymentTypeData(final PerformPaymentTypeData paymentTypeData) {
        this.paymentTypeData = paymentTypeData;
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public void setTo(final InternalAccountOwner to) {
        this.to = to;
    }
}
