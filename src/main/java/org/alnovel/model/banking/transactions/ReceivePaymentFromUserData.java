/*
 * Holds the inputs gathered for receiving a payment from a user: the paying user, the data for the
 * chosen payment type and the list of payment types on offer. Each field has a plain getter and
 * setter. Each field also has a static property constant that pairs the field's name with those
 * two method references, so the field can be read or written by name as well as directly.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * What is needed to receive a payment from a user
 */
public class ReceivePaymentFromUserData extends Bean {

    /**
     * Java serialization compares this number when it reads a stored instance back, so it must
     * stay the same for stored forms to remain readable.
     */
    private static final long serialVersionUID = -1456434209L;

    public static final BasicProperty<BasicUserVO, ReceivePaymentFromUserData> FROM = new BasicProperty<>(ReceivePaymentFromUserData.class, "from", BasicUserVO.class, ReceivePaymentFromUserData::getFrom, ReceivePaymentFromUserData::setFrom);
    public static final BasicProperty<PerformPaymentTypeData, ReceivePaymentFromUserData> PAYMENT_TYPE_DATA = new BasicProperty<>(ReceivePaymentFromUserData.class, "paymentTypeData", PerformPaymentTypeData.class, ReceivePaymentFromUserData::getPaymentTypeData, ReceivePaymentFromUserData::setPaymentTypeData);
    /**
     * The list is kept by reference: the setter stores the caller's list object, the getter
     * returns that same object, and the field stays null until it is set.
     */
    public static final ListProperty<TransferTypeWithCurrencyVO, ReceivePaymentFromUserData> PAYMENT_TYPES = new ListProperty<>(ReceivePaymentFromUserData.class, "paymentTypes", TransferTypeWithCurrencyVO.class, ReceivePaymentFromUserData::getPaymentTypes, ReceivePaymentFromUserData::setPaymentTypes);

    private BasicUserVO from;
    private PerformPaymentTypeData paymentTypeData;
    private List<TransferTypeWithCurrencyVO> paymentTypes;

    public BasicUserVO getFrom() {
        return from;
    }

    public PerformPaymentTypeData getPaymentTypeData() {
        return paymentTypeData;
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return paymentTypes;
    }

    public void setFrom(final BasicUserVO from) {
        this.from = from;
    }

    public void setPaymentTypeData(final PerformPaymentTypeData paymentTypeData) {
        this.paymentTypeData = paymentTypeData;
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }
}
