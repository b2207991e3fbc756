/*
 * Pairs a voucher with a user locator as the input for assigning that voucher, and each field has
 * a property constant that names it and links its getter and setter.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The parameters to assign a voucher to a user
 */
public class AssignVoucherDTO extends Bean {

    private static final long serialVersionUID = -651066685L;

    public static final BasicProperty<UserLocatorVO, AssignVoucherDTO> USER = new BasicProperty<>(AssignVoucherDTO.class, "user", UserLocatorVO.class, AssignVoucherDTO::getUser, AssignVoucherDTO::setUser);
    public static final BasicProperty<VoucherVO, AssignVoucherDTO> VOUCHER = new BasicProperty<>(AssignVoucherDTO.class, "voucher", VoucherVO.class, AssignVoucherDTO::getVoucher, AssignVoucherDTO::setVoucher);

    /**
     * The user is given as a locator rather than a full user view, and neither field is checked
     * here, so either one may be null.
     */
    private UserLocatorVO user;
    private VoucherVO voucher;

    public UserLocatorVO getUser() {
        return user;
    }

    public VoucherVO getVoucher() {
        return voucher;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

    public void setVoucher(final VoucherVO voucher) {
        this.voucher = voucher;
    }
}
