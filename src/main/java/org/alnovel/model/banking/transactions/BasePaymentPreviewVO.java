/*
 * Carries what a payment will be before the payer confirms it: the source account, the total
 * amount, a confirmation message, the password input asked for confirmation and whether
 * confirmation may be skipped. It extends the common transaction preview, and each field has a
 * plain getter and setter plus a property constant binding its name, type and accessors.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * What a payment will be, shown before it is confirmed
 */
public class BasePaymentPreviewVO extends TransactionPreviewVO {

    private static final long serialVersionUID = -444291058L;

    public static final BasicProperty<String, BasePaymentPreviewVO> CONFIRMATION_MESSAGE = new BasicProperty<>(BasePaymentPreviewVO.class, "confirmationMessage", String.class, BasePaymentPreviewVO::getConfirmationMessage, BasePaymentPreviewVO::setConfirmationMessage);
    public static final BasicProperty<PasswordInputDTO, BasePaymentPreviewVO> CONFIRMATION_PASSWORD_INPUT = new BasicProperty<>(BasePaymentPreviewVO.class, "confirmationPasswordInput", PasswordInputDTO.class, BasePaymentPreviewVO::getConfirmationPasswordInput, BasePaymentPreviewVO::setConfirmationPasswordInput);
    public static final BasicProperty<AccountVO, BasePaymentPreviewVO> FROM_ACCOUNT = new BasicProperty<>(BasePaymentPreviewVO.class, "fromAccount", AccountVO.class, BasePaymentPreviewVO::getFromAccount, BasePaymentPreviewVO::setFromAccount);
    /**
     * Backed by the primitive skipConfirmation field, so it reads false until set, and a null
     * written through the property cannot be unboxed.
     */
    public static final BasicProperty<Boolean, BasePaymentPreviewVO> SKIP_CONFIRMATION = new BasicProperty<>(BasePaymentPreviewVO.class, "skipConfirmation", Boolean.class, BasePaymentPreviewVO::isSkipConfirmation, BasePaymentPreviewVO::setSkipConfirmation);
    public static final BasicProperty<CurrencyAmountDTO, BasePaymentPreviewVO> TOTAL_AMOUNT = new BasicProperty<>(BasePaymentPreviewVO.class, "totalAmount", CurrencyAmountDTO.class, BasePaymentPreviewVO::getTotalAmount, BasePaymentPreviewVO::setTotalAmount);

    private String confirmationMessage;
    /**
     * Nothing here ties this field to skipConfirmation; both are stored independently, so keeping
     * them consistent is up to whoever fills the preview.
     */
    private PasswordInputDTO confirmationPasswordInput;
    private AccountVO fromAccount;
    private boolean skipConfirmation;
    /**
     * Stored exactly as given; no total is summed or derived in this class.
     */
    private CurrencyAmountDTO totalAmount;

    public String getConfirmationMessage() {
        return confirmationMessage;
    }

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public AccountVO getFromAccount() {
        return fromAccount;
    }

    public CurrencyAmountDTO getTotalAmount() {
        return totalAmount;
    }

    public boolean isSkipConfirmation() {
        return skipConfirmation;
    }

    public void setConfirmationMessage(final String confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    public void setFromAccount(final AccountVO fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setSkipConfirmation(final boolean skipConfirmation) {
        this.skipConfirmation = skipConfirmation;
    }

    public void setTotalAmount(final CurrencyAmountDTO totalAmount) {
        this.totalAmount = totalAmount;
    }
}
