/*
 * Abstract base for the data used to buy or generate vouchers, holding the account involved and
 * the detailed voucher type. Subclasses add their own fields and inherit these two properties,
 * whose constants are typed on this class so they work on every subclass instance.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;

/**
 * What is needed to buy or generate vouchers
 */
public abstract class BasicVoucherData extends Bean {

    private static final long serialVersionUID = 1420023509L;

    public static final BasicProperty<AccountWithStatusVO, BasicVoucherData> ACCOUNT = new BasicProperty<>(BasicVoucherData.class, "account", AccountWithStatusVO.class, BasicVoucherData::getAccount, BasicVoucherData::setAccount);
    public static final BasicProperty<VoucherTypeDetailedVO, BasicVoucherData> TYPE = new BasicProperty<>(BasicVoucherData.class, "type", VoucherTypeDetailedVO.class, BasicVoucherData::getType, BasicVoucherData::setType);

    /**
     * Both fields start null, and this class never checks them.
     */
    private AccountWithStatusVO account;
    private VoucherTypeDetailedVO type;

    public AccountWithStatusVO getAccount() {
        return account;
    }

    public VoucherTypeDetailedVO getType() {
        return type;
    }

    public void setAccount(final AccountWithStatusVO account) {
        this.account = account;
    }

    public void setType(final VoucherTypeDetailedVO type) {
        this.type = type;
    }
}
