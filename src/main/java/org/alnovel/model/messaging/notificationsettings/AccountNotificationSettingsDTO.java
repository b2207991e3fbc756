/*
 * Pairs an account type, given together with its currency, with a decimal range of payment
 * amounts. UserNotificationSettingsDTO keeps a list of these as its per-account notification
 * settings. Both fields can be reached by name through their property descriptors.
 */
package org.alnovel.model.messaging.notificationsettings;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.utils.DecimalRangeDTO;

/**
 * The range of payment amounts of an account type that notify
 */
public class AccountNotificationSettingsDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<AccountTypeWithCurrencyVO, AccountNotificationSettingsDTO> ACCOUNT_TYPE = new BasicProperty<>(AccountNotificationSettingsDTO.class, "accountType", AccountTypeWithCurrencyVO.class, AccountNotificationSettingsDTO::getAccountType, AccountNotificationSettingsDTO::setAccountType);
    public static final BasicProperty<DecimalRangeDTO, AccountNotificationSettingsDTO> PAYMENT_AMOUNT = new BasicProperty<>(AccountNotificationSettingsDTO.class, "paymentAmount", DecimalRangeDTO.class, AccountNotificationSettingsDTO::getPaymentAmount, AccountNotificationSettingsDTO::setPaymentAmount);

    private AccountTypeWithCurrencyVO accountType;
    /**
     * Stored as given and never checked here, so it may be null. The bounds and how they apply to
     * an amount belong to DecimalRangeDTO.
     */
    private DecimalRangeDTO paymentAmount;

    public AccountTypeWithCurrencyVO getAccountType() {
        return accountType;
    }

    public DecimalRangeDTO getPaymentAmount() {
        return paymentAmount;
    }

    public void setAccountType(final AccountTypeWithCurrencyVO accountType) {
        this.accountType = accountType;
    }

    public void setPaymentAmount(final DecimalRangeDTO paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
