/*
 * Extends the account fee view, inheriting the enabled flag and the ENABLED constant, and adds the
 * fee's account type.
 */
package org.alnovel.model.banking.accountfees;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * A view of an account fee with its account type
 */
public class AccountFeeWithTypeVO extends AccountFeeVO {

    private static final long serialVersionUID = 617358145L;

    /**
     * This constant is declared on the subclass so that it binds to this class's accessors.
     */
    public static final BasicProperty<AccountTypeVO, AccountFeeWithTypeVO> ACCOUNT_TYPE = new BasicProperty<>(AccountFeeWithTypeVO.class, "accountType", AccountTypeVO.class, AccountFeeWithTypeVO::getAccountType, AccountFeeWithTypeVO::setAccountType);

    /**
     * The account type is null until set.
     */
    private AccountTypeVO accountType;

    public AccountTypeVO getAccountType() {
        return accountType;
    }

    public void setAccountType(final AccountTypeVO accountType) {
        this.accountType = accountType;
    }
}
