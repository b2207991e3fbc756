/*
 * Carries the filters for searching account fees: an account type, and a flag named for whether
 * disabled fees are returned. Each can be read and written through its accessors or through its
 * static property constant.
 */
package org.alnovel.model.banking.accountfees;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Parameters to search account fees
 */
public class AccountFeeQuery extends QueryParameters {

    private static final long serialVersionUID = -1966327166L;

    /**
     * Each constant binds a name string and value class to this class's getter and setter.
     */
    public static final BasicProperty<AccountTypeVO, AccountFeeQuery> ACCOUNT_TYPE = new BasicProperty<>(AccountFeeQuery.class, "accountType", AccountTypeVO.class, AccountFeeQuery::getAccountType, AccountFeeQuery::setAccountType);
    public static final BasicProperty<Boolean, AccountFeeQuery> RETURN_DISABLED = new BasicProperty<>(AccountFeeQuery.class, "returnDisabled", Boolean.class, AccountFeeQuery::isReturnDisabled, AccountFeeQuery::setReturnDisabled);

    private AccountTypeVO accountType;
    /**
     * This field is a primitive, so a new query holds false here and the field can never be null.
     */
    private boolean returnDisabled;

    public AccountTypeVO getAccountType() {
        return accountType;
    }

    public boolean isReturnDisabled() {
        return returnDisabled;
    }

    public void setAccountType(final AccountTypeVO accountType) {
        this.accountType = accountType;
    }

    public void setReturnDisabled(final boolean returnDisabled) {
        this.returnDisabled = returnDisabled;
    }
}
