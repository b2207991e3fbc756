/*
 * Gathers what is shown to a payer paying an easy invoice: the receiving user, the amount, the
 * available payment types, the data for one payment type and custom field values. Like the other
 * data holders in this package it computes nothing; each field passes through a getter and setter
 * and is bound to a property constant.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * What is needed to pay an easy invoice
 */
public class EasyInvoiceData extends Bean {

    private static final long serialVersionUID = -1016036624L;

    public static final BasicProperty<CurrencyAmountDTO, EasyInvoiceData> AMOUNT = new BasicProperty<>(EasyInvoiceData.class, "amount", CurrencyAmountDTO.class, EasyInvoiceData::getAmount, EasyInvoiceData::setAmount);
    public static final ListProperty<CustomFieldValueVO, EasyInvoiceData> CUSTOM_VALUES = new ListProperty<>(EasyInvoiceData.class, "customValues", CustomFieldValueVO.class, EasyInvoiceData::getCustomValues, EasyInvoiceData::setCustomValues);
    public static final BasicProperty<PerformPaymentTypeData, EasyInvoiceData> PAYMENT_TYPE_DATA = new BasicProperty<>(EasyInvoiceData.class, "paymentTypeData", PerformPaymentTypeData.class, EasyInvoiceData::getPaymentTypeData, EasyInvoiceData::setPaymentTypeData);
    public static final ListProperty<TransferTypeWithCurrencyVO, EasyInvoiceData> PAYMENT_TYPES = new ListProperty<>(EasyInvoiceData.class, "paymentTypes", TransferTypeWithCurrencyVO.class, EasyInvoiceData::getPaymentTypes, EasyInvoiceData::setPaymentTypes);
    public static final BasicProperty<UserVO, EasyInvoiceData> TO = new BasicProperty<>(EasyInvoiceData.class, "to", UserVO.class, EasyInvoiceData::getTo, EasyInvoiceData::setTo);

    /**
     * A single amount value; the class does not tie it to any entry in paymentTypes.
     */
    private CurrencyAmountDTO amount;
    /**
     * Kept by reference like the other lists: the setter does not copy, and an unset list is null
     * rather than empty, so code iterating it must check for null first.
     */
    private List<CustomFieldValueVO> customValues;
    /**
     * Typed PerformPaymentTypeData, while CreateTicketData uses TicketPaymentTypeData, so the two
     * holders' payment type data are not interchangeable.
     */
    private PerformPaymentTypeData paymentTypeData;
    private List<TransferTypeWithCurrencyVO> paymentTypes;
    private UserVO to;

    public CurrencyAmountDTO getAmount() {
        return amount;
    }

    public List<CustomFieldValueVO> getCustomValues() {
        return customValues;
    }

    public PerformPaymentTypeData getPaymentTypeData() {
        return paymentTypeData;
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return paymentTypes;
    }

    public UserVO getTo() {
        return to;
    }

    public void setAmount(final CurrencyAmountDTO amount) {
        this.amount = amount;
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        this.customValues = customValues;
    }

    public void setPaymentTypeData(final PerformPaymentTypeData paymentTypeData) {
        this.paymentTypeData = paymentTypeData;
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    public void setTo(final UserVO to) {
        this.to = to;
    }
}
