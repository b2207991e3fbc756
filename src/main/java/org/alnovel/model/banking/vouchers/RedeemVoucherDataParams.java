package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The parameters to get the data to redeem a voucher
 */
public class RedeemVoucherDataParams extends Bean {

    private static final long serialVersionUID = -229391272L;

    public static final BasicProperty<String, RedeemVoucherDataParams> TOKEN = new BasicProperty<>(RedeemVoucherDataParams.class, "token", String.class, RedeemVoucherDataParams::getToken, RedeemVoucherDataParams::setToken);
    public static final BasicProperty<UserLocatorVO, RedeemVoucherDataParams> USER = new BasicProperty<>(RedeemVoucherDataParams.class, "user", UserLocatorVO.class, RedeemVoucherDataParams::getUser, RedeemVoucherDataParams::setUser);

    private String token;
    private UserLocatorVO user;

    public String getToken() {
        return token;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }
}
