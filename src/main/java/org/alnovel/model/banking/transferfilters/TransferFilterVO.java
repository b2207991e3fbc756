/*
 * Extends the shared configuration entity view with the account type of a transfer filter. It is
 * held in one field with a getter, a setter and an ACCOUNT_TYPE property constant that binds them
 * by method reference.
 */
package org.alnovel.model.banking.transferfilters;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * A view of a transfer filter
 */
public class TransferFilterVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1764737821L;

    public static final BasicProperty<AccountTypeVO, TransferFilterVO> ACCOUNT_TYPE = new BasicProperty<>(TransferFilterVO.class, "accountType", AccountTypeVO.class, TransferFilterVO::getAccountType, TransferFilterVO::setAccountType);

    private AccountTypeVO accountType;

    public AccountTypeVO getAccountType() {
        return accountType;
    }

    public void setAccountType(final AccountTypeVO accountType) {
        this.accountType = accountType;
    }
}
