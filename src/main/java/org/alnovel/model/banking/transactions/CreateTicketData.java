/*
 * Collects what is offered when creating a ticket: the accounts that can be used, the available
 * payment types and the data for one payment type. It extends Bean directly rather than a
 * transaction class, and each field has a getter, setter and property constant.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * What is needed to create a ticket
 */
public class CreateTicketData extends Bean {

    private static final long serialVersionUID = -1961063935L;

    public static final ListProperty<AccountWithCurrencyVO, CreateTicketData> ACCOUNTS = new ListProperty<>(CreateTicketData.class, "accounts", AccountWithCurrencyVO.class, CreateTicketData::getAccounts, CreateTicketData::setAccounts);
    public static final BasicProperty<TicketPaymentTypeData, CreateTicketData> PAYMENT_TYPE_DATA = new BasicProperty<>(CreateTicketData.class, "paymentTypeData", TicketPaymentTypeData.class, CreateTicketData::getPaymentTypeData, CreateTicketData::setPaymentTypeData);
    public static final ListProperty<TransferTypeWithCurrencyVO, CreateTicketData> PAYMENT_TYPES = new ListProperty<>(CreateTicketData.class, "paymentTypes", TransferTypeWithCurrencyVO.class, CreateTicketData::getPaymentTypes, CreateTicketData::setPaymentTypes);

    /**
     * accounts and paymentTypes are independent lists; nothing here links an account to the
     * payment types valid for it, and the setters keep the given list references without copying.
     */
    private List<AccountWithCurrencyVO> accounts;
    /**
     * A single TicketPaymentTypeData held beside the whole list in paymentTypes.
     */
    private TicketPaymentTypeData paymentTypeData;
    private List<TransferTypeWithCurrencyVO> paymentTypes;

    public List<AccountWithCurrencyVO> getAccounts() {
        return accounts;
    }

    public TicketPaymentTypeData getPaymentTypeData() {
        return paymentTypeData;
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return paymentTypes;
    }

    public void setAccounts(final List<AccountWithCurrencyVO> accounts) {
        this.accounts = accounts;
    }

    public void setPaymentTypeData(final TicketPaymentTypeData paymentTypeData) {
        this.paymentTypeData = paymentTypeData;
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }
}
