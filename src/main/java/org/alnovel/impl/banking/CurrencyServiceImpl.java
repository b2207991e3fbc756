/*
 * Provides create, read, update and list operations for currencies, plus access-based and
 * network-based listings. Conversion between entity and DTO goes through the base class first, and
 * RateHandler then copies the rate parameters in either direction. Saving runs onBeforeSave, which
 * zeroes the D interest rate, and onAfterSave, which asks RateHandler to reset rates for a
 * currency saved with no current copy. Validation keeps the symbol unique per network and allows
 * precision only from 0 to MAX_SCALE. It also refuses to lower precision once transfers or
 * transactions use the currency.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.DRateParameters;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.BeanPropertyAccess;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.UniqueValueKey;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.NumberGenerationDTO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation class for {@link CurrencyService}
 */
@Service
public class CurrencyServiceImpl extends CRUDServiceImpl<Currency, QCurrency, CurrencyDTO, CurrencyData, Void> implements CurrencyServiceLocal {

    /**
     * RateHandler owns the rate parameter part of conversion, saving and validation, and every
     * such step in this class calls it after its own work.
     */
    @Autowired
    private RateHandler rateHandler;

    public CurrencyServiceImpl() {
        super(Currency.class, QCurrency.currency, CurrencyDTO.class);
    }

    @Override
    public List<CurrencyVO> list() {
        // All currencies are returned, ordered by name and projected to CurrencyVO rather than
        // loaded as entities.
        return from().orderBy($.name.asc()).list(CurrencyVO.class, $);
    }

    @Override
    public List<Currency> listAccessible(final Collection<? extends BasicGroup> groups) {
        // An empty group collection short-circuits to an empty list without asking productsHandler
        // for an accessor.
        if (CollectionHelper.isEmpty(groups)) {
            return Collections.emptyList();
        }
        return doListAccessible(productsHandler.getAccessor(groups));
    }

    @Override
    public List<Currency> listAccessible(final User user) {
        if (user == null) {
            return Collections.emptyList();
        }
        return doListAccessible(productsHandler.getAccessor((user)));
    }

    @Override
    public List<Currency> listForViewingAds(User user) {
        if (user == null) {
            return Collections.emptyList();
        }
        // The set merges the accessible currencies with those the member may view ads in, so a
        // currency in both lists appears once. For example, accessible {A, B} plus extra {B, C}
        // yields the sorted list {A, B, C}.
        ProductsAccessor productsAccessor = productsHandler.getAccessor(user);
        Set<Currency> currencySet = new HashSet<Currency>(doListAccessible(productsAccessor));
        currencySet.addAll(productsAccessor.member().getViewAdsInOtherCurrencies());
        return CollectionHelper.sort(currencySet);
    }

    @Override
    public List<Currency> listOnThisNetwork() throws FrameworkException {
        // With no network in the session, only currencies whose network is null match. Otherwise
        // only currencies of that exact network match, both ordered by name.
        final Network network = getSessionData().getNetwork();
        return from().where(network == null ? $.network().isNull() : $.network().eq(network)).orderBy($.name.asc()).list($);
    }

    @Override
    public Currency newEntity(Void params) {
        return new Currency();
    }

    @Override
    public CurrencyDTO toDTO(final Currency entity) {
        final CurrencyDTO dto = super.toDTO(entity);
        // The rate parameters are filled in only after the base conversion, so they are not
        // overwritten by it.
        rateHandler.setRateParametersToCurrencyDTO(dto);
        return dto;
    }

    @Override
    public Currency toEntity(final CurrencyDTO dto) {
        Currency result = super.toEntity(dto);
        // The base conversion copies the transaction number settings even when the feature is off.
        // Clearing them here keeps a disabled currency from storing stale prefix, suffix or pad
        // values.
        if (!dto.isTransactionNumberEnabled()) {
            result.setTransactionNumber(null);
        }
        // RateHandler applies the DTO's rate parameters to the already converted entity.
        rateHandler.toEntity(result, dto);
        return result;
    }

    @Override
    protected CurrencyData getData(final Currency currency) {
        final CurrencyData data = new CurrencyData();
        // The returned data carries only the DTO, built through toDTO so it includes the rate
        // parameters.
        data.setDto(toDTO(currency));
        return data;
    }

    @Override
    protected void onAfterSave(final Currency entity, final Currency currentCopy, final Object dataFromOnBeforeSave) {
        // Rates are reset only when currentCopy is null. A currency that already had a stored copy
        // keeps its rate state on later saves.
        if (currentCopy == null) {
            rateHandler.resetCurrency(entity);
        }
    }

    @Override
    protected Object onBeforeSave(final Currency currency, final Currency currentCopy) {
        // The interest rate is zeroed on every save whatever toEntity copied. The log descriptor
        // matches this by ignoring INTEREST_RATE.
        final DRateParameters rateParameters = currency.getdRateParameters();
        if (rateParameters != null) {
            //Set the interest rate to zero
            rateParameters.setInterestRate(BigDecimal.ZERO);
        }
        return super.onBeforeSave(currency, currentCopy);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry registry) {
        registry.register($.network(), true);
    }

    @Override
    protected Validator resolveValidator(final CurrencyDTO dto) {
        final Validator validator = new Validator();
        // Description is optional here, limited to 2000 characters.
        validator.property(CurrencyDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(2000);

        final Property symbolProp = validator.property(CurrencyDTO.SYMBOL, BankingKeys.Currencies.SYMBOL);
        symbolProp.required().maxLength(20);

        // The uniqueness rule is attached only for a non-blank symbol, because the required rule
        // already reports a blank one. For a persistent DTO the query excludes its own id, so
        // re-saving a currency with an unchanged symbol does not clash with itself.
        if (StringHelper.isNotBlank(dto.getSymbol())) {
            DBQuery<?> query = from($).where($.symbol.eq(dto.getSymbol()));
            if (dto.isPersistent()) {
                query.where($.id.ne(dto.getId()));
            }
            Long network = SimpleEntity.getId(getSessionData().getNetwork());
            // The key includes the session network id, so the same symbol is checked separately
            // per network. For example, symbol "$" on network 5 gives key "currencySymbol_5" with
            // value "$".
            UniqueValueKey key = new UniqueValueKey("currencySymbol_" + network, dto.getSymbol());
            symbolProp.unique(key, query);
        }

        validator.property(CurrencyDTO.PREFIX, BankingKeys.Currencies.CURRENCY_PREFIX).maxLength(20);
        validator.property(CurrencyDTO.SUFFIX, BankingKeys.Currencies.CURRENCY_SUFFIX).maxLength(20);
        // Range and requiredness are checked by the standard rules, while PrecisionValidator adds
        // the check against the stored precision.
        validator.property(CurrencyDTO.PRECISION, BankingKeys.Currencies.PRECISION).required().between(0, BigDecimalHelper.MAX_SCALE).add(new PrecisionValidator());

        // Transaction number
        if (dto.isTransactionNumberEnabled()) {
            Validator transactionNumberValidator = new Validator();
            transactionNumberValidator.property(NumberGenerationDTO.PREFIX, BankingKeys.Currencies.TRANSACTION_NUMBER_PREFIX).maxLength(40);
            transactionNumberValidator.property(NumberGenerationDTO.SUFFIX, BankingKeys.Currencies.TRANSACTION_NUMBER_SUFFIX).maxLength(40);
            transactionNumberValidator.property(NumberGenerationDTO.PAD_LENGTH, BankingKeys.Currencies.TRANSACTION_NUMBER_PAD_LENGTH).required().between(0, 19);
            validator.nested(new BeanPropertyAccess(CurrencyDTO.TRANSACTION_NUMBER), transactionNumberValidator);
        }

        // RateHandler adds its own rules to the same validator, so all errors are reported
        // together.
        rateHandler.resolveValidator(validator, dto);
        return validator;
    }

    /**
     * Collects the currencies of the member, user management and system account types available through the given
     * accessor, sorted.
     */
    private List<Currency> doListAccessible(final ProductsAccessor productsAccessor) {
        // A role list that comes back null is skipped, so any missing role contributes nothing.
        List<AccountType> allAccountTypes = new ArrayList<AccountType>();
        List<UserAccountType> accountTypes = productsAccessor.member().getUserAccounts();
        if (accountTypes != null) {
            allAccountTypes.addAll(accountTypes);
        }
        accountTypes = productsAccessor.userManagement().getUserAccountsAccess();
        if (accountTypes != null) {
            allAccountTypes.addAll(accountTypes);
        }

        List<SystemAccountType> systemAccounts = productsAccessor.admin().getSystemAccounts();
        if (systemAccounts != null) {
            allAccountTypes.addAll(systemAccounts);
        }

        // The set collapses currencies shared by several account types. For example, two user
        // account types in X and one system account type in Y give {X, Y}.
        Set<Currency> currenciesSet = new HashSet<Currency>();
        for (AccountType type : allAccountTypes) {
            currenciesSet.add(type.getCurrency());
        }

        return CollectionHelper.sort(currenciesSet);
    }

    private boolean existsTransactions(Long currencyId) {
        // The query matches any transaction whose type starts from an account type in the given
        // currency.
        QTransaction t = QTransaction.transaction1;
        return from(t).where(t.type().from().currency().id.eq(currencyId)).hasResults();
    }

    private boolean existsTransfers(Long currencyId) {
        QTransfer t = QTransfer.transfer;
        return from(t).where(t.type().from().currency().id.eq(currencyId)).hasResults();
    }

    /**
     * Blocks lowering the precision of a currency already in use, since stored amounts were
     * recorded at the old scale.
     */
    private final class PrecisionValidator implements PropertyValidation {
        @Override
        public ValidationError validate(final Object object, final Object property, final Object value) {
            CurrencyDTO dto = (CurrencyDTO) object;
            // A missing precision returns no error here, leaving the required rule to report it.
            if (dto.getPrecision() == null) {
                return null;
            }
            // New currencies skip the check. For an existing one with stored precision 2, a new
            // value of 1 fails if any transfer or transaction exists, while raising it to 4 always
            // passes. Transfers are queried first, and the transaction query runs only when no
            // transfer is found.
            if (!dto.isTransient()) {
                int currentPrecision = find(dto.getId()).getPrecision();
                int newPrecision = dto.getPrecision();
                if (newPrecision < currentPrecision && (existsTransfers(dto.getId()) || existsTransactions(dto.getId()))) {
                    return new ValidationError(BankingKeys.Currencies.ERROR_CANNOT_REDUCE_PRECISION);
                }
            }
            return null;
        }
    }
}
