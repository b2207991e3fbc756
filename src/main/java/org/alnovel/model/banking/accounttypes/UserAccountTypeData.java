/*
 * Form data for editing a user account type. It adds a list of account fee views to the transfer
 * filters and transfer types inherited from EditAccountTypeData, and exposes the list through a
 * ListProperty descriptor.
 */
package org.alnovel.model.banking.accounttypes;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accountfees.AccountFeeVO;

/**
 * What is needed to edit a user account type
 */
public class UserAccountTypeData extends EditAccountTypeData {

    private static final long serialVersionUID = 1529420231L;

    public static final ListProperty<AccountFeeVO, UserAccountTypeData> ACCOUNT_FEES = new ListProperty<>(UserAccountTypeData.class, "accountFees", AccountFeeVO.class, UserAccountTypeData::getAccountFees, UserAccountTypeData::setAccountFees);

    /**
     * Null until set. The setter keeps the caller's list reference, so the caller and this object
     * share it.
     */
    private List<AccountFeeVO> accountFees;

    public List<AccountFeeVO> getAccountFees() {
        return accountFees;
    }

    public void setAccountFees(final List<AccountFeeVO> accountFees) {
        this.accountFees = accountFees;
    }
}
