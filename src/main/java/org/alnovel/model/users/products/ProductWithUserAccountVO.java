/*
 * Extends the product reference with an account type for the user account, held in one nullable
 * field behind an accessor pair and a descriptor. Java does not inherit constructors, so only the
 * implicit no-argument one exists here, and an id must go through the inherited setter.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * A view of product with user account
 */
public class ProductWithUserAccountVO extends ProductVO {

    private static final long serialVersionUID = -602518506L;

    public static final BasicProperty<AccountTypeVO, ProductWithUserAccountVO> USER_ACCOUNT = new BasicProperty<>(ProductWithUserAccountVO.class, "userAccount", AccountTypeVO.class, ProductWithUserAccountVO::getUserAccount, ProductWithUserAccountVO::setUserAccount);

    private AccountTypeVO userAccount;

    public AccountTypeVO getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(final AccountTypeVO userAccount) {
        this.userAccount = userAccount;
    }

}
