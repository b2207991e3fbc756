/*
 * Request bean to set a new expiration date on a voucher, carrying the voucher, the new DateTime,
 * free-text comments and a confirmation password. Each field has a static BasicProperty built from
 * the class, a property name string, the value class and getter and setter references, so
 * name-based access reads and writes the same state as the accessors. The bean holds no checks: a
 * null or past new date is stored as given.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * The parameters to change the expiration date of a voucher
 */
public class ChangeVoucherExpirationDateDTO extends Bean {

    private static final long serialVersionUID = 2014357344L;

    /**
     * Same property name as the password properties of the other voucher request beans, but bound
     * to this class's accessors.
     */
    public static final BasicProperty<String, ChangeVoucherExpirationDateDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(ChangeVoucherExpirationDateDTO.class, "confirmationPassword", String.class, ChangeVoucherExpirationDateDTO::getConfirmationPassword, ChangeVoucherExpirationDateDTO::setConfirmationPassword);
    /**
     * Comments are a plain String kept as set; null when none are given.
     */
    public static final BasicProperty<String, ChangeVoucherExpirationDateDTO> EXPIRATION_DATE_COMMENTS = new BasicProperty<>(ChangeVoucherExpirationDateDTO.class, "expirationDateComments", String.class, ChangeVoucherExpirationDateDTO::getExpirationDateComments, ChangeVoucherExpirationDateDTO::setExpirationDateComments);
    /**
     * Uses the project's DateTime type, not java.time.
     */
    public static final BasicProperty<DateTime, ChangeVoucherExpirationDateDTO> NEW_EXPIRATION_DATE = new BasicProperty<>(ChangeVoucherExpirationDateDTO.class, "newExpirationDate", DateTime.class, ChangeVoucherExpirationDateDTO::getNewExpirationDate, ChangeVoucherExpirationDateDTO::setNewExpirationDate);
    public static final BasicProperty<VoucherVO, ChangeVoucherExpirationDateDTO> VOUCHER = new BasicProperty<>(ChangeVoucherExpirationDateDTO.class, "voucher", VoucherVO.class, ChangeVoucherExpirationDateDTO::getVoucher, ChangeVoucherExpirationDateDTO::setVoucher);

    private String confirmationPassword;
    /**
     * No length or content limit is applied here.
     */
    private String expirationDateComments;
    /**
     * Null until set; nothing here compares it with the voucher's current expiration.
     */
    private DateTime newExpirationDate;
    /**
     * The voucher whose date changes; null until set.
     */
    private VoucherVO voucher;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public String getExpirationDateComments() {
        return expirationDateComments;
    }

    public DateTime getNewExpirationDate() {
        return newExpirationDate;
    }

    public VoucherVO getVoucher() {
        return voucher;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setExpirationDateComments(final String expirationDateComments) {
        this.expirationDateComments = expirationDateComments;
    }

    /**
     * Stores the reference as given, without copying or validating it.
     */
    public void setNewExpirationDate(final DateTime newExpirationDate) {
        this.newExpirationDate = newExpirationDate;
    }

    public void setVoucher(final VoucherVO voucher) {
        this.voucher = voucher;
    }
}
