/*
 * Extends the base payment preview with the account the payment goes to and whether it will wait
 * for authorization. AcceptPaymentRequestPreviewVO holds one of these as its payment preview. Both
 * values are stored and returned as given.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.accounts.AccountVO;

/**
 * What a payment between internal accounts will be, shown before it is confirmed
 */
public class BaseInternalPaymentPreviewVO extends BasePaymentPreviewVO {

    private static final long serialVersionUID = -224937790L;

    public static final BasicProperty<Boolean, BaseInternalPaymentPreviewVO> PENDING_AUTHORIZATION = new BasicProperty<>(BaseInternalPaymentPreviewVO.class, "pendingAuthorization", Boolean.class, BaseInternalPaymentPreviewVO::isPendingAuthorization, BaseInternalPaymentPreviewVO::setPendingAuthorization);
    public static final BasicProperty<AccountVO, BaseInternalPaymentPreviewVO> TO_ACCOUNT = new BasicProperty<>(BaseInternalPaymentPreviewVO.class, "toAccount", AccountVO.class, BaseInternalPaymentPreviewVO::getToAccount, BaseInternalPaymentPreviewVO::setToAccount);

    /**
     * This is a primitive flag, so it reads false until set, and a null Boolean passed through
     * PENDING_AUTHORIZATION fails on unboxing.
     */
    private boolean pendingAuthorization;
    /**
     * This is null until set, and the setter does not check it.
     */
    private AccountVO toAccount;

    public AccountVO getToAccount() {
        return toAccount;
    }

    public boolean isPendingAuthorization() {
        return pendingAuthorization;
    }

    public void setPendingAuthorization(final boolean pendingAuthorization) {
        this.pendingAuthorization = pendingAuthorization;
    }

    public void setToAccount(final AccountVO toAccount) {
        this.toAccount = toAccount;
    }
}
