/*
 * Adds to the common import data the account types and transfer types offered to a banking import;
 * PaymentImportedFileData and TransferImportedFileData inherit both lists unchanged.
 */
package org.alnovel.model.system.imports;

import java.util.List;

import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * The data of an import of banking operations
 */
public class BankingImportedFileData extends ImportedFileData {

    private static final long serialVersionUID = 1L;

    /**
     * Both lists are stored as the references passed to their setters, and a list never set stays
     * null.
     */
    private List<AccountTypeVO> accounts;
    private List<TransferTypeVO> paymentTypes;

    public List<AccountTypeVO> getAccounts() {
        return accounts;
    }

    public List<TransferTypeVO> getPaymentTypes() {
        return paymentTypes;
    }

    public void setAccounts(final List<AccountTypeVO> accounts) {
        this.accounts = accounts;
    }

    public void setPaymentTypes(final List<TransferTypeVO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }
}
