/*
 * Data to view one voucher, extending BasicVoucherData with the voucher, the buy, redeem and
 * refund payments with their dates, permission and display flags, the cancel action, the
 * confirmation password input and export formats. Each field has a static property built from
 * getter and setter references. The five flags are primitive booleans behind Boolean-typed
 * properties, so reads autobox and a null passed to their setter references throws
 * NullPointerException on unboxing. A fresh instance reports every flag false and every object
 * field null.
 */
package org.alnovel.model.banking.vouchers;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.utils.DateTime;

/**
 * What is needed to view a voucher
 */
public class VoucherData extends BasicVoucherData {

    private static final long serialVersionUID = -101284421L;

    /**
     * BUY, REDEEM and REFUND are three distinct PaymentVO properties; each holds its own payment.
     */
    public static final BasicProperty<PaymentVO, VoucherData> BUY = new BasicProperty<>(VoucherData.class, "buy", PaymentVO.class, VoucherData::getBuy, VoucherData::setBuy);
    /**
     * Typed Boolean but bound to isCanAssign and setCanAssign, which use a primitive boolean.
     */
    public static final BasicProperty<Boolean, VoucherData> CAN_ASSIGN = new BasicProperty<>(VoucherData.class, "canAssign", Boolean.class, VoucherData::isCanAssign, VoucherData::setCanAssign);
    /**
     * Same Boolean-over-primitive binding as CAN_ASSIGN.
     */
    public static final BasicProperty<Boolean, VoucherData> CAN_CHANGE_EXPIRATION_DATE = new BasicProperty<>(VoucherData.class, "canChangeExpirationDate", Boolean.class, VoucherData::isCanChangeExpirationDate, VoucherData::setCanChangeExpirationDate);
    /**
     * Holds one of the four VoucherCancelAction constants, or null until set.
     */
    public static final BasicProperty<VoucherCancelAction, VoucherData> CANCEL_ACTION = new BasicProperty<>(VoucherData.class, "cancelAction", VoucherCancelAction.class, VoucherData::getCancelAction, VoucherData::setCancelAction);
    public static final BasicProperty<PasswordInputDTO, VoucherData> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<>(VoucherData.class, "confirmationPasswordInput", PasswordInputDTO.class, VoucherData::getConfirmationPasswordInput, VoucherData::setConfirmationPasswordInput);
    /**
     * ListProperty with ExportFormatVO as element type.
     */
    public static final ListProperty<ExportFormatVO, VoucherData> EXPORT_FORMATS = new ListProperty<>(VoucherData.class, "exportFormats", ExportFormatVO.class, VoucherData::getExportFormats, VoucherData::setExportFormats);
    public static final BasicProperty<PaymentVO, VoucherData> REDEEM = new BasicProperty<>(VoucherData.class, "redeem", PaymentVO.class, VoucherData::getRedeem, VoucherData::setRedeem);
    /**
     * Primitive-backed, so false until set.
     */
    public static final BasicProperty<Boolean, VoucherData> REDEEM_AFTER_DATE_REACHED = new BasicProperty<>(VoucherData.class, "redeemAfterDateReached", Boolean.class, VoucherData::isRedeemAfterDateReached, VoucherData::setRedeemAfterDateReached);
    /**
     * REDEEM_DATE is separate from REDEEM; setting the payment does not fill in its date.
     */
    public static final BasicProperty<DateTime, VoucherData> REDEEM_DATE = new BasicProperty<>(VoucherData.class, "redeemDate", DateTime.class, VoucherData::getRedeemDate, VoucherData::setRedeemDate);
    public static final BasicProperty<PaymentVO, VoucherData> REFUND = new BasicProperty<>(VoucherData.class, "refund", PaymentVO.class, VoucherData::getRefund, VoucherData::setRefund);
    /**
     * REFUND_DATE is separate from REFUND and must be set on its own.
     */
    public static final BasicProperty<DateTime, VoucherData> REFUND_DATE = new BasicProperty<>(VoucherData.class, "refundDate", DateTime.class, VoucherData::getRefundDate, VoucherData::setRefundDate);
    /**
     * SHOW_CONFIGURATION and SHOW_QR_CODE are display flags, false until set.
     */
    public static final BasicProperty<Boolean, VoucherData> SHOW_CONFIGURATION = new BasicProperty<>(VoucherData.class, "showConfiguration", Boolean.class, VoucherData::isShowConfiguration, VoucherData::setShowConfiguration);
    public static final BasicProperty<Boolean, VoucherData> SHOW_QR_CODE = new BasicProperty<>(VoucherData.class, "showQrCode", Boolean.class, VoucherData::isShowQrCode, VoucherData::setShowQrCode);
    public static final BasicProperty<VoucherVO, VoucherData> VOUCHER = new BasicProperty<>(VoucherData.class, "voucher", VoucherVO.class, VoucherData::getVoucher, VoucherData::setVoucher);

    /**
     * Payment objects and their dates are independent fields; this class never derives one from
     * the other.
     */
    private PaymentVO buy;
    /**
     * Primitive, so false by default; a fresh instance grants no assign permission.
     */
    private boolean canAssign;
    private boolean canChangeExpirationDate;
    /**
     * Null until set.
     */
    private VoucherCancelAction cancelAction;
    private PasswordInputDTO confirmationPasswordInput;
    /**
     * Stored by reference; null until set.
     */
    private List<ExportFormatVO> exportFormats;
    private PaymentVO redeem;
    private boolean redeemAfterDateReached;
    /**
     * Null until set, even when redeem is set.
     */
    private DateTime redeemDate;
    private PaymentVO refund;
    private DateTime refundDate;
    /**
     * Primitive, false by default.
     */
    private boolean showConfiguration;
    private boolean showQrCode;
    private VoucherVO voucher;

    public PaymentVO getBuy() {
        return buy;
    }

    public VoucherCancelAction getCancelAction() {
        return cancelAction;
    }

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public PaymentVO getRedeem() {
        return redeem;
    }

    public DateTime getRedeemDate() {
        return redeemDate;
    }

    public PaymentVO getRefund() {
        return refund;
    }

    public DateTime getRefundDate() {
        return refundDate;
    }

    public VoucherVO getVoucher() {
        return voucher;
    }

    /**
     * Primitive getters use the is prefix; the Boolean properties are bound to these.
     */
    public boolean isCanAssign() {
        return canAssign;
    }

    public boolean isCanChangeExpirationDate() {
        return canChangeExpirationDate;
    }

    public boolean isRedeemAfterDateReached() {
        return redeemAfterDateReached;
    }

    public boolean isShowConfiguration() {
        return showConfiguration;
    }

    public boolean isShowQrCode() {
        return showQrCode;
    }

    public void setBuy(final PaymentVO buy) {
        this.buy = buy;
    }

    /**
     * Takes a primitive, so a null passed through the CAN_ASSIGN property's setter fails on
     * unboxing.
     */
    public void setCanAssign(final boolean canAssign) {
        this.canAssign = canAssign;
    }

    public void setCanChangeExpirationDate(final boolean canChangeExpirationDate) {
        this.canChangeExpirationDate = canChangeExpirationDate;
    }

    public void setCancelAction(final VoucherCancelAction cancelAction) {
        this.cancelAction = cancelAction;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    /**
     * Keeps the caller's list reference without copying.
     */
    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public void setRedeem(final PaymentVO redeem) {
        this.redeem = redeem;
    }

    /**
     * Primitive setter; a null passed through the property fails on unboxing as with the other
     * flags.
     */
    public void setRedeemAfterDateReached(final boolean redeemAfterDateReached) {
        this.redeemAfterDateReached = redeemAfterDateReached;
    }

    public void setRedeemDate(final DateTime redeemDate) {
        this.redeemDate = redeemDate;
    }

    public void setRefund(final PaymentVO refund) {
        this.refund = refund;
    }

    public void setRefundDate(final DateTime refundDate) {
        this.refundDate = refundDate;
    }

    public void setShowConfiguration(final boolean showConfiguration) {
        this.showConfiguration = showConfiguration;
    }

    public void setShowQrCode(final boolean showQrCode) {
        this.showQrCode = showQrCode;
    }

    /**
     * Stores the reference as given; nothing here checks it against the payments.
     */
    public void setVoucher(final VoucherVO voucher) {
        this.voucher = voucher;
    }
}
