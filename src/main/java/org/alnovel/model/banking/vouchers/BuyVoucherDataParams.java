/*
 * Carries the request for buy-voucher data, made of the voucher type and the user, each exposed
 * through a named property constant that links its getter and setter.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The parameters to get the data to buy vouchers
 */
public class BuyVoucherDataParams extends Bean {

    private static final long serialVersionUID = -738239867L;

    public static final BasicProperty<VoucherTypeVO, BuyVoucherDataParams> TYPE = new BasicProperty<>(BuyVoucherDataParams.class, "type", VoucherTypeVO.class, BuyVoucherDataParams::getType, BuyVoucherDataParams::setType);
    public static final BasicProperty<UserLocatorVO, BuyVoucherDataParams> USER = new BasicProperty<>(BuyVoucherDataParams.class, "user", UserLocatorVO.class, BuyVoucherDataParams::getUser, BuyVoucherDataParams::setUser);

    /**
     * Both fields use different types from the matching fields of BuyVoucherData, which holds a
     * detailed voucher type and a full user view, and nothing here checks either one for null.
     */
    private VoucherTypeVO type;
    private UserLocatorVO user;

    public VoucherTypeVO getType() {
        return type;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setType(final VoucherTypeVO type) {
        this.type = type;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }
}
