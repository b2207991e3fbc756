/*
 * Adds to the common import data the accounts, with their status, and the payment types, with
 * their currency, that an import of payments from a user can choose from. It parallels
 * BankingImportedFileData but does not extend it, using these other views instead.
 */
package org.alnovel.model.system.imports;

import java.util.List;

import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;

/**
 * The data of an import of payments from a user
 */
public class UserPaymentImportedFileData extends ImportedFileData {

    private static final long serialVersionUID = 1L;

    private List<AccountWithStatusVO> accounts;
    private List<TransferTypeWithCurrencyVO> paymentTypes;

    public List<AccountWithStatusVO> getAccounts() {
        return accounts;
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return paymentTypes;
    }

    public void setAccounts(final List<AccountWithStatusVO> accounts) {
        this.accounts = accounts;
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }
}
