/*
 * Extends the shared query parameters with two optional criteria for finding transfer filters: a
 * specific account type and an account type nature. Both start null, and each has a getter, a
 * setter and a property constant that binds its name to them.
 */
package org.alnovel.model.banking.transferfilters;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Parameters to search transfer filters
 */
public class TransferFilterQuery extends QueryParameters {

    private static final long serialVersionUID = 2009288702L;

    public static final BasicProperty<AccountTypeVO, TransferFilterQuery> OWNER_ACCOUNT_TYPE = new BasicProperty<>(TransferFilterQuery.class, "ownerAccountType", AccountTypeVO.class, TransferFilterQuery::getOwnerAccountType, TransferFilterQuery::setOwnerAccountType);
    public static final BasicProperty<AccountTypeNature, TransferFilterQuery> OWNER_ACCOUNT_TYPE_NATURE = new BasicProperty<>(TransferFilterQuery.class, "ownerAccountTypeNature", AccountTypeNature.class, TransferFilterQuery::getOwnerAccountTypeNature, TransferFilterQuery::setOwnerAccountTypeNature);

    /**
     * The two criteria are independent fields. Nothing here stops both from being set at once or
     * makes them agree, so whatever runs the search decides how they combine.
     */
    private AccountTypeVO ownerAccountType;
    private AccountTypeNature ownerAccountTypeNature;

    public AccountTypeVO getOwnerAccountType() {
        return ownerAccountType;
    }

    public AccountTypeNature getOwnerAccountTypeNature() {
        return ownerAccountTypeNature;
    }

    public void setOwnerAccountType(final AccountTypeVO ownerAccountType) {
        this.ownerAccountType = ownerAccountType;
    }

    public void setOwnerAccountTypeNature(final AccountTypeNature ownerAccountTypeNature) {
        this.ownerAccountTypeNature = ownerAccountTypeNature;
    }
}
