/*
 * Fills an account's payment amount limits. The generic fill runs first. For a user account, the
 * four custom limits (single payment, per day, per week, per month) are then copied, each flagged
 * as coming from the products when the account has no custom value. Other sources keep only the
 * generic fill.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.UserAccount;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitVO;
import org.springframework.stereotype.Component;

/**
 * Converts accounts to their payment amount limits, as the limits overview lists them: the custom limits of a user account,
 * or whether each one comes from the products
 */
@Component
public class AccountPaymentAmountLimitVOConverter extends ObjectConverter<AccountPaymentAmountLimitVO> {

    public AccountPaymentAmountLimitVOConverter() {
        super(AccountPaymentAmountLimitVO.class);
    }

    @Override
    protected void fill(final Object source, final AccountPaymentAmountLimitVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        // Runs before the explicit setters, so these overwrite whatever the generic fill set for
        // the same properties.
        super.fill(source, vo, excludingProperties, context);
        if (source instanceof UserAccount) {
            final UserAccount ua = (UserAccount) source;
            vo.setMaxLimit(ua.getCustomPaymentAmountLimit());
            // The custom value is copied even when the flag marks the limit as coming from the
            // product.
            vo.setMaxLimitFromProduct(!ua.isHasCustomPaymentAmountLimit());
            vo.setMaxPerDayLimit(ua.getCustomPaymentAmountPerDayLimit());
            vo.setMaxPerDayLimitFromProduct(!ua.isHasCustomPaymentAmountPerDayLimit());
            vo.setMaxPerWeekLimit(ua.getCustomPaymentAmountPerWeekLimit());
            vo.setMaxPerWeekLimitFromProduct(!ua.isHasCustomPaymentAmountPerWeekLimit());
            vo.setMaxPerMonthLimit(ua.getCustomPaymentAmountPerMonthLimit());
            vo.setMaxPerMonthLimitFromProduct(!ua.isHasCustomPaymentAmountPerMonthLimit());
        }
    }

}
