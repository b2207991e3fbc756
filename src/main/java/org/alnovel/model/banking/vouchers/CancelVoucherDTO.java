/*
 * Request bean to cancel one voucher, holding the voucher and the confirmation password. The two
 * static BasicProperty constants give name-based access to these fields through the same getters
 * and setters callers use directly.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The parameters to cancel a voucher
 */
public class CancelVoucherDTO extends Bean {

    private static final long serialVersionUID = -315259855L;

    /**
     * The property is a String typed on this class, addressed by the name confirmationPassword.
     */
    public static final BasicProperty<String, CancelVoucherDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(CancelVoucherDTO.class, "confirmationPassword", String.class, CancelVoucherDTO::getConfirmationPassword, CancelVoucherDTO::setConfirmationPassword);
    public static final BasicProperty<VoucherVO, CancelVoucherDTO> VOUCHER = new BasicProperty<>(CancelVoucherDTO.class, "voucher", VoucherVO.class, CancelVoucherDTO::getVoucher, CancelVoucherDTO::setVoucher);

    private String confirmationPassword;
    /**
     * Null until set; nothing here checks it before a cancel.
     */
    private VoucherVO voucher;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public VoucherVO getVoucher() {
        return voucher;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setVoucher(final VoucherVO voucher) {
        this.voucher = voucher;
    }
}
