/*
 * Extends the account-with-currency view with a received amount, a status and an unlimited flag,
 * each a plain field with a getter, a setter and a BasicProperty constant. Constructors are not
 * inherited in Java, so the id constructor of AccountVO is not available here, only the
 * no-argument one.
 */
package org.alnovel.model.banking.accounts;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;

/**
 * A view of an account with its status
 */
public class AccountWithStatusVO extends AccountWithCurrencyVO {

    private static final long serialVersionUID = 1888876618L;

    public static final BasicProperty<BigDecimal, AccountWithStatusVO> RECEIVED = new BasicProperty<>(AccountWithStatusVO.class, "received", BigDecimal.class, AccountWithStatusVO::getReceived, AccountWithStatusVO::setReceived);
    public static final BasicProperty<AccountStatusVO, AccountWithStatusVO> STATUS = new BasicProperty<>(AccountWithStatusVO.class, "status", AccountStatusVO.class, AccountWithStatusVO::getStatus, AccountWithStatusVO::setStatus);
    public static final BasicProperty<Boolean, AccountWithStatusVO> UNLIMITED = new BasicProperty<>(AccountWithStatusVO.class, "unlimited", Boolean.class, AccountWithStatusVO::isUnlimited, AccountWithStatusVO::setUnlimited);

    /**
     * Null until set; BigDecimal keeps the scale it was given, so 10.0 and 10.00 differ under
     * equals but are equal under compareTo.
     */
    private BigDecimal received;
    private AccountStatusVO status;
    /**
     * Primitive, so it is false until setUnlimited(true) is called.
     */
    private boolean unlimited;

    public BigDecimal getReceived() {
        return received;
    }

    public AccountStatusVO getStatus() {
        return status;
    }

    public boolean isUnlimited() {
        return unlimited;
    }

    public void setReceived(final BigDecimal received) {
        this.received = received;
    }

    public void setStatus(final AccountStatusVO status) {
        this.status = status;
    }

    public void setUnlimited(final boolean unlimited) {
        this.unlimited = unlimited;
    }
}
