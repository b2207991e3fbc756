/*
 * Pairs one AccountTypeWithCurrencyVO with an access value of type OperatorGroupAccountAccess.
 * OperatorGroupDTO keeps a list of these in its accountTypes field.
 */
package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;

/**
 * The data of operator group account type that is saved
 */
public class OperatorGroupAccountTypeDTO extends EntityDTO {

    private static final long serialVersionUID = -1414542083L;

    public static final BasicProperty<AccountTypeWithCurrencyVO, OperatorGroupAccountTypeDTO> ACCOUNT_TYPE = new BasicProperty<>(OperatorGroupAccountTypeDTO.class, "accountType", AccountTypeWithCurrencyVO.class, OperatorGroupAccountTypeDTO::getAccountType, OperatorGroupAccountTypeDTO::setAccountType);
    /**
     * The access type is imported from the users.users package, not from this package.
     */
    public static final BasicProperty<OperatorGroupAccountAccess, OperatorGroupAccountTypeDTO> ACCESS = new BasicProperty<>(OperatorGroupAccountTypeDTO.class, "access", OperatorGroupAccountAccess.class, OperatorGroupAccountTypeDTO::getAccess, OperatorGroupAccountTypeDTO::setAccess);

    private AccountTypeWithCurrencyVO accountType;
    /**
     * Null until set; no default access level is chosen here. The List in OperatorGroupDTO also
     * does not stop two entries from naming the same account type.
     */
    private OperatorGroupAccountAccess access;

    public OperatorGroupAccountAccess getAccess() {
        return access;
    }

    public void setAccess(final OperatorGroupAccountAccess access) {
        this.access = access;
    }

    public AccountTypeWithCurrencyVO getAccountType() {
        return accountType;
    }

    public void setAccountType(final AccountTypeWithCurrencyVO accountType) {
        this.accountType = accountType;
    }

}
