package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.users.UserVO;

/**
 * The parameters to get the data to buy vouchers
 */
public class BuyVoucherDataParams extends Bean {

    private static final long serialVersionUID = -738239867L;

    public static final BasicProperty<VoucherTypeVO, BuyVoucherDataParams> TYPE = new BasicProperty<>(BuyVoucherDataParams.class, "type", VoucherTypeVO.class, BuyVoucherDataParams::getType, BuyVoucherDataParams::setType);
    public static final BasicProperty<UserVO, BuyVoucherDataParams> USER = new BasicProperty<>(BuyVoucherDataParams.class, "user", UserVO.class, BuyVoucherDataParams::getUser, BuyVoucherDataParams::setUser);

    private VoucherTypeVO type;
    private UserVO user;

    public VoucherTypeVO getType() {
        return type;
    }

    public UserVO getUser() {
        return user;
    }

    public void setType(final VoucherTypeVO type) {
        this.type = type;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
