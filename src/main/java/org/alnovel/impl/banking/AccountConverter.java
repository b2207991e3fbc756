/*
 * Resolves an Account entity from different reference forms during conversion. A locator is loaded
 * through the account service, while a VO is matched by id, then by number, then by owner plus
 * account type. Any other source falls back to the base converter. A VO that matches nothing
 * raises EntityNotFoundException instead of returning null.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountLocator;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.impl.utils.validation.validations.RequiredValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AccountConverter extends BaseEntityConverter<Account> {

    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private AccountHandler accountHandler;

    public AccountConverter() {
        super(Account.class);
    }

    @Override
    protected Account instantiate(final Class<Account> beanType, final Object source, final InvocationContext.ConversionContext context) {
        if (source instanceof AccountLocator) {
            final AccountLocator locator = (AccountLocator) source;
            return accountService.load(locator);
        } else if (source instanceof AccountVO) {
            final AccountVO vo = (AccountVO) source;
            // An id takes precedence; the number and the owner/type pair are only consulted when
            // the id is null.
            if (vo.getId() != null) {
                return find(Account.class, vo.getId());
            }
            // Load by custom number or owner / account type
            Account account = null;
            if (StringHelper.isNotBlank(vo.getNumber())) {
                account = accountService.findByNumber(vo.getNumber());
            } else if (RequiredValidation.isValid(vo.getType())) {
                final AccountType accountType = conversionHandler.convert(AccountType.class, vo.getType());
                final LocateAccountOwnerResult owner = accountHandler.locateOrCurrent(vo.getOwner());
                account = accountService.load(owner.getInternalAccountOwner(), accountType);
            }
            if (account != null) {
                // Ensure we use the same instance in this transaction
                return entityManagerHandler.find(Account.class, account.getId());
            } else {
                // Reached when the number is blank and the type is not valid, or when either
                // lookup returns null.
                throw new EntityNotFoundException(Account.class);
            }
        }
        return super.instantiate(beanType, source, context);
    }
}
