/*
 * Fills an account balance limit VO from a user account: the generic property copy runs first,
 * then the credit limits are overwritten so custom values are reported and product-defined ones
 * are only flagged.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.UserAccount;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.banking.accounts.AccountBalanceLimitVO;
import org.springframework.stereotype.Component;

@Component
public class AccountBalanceLimitVOConverter extends ObjectConverter<AccountBalanceLimitVO> {

    public AccountBalanceLimitVOConverter() {
        super(AccountBalanceLimitVO.class);
    }

    @Override
    protected void fill(final Object source, final AccountBalanceLimitVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        super.fill(source, vo, excludingProperties, context);
        if (source instanceof UserAccount) {
            final UserAccount ua = (UserAccount) source;
            // Gets the limits from the custom values
            vo.setCreditLimit(ua.isHasCustomCreditLimit() ? ua.getCustomCreditLimit().abs().negate() : null);
            vo.setCreditLimitFromProduct(!ua.isHasCustomCreditLimit());
            // The upper limit is copied even when it is not custom; only the flag tells whether it
            // comes from the product.
            vo.setUpperCreditLimit(ua.getCustomUpperCreditLimit());
            vo.setUpperCreditLimitFromProduct(!ua.isHasCustomUpperCreditLimit());
        }
    }

}
