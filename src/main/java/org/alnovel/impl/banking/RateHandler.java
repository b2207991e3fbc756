package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.alnovel.entities.banking.ARateParameters;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountRates;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.DRateParameters;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QAccountRates;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.RateParameters;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.rates.ARateParametersDTO;
import org.alnovel.model.banking.rates.DRateParametersDTO;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.banking.transactions.PaymentPreviewVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Handles the rates of accounts: the a-rate and the d-rate, each enabled per currency. The rates of an account are
 * stored on each transfer that changes them, in {@link AccountRates}, for the units it still has: the virtual rated
 * balance.
 */
@Component
public class RateHandler extends BaseNetworkedHandlerImpl {

    @Autowired
    private ARateTypeHandler aRateHandler;
    @Autowired
    private DRateTypeHandler dRateHandler;
    @Autowired
    @Lazy
    private AccountServiceLocal accountService;
    @Autowired
    private BackgroundTaskHandler backgroundTaskHandler;

    /**
     * Stores the rates changed by a transfer about to be performed: the units transferred carry the rates of the paying
     * account, or the creation values when they are created by an unlimited account, and the receiving account gets the
     * average of its rates and theirs
     */
    public void applyTransfer(final Transfer transfer) {
        final Currency currency = transfer.getCurrency();
        final Date date = transfer.getDate() == null ? DateHelper.now() : transfer.getDate();
        final List<RateTypeHandler<?>> handlers = enabledHandlers(currency, date);
        if (handlers.isEmpty()) {
            return;
        }
        final BigDecimal amount = transfer.getAmount();
        final Account from = transfer.getFrom();
        if (isUnlimited(from)) {
            transfer.setEmissionDate(aRateHandler.isEnabled(currency, date) ? aRateHandler.convert(aRateHandler.getCreationValue(currency, date), date) : null);
            transfer.setExpirationDate(dRateHandler.isEnabled(currency, date) ? dRateHandler.convert(dRateHandler.getCreationValue(transfer.getType(), date), date) : null);
        } else {
            final RatesData fromRates = getRates(from, accountService.getBalance(from, null), date, RateVisibility.ALL);
            transfer.setEmissionDate(fromRates.getEmissionDate());
            transfer.setExpirationDate(fromRates.getExpirationDate());
            applyOutgoing(fromRates, amount, currency, handlers);
            store(from, fromRates, handlers);
        }
        final Account to = transfer.getTo();
        if (!isUnlimited(to)) {
            final RatesData toRates = getRates(to, accountService.getBalance(to, null), date, RateVisibility.ALL);
            final BigDecimal ratedBalance = toRates.getVirtualRatedBalance();
            for (final RateTypeHandler<?> handler : handlers) {
                toRates.setVirtualRatedBalance(ratedBalance);
                handler.applyIncomingTransfer(toRates, transfer);
            }
            store(to, toRates, handlers);
        }
    }

    /**
     * Copies the rates to an account status
     */
    public void copy(final RatesData rates, final AccountStatusVO status) {
        status.setARate(rates.getARate());
        status.setDRate(rates.getDRate());
    }

    /**
     * Copies the rates after a payment to its preview
     */
    public void copy(final RatesData rates, final PaymentPreviewVO preview) {
        preview.setARate(rates.getARate());
        preview.setDRate(rates.getDRate());
    }

    /**
     * Returns the rates the paying account would have after paying the given amount
     */
    public FromRatesData getFromRates(final Account from, final PaymentTransferType paymentType, final BigDecimal amount, final Date date, final RateVisibility visibility) {
        final FromRatesData rates = fillRates(new FromRatesData(), from, accountService.getBalance(from, date), date, visibility);
        final List<RateTypeHandler<?>> handlers = applicableHandlers(from, date, visibility);
        rates.setPreviousD(rates.getDRate());
        if (handlers.isEmpty()) {
            return rates;
        }
        if (isUnlimited(from)) {
            rates.setTransferD(handlers.contains(dRateHandler) ? dRateHandler.getCreationValue(paymentType, rates.getDate()) : null);
            return rates;
        }
        rates.setTransferD(rates.getDRate());
        rates.setEnforcedZeroDRate(applyOutgoing(rates, amount, from.getCurrency(), handlers) && handlers.contains(dRateHandler));
        return rates;
    }

    /**
     * Returns the current rates of the account
     */
    public RatesData getRates(final Account account, final RateVisibility visibility) {
        return getRates(account, accountService.getBalance(account, null), null, visibility);
    }

    /**
     * Returns the rates of the account, which has the given balance, at the given date (null is now). Only the rates
     * enabled and matching the visibility are filled in.
     */
    public RatesData getRates(final Account account, final BigDecimal balance, final Date date, final RateVisibility visibility) {
        return fillRates(new RatesData(), account, balance, date, visibility);
    }

    /**
     * Returns whether the a-rate or the d-rate is enabled in the currency at the given date (null is now)
     */
    public boolean isAnyRateEnabled(final Currency currency, final Date date) {
        return aRateHandler.isEnabled(currency, date) || dRateHandler.isEnabled(currency, date);
    }

    /**
     * Returns whether any rate is shown to users in the given currency, or in any currency when null
     */
    public boolean isVisible(final Currency currency, final Date date) {
        final QCurrency c = QCurrency.currency;
        final Collection<Currency> currencies = currency == null ? from(c).list(c) : Collections.singleton(currency);
        return currencies.stream().anyMatch(cur -> aRateHandler.isVisibleToUser(cur, date) || dRateHandler.isVisibleToUser(cur, date));
    }

    /**
     * Schedules the nulling of the account rates of the currency's rate parameters which are marked for it
     */
    public void resetCurrency(final Currency currency) {
        for (final RateParameters parameters : Arrays.asList(currency.getaRateParameters(), currency.getdRateParameters())) {
            if (parameters != null && parameters.isPersistent() && parameters.isMarkedForResetting()) {
                backgroundTaskHandler.schedule(ResetRatesBackgroundTask.class, String.valueOf(parameters.getId()));
            }
        }
    }

    /**
     * Adds the validations of the enabled rate parameters
     */
    public void resolveValidator(final Validator validator, final CurrencyDTO dto) {
        final ARateParametersDTO aRate = dto.getARateParameters();
        if (aRate != null && aRate.isEnabledOnForm()) {
            final Validator aRateValidator = new Validator();
            aRateValidator.property(ARateParametersDTO.INIT_VALUE, BankingKeys.Rates.D_INIT_VALUE).required().greaterEquals(0);
            validator.nested(CurrencyDTO.A_RATE_PARAMETERS, aRateValidator);
        }
        final DRateParametersDTO dRate = dto.getDRateParameters();
        if (dRate != null && dRate.isEnabledOnForm()) {
            final Validator dRateValidator = new Validator();
            dRateValidator.property(DRateParametersDTO.INIT_VALUE, BankingKeys.Rates.D_INIT_VALUE).required().greaterEquals(0);
            dRateValidator.property(DRateParametersDTO.CREATION_VALUE, BankingKeys.Rates.D_CREATION_VALUE).required().greaterEquals(0);
            validator.nested(CurrencyDTO.D_RATE_PARAMETERS, dRateValidator);
        }
    }

    /**
     * Sets the current rate parameters of the currency to its DTO
     */
    public void setRateParametersToCurrencyDTO(final CurrencyDTO dto) {
        final Currency currency = dto.isPersistent() ? find(Currency.class, dto.getId()) : null;
        final ARateParameters aRate = currency == null ? null : currency.getaRateParameters();
        if (aRate != null) {
            final ARateParametersDTO aRateDTO = conversionHandler.convert(ARateParametersDTO.class, aRate);
            aRateDTO.setEnabledOnForm(aRate.getEndDate() == null);
            dto.setARateParameters(aRateDTO);
        }
        final DRateParameters dRate = currency == null ? null : currency.getdRateParameters();
        if (dRate != null) {
            final DRateParametersDTO dRateDTO = conversionHandler.convert(DRateParametersDTO.class, dRate);
            dRateDTO.setEnabledOnForm(dRate.getEndDate() == null);
            dto.setDRateParameters(dRateDTO);
        }
    }

    /**
     * Applies the rate parameters of the DTO to the currency: enabling a rate starts new parameters, disabling it ends
     * the current ones, which are marked for their account rates to be nulled
     */
    public void toEntity(final Currency currency, final CurrencyDTO dto) {
        final Date now = DateHelper.now();
        final ARateParametersDTO aRateDTO = dto.getARateParameters();
        ARateParameters aRate = currency.getaRateParameters();
        if (aRateDTO != null && aRateDTO.isEnabledOnForm()) {
            if (aRate == null || aRate.getEndDate() != null) {
                aRate = start(new ARateParameters(), currency, aRateDTO.getInitValue(), now);
                currency.setaRateParameters(aRate);
            }
            aRate.setCreationValue(aRateDTO.getCreationValue());
            aRate.setShowToUser(aRateDTO.isShowToUser());
        } else {
            end(aRate, now);
        }
        final DRateParametersDTO dRateDTO = dto.getDRateParameters();
        DRateParameters dRate = currency.getdRateParameters();
        if (dRateDTO != null && dRateDTO.isEnabledOnForm()) {
            if (dRate == null || dRate.getEndDate() != null) {
                dRate = start(new DRateParameters(), currency, dRateDTO.getInitValue(), now);
                currency.setdRateParameters(dRate);
            }
            dRate.setCreationValue(dRateDTO.getCreationValue());
            dRate.setShowToUser(dRateDTO.isShowToUser());
        } else {
            end(dRate, now);
        }
    }

    /**
     * Subtracts an outgoing amount from the rated balance. The units left keep their rates, but when none are left the
     * rates restart from the creation values, in which case true is returned.
     */
    private boolean applyOutgoing(final RatesData rates, final BigDecimal amount, final Currency currency, final List<RateTypeHandler<?>> handlers) {
        BigDecimal left = BigDecimalHelper.zeroWhenNull(rates.getVirtualRatedBalance()).subtract(amount);
        final boolean reset = !BigDecimalHelper.isPositive(left);
        if (reset) {
            left = BigDecimal.ZERO;
            for (final RateTypeHandler<?> handler : handlers) {
                handler.reset(rates, currency, rates.getDate());
            }
        }
        rates.setVirtualRatedBalance(left);
        if (rates.getBalance() != null) {
            rates.setBalance(rates.getBalance().subtract(amount));
            rates.setRateBalanceCorrection(rates.getBalance().subtract(left));
        }
        for (final RateTypeHandler<?> handler : handlers) {
            handler.updateRate(rates);
        }
        return reset;
    }

    private List<RateTypeHandler<?>> applicableHandlers(final Account account, final Date date, final RateVisibility visibility) {
        final List<RateTypeHandler<?>> handlers = new ArrayList<>(2);
        for (final RateTypeHandler<?> handler : Arrays.asList(aRateHandler, dRateHandler)) {
            if (visibility != null && handler.isApplicable(account, date, visibility)) {
                handlers.add(handler);
            }
        }
        return handlers;
    }

    private List<RateTypeHandler<?>> enabledHandlers(final Currency currency, final Date date) {
        final List<RateTypeHandler<?>> handlers = new ArrayList<>(2);
        for (final RateTypeHandler<?> handler : Arrays.asList(aRateHandler, dRateHandler)) {
            if (handler.isEnabled(currency, date)) {
                handlers.add(handler);
            }
        }
        return handlers;
    }

    private void end(final RateParameters parameters, final Date date) {
        if (parameters != null && parameters.getEndDate() == null) {
            parameters.setEndDate(date);
            parameters.setMarkedForResetting(true);
        }
    }

    private <R extends RatesData> R fillRates(final R rates, final Account account, final BigDecimal balance, final Date date, final RateVisibility visibility) {
        rates.setDate(date == null ? DateHelper.now() : date);
        rates.setBalance(balance);
        final List<RateTypeHandler<?>> handlers = applicableHandlers(account, date, visibility);
        if (handlers.isEmpty()) {
            return rates;
        }
        AccountRates stored = date == null ? account.getAccountRates() : storedAt(account, date);
        for (final RateTypeHandler<?> handler : handlers) {
            if (stored != null && stored.getDate().before(handler.getParameters(account.getCurrency()).getStartDate())) {
                // Stored before the rate was enabled: the whole balance starts from the initial value
                stored = null;
            }
        }
        final BigDecimal ratedBalance = stored == null ? BigDecimalHelper.zeroWhenNull(balance).max(BigDecimal.ZERO) : stored.getBalance();
        rates.setVirtualRatedBalance(ratedBalance);
        rates.setRateBalanceCorrection(balance == null ? null : balance.subtract(ratedBalance));
        for (final RateTypeHandler<?> handler : handlers) {
            handler.setRateDate(rates, handler.getRateDate(account, stored));
            handler.updateRate(rates);
        }
        return rates;
    }

    private boolean isUnlimited(final Account account) {
        return account.getType().getLimitType() == AccountTypeLimitType.UNLIMITED;
    }

    private <P extends RateParameters> P start(final P parameters, final Currency currency, final BigDecimal initValue, final Date date) {
        parameters.setCurrency(currency);
        parameters.setInitValue(initValue);
        parameters.setStartDate(date);
        return parameters;
    }

    private void store(final Account account, final RatesData rates, final List<RateTypeHandler<?>> handlers) {
        final AccountRates accountRates = new AccountRates();
        accountRates.setAccount(account);
        accountRates.setDate(rates.getDate());
        accountRates.setBalance(rates.getVirtualRatedBalance());
        if (handlers.contains(aRateHandler)) {
            accountRates.setaRate(aRateHandler.convert(rates.getEmissionDate(), rates.getDate()));
        }
        if (handlers.contains(dRateHandler)) {
            accountRates.setdRate(dRateHandler.convert(rates.getExpirationDate(), rates.getDate()));
        }
        persist(accountRates);
        account.setAccountRates(accountRates);
    }

    private AccountRates storedAt(final Account account, final Date date) {
        final QAccountRates ar = QAccountRates.accountRates;
        return from(ar).where(ar.account().eq(account), ar.date.loe(date)).orderBy(ar.date.desc(), ar.id.desc()).limit(1).singleResult(ar);
    }
}
