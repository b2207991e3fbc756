/*
 * Holds a mask string and a user for the first step of redeeming a voucher, each exposed through a
 * static BasicProperty with getter and setter references.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to start redeeming a voucher
 */
public class InitialRedeemVoucherData extends Bean {

    private static final long serialVersionUID = 159454372L;

    public static final BasicProperty<String, InitialRedeemVoucherData> MASK = new BasicProperty<>(InitialRedeemVoucherData.class, "mask", String.class, InitialRedeemVoucherData::getMask, InitialRedeemVoucherData::setMask);
    public static final BasicProperty<UserVO, InitialRedeemVoucherData> USER = new BasicProperty<>(InitialRedeemVoucherData.class, "user", UserVO.class, InitialRedeemVoucherData::getUser, InitialRedeemVoucherData::setUser);

    /**
     * Kept exactly as set; no format check is applied here.
     */
    private String mask;
    /**
     * Null until set.
     */
    private UserVO user;

    public String getMask() {
        return mask;
    }

    public UserVO getUser() {
        return user;
    }

    public void setMask(final String mask) {
        this.mask = mask;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
