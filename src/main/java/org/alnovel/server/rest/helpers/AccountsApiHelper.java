/*
 * Converts account, currency and transfer type value objects into their REST models. Each model is
 * built through ApiHelper.newEntity, and then its nested account types and currencies are filled
 * by calling this class's own converters. Every converter passes a null input through as null,
 * because newEntity returns null for a null object and the extra setters run only on a non-null
 * result. The private newTransferType sets from and to for all three transfer type variants.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.server.rest.model.AccountType;
import org.alnovel.server.rest.model.AccountWithCurrency;
import org.alnovel.server.rest.model.Currency;
import org.alnovel.server.rest.model.RelatedTransferType;
import org.alnovel.server.rest.model.TransferType;
import org.alnovel.server.rest.model.TransferTypeWithCurrency;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to accounts, currencies and transfer
 * types
 */
@Component
public class AccountsApiHelper {

    /**
     * Field injection, so the conversions only work on an instance obtained from the Spring
     * context. One created with new would leave this field null.
     */
    @Autowired
    private ApiHelper apiHelper;

    public AccountType toAccountType(final AccountTypeVO vo) {
        return apiHelper.newEntity(AccountType.class, vo);
    }

    public AccountWithCurrency toAccountWithCurrency(final AccountWithCurrencyVO vo) {
        final AccountWithCurrency account = apiHelper.newEntity(AccountWithCurrency.class, vo);
        if (account != null) {
            // Nested values go through the same converters, so a null type or currency on the
            // value object leaves the REST field null.
            account.setType(toAccountType(vo.getType()));
            account.setCurrency(toCurrency(vo.getCurrency()));
        }
        return account;
    }

    /**
     * Returns the currency of the given amount
     */
    public Currency toCurrency(final CurrencyAmountDTO amount) {
        // A null amount gives null without reading its currency. Otherwise this delegates to the
        // other overload, which also returns null for a null currency.
        return amount == null ? null : toCurrency(amount.getCurrency());
    }

    public Currency toCurrency(final CurrencyVO vo) {
        final Currency currency = apiHelper.newEntity(Currency.class, vo);
        if (currency != null) {
            // The value object's precision becomes decimalDigits; the remaining properties come
            // from newEntity.
            currency.setDecimalDigits(vo.getPrecision());
        }
        return currency;
    }

    /**
     * Returns the transfer type, relating it to the given account type: the related account type is
     * the other side of the transfer
     */
    public RelatedTransferType toRelatedTransferType(final TransferTypeVO vo, final AccountTypeVO accountType) {
        final RelatedTransferType type = newTransferType(RelatedTransferType.class, vo);
        if (type != null) {
            // Picks the side that is not the given account type. For a transfer type from A to B,
            // passing A relates B, while passing B, another type or null relates A. The match uses
            // equals, so it depends on how AccountTypeVO defines equality.
            type.setRelated(toAccountType(accountType != null && accountType.equals(vo.getFrom()) ? vo.getTo() : vo.getFrom()));
        }
        return type;
    }

    public TransferType toTransferType(final TransferTypeVO vo) {
        return newTransferType(TransferType.class, vo);
    }

    /**
     * Returns the transfer type with the currency of its accounts
     */
    public TransferTypeWithCurrency toTransferTypeWithCurrency(final TransferTypeVO vo) {
        final TransferTypeWithCurrency type = newTransferType(TransferTypeWithCurrency.class, vo);
        // The currency comes from the from side only, so a null from leaves it unset. A null vo
        // never reaches vo.getFrom, since type is then null.
        if (type != null && vo.getFrom() != null) {
            type.setCurrency(toCurrency(vo.getFrom().getCurrency()));
        }
        return type;
    }

    private <T extends TransferType> T newTransferType(final Class<T> type, final TransferTypeVO vo) {
        // newEntity gives null for a null vo. The vo calls below run only on a non-null result, so
        // they never see a null vo.
        final T result = apiHelper.newEntity(type, vo);
        if (result != null) {
            result.setFrom(toAccountType(vo.getFrom()));
            result.setTo(toAccountType(vo.getTo()));
        }
        return result;
    }
}
