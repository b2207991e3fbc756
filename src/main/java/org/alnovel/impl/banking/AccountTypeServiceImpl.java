/*
 * Create, read, update and delete service for account types, which come in two kinds, user and
 * system, selected by AccountTypeNature. The base CRUD class runs the generic flow, and this class
 * supplies the hooks it needs. These hooks build a new entity per nature and load form data for
 * new versus existing types. They also validate per nature, detach product relationships before a
 * delete and do follow-up work after a save. For system types the credit limits live on the linked
 * SystemAccount rather than on the type. toDTO and preProcessCurrentCopy copy the limits from that
 * account, and onAfterSave writes changed limits back to it and logs them.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.OrderSpecifier;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountBalanceLimitLog;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.impl.utils.validation.validations.RangeOptionalType;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.accounttypes.EditAccountTypeData;
import org.alnovel.model.banking.accounttypes.NewAccountTypeData;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeDTO;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeData;
import org.alnovel.model.banking.accounttypes.UserAccountTypeDTO;
import org.alnovel.model.banking.accounttypes.UserAccountTypeData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVOWithDRate;
import org.alnovel.model.banking.transferfilters.TransferFilterQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.UserManagementProductDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for account type service
 */
@Service
public class AccountTypeServiceImpl extends CRUDServiceImpl<AccountType, QAccountType, AccountTypeDTO, AccountTypeData, AccountTypeNature> implements AccountTypeServiceLocal {

    /**
     * Mappings from AccountType to AccountTypeDTO implementations
     */
    private final static BidiMap<Class<? extends AccountType>, Class<? extends AccountTypeDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends AccountType>, Class<? extends AccountTypeDTO>>();

    static {
        // Each entity subclass is paired with exactly one DTO subclass in both directions; the map
        // is filled once when the class loads.
        SUBCLASS_MAPPINGS.put(UserAccountType.class, UserAccountTypeDTO.class);
        SUBCLASS_MAPPINGS.put(SystemAccountType.class, SystemAccountTypeDTO.class);
    }

    @Autowired
    private CurrencyServiceLocal currencyService;
    @Autowired
    private AccountFeeServiceLocal accountFeeService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private TransferFilterServiceLocal transferFilterService;
    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    private ProductServiceLocal productService;
    @Autowired
    private DRateTypeHandler dRateHandler;

    /**
     * Hands the entity class, the generated query root and the DTO base class to the CRUD base
     * class.
     */
    public AccountTypeServiceImpl() {
        super(AccountType.class, QAccountType.accountType, AccountTypeDTO.class);
    }

    @Override
    public List<AccountType> list(final InternalAccountOwner owner) throws FrameworkException {
        // Takes the owner's accounts, keeps those accountService reports as visible, maps each to
        // its type and sorts by AccountType's natural order. There is no distinct step, so two
        // visible accounts of one type list that type twice.
        return accountService.list(owner).stream().filter(accountService::hasVisibility).map(Account::getType).sorted().collect(Collectors.toList());
    }

    @Override
    public List<AccountType> listAll() {
        // Lists every account type ordered by name, with no product or visibility filtering,
        // unlike listAllAccessible.
        return from().orderBy($.name.asc()).list($);
    }

    @Override
    public List<AccountType> listAllAccessible() {
        // Builds the union of three sources: system types granted by the session's admin product,
        // user types granted by its user management product, and, for members only, the types of
        // their own visible accounts. The HashSet drops a type reached through more than one
        // source, and CollectionHelper.sort orders the result.
        SessionData sessionData = getSessionData();
        ProductsAccessor products = sessionData.getProducts();
        Set<AccountType> visibleAccountTypes = new HashSet<AccountType>();
        visibleAccountTypes.addAll(products.admin().getSystemAccounts());
        visibleAccountTypes.addAll(products.userManagement().getUserAccountsAccess());
        if (sessionData.isMember()) {
            accountService.list(sessionData.getLoggedUser()).stream().filter(accountService::hasVisibility).map(Account::getType).forEach(visibleAccountTypes::add);
        }
        return CollectionHelper.sort(visibleAccountTypes);
    }

    @Override
    public List<AccountType> listByCurrency(final Currency currency) {
        return from()
                .where($.currency().eq(currency))
                .orderBy($.name.asc())
                .list($);
    }

    @Override
    public AccountType newEntity(final AccountTypeNature nature) {
        // A system type starts out UNLIMITED. Every other nature, including null, produces a
        // UserAccountType.
        if (nature == AccountTypeNature.SYSTEM) {
            SystemAccountType systemAccType = new SystemAccountType();
            systemAccType.setLimitType(AccountTypeLimitType.UNLIMITED);
            return systemAccType;
        }

        return new UserAccountType();
    }

    @Override
    public Page<AccountTypeWithCurrencyVO> search(final AccountTypeQuery params) {
        return search(AccountTypeWithCurrencyVO.class, params);
    }

    @Override
    public <T> Page<T> search(final Class<T> clazz, final AccountTypeQuery params) {
        // Both filters are optional. A null nature adds no condition, and a query currency that
        // converts to null adds none either. Results are sorted by currency name, then nature,
        // then name.
        DBQuery<?> query = from();

        if (params.getNature() != null) {
            query.where($.nature.eq(params.getNature()));
        }

        Currency currency = conversionHandler.convert(Currency.class, params.getCurrency());
        if (currency != null) {
            query.where($.currency().eq(currency));
        }

        query.orderBy(new OrderSpecifier[] { $.currency().name.asc(), $.nature.asc(), $.name.asc() });

        return query.page(clazz, params, $);
    }

    @Override
    public AccountTypeDTO toDTO(final AccountType type) {
        // For a persisted system type, the DTO's credit and upper credit limits are taken from the
        // linked SystemAccount's custom limits. A transient type has no account yet because it is
        // created in onAfterSave, so its DTO keeps what super.toDTO produced.
        AccountTypeDTO dto = super.toDTO(type);
        if (type instanceof SystemAccountType) {
            SystemAccountType systemType = (SystemAccountType) type;
            SystemAccountTypeDTO systemDto = (SystemAccountTypeDTO) dto;

            if (dto.isPersistent()) {
                SystemAccount systemAccount = systemType.getAccount();
                systemDto.setCreditLimit(systemAccount.getCustomCreditLimit());
                systemDto.setUpperCreditLimit(systemAccount.getCustomUpperCreditLimit());
            }
        }

        return dto;
    }

    @Override
    protected void doRemove(final AccountType accountType, final boolean flush) {
        // Remove the relationships between products and the account type before removing it
        if (accountType instanceof SystemAccountType) {
            // System types are detached from the SYSTEM_ACCOUNTS relation of admin products. Every
            // other type is detached from the USER_ACCOUNTS_ACCESS relation of user management
            // products. Only after that does the base removal run.
            productService.removeAllRelationships(AdminProductDTO.SYSTEM_ACCOUNTS, accountType);
        } else {
            productService.removeAllRelationships(UserManagementProductDTO.USER_ACCOUNTS_ACCESS, accountType);
        }
        super.doRemove(accountType, flush);
    }

    @Override
    protected AccountTypeData getData(final AccountType accountType) {
        AccountTypeData result;
        // A transient type gets NewAccountTypeData listing this network's currencies with d-rate
        // information. A persisted type gets a subtype-specific data object that is also an
        // EditAccountTypeData.
        if (accountType.isTransient()) {
            NewAccountTypeData newData;
            result = newData = new NewAccountTypeData();
            newData.setCurrencies(conversionHandler.convertList(CurrencyVOWithDRate.class, currencyService.listOnThisNetwork()));

            // Verify if d-rate is enabled for the specified currency
            if ((newData.getCurrencies().size() == 1) &&
                    dRateHandler.isEnabled(newData.getCurrencies().get(0).getId(), DateHelper.now())) {
                // The maturity freeze option is shown for a new type only when exactly one
                // currency exists and d-rate is enabled for it now. For example, one currency with
                // d-rate on gives true, while two currencies give false even if both have d-rate
                // on, and so do zero currencies.
                result.setShowMaturityFreez(true);
            } else {
                result.setShowMaturityFreez(false);
            }
        } else {

            // editData and result refer to the same object, typed through both interfaces so both
            // sets of setters are reachable.
            EditAccountTypeData editData;
            if (accountType instanceof UserAccountType) {
                UserAccountTypeData userAccountTypeData = new UserAccountTypeData();
                editData = userAccountTypeData;
                result = userAccountTypeData;
            } else {
                SystemAccountTypeData systemAccountTypeData = new SystemAccountTypeData();
                editData = systemAccountTypeData;
                result = systemAccountTypeData;
            }

            // For an existing type the flag depends only on d-rate being enabled now for the
            // type's own currency.
            result.setShowMaturityFreez(dRateHandler.isEnabled(accountType.getCurrency().getId(), DateHelper.now()));

            // The related lists are loaded by unlimited searches keyed by a VO that carries only
            // the id. They are the transfer types leaving this account type, disabled ones
            // included, and the transfer filters owned by it.
            AccountTypeVO vo = new AccountTypeVO(accountType.getId());
            TransferTypeQuery tts = new TransferTypeQuery();
            tts.setUnlimited();
            tts.setIncludeDisabled(true);
            tts.setFromAccountTypes(Collections.singleton(vo));
            editData.setTransferTypes(transferTypeService.search(tts).getPageItems());
            TransferFilterQuery pfs = new TransferFilterQuery();
            pfs.setUnlimited();
            pfs.setOwnerAccountType(vo);
            editData.setTransferFilters(transferFilterService.search(pfs).getPageItems());
            // Account fees are loaded, disabled ones included, only for user account types; system
            // type data gets no fee list.
            if (result instanceof UserAccountTypeData) {
                UserAccountTypeData userData = (UserAccountTypeData) result;
                AccountFeeQuery afs = new AccountFeeQuery();
                afs.setUnlimited();
                afs.setAccountType(vo);
                afs.setReturnDisabled(true);

                userData.setAccountFees(accountFeeService.search(afs).getPageItems());
            }
        }
        // These three are set for both new and existing types: the DTO built by toDTO above, the
        // currency as a VO, and every transaction custom field.
        result.setDto(toDTO(accountType));
        result.setCurrency(conversionHandler.convert(CurrencyVO.class, accountType.getCurrency()));
        result.setCustomFields(conversionHandler.convertList(CustomFieldVO.class, transactionCustomFieldService.listAll()));

        return result;
    }

    @Override
    protected void onAfterRemove(final AccountType entity) {
        // The transfer type cache clear is scheduled after removing any account type, system or
        // user alike.
        cacheHandler.scheduleClear(CacheType.TRANSFER_TYPES);
    }

    @Override
    protected void onAfterSave(final AccountType accountType, final AccountType currentCopy, final Object dataFromOnBeforeSave) {
        // Create the limit log
        if (accountType instanceof SystemAccountType) {
            final SystemAccountType type = (SystemAccountType) accountType;

            // Verify if a limit log should be persisted
            final Date now = new Date(Calendar.getInstance().getTimeInMillis());
            final BigDecimal creditLimit = type.getCreditLimit();
            final BigDecimal upperCreditLimit  = type.getUpperCreditLimit();
            boolean createLimitLog = false;

            SystemAccount systemAccount;
            // On insert, the system account is created here, and a limit log is written only when
            // the limit type is LIMITED. On update, a log is written only for a LIMITED type whose
            // credit or upper limit differs from the account's stored custom values. An UNLIMITED
            // type on update writes nothing to the account.
            if (currentCopy == null) {
                // Inserting
                systemAccount = accountService.createSystemAccount(type);
                createLimitLog = type.getLimitType() == AccountTypeLimitType.LIMITED;
            } else {
                // Updating
                systemAccount = type.getAccount();
                if (type.getLimitType() == AccountTypeLimitType.LIMITED) {
                    final BigDecimal currentLimit = systemAccount.getCustomCreditLimit();
                    final BigDecimal currentUpperLimit = systemAccount.getCustomUpperCreditLimit();
                    // A LIMITED type's credit limit must keep the same null-ness as the stored
                    // one. Going from no custom limit to a value, or from a value to none, throws
                    // IllegalActionException before anything is written.
                    if ((currentLimit == null) != (creditLimit == null)) {
                        // Cannot change the limit type
                        throw new IllegalActionException("Cannot change the limit type");
                    }
                    // For example, with stored limits -100 and 500 and new limits -200 and 500,
                    // the credit limits differ, so a log is created. If both pairs match, no log
                    // is created and the account is left as is.
                    createLimitLog = !ObjectHelper.equalsOrBothNull(currentLimit, creditLimit) || !ObjectHelper.equalsOrBothNull(currentUpperLimit, upperCreditLimit);
                }
            }
            if (createLimitLog) {
                // The account's custom limits are updated first, and then the log entry is
                // persisted with the same two values and the time taken at the start of this
                // method.
                systemAccount.setCustomCreditLimit(creditLimit);
                systemAccount.setCustomUpperCreditLimit(upperCreditLimit);

                final AccountBalanceLimitLog limitLog = new AccountBalanceLimitLog();
                limitLog.setAccount(systemAccount);
                limitLog.setModifiedAt(now);
                limitLog.setCreditLimit(creditLimit);
                limitLog.setUpperCreditLimit(upperCreditLimit);
                persist(limitLog);
            }
        }

        // Only on insert and only when an admin saves, the admin group's product is granted the
        // new type. System types go through SYSTEM_ACCOUNTS, and user types through
        // USER_ACCOUNTS_ACCESS. The cast to AdminGroup depends on isAdmin being true.
        if (currentCopy == null && isAdmin()) {
            // Account Type created by an admin. Let's add the relationship
            // between this account type and the group
            AdminGroup group = (AdminGroup) getSessionData().getGroup();
            AdminProduct adminProduct = group.getAdminProduct();

            if (accountType instanceof SystemAccountType) {
                // Add the system account access relationship for the group
                productService.createRelationship(adminProduct, AdminProductDTO.SYSTEM_ACCOUNTS, accountType);
            } else {
                if (accountType instanceof UserAccountType) {
                    // Add the user account access relationship for the group
                    productService.createRelationship(adminProduct, UserManagementProductDTO.USER_ACCOUNTS_ACCESS, accountType);
                }
            }
        }
    }

    @Override
    protected void preProcessCurrentCopy(final AccountTypeDTO dto, final AccountType currentCopy) {
        // The stored copy of a system type gets its limits from the linked SystemAccount, so it
        // carries the same limit values that toDTO exposes.
        if (currentCopy instanceof SystemAccountType) {
            SystemAccountType systemAccountType = (SystemAccountType) currentCopy;
            SystemAccount systemAccount = systemAccountType.getAccount();
            systemAccountType.setCreditLimit(systemAccount.getCustomCreditLimit());
            systemAccountType.setUpperCreditLimit(systemAccount.getCustomUpperCreditLimit());
        }
        // The size() results are discarded. The calls only access both custom field collections so
        // that their contents are loaded at this point.
        currentCopy.getCustomFieldsForList().size();
        currentCopy.getCustomFieldsForSearch().size();
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Scopes account types to a network through their currency's network.
        networkPathRegistry.register($.currency().network(), true);
    }

    @Override
    protected Validator resolveValidator(final AccountTypeDTO dto) {
        final Validator validator = new Validator();
        validator.property(AccountTypeDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);

        // The currency is checked only when creating. It is required, and the converted currency's
        // network must equal the session's network; both being null also passes.
        if (dto.isTransient()) {
            validator.property(AccountTypeDTO.CURRENCY, BankingKeys.AccountTypes.CURRENCY)
                    .required()
                    .add(new BasePropertyValidation() {
                        @Override
                        protected boolean isValid(final Object object, final Object property, final Object value) {
                            Network network = AccountTypeServiceImpl.this.getSessionData().getNetwork();
                            Currency currency = getConversionHandler().convert(Currency.class, value);
                            return ObjectHelper.equalsOrBothNull(network, currency.getNetwork());
                        }
                    });
        }

        // For system types, a LIMITED limit type needs a credit limit that is zero or negative,
        // and any upper credit limit must be zero or positive. For example, a credit limit of -500
        // with an upper limit of 1000 passes, while a credit limit of 50 fails. The cast relies on
        // SYSTEM nature coming with a SystemAccountTypeDTO.
        if (dto.getNature() == AccountTypeNature.SYSTEM) {
            final SystemAccountTypeDTO systemDto = (SystemAccountTypeDTO) dto;

            // Validating limits
            if (systemDto.getLimitType() == AccountTypeLimitType.LIMITED) {
                validator.property(SystemAccountTypeDTO.CREDIT_LIMIT, BankingKeys.AccountTypes.CREDIT_LIMIT)
                        .required()
                        .negativeOrZero();
            }
            validator.property(SystemAccountTypeDTO.UPPER_CREDIT_LIMIT, BankingKeys.AccountTypes.UPPER_CREDIT_LIMIT)
                    .positiveOrZero();
        } else {
            // User types need a default yellow balance range with both bounds given.
            validator.property(UserAccountTypeDTO.DEFAULT_YELLOW_BALANCE_RANGE, BankingKeys.AccountTypes.DEFAULT_YELLOW_BALANCE_RANGE)
                    .range(RangeOptionalType.BOTH_REQUIRED);
        }

        return validator;
    }

    @Override
    protected BidiMap<Class<? extends AccountType>, Class<? extends AccountTypeDTO>> subClassMappings() {
        // Returns the shared static map itself, filled in the static block above.
        return SUBCLASS_MAPPINGS;
    }
}
