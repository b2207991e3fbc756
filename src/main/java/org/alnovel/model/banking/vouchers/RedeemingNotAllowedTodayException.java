package org.alnovel.model.banking.vouchers;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.utils.WeekDay;

/**
 * Thrown when the voucher can't be redeemed on the current week day
 */
public class RedeemingNotAllowedTodayException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private List<WeekDay> allowedDays;

    public RedeemingNotAllowedTodayException() {
    }

    public RedeemingNotAllowedTodayException(final List<WeekDay> allowedDays) {
        this.allowedDays = allowedDays;
    }

    public List<WeekDay> getAllowedDays() {
        return allowedDays;
    }
}
