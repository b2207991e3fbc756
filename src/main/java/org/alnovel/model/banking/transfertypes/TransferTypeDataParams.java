/*
 * Carries the two inputs used to request data for a new transfer type: a source account type and a
 * nature. Each is a plain field with one descriptor. Both start null, and nothing here requires
 * either to be set before use.
 */
package org.alnovel.model.banking.transfertypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * The parameters to get the data for a new transfer type
 */
public class TransferTypeDataParams extends Bean {

    private static final long serialVersionUID = 1527591983L;

    public static final BasicProperty<AccountTypeVO, TransferTypeDataParams> FROM_ACCOUNT_TYPE = new BasicProperty<>(TransferTypeDataParams.class, "fromAccountType", AccountTypeVO.class, TransferTypeDataParams::getFromAccountType, TransferTypeDataParams::setFromAccountType);
    /**
     * This holds a single TransferTypeNature, whereas TransferTypeQuery filters on a set of
     * natures.
     */
    public static final BasicProperty<TransferTypeNature, TransferTypeDataParams> NATURE = new BasicProperty<>(TransferTypeDataParams.class, "nature", TransferTypeNature.class, TransferTypeDataParams::getNature, TransferTypeDataParams::setNature);

    private AccountTypeVO fromAccountType;
    private TransferTypeNature nature;

    public AccountTypeVO getFromAccountType() {
        return fromAccountType;
    }

    public TransferTypeNature getNature() {
        return nature;
    }

    public void setFromAccountType(final AccountTypeVO fromAccountType) {
        this.fromAccountType = fromAccountType;
    }

    public void setNature(final TransferTypeNature nature) {
        this.nature = nature;
    }
}
