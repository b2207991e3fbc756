/*
 * Holds the parties and payment type choices for a payment request aimed at a payer: the payee and
 * payer as internal account owners, the data for the chosen request type, and the list of types on
 * offer. RequestPaymentData extends this class, so both share these fields and property constants.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * What is needed to send a payment request to a payer
 */
public class RequestPaymentPayerData extends Bean {

    private static final long serialVersionUID = 664026189L;

    /**
     * Payee and payer have the same type, InternalAccountOwner, so the compiler cannot catch the
     * two being swapped; PAYEE maps to getPayee and PAYER to getPayer.
     */
    public static final BasicProperty<InternalAccountOwner, RequestPaymentPayerData> PAYEE = new BasicProperty<>(RequestPaymentPayerData.class, "payee", InternalAccountOwner.class, RequestPaymentPayerData::getPayee, RequestPaymentPayerData::setPayee);
    public static final BasicProperty<InternalAccountOwner, RequestPaymentPayerData> PAYER = new BasicProperty<>(RequestPaymentPayerData.class, "payer", InternalAccountOwner.class, RequestPaymentPayerData::getPayer, RequestPaymentPayerData::setPayer);
    /**
     * Typed as RequestPaymentTypeData, which also holds a default expiration date and a flag named
     * for hiding it.
     */
    public static final BasicProperty<RequestPaymentTypeData, RequestPaymentPayerData> PAYMENT_TYPE_DATA = new BasicProperty<>(RequestPaymentPayerData.class, "paymentTypeData", RequestPaymentTypeData.class, RequestPaymentPayerData::getPaymentTypeData, RequestPaymentPayerData::setPaymentTypeData);
    public static final ListProperty<TransferTypeWithCurrencyVO, RequestPaymentPayerData> PAYMENT_TYPES = new ListProperty<>(RequestPaymentPayerData.class, "paymentTypes", TransferTypeWithCurrencyVO.class, RequestPaymentPayerData::getPaymentTypes, RequestPaymentPayerData::setPaymentTypes);

    private InternalAccountOwner payee;
    private InternalAccountOwner payer;
    private RequestPaymentTypeData paymentTypeData;
    /**
     * Null until set. The list reference is stored as passed, and no check ties paymentTypeData to
     * one of these entries.
     */
    private List<TransferTypeWithCurrencyVO> paymentTypes;

    public InternalAccountOwner getPayee() {
        return payee;
    }

    public InternalAccountOwner getPayer() {
        return payer;
    }

    public RequestPaymentTypeData getPaymentTypeData() {
        return paymentTypeData;
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPayee(final InternalAccountOwner payee) {
        this.payee = payee;
    }

    public void setPayer(final InternalAccountOwner payer) {
        this.payer = payer;
    }

    public void setPaymentTypeData(final RequestPaymentTypeData paymentTypeData) {
        this.paymentTypeData = paymentTypeData;
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }
}
