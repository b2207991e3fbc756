/*
 * Spring service for accounts of users and the system owner. It resolves, creates, reactivates and
 * disposes accounts, and computes balances, available balances and status indicators. It records
 * credit and payment limits with change logs, reserves and releases amounts, and prepares search,
 * history and export data. Reads go through load and listAll and are filtered by doHasAccess,
 * while status figures combine getNativeAccountStatus, getBalanceLimitLog and availableBalance.
 * The InvocationContext holds shared state: accounts cached by locator and by number, native
 * status cached per account id only while that account's lock is held, and balance writes queued
 * until just before the transaction ends.
 */
package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.jpa.impl.JPAQuery;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.TemporalUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.ProcessableForDataTranslation;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountBalance;
import org.alnovel.entities.banking.AccountBalanceLimitLog;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.AccountLocator;
import org.alnovel.entities.banking.AccountPaymentAmountLimitLog;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AmountReservation;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.DirtyAccountBalance;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.ExternalPaymentAmountReservation;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.InstallmentAmountReservation;
import org.alnovel.entities.banking.OrderAmountReservation;
import org.alnovel.entities.banking.PaymentTransfer;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.PendingAuthorizationAmountReservation;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QAccountBalance;
import org.alnovel.entities.banking.QAccountBalanceLimitLog;
import org.alnovel.entities.banking.QAccountPaymentAmountLimitLog;
import org.alnovel.entities.banking.QClosedAccountBalance;
import org.alnovel.entities.banking.QOrderAmountReservation;
import org.alnovel.entities.banking.QPendingAuthorizationAmountReservation;
import org.alnovel.entities.banking.QSystemAccount;
import org.alnovel.entities.banking.QTransfer;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.banking.QUserRegistrationAccountConfiguration;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentAmountReservation;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferFee;
import org.alnovel.entities.banking.TransferFeeTransfer;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferSummary;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.UserRegistrationAccountConfiguration;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherAmountReservation;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.banking.VoucherPack;
import org.alnovel.entities.banking.VoucherPackAmountReservation;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.QProductTransferStatusFlow;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.AccessClientServiceLocal;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.PinServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockKey;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.marketplace.AdDeliveryMethodServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.marketplace.OrderServiceLocal;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.search.TransferSearchHandler;
import org.alnovel.impl.search.UserSearchHandler;
import org.alnovel.impl.sql.BalanceUpdateParams;
import org.alnovel.impl.sql.BalanceUpdateResult;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.sql.postgresql.UsersWithBalancesNativeQuery;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomScriptAccessor;
import org.alnovel.impl.system.CustomScriptServiceLocal;
import org.alnovel.impl.system.ExportFormatServiceLocal;
import org.alnovel.impl.users.AdminProductAccessor;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.TransactionFeedbackServiceLocal;
import org.alnovel.impl.users.UserManagementProductAccessor;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.users.UserStatusServiceLocal;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.formatting.PredefinedPeriodDataValueFormatter;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.LockAcquisitionException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.clients.AccessClientDetailedVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountBalanceHistoryParams;
import org.alnovel.model.banking.accounts.AccountBalanceHistoryVO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitDTO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitLogVO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitVO;
import org.alnovel.model.banking.accounts.AccountBalanceLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewData;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewQuery;
import org.alnovel.model.banking.accounts.AccountHistoriesOverviewStatusVO;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryOverviewEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountLimitsOverviewData;
import org.alnovel.model.banking.accounts.AccountLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitDTO;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitLogVO;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitVO;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitsOverviewQuery;
import org.alnovel.model.banking.accounts.AccountPermissionsData;
import org.alnovel.model.banking.accounts.AccountStatusIndicator;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.BalanceEntryVO;
import org.alnovel.model.banking.accounts.BaseAccountLimitDTO;
import org.alnovel.model.banking.accounts.ChangeAccountLimitsConfirmationField;
import org.alnovel.model.banking.accounts.DefaultAccountHistoryPeriod;
import org.alnovel.model.banking.accounts.ITransSearchData;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounts.TransferSearchData;
import org.alnovel.model.banking.accounts.UserAccountBalanceLimitData;
import org.alnovel.model.banking.accounts.UserAccountPaymentAmountLimitData;
import org.alnovel.model.banking.accounts.UserWithBalanceOrderBy;
import org.alnovel.model.banking.accounts.UserWithBalanceQuery;
import org.alnovel.model.banking.accounts.UserWithBalanceSearchData;
import org.alnovel.model.banking.accounts.UserWithBalanceVO;
import org.alnovel.model.banking.accounts.UsersWithBalancesOverview;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithDefaultYellowBalanceRangeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.rates.FormattableTimeBasedRate;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.TransactionOrderBy;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.addresses.UserAddressResult;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.users.users.UserAccountData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.model.utils.PeriodPreselectorOptionType;
import org.alnovel.model.utils.PredefinedPeriodData;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.CloseableIteratorHelper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.PropertyComparator;
import org.alnovel.server.utils.TransformedCloseableIterator;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.TranslationMessageSpecification;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Members used here without a declaration in this class, such as from, persist, detach,
 * conversionHandler, productsHandler, groupsHandler, accountHandler and
 * POSSIBLE_STATUSES_TO_OWN_ACCOUNTS, come from the superclass or the implemented interface.
 */
@Service
public class AccountServiceImpl extends BaseServiceImpl implements AccountServiceLocal {

    /**
     * Upper bound on candidate numbers tried by generateNumber. After ten candidates that all
     * match an existing account, the loop ends and generateNumber returns null.
     */
    private static final int MAX_NUMBER_ATTEMPTS = 10;
    /**
     * Shared transfer path used by getAmountSummary and hasTransfers. The local variable in
     * exportAccountHistoriesOverview and the lambda parameters named t in adjustAccounts and
     * exportAccountHistory shadow it, so inside those scopes t is not this field.
     */
    private static QTransfer t = QTransfer.transfer;
    /**
     * Month counts for the "last N months" options built by resolvePreselectedPeriods. Each value
     * is also compared with 1, 3 or 12 to decide whether that option is the configured default.
     */
    private static final int[] LAST_MONTHS = new int[] { 1, 3, 12 };
    /**
     * Passed negated to DateHelper.createPeriodRange, so the month options are counted backwards
     * from the present month.
     */
    private static final int MONTHS_IN_PERIOD_PRESELECTOR = 3;
    /**
     * Passed negated to DateHelper.createPeriodRange, so the year options are counted backwards
     * from the present year.
     */
    private static final int YEARS_IN_PERIOD_PRESELECTOR = 3;
    /**
     * Sorts accounts by the property named by AccountVO.TYPE. adjustAccounts uses it so the
     * disposed, activated and created lists come back in a stable order rather than in HashSet
     * order.
     */
    private static final PropertyComparator ACCOUNT_TYPE_COMPARATOR = new PropertyComparator(AccountVO.TYPE.getName(), true, false);

    /**
     * Raw entity manager access, used for the AccountBalance and DirtyAccountBalance rows and for
     * looking accounts up after native balance updates. It is kept apart from the
     * entityManagerHandler used elsewhere in this class.
     */
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private CurrencyServiceLocal currencyService;
    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;
    @Autowired
    private OperatorServiceLocal operatorService;
    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private TransferFeeServiceLocal transferFeeService;
    @Autowired
    private AlertServiceLocal alertService;
    @Autowired
    private AccountTypeServiceLocal accountTypeService;
    @Autowired
    private AdServiceLocal adService;
    @Autowired
    private AdDeliveryMethodServiceLocal deliveryMethodService;
    @Autowired
    private OrderServiceLocal orderService;
    /**
     * Runs the native SQL that reads an account's balance and reserved amount (getAccountStatus)
     * and writes balances (updateAccountBalances).
     */
    @Autowired
    private NativeQueryHandler nativeQueryHandler;
    @Autowired
    private UserSearchHandler userSearchHandler;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private UserStatusServiceLocal userStatusService;
    @Autowired
    private AccountFeeServiceLocal accountFeeService;
    @Autowired
    private AccountFeeLogServiceLocal accountFeeLogService;
    @Autowired
    private RateHandler rateHandler;
    @Autowired
    private TransferStatusFlowServiceLocal transferStatusFlowService;
    @Autowired
    private AccessClientServiceLocal accessClientService;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private TransactionFeedbackServiceLocal transactionFeedbackService;
    @Autowired
    private ScheduledPaymentServiceLocal scheduledPaymentService;
    @Autowired
    private TicketServiceLocal ticketService;
    @Autowired
    private RecurringPaymentServiceLocal recurringPaymentService;
    @Autowired
    private PaymentRequestServiceLocal paymentRequestService;
    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    /**
     * Takes the per-account lock. getNativeAccountStatus caches status only when the current
     * invocation holds it.
     */
    @Autowired
    private LockHandler lockHandler;
    @Autowired
    private PushNotificationHandler pushNotificationHandler;
    @Autowired
    private PinServiceLocal pinService;
    @Autowired
    private ExportFormatServiceLocal exportFormatService;
    /**
     * Builds transfer queries from BuildTransferQueryParams. They back the history exports, the
     * total count and getAmountSummary.
     */
    @Autowired
    private TransferQueryHandler transferQueryHandler;
    @Autowired
    private TransferSearchHandler transferSearchHandler;

    @Override
    public boolean accountNumberExistsOrIsReserved(final AccountNumberConfiguration accountNumberConfiguration, final String accountNumber) {
        // The configuration is given by the caller, not read here. When numbering is disabled, no
        // query runs and the answer is false.
        if (accountNumberConfiguration == null || !accountNumberConfiguration.isEnabled()) {
            return false;
        }
        final QUserRegistrationAccountConfiguration urac = QUserRegistrationAccountConfiguration.userRegistrationAccountConfiguration;
        // A number is reserved when a pending UserRegistrationAccountConfiguration carries it.
        // Both checks run, because the reservation count is computed before the existing-account
        // lookup.
        final boolean accountNumberIsReserved = from(urac).where(urac.accountNumber.eq(accountNumber)).count() > 0;
        // doGetAccountByNumber matches case-insensitively and caches per number string in the
        // invocation context.
        final boolean accountNumberExists = doGetAccountByNumber(accountNumber) != null;
        return accountNumberExists || accountNumberIsReserved;
    }

    @Override
    public AdjustAccountsResult adjustAccounts(final User user) {
        // Reconciles the user's accounts with the account types enabled by the user's products.
        // Example: enabled types {A, B}, with accounts A (disposed) and C (active), gives A
        // reactivated, C disposed and B created.
        final UserStatus status = user.getStatus();
        final boolean statusOk = POSSIBLE_STATUSES_TO_OWN_ACCOUNTS.contains(status);
        // If the user's status cannot own accounts, the enabled list is empty. Every non-disposed
        // account then falls into the disposed set and nothing is created.
        final List<UserAccountType> accountTypes = statusOk ? productsHandler.getAccessor(user).member().getUserAccounts() : Collections.<UserAccountType>emptyList();
        final Set<UserAccount> disposed = new HashSet<UserAccount>();
        final Set<UserAccount> activated = new HashSet<UserAccount>();
        // Starts with all enabled types. Each type that already has an account, disposed or not,
        // is removed in the loop, so only types without any account row remain to be created.
        final Set<UserAccountType> toCreate = new HashSet<UserAccountType>(accountTypes);
        final Set<UserAccount> accounts = user.getAccounts();
        for (final UserAccount account : accounts) {
            final UserAccountType type = account.getType();
            if (accountTypes.contains(type)) {
                toCreate.remove(type);
                if (account.isDisposed()) {
                    activated.add(account);
                }
            } else if (!account.isDisposed()) {
                disposed.add(account);
            }
        }

        final AdjustAccountsResult result = new AdjustAccountsResult();
        // disposeAccount throws ValidationException when an account's balance is not zero. That
        // exception aborts the rest of the adjustment before orders, ads or delivery methods are
        // touched.
        if (CollectionHelper.isNotEmpty(disposed)) {
            disposed.forEach(this::disposeAccount);
            // Collects each currency of the disposed accounts. Orders are cancelled and ads and
            // delivery methods disabled per currency, not per account.
            final Set<Currency> currencies = disposed.stream().map(Account::getCurrency).collect(Collectors.toSet());
            orderService.cancelOrdersInCurrencies(user, currencies);
            adService.disableInCurrencies(user, currencies);
            deliveryMethodService.disableInCurrencies(user, currencies);
            result.setDisposedAccounts(CollectionHelper.sort(disposed, ACCOUNT_TYPE_COMPARATOR));
        }
        if (CollectionHelper.isNotEmpty(activated)) {
            // Reactivation only clears the disposed flag, because the account row and its balance
            // row still exist.
            activated.forEach(a -> a.setDisposed(false));
            result.setActivatedAccounts(CollectionHelper.sort(activated, ACCOUNT_TYPE_COMPARATOR));
        }
        if (CollectionHelper.isNotEmpty(toCreate)) {
            // createAccount persists each new account and adds it to user.getAccounts(). The loop
            // over that set has already finished, so it is not modified while being iterated.
            final List<UserAccount> created = toCreate.stream()
                    .map(t -> createAccount(t, user))
                    .sorted(ACCOUNT_TYPE_COMPARATOR)
                    .collect(Collectors.toList());
            result.setCreatedAccounts(created);
        }
        return result;
    }

    @Override
    public void checkActive(final Account account) throws IllegalActionException {
        if (!isActive(account)) {
            throw new IllegalActionException();
        }
    }

    @Override
    public void checkActive(final AccountOwner owner) throws IllegalActionException {
        if (owner instanceof User) {
            final UserStatus status = ((User) owner).getStatus();
            if (!POSSIBLE_STATUSES_TO_OWN_ACCOUNTS.contains(status)) {
                throw new IllegalActionException();
            }
        }
    }

    @Override
    public void checkAvailableBalance(final Account account, final BigDecimal amount) throws InsufficientBalanceException, LockAcquisitionException {
        doCheckAvailebleBalance(account, amount, false);
    }

    @Override
    public SystemAccount createSystemAccount(final SystemAccountType type) {
        final SystemAccount account = new SystemAccount();
        account.setCreationDate(DateHelper.now());
        account.setType(type);
        account.setNumber(generateNumber(type, SystemAccountOwner.instance()));
        account.setHasCustomCreditLimit(true);
        account.setHasCustomUpperCreditLimit(true);
        if (type.getLimitType() == AccountTypeLimitType.LIMITED) {
            account.setCustomCreditLimit(type.getCreditLimit());
            account.setCustomUpperCreditLimit(type.getUpperCreditLimit());
        }
        // The overridden persist also inserts a zero AccountBalance row for the new account.
        persist(account);
        // Links the type back to its account. load for the system owner returns this account
        // through type.getAccount().
        type.setAccount(account);
        return account;
    }

    @Override
    public ExternalPaymentAmountReservation dereserveAmount(final ExternalPayment externalPayment) {
        final ExternalPaymentAmountReservation reservation = externalPayment.getAmountReservation();
        if (reservation == null) {
            throw new IllegalActionException("The given external payment has no amount reservation: " + externalPayment);
        }
        if (externalPayment.getAmountDereservation() != null) {
            throw new IllegalActionException("The amount reserved by the given external payment was already dereserved: " + externalPayment);
        }
        final ExternalPaymentAmountReservation dereservation = new ExternalPaymentAmountReservation();
        dereservation.setExternalPayment(externalPayment);
        // fill still runs the balance check. The available balance is clamped at zero, so it is
        // never below a negative amount, and a null available balance skips the check; the release
        // therefore cannot fail for insufficient balance.
        fill(dereservation, reservation.getAccount(), reservation.getAmount().negate());
        persist(dereservation);
        // Keeps the payment's in-memory reservation list in step with the persisted row.
        externalPayment.getAmountReservations().add(dereservation);
        return dereservation;
    }

    @Override
    public OrderAmountReservation dereserveAmount(final Order order) {
        final OrderAmountReservation reservation = getAmountReservation(order);
        if (reservation == null) {
            throw new IllegalActionException("The given order has no amount reservation: " + order);
        }
        if (getAmountDereservation(order) != null) {
            throw new IllegalActionException("The amount reserved by the given order was already dereserved: " + order);
        }
        final OrderAmountReservation dereservation = new OrderAmountReservation();
        dereservation.setOrder(order);
        // Releases the exact amount of the original reservation on the account it was taken from,
        // even if the order total has changed since.
        fill(dereservation, reservation.getAccount(), reservation.getAmount().negate());
        persist(dereservation);
        return dereservation;
    }

    @Override
    public InstallmentAmountReservation dereserveAmount(final ScheduledPaymentInstallment installment) throws FrameworkException, IllegalActionException {
        if (installment.getAmountDereservation() != null) {
            throw new IllegalActionException("The given scheduled payment already reserved its amount");
        }
        final InstallmentAmountReservation dereservation = new InstallmentAmountReservation();
        final ScheduledPayment scheduledPayment = installment.getScheduledPayment();
        final Account fromAccount = load(scheduledPayment.getFromOwner(), scheduledPayment.getType().getFrom(), true);
        // The negated installment amount is recorded, not the scheduled payment total. Each
        // installment therefore releases its own share.
        fill(dereservation, fromAccount, installment.getAmount().negate());
        dereservation.setInstallment(installment);
        persist(dereservation);
        // Setting the back-reference makes the null check at the top reject a second release of
        // the same installment.
        installment.setAmountDereservation(dereservation);
        return dereservation;
    }

    @Override
    public PendingAuthorizationAmountReservation dereserveAmountForAuthorization(final BasePayment transaction) throws FrameworkException {
        if (!transaction.isPendingAuthorization()) {
            throw new IllegalActionException("The given transaction is not pending authorization");
        }
        if (getAmountDereservationForAuthorization(transaction) != null) {
            throw new IllegalActionException("The given transaction already dereserved it's amount");
        }
        final PendingAuthorizationAmountReservation reservation = getAmountReservationForAuthorization(transaction);
        if (reservation == null) {
            throw new IllegalActionException("There was no amount reserved for this transaction");
        }
        final PendingAuthorizationAmountReservation dereservation = new PendingAuthorizationAmountReservation();
        final Account fromAccount = load(transaction.getFromOwner(), transaction.getType().getFrom(), true);
        // Releases the reserved amount, which may include fees added by
        // reserveAmountForAuthorization, rather than transaction.getAmount().
        fill(dereservation, fromAccount, reservation.getAmount().negate());
        dereservation.setTransaction(transaction);
        persist(dereservation);
        return dereservation;
    }

    @Override
    public VoucherAmountReservation dereserveAmountIfNeeded(final Voucher voucher) throws FrameworkException, InsufficientBalanceException {
        final VoucherPackAmountReservation packReservation = voucher.getPack().getAmountReservation();
        if (packReservation == null) {
            return null;
        }

        if (voucher.getAmountDereservation() != null) {
            throw new IllegalActionException("The given voucher already dereserved its amount");
        }
        final VoucherAmountReservation reservation = new VoucherAmountReservation();
        // Each voucher releases pack.getAmount(), while reserveAmountIfNeeded reserved
        // pack.getTotalAmount() for the whole pack, so the pack's reservation is drawn down one
        // voucher at a time.
        fill(reservation, packReservation.getAccount(), voucher.getPack().getAmount().negate());
        reservation.setVoucher(voucher);
        persist(reservation);
        voucher.setAmountDereservation(reservation);
        return reservation;
    }

    @Override
    public FileInfo exportAccountBalanceLimitsOverview(final @NotNull ExportFormatVO formatVO, final @NotNull AccountBalanceLimitsOverviewQuery params) throws FrameworkException {
        final ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        final QUserAccount ua = QUserAccount.userAccount;
        final DBQuery<UserAccount> query = createAccountBalanceLimitsQuery(params, ua);
        final CloseableIterator<UserAccount> data = query == null ? CloseableIteratorHelper.<UserAccount>empty() : query.iterate(ua);
        return exportFormatService.exportMultiple(format, ExportFormatContext.BALANCE_LIMITS_OVERVIEW, params, data);
    }

    @Override
    public FileInfo exportAccountHistoriesOverview(final @NotNull ExportFormatVO formatVO, final @NotNull AccountHistoriesOverviewQuery params) throws FrameworkException {
        final ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        final QTransfer t = transferQueryHandler.getTransferPath();
        final BuildTransferQueryParams buildParams = new BuildTransferQueryParams(null, params);
        final CloseableIterator<Transfer> iterator = transferQueryHandler.build(buildParams).iterate(t);
        return exportFormatService.exportMultiple(format, ExportFormatContext.TRANSFERS_OVERVIEW, params, iterator);
    }

    @Override
    public FileInfo exportAccountHistory(final @NotNull ExportFormatVO formatVO, final @NotNull AccountHistoryQuery params) throws FrameworkException {
        final ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        final Account account = DataTranslationProxy.proxy(conversionHandler.convert(Account.class, params.getAccount()), dataTranslationHandler);
        final List<TransactionCustomField> customFields = transactionCustomFieldService.listVisible(account.getOwner());
        // Keeps only the custom fields that are both visible for the owner and configured for the
        // account type's list, and the export renders them as columns.
        customFields.retainAll(account.getType().getCustomFieldsForList());
        final BuildTransferQueryParams buildParams = new BuildTransferQueryParams(account, params);
        buildParams.setCustomFieldsInList(customFields);
        // Transfers are iterated lazily, and each is wrapped in an AccountHistoryEntry paired with
        // the account as it is read.
        final CloseableIterator<AccountHistoryEntry> iterator = new TransformedCloseableIterator<>(transferQueryHandler.build(buildParams).iterate(transferQueryHandler.getTransferPath()),
                t -> new AccountHistoryEntry(account, t));
        // Summary lines such as balance, limits, rates and totals are passed to the export as
        // extra data.
        final Map<String, Object> additionalData = additionalAccountHistoryData(account, params, getFormatter());
        return exportFormatService.exportMultiple(format, ExportFormatContext.ACCOUNT_HISTORY, params, iterator, additionalData);
    }

    @Override
    public FileInfo exportAccountPaymentAmountLimitsOverview(final @NotNull ExportFormatVO formatVO, final @NotNull AccountPaymentAmountLimitsOverviewQuery params) throws FrameworkException {
        final ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        final QUserAccount ua = QUserAccount.userAccount;
        final DBQuery<UserAccount> query = createAccountPaymentAmountLimitsQuery(params, ua);
        final CloseableIterator<UserAccount> data = query == null ? CloseableIteratorHelper.<UserAccount>empty() : query.iterate(ua);
        return exportFormatService.exportMultiple(format, ExportFormatContext.PAYMENT_AMOUNT_LIMITS_OVERVIEW, params, data);
    }

    @Override
    public FileInfo exportUsersWithBalances(final @NotNull ExportFormatVO formatVO, final @NotNull UserWithBalanceQuery params) throws FrameworkException {
        final ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        final UsersWithBalancesNativeQuery query = beanHandler.autowireWithArgs(UsersWithBalancesNativeQuery.class, params);
        final CloseableIterator<UserWithBalanceVO> iterator = query.iterateResults();
        final Map<String, Object> additionalData = new HashMap<String, Object>();
        additionalData.put("profileFields", query.getProfileFieldsInList());
        return exportFormatService.exportMultiple(format, ExportFormatContext.USERS_WITH_BALANCES, params, iterator, additionalData);
    }

    @Override
    public void fillTransSearchData(final ITransSearchData data, final Account account, InternalAccountOwner accountOwner, final ExportFormatContext exportContext) {
        data.setPreselectedPeriods(resolvePreselectedPeriods());
        // When only the account is given, its owner is used for the owner-based rules below.
        if (accountOwner == null && account != null) {
            accountOwner = account.getOwner();
        }
        final SessionData sessionData = getSessionData();
        // Groups and channels are filters meant for admin or system sessions.
        if (sessionData.isAdmin() || sessionData.isSystem()) {
            data.setManagedGroups(groupsHandler.visibles().accessibles().basicUsers().sorted());
            data.setChannels(channelService.list());
        }
        if (exportContext != null) {
            data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class, exportFormatService.listByContext(exportContext)));
        }
        // Without an account, the allowed account types come from the owner, or from everything
        // accessible when no owner is given.
        if (account == null) {
            final List<AccountType> accountTypes;
            if (accountOwner != null) {
                accountTypes = accountTypeService.list(accountOwner);
            } else {
                accountTypes = accountTypeService.listAllAccessible();
            }
            data.setAccountTypes(conversionHandler.convertList(AccountTypeWithCurrencyVO.class, accountTypes));
            final Set<TransferFilter> transferFilters = new HashSet<TransferFilter>();
            // A null owner merges system, own and managed-user filters. A specific owner merges
            // only the products that apply to it, by being the system owner, the logged user or a
            // user the session manages.
            if (accountOwner == null || accountOwner instanceof SystemAccountOwner) {
                transferFilters.addAll(sessionData.getProducts().admin().getSystemTransferFilters());
            }
            if (accountOwner == null || accountOwner.equals(sessionData.getLoggedUser())) {
                transferFilters.addAll(sessionData.getProducts().member().getMyTransferFilters());
            }
            // && binds tighter than ||, so this reads: no owner, or a User owner that the session
            // manages.
            if (accountOwner == null || accountOwner instanceof User && sessionData.isManagerOf((User) accountOwner)) {
                transferFilters.addAll(sessionData.getProducts().userManagement().getUserTransferFilters());
            }
            final Comparator<TransferFilter> comparator = Comparator.comparing(TransferFilter::getAccountType).thenComparing(NamedEntity::getName);
            data.setTransferFilters(new ArrayList<>());
            // Only filters whose account type is among the allowed types are kept. They are sorted
            // by account type, then by name.
            transferFilters.stream()
                    .filter(tf -> accountTypes.contains(tf.getAccountType()))
                    .sorted(comparator)
                    .map(conversionHandler.convertingFunction(TransferFilterWithAccountTypeVO.class))
                    .forEach(data.getTransferFilters()::add);
        } else {
            // Access clients are listed only for user accounts.
            if (account instanceof UserAccount) {
                final UserAccount userAccount = (UserAccount) account;
                final User user = userAccount.getUser();
                data.setAccessClients(conversionHandler.convertList(AccessClientDetailedVO.class, accessClientService.listVisible(user)));
            }
            Collection<TransferFilter> transferFilters;
            if (account instanceof SystemAccount) {
                transferFilters = filterTransferFiltersForAccount(account, sessionData.getProducts().admin().getSystemTransferFilters());
            } else if (account.getOwner().equals(sessionData.getLoggedUser())) {
                final UserAccount userAccount = (UserAccount) account;
                transferFilters = filterTransferFiltersForAccount(account, productsHandler.getAccessor(userAccount.getUser()).member().getMyTransferFilters());
            } else {
                // Any account that is neither a system account, the session's own account, nor one
                // owned by a managed user leads to IllegalArgumentException.
                if (sessionData.manages((User) account.getOwner())) {
                    transferFilters = filterTransferFiltersForAccount(account, sessionData.getProducts().userManagement().getUserTransferFilters());
                } else {
                    throw new IllegalArgumentException();
                }
            }
            data.setTransferFilters(conversionHandler.convertList(TransferFilterVO.class, transferFilters));
        }
        if (accountOwner instanceof User) {
            final User user = (User) accountOwner;
            // Operators are listed only when the owner's product enables operators and the session
            // holds the matching own or user permission.
            if (productsHandler.getAccessor(user).member().hasPermission(Permission.MY_OPERATORS_ENABLE) && permission(user).my(Permission.MY_OPERATORS_ENABLE).user(Permission.USER_OPERATORS_VIEW).granted()) {
                data.setOperators(conversionHandler.convertList(OperatorVO.class, operatorService.list(user)));
            }
        }
        // Status flows are only added for TransferSearchData, and are limited to those visible for
        // the account, or for the session products when the account is null.
        if (data instanceof TransferSearchData) {
            final TransferSearchData transferData = (TransferSearchData) data;
            final List<TransferStatusFlow> flows = getVisibleFlows(account);
            transferData.setTransferStatusFlows(conversionHandler.convertList(TransferStatusFlowWithStatusesVO.class, flows));
        }
    }

    @Override
    public Account findByNumber(String number) throws FrameworkException {
        final AccountNumberConfiguration accountNumberConfiguration = getConfiguration().getAccountNumberConfiguration();
        if (accountNumberConfiguration == null || !accountNumberConfiguration.isEnabled()) {
            return null;
        }
        final String mask = accountNumberConfiguration.getMask();
        if (StringHelper.isNotBlank(mask)) {
            // Stored numbers have no mask, so a masked input is reduced to raw characters before
            // the lookup.
            number = MaskHelper.removeMask(mask, number);
        }
        final Account account = doGetAccountByNumber(number);
        if (account == null) {
            throw new EntityNotFoundException(Account.class);
        } else {
            return account;
        }
    }

    @Override
    public String generateNumber(final AccountType type, final InternalAccountOwner owner) throws FrameworkException {
        // Uses the configuration of the account type's network, since several networks may number
        // accounts differently.
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(type.getNetwork());
        final AccountNumberConfiguration accountNumberConfiguration = configuration.getAccountNumberConfiguration();
        if (accountNumberConfiguration == null || !accountNumberConfiguration.isEnabled()) {
            return null;
        }
        String mask = accountNumberConfiguration.getMask();
        final CustomScript script = accountNumberConfiguration.getScript();
        CustomScriptAccessor scriptAccessor = null;
        if (script != null) {
            // The script accessor is built once, with type and owner bound, and is run again on
            // each attempt.
            scriptAccessor = customScriptService.newAccessor(accountNumberConfiguration.getScript(), accountNumberConfiguration.getScriptParameters())
                    .bind("type", type)
                    .bind("owner", owner);
        }
        String number = null;
        for (int i = 0; i < MAX_NUMBER_ATTEMPTS && number == null; i++) {
            if (script == null) {
                if (mask == null) {
                    // When no script and no mask are configured, this built-in mask is the pattern
                    // for random numbers.
                    mask = "#########";
                }
                number = MaskHelper.generateValue(mask);
            } else {
                number = scriptAccessor.run(String.class);
                // Script output is unmasked before the lookup, so uniqueness is checked against
                // numbers in the stored form.
                if (mask != null) {
                    number = MaskHelper.removeMask(mask, number);
                }
            }
            // A number already used by any account is discarded, and the loop tries again. Null is
            // returned when numbering is off or all attempts collide.
            final Account account = doGetAccountByNumber(number);
            if (account != null) {
                number = null;
            }
        }
        return number;
    }

    @Override
    public AccountBalanceHistoryVO getAccountBalanceHistory(final @NotNull AccountBalanceHistoryParams params) throws FrameworkException {
        final Account account = conversionHandler.convert(Account.class, params.getAccount());
        if (account == null) {
            throw new EntityNotFoundException(Account.class);
        }

        // Ensure we have the right access
        final OperatorGroupAccountAccess operatorAccess = operatorService.accountAccess(account);
        // Operators whose access is not ALL_PAYMENTS get the account header with an empty balance
        // list instead of an error.
        if (operatorAccess != null && operatorAccess != OperatorGroupAccountAccess.ALL_PAYMENTS) {
            final AccountBalanceHistoryVO empty = new AccountBalanceHistoryVO();
            empty.setAccount(conversionHandler.convert(AccountWithCurrencyVO.class, account));
            empty.setBalances(Collections.<BalanceEntryVO>emptyList());
            return empty;
        }

        // Resolve the period
        final Date now = new Date();
        final DatePeriod period = conversionHandler.convert(DatePeriod.class, params.getPeriod());
        final TimeZone timeZone = getSessionData().getConfiguration().getTimeZone();
        Date begin = period == null ? null : period.getBegin();
        if (begin == null) {
            // With no begin given, the period starts at the beginning of a one-year interval that
            // includes now, but not before the account was created.
            begin = DateHelper.periodIncluding(ModelHelper.timeInterval(1, TimeField.YEARS), now).getFirst();
            if (begin.before(account.getCreationDate())) {
                begin = account.getCreationDate();
            }
        }
        begin = DateHelper.shiftToBegin(begin, timeZone);
        Date end = period == null ? null : period.getEnd();
        // A missing end, or an end in the future, becomes now, so no point is sampled after the
        // present moment.
        if (end == null) {
            end = now;
        } else if (end.after(now)) {
            end = now;
        }
        end = DateHelper.shiftToEnd(end, timeZone);
        // An end earlier than the begin, after both are shifted to day bounds in the configured
        // zone, is rejected.
        if (end.before(begin)) {
            throw new ValidationException();
        }

        // Resolve the interval
        TimeIntervalDTO interval = params.getInterval();
        // Without a valid interval, one is chosen from the period length. Examples: 200 days gives
        // months, 90 days gives weeks, 30 days gives days and 1 day gives hours.
        if (!ModelHelper.isValid(interval)) {
            final double days = DateHelper.daysBetween(begin, end);
            if (days > 180) {
                interval = ModelHelper.timeInterval(1, TimeField.MONTHS);
            } else if (days > 61) {
                interval = ModelHelper.timeInterval(1, TimeField.WEEKS);
            } else if (days > 2) {
                interval = ModelHelper.timeInterval(1, TimeField.DAYS);
            } else {
                interval = ModelHelper.timeInterval(1, TimeField.HOURS);
            }
        }
        final TimeField field = interval.getField();
        // Validate the interval
        final int compareToHours = field.compareTo(TimeField.HOURS);
        // Time fields that compare lower than HOURS are rejected with a "greater than hours"
        // message.
        if (compareToHours < 0) {
            throw new ValidationException("intervalUnit", getFormatter().format(new TranslationMessageSpecification(
                    GeneralKeys.Errors.GREATER_THAN,
                    BankingKeys.Accounts.INTERVAL_UNIT,
                    TimeField.HOURS)));
        }

        final Calendar beginCal = Calendar.getInstance(timeZone);
        beginCal.setTime(begin);

        int truncateField = DateHelper.getCalendarField(field);
        // Weeks are truncated to the day, since WEEK_OF_YEAR is not among the fields
        // DateUtils.truncate accepts.
        if (truncateField == Calendar.WEEK_OF_YEAR) {
            truncateField = Calendar.DATE;
        }
        begin = DateUtils.truncate(beginCal, truncateField).getTime();

        if (compareToHours > 0) {
            // Units greater than hours start at the beginning of the day
            begin = DateHelper.shiftToBegin(begin, timeZone);
        }

        // Generate the data points
        final List<Date> dates = new ArrayList<Date>(61);
        final ZoneId zoneId = timeZone.toZoneId();
        ZonedDateTime date = ZonedDateTime.ofInstant(begin.toInstant(), zoneId);
        final ZonedDateTime endDate = ZonedDateTime.ofInstant(end.toInstant(), zoneId);
        final TemporalUnit unit = DateHelper.getTemporalUnit(field);
        final int amount = ObjectHelper.defaultValue(interval.getAmount(), 1);
        do {
            dates.add(Date.from(date.toInstant()));
            if (dates.size() > 61) {
                final String message = message(BankingKeys.Accounts.MAXIMUM_BALANCE_DATAPOINTS, begin, end, interval, 61);
                throw new ValidationException(message);
            }
            // Points advance by the interval amount, defaulting to 1, in the configured time zone,
            // so daylight-saving changes follow zone rules.
            date = date.plus(amount, unit);
        } while (date.isBefore(endDate));

        // Get the balances
        final AccountBalanceHistoryVO result = new AccountBalanceHistoryVO();
        result.setAccount(conversionHandler.convert(AccountWithCurrencyVO.class, account));
        final AccountHistoryQuery query = new AccountHistoryQuery();
        query.setAccount(params.getAccount());
        // The status query ends at the first instant after the last sampled point, not at the
        // resolved end.
        query.setPeriod(conversionHandler.convert(DatePeriodDTO.class, new DatePeriod(begin, Date.from(date.toInstant()))));
        result.setStatus(getAccountHistoryStatus(query));
        result.setInterval(interval);
        // getBalance runs once per sampled date, so the cost grows with the number of points, up
        // to the 61 allowed.
        result.setBalances(dates.stream().map(d -> {
            final BalanceEntryVO entry = new BalanceEntryVO();
            entry.setDate(conversionHandler.toDateTime(d));
            entry.setAmount(getBalance(account, d));
            return entry;
        }).collect(Collectors.toList()));
        return result;
    }

    @Override
    public AccountLimitsOverviewData getAccountBalanceLimitsOverviewData() {
        // Shares getAccountLimitsOverviewData with the payment-limit overview; only the export
        // context differs.
        return getAccountLimitsOverviewData(ExportFormatContext.BALANCE_LIMITS_OVERVIEW);
    }

    @Override
    public AccountHistoriesOverviewData getAccountHistoriesOverviewData() {
        final AccountHistoriesOverviewData data = new AccountHistoriesOverviewData();
        fillTransSearchData(data, null, null, ExportFormatContext.TRANSFERS_OVERVIEW);

        data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencyService.listAccessible(getLoggedUser())));
        final AccountHistoriesOverviewQuery query = QueryHelper.newQuery(AccountHistoriesOverviewQuery.class);
        // Presets the query with the period option flagged as default; if no option is flagged,
        // the period stays unset.
        for (final PeriodPreselectorOptionData periodData : data.getPreselectedPeriods()) {
            if (periodData.isDefaultOption()) {
                query.setPeriod(periodData.getPeriod());
                break;
            }
        }
        query.setOrderBy(TransactionOrderBy.DATE_DESC);
        data.setQuery(query);
        // The overview is fetched at once unless total counts are skipped in the configuration.
        data.setImmediatelyFetchOverview(!getConfiguration().isSkipTotalCount());
        return data;
    }

    @Override
    public AccountHistoriesOverviewStatusVO getAccountHistoriesOverviewStatus(final AccountHistoriesOverviewQuery params) {
        return transferSearchHandler.getStatus(params);
    }

    @Override
    public AccountHistoryData getAccountHistoryData(final AccountVO accountVO, final RateVisibility rateVisibility) {
        final Account account = conversionHandler.convert(Account.class, accountVO);
        final AccountType type = account.getType();
        final AccountHistoryData data = new AccountHistoryData();
        fillTransSearchData(data, account, null, ExportFormatContext.ACCOUNT_HISTORY);
        data.setCurrency(conversionHandler.convert(CurrencyVO.class, type.getCurrency()));
        data.setAccount(conversionHandler.convert(AccountVO.class, account));
        data.setTransactionNumberMask(type.getCurrency().getTransactionNumberPattern());
        data.setShowDescriptionInFilters(type.isShowDescriptionInHistoryFilters());
        data.setShowDescriptionInList(type.isShowDescriptionInHistoryList());
        final List<TransactionCustomField> visibleFields = transactionCustomFieldService.listVisible(account.getOwner());
        if (!visibleFields.isEmpty()) {
            final List<TransactionCustomField> fieldsForSearch = new ArrayList<TransactionCustomField>(visibleFields);
            // Copies are used, so the search list and the list-column list are each narrowed from
            // the same visible fields independently.
            fieldsForSearch.retainAll(type.getCustomFieldsForSearch());
            data.setCustomFieldsForSearch(conversionHandler.convertList(CustomFieldDetailedVO.class, fieldsForSearch));
            final Map<String, Object> fieldVariables = Collections.<String, Object>singletonMap("account", account);
            // Loads possible values for search fields through their scripts, passing the account
            // as the "account" variable.
            customFieldValueHandler.fillValuesFromScript(TransactionCustomField.class, LoadValuesScriptFunction.FILTER, fieldVariables, data.getCustomFieldsForSearch());

            final List<TransactionCustomField> fieldsForList = new ArrayList<TransactionCustomField>(visibleFields);
            fieldsForList.retainAll(type.getCustomFieldsForList());
            data.setCustomFieldsForList(conversionHandler.convertList(CustomFieldVO.class, fieldsForList));
        }

        final OperatorGroupAccountAccess accountAccess = operatorService.accountAccess(account);
        // Operators limited to incoming or outgoing payments cannot pick a direction filter, since
        // only one direction applies to them.
        data.setCanFilterByDirection(accountAccess == null ||
                (accountAccess != OperatorGroupAccountAccess.INCOMING_PAYMENTS && accountAccess != OperatorGroupAccountAccess.OUTGOING_PAYMENTS));

        final AccountHistoryQuery query = QueryHelper.newQuery(AccountHistoryQuery.class);
        query.setOrderBy(TransactionOrderBy.DATE_DESC);
        query.setAccount(data.getAccount());

        for (final PeriodPreselectorOptionData periodData : data.getPreselectedPeriods()) {
            if (periodData.isDefaultOption()) {
                query.setPeriod(periodData.getPeriod());
                break;
            }
        }
        data.setQuery(query);
        return data;
    }

    @Override
    public AccountHistoryStatusVO getAccountHistoryStatus(final AccountHistoryQuery params) throws FrameworkException {
        final DatePeriodDTO period = params.getPeriod();
        final Date begin = period == null ? null : conversionHandler.toDate(period.getBegin());
        final Date end = period == null ? null : conversionHandler.toDate(period.getEnd());

        final Account account = conversionHandler.convert(Account.class, params.getAccount());
        // enforceIndicators is true, so fields whose indicators are disabled stay null in the
        // result.
        final AccountHistoryStatusVO result = doGetAccountStatus(AccountHistoryStatusVO.class, account, null, RateVisibility.PARAM_NO_UNLIMITED, true);
        if (result == null) {
            return null;
        }

        // A missing indicator set is treated as empty, which leaves only the begin and end dates.
        final Set<AccountStatusIndicator> indicators = CollectionHelper.orEmpty(getConfiguration().getAccountStatusIndicators());
        if (begin != null) {
            result.setBeginDate(conversionHandler.toDateTime(begin));
            if (indicators.contains(AccountStatusIndicator.BALANCE_AT_BEGIN)) {
                result.setBalanceAtBegin(getBalance(account, begin));
            }
        }
        if (end != null) {
            result.setEndDate(conversionHandler.toDateTime(end));
            if (indicators.contains(AccountStatusIndicator.BALANCE_AT_END)) {
                result.setBalanceAtEnd(getBalance(account, end));
            }
        }
        if (begin != null && end != null) {
            final TransferDirection direction = params.getDirection();
            // With no direction filter, credit and debit totals come from separate queries. Each
            // runs only if an enabled indicator needs it.
            if (direction == null) {
                final AmountSummaryVO incoming;
                final AmountSummaryVO outgoing;
                if (indicators.contains(AccountStatusIndicator.TOTAL_INCOME) || indicators.contains(AccountStatusIndicator.NET_INFLOW)) {
                    final AccountHistoryQuery creditsSummary = new AccountHistoryQuery();
                    params.copyPropertiesTo(creditsSummary);
                    creditsSummary.setDirection(TransferDirection.CREDIT);
                    incoming = getAmountSummary(creditsSummary, account);
                } else {
                    incoming = null;
                }
                if (indicators.contains(AccountStatusIndicator.TOTAL_OUTFLOW) || indicators.contains(AccountStatusIndicator.NET_INFLOW)) {
                    final AccountHistoryQuery debitsSummary = new AccountHistoryQuery();
                    params.copyPropertiesTo(debitsSummary);
                    debitsSummary.setDirection(TransferDirection.DEBIT);
                    outgoing = getAmountSummary(debitsSummary, account);
                } else {
                    outgoing = null;
                }
                if (indicators.contains(AccountStatusIndicator.TOTAL_INCOME)) {
                    result.setIncoming(incoming);
                }
                if (indicators.contains(AccountStatusIndicator.TOTAL_OUTFLOW)) {
                    result.setOutgoing(outgoing);
                }
                if (indicators.contains(AccountStatusIndicator.NET_INFLOW) && incoming != null && outgoing != null) {
                    // Net inflow is incoming sum minus outgoing sum. Example: 300 received and 120
                    // paid give 180. Both summaries must exist.
                    result.setNetInflow(incoming.getSum().subtract(outgoing.getSum()));
                }
            } else {
                // With a direction set, only the summary for that direction is computed, and net
                // inflow is left unset.
                if (direction == TransferDirection.CREDIT) {
                    if (indicators.contains(AccountStatusIndicator.TOTAL_INCOME)) {
                        result.setIncoming(getAmountSummary(params, account));
                    }
                } else {
                    if (indicators.contains(AccountStatusIndicator.TOTAL_OUTFLOW)) {
                        result.setOutgoing(getAmountSummary(params, account));
                    }
                }
            }
        }
        return result;
    }

    @Override
    public AccountLimitsOverviewData getAccountPaymentAmountLimitsOverviewData() {
        return getAccountLimitsOverviewData(ExportFormatContext.PAYMENT_AMOUNT_LIMITS_OVERVIEW);
    }

    @Override
    public List<Account> getAccountsByCurrency(final Currency currency) {
        final List<Account> result = new ArrayList<Account>();
        final List<Account> accounts = list(getLoggedUser());
        if (CollectionHelper.isNotEmpty(accounts)) {
            for (final Account account : accounts) {
                if (currency.equals(account.getCurrency())) {
                    result.add(account);
                }
            }
            return result;
        } else {
            return result;
        }
    }

    @Override
    public List<AccountWithStatusVO> getAccountsSummary(final InternalAccountOwner owner, final DateTime dateTime) {
        final Date date = conversionHandler.toDate(dateTime);
        return doGetAccountsWithStatus(owner, date, null, true);
    }

    @Override
    public AccountStatusVO getAccountStatus(final Account account, final Date time, final RateVisibility includeRates) {
        return doGetAccountStatus(AccountStatusVO.class, account, time, includeRates, false);
    }

    @Override
    public AccountStatusVO getAccountStatus(final AccountVO accountVO, final DateTime dateTime, final RateVisibility rateVisibility) {
        final Account account = conversionHandler.convert(Account.class, accountVO);
        return doGetAccountStatus(AccountStatusVO.class, account, toDate(dateTime), rateVisibility, true);
    }

    @Override
    public List<AccountWithStatusVO> getAccountsWithStatus(final InternalAccountOwner accountOwner, final Date date, final Date receivedSince, final boolean includeRates) throws FrameworkException {
        return doGetAccountsWithStatus(accountOwner, date, receivedSince, includeRates);
    }

    @Override
    public AccountWithStatusVO getAccountWithStatus(final AccountVO vo, final DateTime dateTime) throws FrameworkException {
        final Account account = conversionHandler.convert(Account.class, vo);
        return toAccountWithStatus(account, conversionHandler.toDate(dateTime), null, false);
    }

    @Override
    public OrderAmountReservation getAmountDereservation(final Order order) {
        final QOrderAmountReservation r = QOrderAmountReservation.orderAmountReservation;
        return from(r).where(
                r.order().eq(order),
                r.amount.lt(0)).singleResult(r);
    }

    @Override
    public PendingAuthorizationAmountReservation getAmountDereservationForAuthorization(final BasePayment transaction) {
        final QPendingAuthorizationAmountReservation r = QPendingAuthorizationAmountReservation.pendingAuthorizationAmountReservation;
        return from(r).where(r.transaction().eq(transaction), r.amount.lt(0)).singleResult(r);
    }

    @Override
    public OrderAmountReservation getAmountReservation(final Order order) {
        final QOrderAmountReservation r = QOrderAmountReservation.orderAmountReservation;
        return from(r).where(
                r.order().eq(order),
                r.amount.gt(0)).singleResult(r);
    }

    @Override
    public PendingAuthorizationAmountReservation getAmountReservationForAuthorization(final BasePayment transaction) {
        final QPendingAuthorizationAmountReservation r = QPendingAuthorizationAmountReservation.pendingAuthorizationAmountReservation;
        return from(r).where(r.transaction().eq(transaction), r.amount.gt(0)).singleResult(r);
    }

    @Override
    public BigDecimal getAvailableBalance(final Account account, final Date date) {
        final AccountStatusVO status = getAccountStatus(account, date, RateVisibility.NOT);
        if (status == null) {
            throw new IllegalActionException();
        }
        return status.getAvailableBalance();
    }

    @Override
    public BigDecimal getAvailableBalanceByAccountType(final InternalAccountOwner accountOwner, final AccountType accountType) {
        final List<Account> accounts = list(accountOwner);
        for (final Account account : accounts) {
            if (account.getType().equals(accountType)) {
                return getAvailableBalance(account, null);
            }
        }
        return null;
    }

    @Override
    public BigDecimal getAverageBalance(final Account account, BigDecimal balanceDiff, final DatePeriod period, final boolean positive, BigDecimal freebase) throws FrameworkException {
        Date begin = period == null ? null : period.getBegin();
        Date end = period == null ? null : period.getEnd();
        if (account == null || begin == null || end == null) {
            throw new IllegalArgumentException("account and period are required");
        }
        if (begin.after(end)) {
            throw new IllegalArgumentException("Begin date should be before end date");
        }
        // Twelve hours are added to the end before the daily points are built. Example: Jan 1
        // 00:00 to Jan 3 00:00 gives points Jan 1, 2 and 3, and floor(2.5) = 2 days as the
        // divisor.
        end = DateHelper.add(end, TimeField.HOURS, 12);
        final Date now = new Date();
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        final List<String> timePoints = new ArrayList<String>();
        Date current = begin;
        // The begin point is always added. Each later point is added only if it is not after now,
        // so a period reaching into the future stops at the present.
        while (!current.after(end)) {
            timePoints.add(formatter.format(current));
            current = DateHelper.add(current, TimeField.DAYS, 1);
            if (current.after(now)) {
                break;
            }
        }
        final int daysInPeriod = (int) Math.floor(DateHelper.daysBetween(begin, end));
        if (balanceDiff == null) {
            balanceDiff = BigDecimal.ZERO;
        }
        // A missing or negative free base becomes zero.
        if (!BigDecimalHelper.isPositiveOrZero(freebase)) {
            freebase = BigDecimal.ZERO;
        }
        final QAccount a = QAccount.account;
        final BigDecimal balanceSum = from(a).where(a.eq(account)).singleResult(a.balanceSum(
                Expressions.constant(balanceDiff),
                Expressions.constant(StringHelper.join(timePoints, ",")),
                Expressions.constant(positive),
                Expressions.constant(freebase)));
        // A null sum counts as zero. The quotient is rounded HALF_UP to the currency precision,
        // such as 2 decimals.
        return BigDecimalHelper.zeroWhenNull(balanceSum).divide(new BigDecimal(daysInPeriod), account.getCurrency().getPrecision(), RoundingMode.HALF_UP);
    }

    @Override
    public BigDecimal getBalance(final Account account, final Date date) {
        if (date == null) {
            final InvocationContext ic = InvocationContext.ensure();
            final NativeAccountStatus cached = ic.getAttribute(statusCacheKey(account));
            if (cached != null) {
                return cached.getBalance();
            }
        }
        final QAccount a = QAccount.account;
        // With a date, the balance at that instant is computed; otherwise the current balance is
        // read. Either way it is rounded to the currency precision.
        BigDecimal balance = from(a).where(a.id.eq(account.getId())).singleResult(date == null ? a.balance() : a.balance(Expressions.constant(date)));
        return BigDecimalHelper.round(balance, account.getCurrency().getPrecision());
    }

    @Override
    public AccountBalanceLimitLog getBalanceLimitLog(final Account account, final Date date) {
        if (account instanceof SystemAccount) {
            return getBalanceLimitLog((SystemAccount) account, date);
        } else {
            return getBalanceLimitLog((UserAccount) account, date);
        }
    }

    @Override
    public BigDecimal getCreditLimit(final Account account, final Date date) {
        BigDecimal creditLimit = null;
        final AccountBalanceLimitLog limitLog = getBalanceLimitLog(account, date);
        if (limitLog != null) {
            creditLimit = limitLog.getCreditLimit();
        }
        if (creditLimit == null && account.getType().getLimitType() == AccountTypeLimitType.LIMITED) {
            return BigDecimal.ZERO;
        } else {
            return creditLimit;
        }
    }

    @Override
    public BigDecimal getCurrentAvailableBalance(final Account account, final NativeAccountStatus status) {
        final BigDecimal creditLimit = getBalanceLimitLog(account, null).getCreditLimit();
        if (creditLimit == null) {
            return null;
        }
        final BigDecimal balance = status.getBalance();
        // Reservations for pending account fees are added to the reserved amount. Example: balance
        // 100, credit limit 50, reserved 30 and fee reservation 20 give 100 + 50 - 50 = 100.
        final BigDecimal reservedAmount = status.getReserved().add(getCurrentReservedAmountByAccountFees(account));
        return availableBalance(balance, creditLimit, reservedAmount);
    }

    @Override
    public List<TransferStatusFlow> getManagedFlows(final Account account) {
        return getTransferStatusFlows(account, true);
    }

    @Override
    public NativeAccountStatus getNativeAccountStatus(final Account account, final Date date) {
        if (date == null) {
            final InvocationContext ic = InvocationContext.ensure();
            final boolean hasLock = ic.hasLock(new LockKey(LockType.ACCOUNT, account.getId()));
            if (hasLock) {
                // It's safe to cache when this transaction hold a lock for this account
                return ic.getAttribute(statusCacheKey(account), () -> nativeQueryHandler.getAccountStatus(account, null));
            }
        }
        return nativeQueryHandler.getAccountStatus(account, date);
    }

    @Override
    public String getOwnerName(final Account account) {
        if (account == null) {
            return null;
        } else if (account instanceof SystemAccount) {
            return getTranslatedName(account.getType());
        } else {
            return getFormatter().format(account.getOwner());
        }
    }

    @Override
    public AccountPermissionsData getPermissions(final AccountVO accountVO) throws FrameworkException {
        final Account account = conversionHandler.convert(Account.class, accountVO);
        final SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        final AccountPermissionsData data = new AccountPermissionsData();
        data.setAccount(conversionHandler.convert(AccountWithCurrencyVO.class, account));
        List<PaymentTransferType> systemPayments = null;
        List<PaymentTransferType> userPayments = null;
        List<PaymentTransferType> selfPayments = null;
        // Receiving payments is only set for the logged user's own account; the other branches
        // leave it null, which toVOs turns into an empty list.
        List<PaymentTransferType> receivePayments = null;
        List<PaymentTransferType> sendPaymentRequestsToSystem = null;
        List<PaymentTransferType> sendPaymentRequestsToUser = null;
        List<PaymentTransferType> externalPayments = null;

        if (account.getNature() == AccountTypeNature.SYSTEM) {
            final AdminProductAccessor admin = products.admin();
            systemPayments = admin.getSystemToSystemPayments();
            userPayments = admin.getSystemToUserPayments();
            externalPayments = admin.getSystemToUserExternalPayments();
        } else if (account.getOwner().equals(sessionData.getLoggedUser())) {
            final MemberProductAccessor member = products.member();
            systemPayments = member.getSystemPayments();
            userPayments = member.getUserPayments();
            selfPayments = member.getSelfPayments();
            receivePayments = member.getReceivePayments();
            sendPaymentRequestsToSystem = member.getMyPaymentRequestsSendToSystem();
            sendPaymentRequestsToUser = member.getMyPaymentRequestsSendToUser();
            externalPayments = member.getMyExternalPaymentTypes();
        } else {
            final UserManagementProductAccessor userManagement = products.userManagement();
            systemPayments = userManagement.getSystemPaymentsAsUser();
            userPayments = userManagement.getUserPaymentsAsUser();
            selfPayments = userManagement.getSelfPaymentsAsUser();
            sendPaymentRequestsToSystem = userManagement.getUserPaymentRequestsSendToSystem();
            sendPaymentRequestsToUser = userManagement.getUserPaymentRequestsSendToUser();
            externalPayments = userManagement.getExternalPaymentsAsUser();
        }

        // Each list is then narrowed by toVOs to types whose from or to side is this account type.
        final AccountType type = account.getType();
        data.setSystemPayments(toVOs(type, systemPayments));
        data.setUserPayments(toVOs(type, userPayments));
        data.setSelfPayments(toVOs(type, selfPayments));
        data.setReceivePayments(toVOs(type, receivePayments));
        data.setSendPaymentRequestsToSystem(toVOs(type, sendPaymentRequestsToSystem));
        data.setSendPaymentRequestsToUser(toVOs(type, sendPaymentRequestsToUser));
        data.setExternalPayments(toVOs(type, externalPayments));
        data.setVisible(hasVisibility(account));

        return data;
    }

    @Override
    public RestrictedOperatorAccessibleAccounts getRetrictedOperatorAccessibleAccounts(final OperatorGroup group) {
        List<Account> accounts = listAll(group.getUser());
        // listAll is keyed by account type, on the assumption that an owner has one account per
        // type.
        final Map<UserAccountType, UserAccount> byType = accounts.stream().collect(Collectors.toMap(a -> (UserAccountType) a.getType(), a -> (UserAccount) a));
        final Set<Account> fullAccounts = new HashSet<Account>();
        final Set<Account> ownPaymentsAccounts = new HashSet<Account>();
        final Set<Account> incomingAccounts = new HashSet<Account>();
        final Set<Account> outgoingAccounts = new HashSet<Account>();
        for (final OperatorGroupAccountType groupAccountType : group.getAccountTypes()) {
            final OperatorGroupAccountAccess access = groupAccountType.getAccess();
            if (access == null || access == OperatorGroupAccountAccess.NONE) {
                continue;
            }
            final UserAccountType accountType = groupAccountType.getAccountType();
            // A type the user has no account for gives null, and hasVisibility(null) is false, so
            // the type is skipped.
            final UserAccount account = byType.get(accountType);
            if (!hasVisibility(account)) {
                continue;
            }
            if (access == OperatorGroupAccountAccess.ALL_PAYMENTS) {
                fullAccounts.add(account);
            } else if (access == OperatorGroupAccountAccess.OWN_PAYMENTS) {
                ownPaymentsAccounts.add(account);
            } else if (access == OperatorGroupAccountAccess.INCOMING_PAYMENTS) {
                incomingAccounts.add(account);
            } else if (access == OperatorGroupAccountAccess.OUTGOING_PAYMENTS) {
                outgoingAccounts.add(account);
            }
        }
        // Full-access accounts are added to the incoming and outgoing sets only after the loop, so
        // they end up in both but not in the own-payments set.
        incomingAccounts.addAll(fullAccounts);
        outgoingAccounts.addAll(fullAccounts);
        return new RestrictedOperatorAccessibleAccounts(ownPaymentsAccounts, incomingAccounts, outgoingAccounts);
    }

    @Override
    public BigDecimal getUpperCreditLimit(final Account account, final Date date) {
        return getBalanceLimitLog(account, date).getUpperCreditLimit();
    }

    @Override
    public UserAccountBalanceLimitData getUserAccountBalanceLimitData(final AccountVO accountVO) {
        final UserAccountBalanceLimitData limitData = new UserAccountBalanceLimitData();
        limitData.setEditable(hasPermission(Permission.USER_ACCOUNT_LIMIT_MANAGE));
        final UserAccount account = conversionHandler.convert(UserAccount.class, accountVO);
        final AccountBalanceLimitLog accountLimitLog = getBalanceLimitLog(account, DateHelper.now());
        final AccountBalanceLimitDTO dto = conversionHandler.convert(AccountBalanceLimitDTO.class, account);
        dto.setCreditLimitFromProduct(accountLimitLog.isCreditLimitFromProduct());
        // Credit limits are shown as negative numbers whatever their stored sign. Example: 50 and
        // -50 both display as -50.
        dto.setCreditLimit(accountLimitLog.getCreditLimit().abs().negate());
        dto.setUpperCreditLimitFromProduct(accountLimitLog.isUpperCreditLimitFromProduct());
        dto.setUpperCreditLimit(accountLimitLog.getUpperCreditLimit());
        final MemberProductAccessor accessor = productsHandler.getAccessor(account.getUser()).member(account.getType());
        limitData.setProductsCreditLimit(ModelHelper.currencyAmount(dto.getCurrency(), accessor.getDefaultCreditLimit()));
        limitData.setProductsUpperCreditLimit(ModelHelper.currencyAmount(dto.getCurrency(), accessor.getDefaultUpperCreditLimit()));

        limitData.setDto(dto);
        final List<AccountBalanceLimitLogVO> history = conversionHandler.convertList(AccountBalanceLimitLogVO.class, account.getAccountBalanceLimitLog());
        // The history is converted to the same negative display form; null limits stay null.
        history.forEach(vo -> {
            if (vo.getCreditLimit() != null) {
                vo.setCreditLimit(vo.getCreditLimit().abs().negate());
            }
        });
        limitData.setAccountLimitLog(history);
        limitData.setConfirmationPasswordInput(passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput());
        return limitData;
    }

    @Override
    public UserAccountPaymentAmountLimitData getUserAccountPaymentAmountLimitData(@NotNull final AccountVO accountVO) throws FrameworkException {
        final UserAccountPaymentAmountLimitData limitData = new UserAccountPaymentAmountLimitData();
        limitData.setEditable(hasPermission(Permission.USER_ACCOUNT_PAYMENT_LIMIT_MANAGE));
        limitData.setConfirmationPasswordInput(passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput());

        final UserAccount account = conversionHandler.convert(UserAccount.class, accountVO);
        final AccountPaymentAmountLimitDTO dto = conversionHandler.convert(AccountPaymentAmountLimitDTO.class, account);
        dto.setMaxLimit(account.getCustomPaymentAmountLimit());
        dto.setMaxPerDayLimit(account.getCustomPaymentAmountPerDayLimit());
        dto.setMaxPerWeekLimit(account.getCustomPaymentAmountPerWeekLimit());
        dto.setMaxPerMonthLimit(account.getCustomPaymentAmountPerMonthLimit());
        dto.setMaxLimitFromProduct(!account.isHasCustomPaymentAmountLimit());
        dto.setMaxPerDayLimitFromProduct(!account.isHasCustomPaymentAmountPerDayLimit());
        dto.setMaxPerWeekLimitFromProduct(!account.isHasCustomPaymentAmountPerWeekLimit());
        dto.setMaxPerMonthLimitFromProduct(!account.isHasCustomPaymentAmountPerMonthLimit());
        limitData.setDto(dto);

        final MemberProductAccessor accessor = productsHandler.getAccessor(account.getUser()).member(account.getType());
        limitData.setProductsMaxLimit(accessor.getDefaultPaymentAmountLimit());
        limitData.setProductsMaxPerDayLimit(accessor.getDefaultPaymentAmountPerDayLimit());
        limitData.setProductsMaxPerWeekLimit(accessor.getDefaultPaymentAmountPerWeekLimit());
        limitData.setProductsMaxPerMonthLimit(accessor.getDefaultPaymentAmountPerMonthLimit());

        final List<AccountPaymentAmountLimitLogVO> history = conversionHandler.convertList(AccountPaymentAmountLimitLogVO.class, account.getAccountPaymentAmountLimitLog());
        limitData.setAccountPaymentAmountLimitLogs(history);
        return limitData;
    }

    @Override
    public List<AccountBalanceLimitVO> getUserAccountsBalanceLimits(final UserLocatorVO userLocator) {
        final User user = userLocatorHandler.locate(userLocator).getUser();
        final Set<UserAccount> accounts = user.getAccounts();
        final List<AccountBalanceLimitVO> result = new ArrayList<AccountBalanceLimitVO>();
        for (final UserAccount account : accounts) {
            final AccountBalanceLimitVO accountLimitVO = conversionHandler.convert(AccountBalanceLimitVO.class, account);
            final AccountBalanceLimitLog accountLimitLog = getBalanceLimitLog(account, null);
            BigDecimal creditLimit = accountLimitLog.getCreditLimit();
            BigDecimal upperCreditLimit = accountLimitLog.getUpperCreditLimit();
            final boolean creditLimitFromProduct = accountLimitLog.isCreditLimitFromProduct();
            final boolean upperCreditLimitFromProduct = accountLimitLog.isUpperCreditLimitFromProduct();
            if (creditLimitFromProduct || upperCreditLimitFromProduct) {
                final MemberProductAccessor accessor = productsHandler.getAccessor(user).member(account.getType());
                if (creditLimitFromProduct) {
                    // A missing product credit limit counts as zero, while a missing product upper
                    // limit stays null, meaning unbounded.
                    creditLimit = BigDecimalHelper.zeroWhenNull(accessor.getDefaultCreditLimit());
                }
                if (upperCreditLimitFromProduct) {
                    upperCreditLimit = accessor.getDefaultUpperCreditLimit();
                }
            }
            // Credit limits are kept positive and are negated for display. Example: 100 shows as
            // -100.
            accountLimitVO.setCreditLimit(creditLimit.negate());
            accountLimitVO.setCreditLimitFromProduct(creditLimitFromProduct);
            accountLimitVO.setUpperCreditLimit(upperCreditLimit);
            accountLimitVO.setUpperCreditLimitFromProduct(upperCreditLimitFromProduct);
            result.add(accountLimitVO);
        }

        return result;
    }

    @Override
    public List<UserAccountData> getUserAccountsData(final User user) {
        final List<UserAccountData> accountsData = new ArrayList<UserAccountData>();
        final List<Account> profileAccounts = getProfileAccounts(user);
        if (CollectionHelper.isNotEmpty(profileAccounts)) {
            for (final Account account : profileAccounts) {
                final UserAccountData data = new UserAccountData();
                data.setAccount(conversionHandler.convert(AccountVO.class, account));
                data.setCurrency(conversionHandler.convert(CurrencyVO.class, account.getCurrency()));
                data.setStatus(getAccountStatus(account, null, RateVisibility.NOT));
                // Four summaries are built per account: received and paid, each for all time and
                // for the current one-month period, so each account costs four summary queries.
                final TransferSummary receivedAllTime = transferService.getTransferSummary(new GetTransferSummaryParameters(null, account, null));
                final TransferSummary paidAllTime = transferService.getTransferSummary(new GetTransferSummaryParameters(account, null, null));
                final DatePeriod monthPeriod = DatePeriod.periodIncluding(TimeInterval.ONE_MONTH, DateHelper.now());
                final TransferSummary receivedOneMonth = transferService.getTransferSummary(new GetTransferSummaryParameters(null, account, monthPeriod));
                final TransferSummary paidOneMonth = transferService.getTransferSummary(new GetTransferSummaryParameters(account, null, monthPeriod));
                // Transaction counts add incoming and outgoing counts; amounts are reported per
                // direction.
                data.setTransactionsInPeriod(receivedOneMonth.add(paidOneMonth).getCount());
                data.setTransactionsAllTime(receivedAllTime.add(paidAllTime).getCount());
                data.setPaidInPeriod(paidOneMonth.getAmount());
                data.setPaidAllTime(paidAllTime.getAmount());
                data.setReceivedInPeriod(receivedOneMonth.getAmount());
                data.setReceivedAllTime(receivedAllTime.getAmount());

                accountsData.add(data);
            }
        }
        return accountsData;
    }

    @Override
    public List<AccountPaymentAmountLimitVO> getUserAccountsPaymentAmountLimits(final @NotNull UserLocatorVO userLocator) throws FrameworkException {
        final User owner = userLocatorHandler.locate(userLocator).getUser();
        final List<AccountPaymentAmountLimitVO> result = new ArrayList<AccountPaymentAmountLimitVO>();
        for (final UserAccount account : owner.getAccounts()) {
            final AccountPaymentAmountLimitVO limitVO = conversionHandler.convert(AccountPaymentAmountLimitVO.class, account);
            limitVO.setMaxLimitFromProduct(!account.isHasCustomPaymentAmountLimit());
            limitVO.setMaxPerDayLimitFromProduct(!account.isHasCustomPaymentAmountPerDayLimit());
            limitVO.setMaxPerWeekLimitFromProduct(!account.isHasCustomPaymentAmountPerWeekLimit());
            limitVO.setMaxPerMonthLimitFromProduct(!account.isHasCustomPaymentAmountPerMonthLimit());
            final MemberProductAccessor accessor = productsHandler.getAccessor(owner).member(account.getType());
            limitVO.setMaxLimit(limitVO.isMaxLimitFromProduct() ? accessor.getDefaultPaymentAmountLimit() : account.getCustomPaymentAmountLimit());
            limitVO.setMaxPerDayLimit(limitVO.isMaxPerDayLimitFromProduct() ? accessor.getDefaultPaymentAmountPerDayLimit() : account.getCustomPaymentAmountPerDayLimit());
            limitVO.setMaxPerWeekLimit(limitVO.isMaxPerWeekLimitFromProduct() ? accessor.getDefaultPaymentAmountPerWeekLimit() : account.getCustomPaymentAmountPerWeekLimit());
            limitVO.setMaxPerMonthLimit(limitVO.isMaxPerMonthLimitFromProduct() ? accessor.getDefaultPaymentAmountPerMonthLimit() : account.getCustomPaymentAmountPerMonthLimit());
            result.add(limitVO);
        }
        return result;
    }

    @Override
    public UsersWithBalancesOverview getUsersWithBalancesOverview(final UserWithBalanceQuery params) throws FrameworkException, QueryParseException {
        return userSearchHandler.getBalancesOverview(params);
    }

    @Override
    public UserWithBalanceSearchData getUserWithBalanceSearchData() throws FrameworkException {
        final UserWithBalanceSearchData data = new UserWithBalanceSearchData();
        final SessionData sessionData = getSessionData();
        final boolean isBroker = sessionData.isBroker();
        userService.fill(data, isBroker);
        if (sessionData.isAdmin()) {
            data.setGroups(groupsHandler.visibles().users().basic().sorted());
        }
        final List<UserStatus> statuses = userStatusService.getStatusesForUserSearch(isBroker);
        // Only statuses that can own accounts are offered, since the search is over balances.
        statuses.retainAll(POSSIBLE_STATUSES_TO_OWN_ACCOUNTS);
        data.setStatuses(statuses);
        data.setAccountTypes(conversionHandler.convertList(
                AccountTypeWithDefaultYellowBalanceRangeVO.class,
                getProducts().userManagement().getUserAccountsAccess()));

        final UserWithBalanceQuery query = QueryHelper.newQuery(UserWithBalanceQuery.class);
        // The first manageable account type is preselected, together with its default yellow
        // balance range.
        final AccountTypeWithDefaultYellowBalanceRangeVO accountType = CollectionHelper.first(data.getAccountTypes());
        if (accountType != null) {
            query.setAccountType(accountType);
            query.setYellowBalanceRange(accountType.getDefaultYellowBalanceRange());
        }

        // Order alphabetically when total counts are skipped, otherwise by balance ascending
        if (sessionData.getConfiguration().isSkipTotalCount()) {
            query.setOrderBy(UserWithBalanceOrderBy.ALPHABETICALLY_ASC);
        } else {
            query.setOrderBy(UserWithBalanceOrderBy.BALANCE_ASC);
        }
        query.setIgnoreProfileFieldsInList(true);

        if (isBroker) {
            // Brokers are restricted to their own brokered users by fixing the broker filter to
            // themselves.
            query.setBrokers(Collections.singleton(new UserVO(sessionData.getLoggedUser().getId())));
        }
        data.setQuery(query);
        data.setImmediatelyFetchOverview(!sessionData.getConfiguration().isSkipTotalCount());

        // The status filter is set after setQuery, which still affects the result, since the data
        // holds this same query object.
        query.setUserStatus(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED));
        data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class, exportFormatService.listByContext(ExportFormatContext.USERS_WITH_BALANCES)));

        return data;
    }

    @Override
    public List<TransferStatusFlow> getVisibleFlows(final Account account) {
        return getTransferStatusFlows(account, false);
    }

    @Override
    public boolean hasAccess(final Account account) {
        return doHasAccess(account, false);
    }

    @Override
    public boolean hasAccessibleAccounts() {
        return !doList(getLoggedUser(), false).isEmpty();
    }

    @Override
    public boolean hasVisibility(final Account account) {
        return doHasAccess(account, true);
    }

    @Override
    public boolean hasVisibleAccounts() {
        final SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        if (CollectionHelper.isNotEmpty(products.admin().getSystemAccounts())) {
            return true;
        } else if (CollectionHelper.isNotEmpty(products.userManagement().getUserAccountsAccess())) {
            return true;
        } else if (sessionData.isAdmin()) {
            return false;
        } else {
            // For members, each enabled type is checked by its accessibility: ALWAYS decides at
            // once and NEVER skips the type.
            for (final UserAccountType type : products.member().getUserAccounts()) {
                final AccountAccessibility accessibility = products.member(type).getAccountAccessibility();
                switch (accessibility) {
                    case ALWAYS:
                        return true;
                    case NEVER:
                        break;
                    default:
                        // Other settings need the account itself, and load creates a missing
                        // enabled account in a new or current transaction, so this check can
                        // insert account rows.
                        final Account account = load(sessionData.getLoggedUser(), type);
                        if (hasVisibility(account)) {
                            return true;
                        }
                }
            }
            return false;
        }
    }

    @Override
    public boolean hasVisibleAccounts(final InternalAccountOwner owner) {
        if (owner instanceof SystemAccountOwner) {
            return hasPermission(Permission.SYSTEM_ACCOUNTS_VIEW);
        } else {
            return CollectionHelper.isNotEmpty(listVisible(owner));
        }
    }

    @Override
    public boolean isActive(final Account account) {
        if (account == null || account.isTransient()) {
            return false;
        }
        if (account instanceof UserAccount) {
            final User user = ((UserAccount) account).getUser();
            if (!POSSIBLE_STATUSES_TO_OWN_ACCOUNTS.contains(user.getStatus())) {
                return false;
            }
            final List<UserAccountType> accountTypes = productsHandler.getAccessor(user).member().getUserAccounts();

            if (!accountTypes.contains(account.getType())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public <A extends Account> List<A> list(final InternalAccountOwner owner) {
        return doList(owner, false);
    }

    @Override
    public <A extends Account> List<A> listAll(final InternalAccountOwner owner) {
        final LocateAccountOwnerResult locateResult = accountHandler.locateOrCurrent(owner);
        if (locateResult.isSystem()) {
            final QSystemAccount a = QSystemAccount.systemAccount;
            return from(a).orderBy(a.type().name.asc()).list(a);
        } else {
            final QUserAccount a = QUserAccount.userAccount;
            return from(a).where(a.user().eq(locateResult.getUser())).orderBy(a.type().name.asc()).list(a);
        }
    }

    @Override
    public <A extends Account> List<A> listVisible(final InternalAccountOwner owner) {
        return doList(owner, true);
    }

    @Override
    public <A extends Account> A load(final AccountLocator locator) throws FrameworkException {
        return load(locator.getOwner(), locator.getType());
    }

    @Override
    public <A extends Account> A load(final InternalAccountOwner owner, final AccountType type) {
        return load(owner, type, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <A extends Account> A load(final InternalAccountOwner owner, final AccountType type, final boolean allowDisposed) {
        // Null owner or type is a not-found condition, not an argument error.
        if (owner == null || type == null) {
            throw new EntityNotFoundException();
        }

        final InternalAccountOwner resolvedOwner = accountHandler.locate(owner).getInternalAccountOwner();
        // For the system owner the account comes from the type link that createSystemAccount sets,
        // with no query.
        if (resolvedOwner instanceof SystemAccountOwner) {
            if (!(type instanceof SystemAccountType)) {
                throw new EntityNotFoundException(SystemAccount.class);
            }
            return (A) ((SystemAccountType) type).getAccount();
        } else {
            // The account should be enabled for this user
            final User user = ((BasicUser) resolvedOwner).getUser();
            final List<UserAccountType> enabledAccounts = productsHandler.getAccessor(user).member().getUserAccounts();
            // allowDisposed lets accounts of types no longer enabled be loaded if their row
            // exists. A missing row for such a type still fails below.
            if (!allowDisposed && !enabledAccounts.contains(type)) {
                throw new EntityNotFoundException(UserAccount.class);
            }
            final UserAccountType userType = (UserAccountType) type;
            final InvocationContext ic = InvocationContext.get();
            // The result is cached in the invocation context per resolved owner and type, so
            // repeated loads in one invocation run one query.
            return (A) ic.getAttribute(new AccountLocator(resolvedOwner, type), () -> {
                final QUserAccount a = QUserAccount.userAccount;
                final DBQuery<?> query = from(a);
                // QueryHelper.useParameter decides whether each filter is added; when it returns
                // false that condition is left out of the query.
                if (QueryHelper.useParameter(user)) {
                    query.where(a.user().eq(user));
                }
                if (QueryHelper.useParameter(type)) {
                    query.where(a.type().eq(type));
                }

                UserAccount account = query.singleResult(a);
                if (account == null) {
                    // Create the account if it's enabled
                    if (!enabledAccounts.contains(type)) {
                        throw new EntityNotFoundException(UserAccount.class);
                    }

                    // A missing account of an enabled type is created lazily, in the current
                    // transaction or a new read-write one.
                    account = invokerHandler.runAsInCurrentOrNewTransaction(getSessionData(), TransactionLevel.READ_WRITE, st -> {
                        return createAccount(userType, user);
                    });
                    // Reload the created account in the current entity manager
                    account = entityManagerHandler.find(UserAccount.class, account.getId());
                }
                return account;
            });
        }
    }

    @Override
    public AccountWithCurrencyVO load(final Long id) {
        final Account account = find(Account.class, id);
        return conversionHandler.convert(AccountWithCurrencyVO.class, account);
    }

    @Override
    public void makeBalanceDirty(final Account account, final Transfer transfer) {
        final DirtyAccountBalance dirtyAccountBalance = new DirtyAccountBalance();
        dirtyAccountBalance.setAccount(account);
        dirtyAccountBalance.setTransfer(transfer);
        rawEntityManagerHandler.getEntityManager().persist(dirtyAccountBalance);
    }

    @Override
    public void publishStatusChange(final Account account) {
        pushNotificationHandler.publish(
                PushNotificationEventContext.accountStatus(account.getId()),
                () -> toAccountWithStatus(account, null, null, true));
    }

    @Override
    public void removeLastClosedAccountBalances(final Transfer transfer) {
        final Account fromAccount = load(transfer.getFromOwner(), transfer.getType().getFrom());
        final Account toAccount = load(transfer.getToOwner(), transfer.getType().getTo());
        final QClosedAccountBalance b = QClosedAccountBalance.closedAccountBalance;
        // The accounts are resolved from the transfer's owners and type for this delete, while the
        // next delete uses transfer.getFrom() and getTo() directly.
        delete(b).where(b.date.goe(transfer.getDate()).and(b.account().in(fromAccount, toAccount))).execute();

        final QAccountBalance ab = QAccountBalance.accountBalance;
        delete(ab).where(ab.account().in(transfer.getFrom(), transfer.getTo())).execute();
    }

    @Override
    public ExternalPaymentAmountReservation reserveAmount(final ExternalPayment externalPayment) throws InsufficientBalanceException {
        if (externalPayment.getAmountReservation() != null) {
            throw new IllegalActionException("The given external payment already reserved its amount");
        }
        final TransferType paymentType = externalPayment.getType();
        if (paymentType == null) {
            throw new IllegalActionException("The given external payment has no payment type set");
        }
        final BigDecimal amount = externalPayment.getAmount();
        if (BigDecimalHelper.isZero(amount)) {
            // Do nothing
            return null;
        }
        final Account account = load(externalPayment.getFromOwner(), paymentType.getFrom());
        final ExternalPaymentAmountReservation reservation = new ExternalPaymentAmountReservation();
        fill(reservation, account, amount);
        reservation.setExternalPayment(externalPayment);
        persist(reservation);
        externalPayment.getAmountReservations().add(reservation);
        return reservation;
    }

    @Override
    public OrderAmountReservation reserveAmount(final Order order) throws InsufficientBalanceException {
        if (getAmountReservation(order) != null) {
            throw new IllegalActionException("The given order already reserved its amount");
        }
        final PaymentTransferType paymentType = order.getPaymentType();
        if (paymentType == null) {
            throw new IllegalActionException("The given order has no payment type set");
        }
        final BigDecimal amount = order.getTotal();
        if (BigDecimalHelper.isZero(amount)) {
            // Do nothing
            return null;
        }
        final Account account = load(order.getBuyer(), paymentType.getFrom());
        final OrderAmountReservation reservation = new OrderAmountReservation();
        fill(reservation, account, amount);
        reservation.setOrder(order);
        persist(reservation);
        return reservation;
    }

    @Override
    public ScheduledPaymentAmountReservation reserveAmount(final ScheduledPayment scheduledPayment) throws FrameworkException, InsufficientBalanceException, IllegalActionException {
        if (scheduledPayment.getAmountReservation() != null) {
            throw new IllegalActionException("The given scheduled payment already reserved its amount");
        }
        final ScheduledPaymentAmountReservation reservation = new ScheduledPaymentAmountReservation();
        final Account fromAccount = load(scheduledPayment.getFromOwner(), scheduledPayment.getType().getFrom());
        fill(reservation, fromAccount, scheduledPayment.getAmount());
        reservation.setScheduledPayment(scheduledPayment);
        persist(reservation);
        scheduledPayment.setAmountReservation(reservation);
        return reservation;
    }

    @Override
    public PendingAuthorizationAmountReservation reserveAmountForAuthorization(final PerformTransactionDTO performTransaction, final BasePayment transaction) throws FrameworkException, InsufficientBalanceException, IllegalActionException {
        if (!transaction.isPendingAuthorization()) {
            throw new IllegalActionException("The given transaction is not pending authorization");
        }
        if (getAmountReservationForAuthorization(transaction) != null) {
            throw new IllegalActionException("The given transaction's amount was already reserved");
        }
        final TransferType type = transaction.getType();

        final Account fromAccount = load(transaction.getFromOwner(), type.getFrom());
        final Account toAccount = load(transaction.getToOwner(), type.getTo());
        BigDecimal totalAmount = transaction.getAmount();

        // Process the transfer fees
        final PaymentTransfer mockTransfer = new PaymentTransfer();
        mockTransfer.setType(type);
        mockTransfer.setAmount(totalAmount);
        mockTransfer.setFrom(fromAccount);
        mockTransfer.setTo(toAccount);
        for (final TransferFee fee : type.getTransferFees()) {
            final TransferFeeTransfer feeTransfer = transferFeeService.buildTransfer(performTransaction, fee, mockTransfer);
            if (feeTransfer != null) {
                final BigDecimal feeAmount = feeTransfer.getAmount();
                // Example: amount 100, a fee of 2 charged to the payer and not deducted gives a
                // reservation of 102; a deducted fee leaves 100.
                if (!fee.isDeductAmount() && feeTransfer.getFrom().equals(fromAccount)) {
                    totalAmount = totalAmount.add(feeAmount);
                }
            }
        }
        final PendingAuthorizationAmountReservation reservation = new PendingAuthorizationAmountReservation();
        // When the transfer type ignores account limits, force skips the available-balance check,
        // but the account is still locked.
        fill(reservation, fromAccount, totalAmount, type.isIgnoreAccountLimits());
        reservation.setTransaction(transaction);
        persist(reservation);
        return reservation;
    }

    @Override
    public VoucherPackAmountReservation reserveAmountIfNeeded(final VoucherPack pack) throws InsufficientBalanceException {
        if (pack.getAmountReservation() != null) {
            throw new IllegalActionException("The given voucher pack already reserved its amount");
        }
        final VoucherType type = pack.getType();
        final VoucherConfiguration configuration = type.getConfiguration();
        final SystemAccountType accountType = (SystemAccountType) configuration.getRedeemType().getFrom();
        if (accountType.getLimitType() == AccountTypeLimitType.LIMITED) {
            final VoucherPackAmountReservation reservation = new VoucherPackAmountReservation();
            fill(reservation, accountType.getAccount(), pack.getTotalAmount());
            reservation.setVoucherPack(pack);
            persist(reservation);
            pack.setAmountReservation(reservation);
            return reservation;
        }
        return null;
    }

    @Override
    public Page<AccountBalanceLimitVO> searchAccountBalanceLimitsOverview(final AccountBalanceLimitsOverviewQuery params) {
        final QUserAccount ua = QUserAccount.userAccount;
        final DBQuery<UserAccount> query = createAccountBalanceLimitsQuery(params, ua);
        if (query == null) {
            return PageImpl.empty();
        }
        final Page<UserAccount> page = QueryHelper.page(query, getSessionData(), params, ua);
        return conversionHandler.convertPage(AccountBalanceLimitVO.class, page);
    }

    @Override
    public Page<AccountHistoryOverviewEntryVO> searchAccountHistoriesOverview(final AccountHistoriesOverviewQuery params) {
        return transferSearchHandler.search(params);
    }

    @Override
    public Page<AccountHistoryEntryVO> searchAccountHistory(final AccountHistoryQuery params) {
        return transferSearchHandler.searchAccountHistory(params);
    }

    @Override
    public Page<AccountPaymentAmountLimitVO> searchAccountPaymentAmountLimitsOverview(final @NotNull AccountPaymentAmountLimitsOverviewQuery params) throws FrameworkException {
        final QUserAccount ua = QUserAccount.userAccount;
        final DBQuery<UserAccount> query = createAccountPaymentAmountLimitsQuery(params, ua);
        if (query == null) {
            return PageImpl.empty();
        }
        final Page<UserAccount> page = QueryHelper.page(query, getSessionData(), params, ua);
        return conversionHandler.convertPage(AccountPaymentAmountLimitVO.class, page);
    }

    @Override
    public Page<UserWithBalanceVO> searchUsersWithBalances(final UserWithBalanceQuery params) throws FrameworkException {
        if (params.getAddressResult() == UserAddressResult.ALL_LOCATED_ADDRESSES) {
            QueryHelper.applyMaxResultsOnMap(getSessionData(), params);
        }
        return userSearchHandler.searchWithBalances(params);
    }

    @Override
    public void setBalanceLimit(final AccountBalanceLimitDTO dto) {
        setBalanceLimit(dto, true);
    }

    @Override
    public void setPaymentAmountLimit(@NotNull final AccountPaymentAmountLimitDTO dto) throws FrameworkException {
        final UserAccount account = conversionHandler.convert(UserAccount.class, dto.getAccount());
        // Ensure the account is active
        if (!isActive(account)) {
            throw new IllegalActionException("The account is not active");
        }
        // The account lock serializes concurrent limit changes on the same account.
        lockHandler.lock(LockType.ACCOUNT, account.getId());

        final boolean maxLimitFromProduct = dto.isMaxLimitFromProduct();
        final BigDecimal newMaxLimit = maxLimitFromProduct ? null : dto.getMaxLimit();
        final boolean maxPerDayLimitFromProduct = dto.isMaxPerDayLimitFromProduct();
        final BigDecimal newMaxPerDayLimit = maxPerDayLimitFromProduct ? null : dto.getMaxPerDayLimit();
        final boolean maxPerWeekLimitFromProduct = dto.isMaxPerWeekLimitFromProduct();
        final BigDecimal newMaxPerWeekLimit = maxPerWeekLimitFromProduct ? null : dto.getMaxPerWeekLimit();
        final boolean maxPerMonthLimitFromProduct = dto.isMaxPerMonthLimitFromProduct();
        final BigDecimal newMaxPerMonthLimit = maxPerMonthLimitFromProduct ? null : dto.getMaxPerMonthLimit();

        final Validator validator = new Validator();
        if (!maxLimitFromProduct) {
            validator.property(AccountPaymentAmountLimitDTO.MAX_LIMIT, BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS).required().positiveNonZero();
        }
        if (!maxPerDayLimitFromProduct) {
            validator.property(AccountPaymentAmountLimitDTO.MAX_PER_DAY_LIMIT, BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_DAY).required().positiveNonZero();
        }
        if (!maxPerWeekLimitFromProduct) {
            validator.property(AccountPaymentAmountLimitDTO.MAX_PER_WEEK_LIMIT, BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_WEEK).required().positiveNonZero();
        }
        if (!maxPerMonthLimitFromProduct) {
            validator.property(AccountPaymentAmountLimitDTO.MAX_PER_MONTH_LIMIT, BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_MONTH).required().positiveNonZero();
        }
        validator.property(BaseAccountLimitDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(100);

        validate(validator, dto);

        // The password is checked after validation, so invalid input is reported before any
        // credential check.
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(dto.getConfirmationPassword(), ChangeAccountLimitsConfirmationField.confirmation(new AccountVO(account.getId())));

        account.setCustomPaymentAmountLimit(newMaxLimit);
        account.setCustomPaymentAmountPerDayLimit(newMaxPerDayLimit);
        account.setCustomPaymentAmountPerWeekLimit(newMaxPerWeekLimit);
        account.setCustomPaymentAmountPerMonthLimit(newMaxPerMonthLimit);

        // Every change appends a log row. The overview queries read the latest row per account.
        final AccountPaymentAmountLimitLog limitLog = new AccountPaymentAmountLimitLog();
        limitLog.setAccount(account);
        limitLog.setBy(getLoggedUser());
        limitLog.setMaxLimit(newMaxLimit);
        limitLog.setMaxPerDayLimit(newMaxPerDayLimit);
        limitLog.setMaxPerWeekLimit(newMaxPerWeekLimit);
        limitLog.setMaxPerMonthLimit(newMaxPerMonthLimit);
        limitLog.setModifiedAt(new Date(System.currentTimeMillis()));
        limitLog.setDescription(dto.getDescription());

        persist(limitLog);
    }

    @Override
    public AccountWithStatusVO toAccountWithStatus(final Account account, final Date date, final Date paymentsSince, final boolean includeRates) throws FrameworkException {
        return doToAccountWithStatus(account, date, paymentsSince, includeRates, false);
    }

    @Override
    public void updateBalance(final Account account, final BigDecimal balance, Long[] dirtyTransferIds) {
        final InvocationContext ic = InvocationContext.ensure();
        final String key = statusCacheKey(account);
        final NativeAccountStatus cached = (NativeAccountStatus) ic.getAttribute(key);
        if (cached != null) {
            cached.setBalance(balance);
            if (CollectionHelper.isNotEmpty(dirtyTransferIds)) {
                // New dirty transfer ids are appended to those already cached, so the deferred
                // write covers every transfer touched in this invocation.
                dirtyTransferIds = ArrayUtils.addAll(cached.getDirtyTransferIds(), dirtyTransferIds);
                cached.setDirtyTransferIds(dirtyTransferIds);
            }

            final BalanceUpdateParams update = new BalanceUpdateParams(account, balance, cached.getDirtyTransferIds());

            // The status is cached: collect the update to be applied later in this invocation
            @SuppressWarnings("unchecked")
            final Map<Account, BalanceUpdateParams> updates = ic.getAttribute("updateBalances", HashMap::new);
            // Updates are keyed by account, so a later update in the same invocation replaces the
            // earlier one and only the last balance is written.
            updates.put(account, update);

            // Ensure the balances update occurs before the transaction ends
            ic.addBeforeEndListener(() -> {
                final InvocationContext newIc = InvocationContext.ensure();
                @SuppressWarnings("unchecked")
                final Map<Account, BalanceUpdateParams> pendingUpdates = (Map<Account, BalanceUpdateParams>) newIc.getAttribute("updateBalances");
                // A listener is added on each call. The first to run writes all pending updates
                // and clears the attribute, so later listeners find null and do nothing.
                if (pendingUpdates != null) {
                    doUpdateBalances(pendingUpdates.values());
                    newIc.setAttribute("updateBalances", null);
                }
            });
        } else {
            // The status is not cached, update the tables directly
            final BalanceUpdateParams update = new BalanceUpdateParams(account, balance, dirtyTransferIds);
            doUpdateBalances(Collections.singleton(update));
        }
    }

    @Override
    protected void persist(final IEntity entity) {
        super.persist(entity);
        if (entity instanceof Account) {
            final Account account = (Account) entity;
            // Create the initial balance
            final AccountBalance balance = new AccountBalance();
            balance.setAccount(account);
            balance.setBalance(BigDecimal.ZERO);
            balance.setReserved(BigDecimal.ZERO);
            rawEntityManagerHandler.getEntityManager().persist(balance);
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QAccount.account.type().currency().network(), true);
    }

    /**
     * Ordered summary lines for the history export. The LinkedHashMap keeps insertion order, and
     * returns null when the status is hidden from the current operator.
     */
    private Map<String, Object> additionalAccountHistoryData(final Account account, final AccountHistoryQuery params, final FormatterImpl formatter) {
        final Currency currency = DataTranslationProxy.proxy(account.getCurrency(), dataTranslationHandler);
        final AccountStatusVO accountStatus = getAccountStatus(account, null, RateVisibility.PARAM_NO_UNLIMITED);
        if (accountStatus == null) {
            return null;
        }
        final AccountHistoryStatusVO historyStatus = getAccountHistoryStatus(params);
        final HashMap<String, Object> summary = new LinkedHashMap<String, Object>();
        if (accountStatus.getBalance() != null) {
            summary.put(message(BankingKeys.Accounts.BALANCE), new CurrencyAmount(currency, accountStatus.getBalance()));
        }
        // Available balance is listed only when it differs from the balance; reserved amount and
        // limits only when positive.
        if (accountStatus.getAvailableBalance() != null && !BigDecimalHelper.areEquals(accountStatus.getAvailableBalance(), accountStatus.getBalance())) {
            summary.put(message(BankingKeys.Accounts.AVAILABLE_BALANCE), new CurrencyAmount(currency, accountStatus.getAvailableBalance()));
        }
        if (BigDecimalHelper.isPositive(accountStatus.getReservedAmount())) {
            summary.put(message(BankingKeys.Accounts.RESERVED_AMOUNT), new CurrencyAmount(currency, accountStatus.getReservedAmount()));
        }
        if (BigDecimalHelper.isPositive(accountStatus.getCreditLimit())) {
            summary.put(message(BankingKeys.Accounts.CREDIT_LIMIT), new CurrencyAmount(currency, accountStatus.getCreditLimit()));
        }
        if (BigDecimalHelper.isPositive(accountStatus.getUpperCreditLimit())) {
            summary.put(message(BankingKeys.Accounts.UPPER_CREDIT_LIMIT), new CurrencyAmount(currency, accountStatus.getUpperCreditLimit()));
        }
        if (account.getNegativeSince() != null) {
            summary.put(message(BankingKeys.Accounts.NEGATIVE_SINCE), account.getNegativeSince());
        }
        String vrb = "";
        final BigDecimal dRate = accountStatus.getDRate();
        final BigDecimal aRate = accountStatus.getARate();
        // A nonzero rate balance correction appends the virtual rated balance to each rate line.
        if (!BigDecimalHelper.isZero(accountStatus.getRateBalanceCorrection())) {
            vrb = ' ' + message(BankingKeys.Rates.VRB, new CurrencyAmount(currency, accountStatus.getVirtualRatedBalance()));
        }
        if (dRate != null) {
            final MessageKey key = BigDecimalHelper.isZero(accountStatus.getVirtualRatedBalance()) ? BankingKeys.Rates.D_NO_UNIT_RATE : BankingKeys.Rates.D_RATE;
            final String dRateValue = formatter.format(new FormattableTimeBasedRate(dRate)) + vrb;
            summary.put(message(key), dRateValue);
        }
        if (aRate != null) {
            final MessageKey key = BigDecimalHelper.isZero(accountStatus.getVirtualRatedBalance()) ? BankingKeys.Rates.A_NO_UNIT_RATE : BankingKeys.Rates.A_RATE;
            final String aRateValue = formatter.format(new FormattableTimeBasedRate(aRate)) + vrb;
            summary.put(message(key), aRateValue);
        }
        if (historyStatus.getBalanceAtBegin() != null) {
            summary.put(message(BankingKeys.Accounts.BALANCE_AT_BEGIN), new CurrencyAmount(currency, historyStatus.getBalanceAtBegin()));
        }
        if (historyStatus.getBalanceAtEnd() != null) {
            summary.put(message(BankingKeys.Accounts.BALANCE_AT_END), new CurrencyAmount(currency, historyStatus.getBalanceAtEnd()));
        }
        if (historyStatus.getIncoming() != null) {
            summary.put(message(BankingKeys.Accounts.TOTAL_INCOME), new CurrencyAmount(currency, historyStatus.getIncoming().getSum()));
        }
        if (historyStatus.getOutgoing() != null) {
            summary.put(message(BankingKeys.Accounts.TOTAL_OUTFLOW), new CurrencyAmount(currency, historyStatus.getOutgoing().getSum()));
        }
        if (historyStatus.getNetInflow() != null) {
            summary.put(message(BankingKeys.Accounts.NET_INFLOW), new CurrencyAmount(currency, historyStatus.getNetInflow()));
        }
        final long totalCount;
        // When both direction summaries exist their counts are added. Otherwise a separate count
        // query runs over the same filters.
        if (historyStatus.getIncoming() != null && historyStatus.getOutgoing() != null) {
            totalCount = historyStatus.getIncoming().getCount() + historyStatus.getOutgoing().getCount();
        } else {
            totalCount = transferQueryHandler.build(new BuildTransferQueryParams(account, params)).count();
        }
        summary.put(message(BankingKeys.Accounts.TOTAL_TRANSACTIONS), formatter.format(totalCount));
        // Process values that need to be data-translated
        for (final Map.Entry<String, Object> entry : summary.entrySet()) {
            // Values that carry translatable data are wrapped in proxies so the export shows
            // translated names.
            if (entry.getValue() instanceof ProcessableForDataTranslation) {
                final ProcessableForDataTranslation value = (ProcessableForDataTranslation) entry.getValue();
                entry.setValue(DataTranslationProxy.proxy(value, dataTranslationHandler));
            }
        }
        return summary;
    }

    /**
     * Filters shared by both limit overviews: owner status, account type (or all manageable
     * types), currency, groups, visibility of the owner, a single user and brokers.
     */
    private void applyCommonFilters(final DBQuery<UserAccount> query, final AccountLimitsOverviewQuery params, final QUserAccount ua, final List<UserAccountType> userAccountsAccess) {
        query.where(ua.user().status.in(POSSIBLE_STATUSES_TO_OWN_ACCOUNTS));
        final UserAccountType accountType = conversionHandler.convert(UserAccountType.class, params.getAccountType());
        if (accountType != null) {
            query.where(ua.type().eq(accountType));
        } else {
            query.where(ua.type().in(userAccountsAccess));
        }
        final Currency currency = conversionHandler.convert(Currency.class, params.getCurrency());
        if (currency != null) {
            query.where(ua.type().currency().eq(currency));
        }
        final Set<Group> groups = groupsHandler.flattenVOs(params.getGroups());
        if (CollectionHelper.isNotEmpty(groups)) {
            query.where(ua.user().group().in(groups));
        }
        // Restricts rows to users the session may see; its own accounts are the only ones included
        // for the session itself.
        query.visibility(ua.user()).onlySelf();
        final User user = conversionHandler.convert(User.class, params.getUser());
        if (user != null) {
            query.where(ua.user().eq(user));
        }
        final Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        if (CollectionHelper.isNotEmpty(brokers)) {
            query.where(ua.user().brokers.any().in(brokers));
        }
    }

    /**
     * Available balance is balance plus the credit limit's absolute value minus reserved, floored
     * at zero. Example: -20 + 100 - 30 = 50, while -90 + 100 - 30 = -20 becomes 0. A null credit
     * limit gives null, meaning no limit.
     */
    private BigDecimal availableBalance(final BigDecimal balance, final BigDecimal creditLimit, final BigDecimal reservedAmount) {
        // Available balance = balance - reserved amount + credit limit
        BigDecimal availableBalance = creditLimit == null ? null : balance.add(creditLimit.abs()).subtract(reservedAmount);
        if (BigDecimalHelper.isNegative(availableBalance)) {
            availableBalance = BigDecimal.ZERO;
        }
        return availableBalance;
    }

    /**
     * Creates a user account in a fixed order: number, persist with its balance row, link to the
     * user, then apply any pending registration settings and grant the initial credit.
     */
    private UserAccount createAccount(final UserAccountType type, final User user) {
        final UserAccount account = new UserAccount();
        account.setCreationDate(DateHelper.now());
        account.setType(type);
        account.setUser(user);
        account.setNumber(generateNumber(type, user));
        account.setDisposed(false);
        persist(account);
        user.getAccounts().add(account);
        // Apply the registration account configuration, if any
        final QUserRegistrationAccountConfiguration q = QUserRegistrationAccountConfiguration.userRegistrationAccountConfiguration;
        // A registration configuration can be pending for this user and type, holding settings
        // chosen before the account existed.
        final UserRegistrationAccountConfiguration conf = from(q).where(q.accountType().eq(type).and(q.user().eq(user))).singleResult(q);
        if (conf != null) {
            // Set the number if present in the configuration
            account.setNumber(StringHelper.isNotBlank(conf.getAccountNumber()) ? conf.getAccountNumber() : account.getNumber());

            // Set the credit/upper credit limits from the configuration
            final AccountBalanceLimitDTO data = new AccountBalanceLimitDTO();
            data.setAccount(conversionHandler.convert(AccountVO.class, account));
            data.setCreditLimit(conf.getCreditLimit());
            data.setCreditLimitFromProduct(conf.isCreditLimitFromProduct());
            data.setUpperCreditLimit(conf.getUpperCreditLimit());
            data.setUpperCreditLimitFromProduct(conf.isUpperCreditLimitFromProduct());
            // Limits are applied without the confirmation password, since no person is confirming
            // this change.
            setBalanceLimit(data, false);

            // Remove the temporary configuration
            remove(conf);
        }
        // Insert the initial credit with the highest value among the user's products
        insertInitialCredit(account);
        return account;
    }

    /**
     * Finds manageable user accounts joined to their latest balance-limit log, filtered by the
     * query. Returns null when the session manages no account types.
     */
    private DBQuery<UserAccount> createAccountBalanceLimitsQuery(final AccountBalanceLimitsOverviewQuery params, final QUserAccount ua) {
        final List<UserAccountType> userAccountsAccess = getProducts().userManagement().getUserAccountsAccess();
        if (userAccountsAccess.isEmpty()) {
            return null;
        }

        final QAccountBalanceLimitLog l = QAccountBalanceLimitLog.accountBalanceLimitLog;
        final QAccountBalanceLimitLog l1 = new QAccountBalanceLimitLog("l1");
        // The left join keeps accounts without any log, with null log columns. The condition picks
        // the log whose modification time equals the account's latest.
        final DBQuery<UserAccount> query = selectFrom(ua).leftJoin(l).on(
                l.account().eq(ua._super)
                        .and(l.modifiedAt.eq(new JPAQuery<>().from(l1).where(l1.account().eq(ua._super)).select(l1.modifiedAt.max()))));
        applyCommonFilters(query, params, ua, userAccountsAccess);
        final User changedBy = conversionHandler.convert(User.class, params.getChangedBy());
        if (changedBy != null) {
            final QAccountBalanceLimitLog l3 = new QAccountBalanceLimitLog("accountBalanceLimitLog3");
            // Filters accounts where the given user changed a limit at any time, not only in the
            // latest log.
            query.where(subQuery(l3).where(ua.accountBalanceLimitLog.contains(l3), l3.by().eq(changedBy)).exists());
        }
        final Boolean personalizedNegative = params.getPersonalizedNegativeLimit();
        if (personalizedNegative != null) {
            if (personalizedNegative) {
                query.where(l.creditLimitFromProduct.isFalse());
            } else {
                // Accounts without a log count as using product limits, since their flag column is
                // null.
                query.where(l.creditLimitFromProduct.isTrue().or(l.creditLimitFromProduct.isNull()));
            }
            final DecimalRangeDTO negativeLimitRange = params.getNegativeLimitRange();
            if (QueryHelper.useParameter(negativeLimitRange)) {
                BigDecimal min = negativeLimitRange.getMin();
                BigDecimal max = negativeLimitRange.getMax();
                // Logs hold credit limits as positive values. A negative range is mirrored: min
                // -100 and max -10 become 10 to 100; min -100 with no max becomes no min and max
                // 100.
                if (BigDecimalHelper.isNegative(min)) {
                    final BigDecimal temp = min;
                    min = max == null ? null : max.abs();
                    max = temp == null ? null : temp.abs();
                }
                final DecimalRange negativeRange = new DecimalRange(min, max);
                query.where(l.creditLimit.range(negativeRange));
            }
        }
        final Boolean personalizedPositive = params.getPersonalizedPositiveLimit();
        if (personalizedPositive != null) {
            if (personalizedPositive) {
                query.where(l.upperCreditLimitFromProduct.isFalse());
            } else {
                query.where(l.upperCreditLimitFromProduct.isTrue().or(l.upperCreditLimitFromProduct.isNull()));
            }
            final DecimalRangeDTO positiveLimitRange = params.getPositiveLimitRange();
            if (QueryHelper.useParameter(positiveLimitRange)) {
                final DecimalRange positiveRange = conversionHandler.convert(DecimalRange.class, positiveLimitRange);
                // With no upper bound, accounts with no upper credit limit (unbounded) also match.
                if (positiveRange.getMax() == null) {
                    query.where(l.upperCreditLimit.isNull().or(l.upperCreditLimit.range(positiveRange)));
                } else {
                    query.where(l.upperCreditLimit.range(positiveRange));
                }
            }
        }
        return query;
    }

    /**
     * Same latest-log join as the balance variant, for payment amount limit logs. Returns null
     * when no account types are manageable.
     */
    private DBQuery<UserAccount> createAccountPaymentAmountLimitsQuery(final AccountPaymentAmountLimitsOverviewQuery params, final QUserAccount ua) {
        final List<UserAccountType> userAccountsAccess = getProducts().userManagement().getUserAccountsAccess();
        if (userAccountsAccess.isEmpty()) {
            return null;
        }

        final QAccountPaymentAmountLimitLog l = QAccountPaymentAmountLimitLog.accountPaymentAmountLimitLog;
        final QAccountPaymentAmountLimitLog l1 = new QAccountPaymentAmountLimitLog("l1");
        final DBQuery<UserAccount> query = selectFrom(ua).leftJoin(l).on(
                l.account().eq(ua._super)
                        .and(l.modifiedAt.eq(new JPAQuery<>().from(l1).where(l1.account().eq(ua._super)).select(l1.modifiedAt.max()))));
        applyCommonFilters(query, params, ua, userAccountsAccess);
        final User changedBy = conversionHandler.convert(User.class, params.getChangedBy());
        if (changedBy != null) {
            final QAccountPaymentAmountLimitLog l3 = new QAccountPaymentAmountLimitLog("accountPaymentAmountLimitLog3");
            query.where(subQuery(l3).where(ua.accountPaymentAmountLimitLog.contains(l3), l3.by().eq(changedBy)).exists());
        }
        final Boolean personalizedMaxLimit = params.getPersonalizedMaxLimit();
        if (personalizedMaxLimit != null) {
            // A personalized limit is one with a non-null value in the latest log; from-product
            // limits are logged as null.
            query.where(personalizedMaxLimit ? l.maxLimit.isNotNull() : l.maxLimit.isNull());
            final DecimalRangeDTO maxLimitRange = params.getMaxLimitRange();
            if (QueryHelper.useParameter(maxLimitRange)) {
                query.where(l.maxLimit.range(new DecimalRange(maxLimitRange.getMin(), maxLimitRange.getMax())));
            }
        }
        final Boolean personalizedMaxPerDayLimit = params.getPersonalizedMaxPerDayLimit();
        if (personalizedMaxPerDayLimit != null) {
            query.where(personalizedMaxPerDayLimit ? l.maxPerDayLimit.isNotNull() : l.maxPerDayLimit.isNull());
            final DecimalRangeDTO maxPerDayLimitRange = params.getMaxPerDayLimitRange();
            if (QueryHelper.useParameter(maxPerDayLimitRange)) {
                query.where(l.maxPerDayLimit.range(new DecimalRange(maxPerDayLimitRange.getMin(), maxPerDayLimitRange.getMax())));
            }
        }
        final Boolean personalizedMaxPerWeekLimit = params.getPersonalizedMaxPerWeekLimit();
        if (personalizedMaxPerWeekLimit != null) {
            query.where(personalizedMaxPerWeekLimit ? l.maxPerWeekLimit.isNotNull() : l.maxPerWeekLimit.isNull());
            final DecimalRangeDTO maxPerWeekLimitRange = params.getMaxPerWeekLimitRange();
            if (QueryHelper.useParameter(maxPerWeekLimitRange)) {
                query.where(l.maxPerWeekLimit.range(new DecimalRange(maxPerWeekLimitRange.getMin(), maxPerWeekLimitRange.getMax())));
            }
        }
        final Boolean personalizedMaxPerMonthLimit = params.getPersonalizedMaxPerMonthLimit();
        if (personalizedMaxPerMonthLimit != null) {
            query.where(personalizedMaxPerMonthLimit ? l.maxPerMonthLimit.isNotNull() : l.maxPerMonthLimit.isNull());
            final DecimalRangeDTO maxPerMonthLimitRange = params.getMaxPerMonthLimitRange();
            if (QueryHelper.useParameter(maxPerMonthLimitRange)) {
                query.where(l.maxPerMonthLimit.range(new DecimalRange(maxPerMonthLimitRange.getMin(), maxPerMonthLimitRange.getMax())));
            }
        }
        return query;
    }

    /**
     * Disposes an account only when its balance is zero. Pending authorizations, feedbacks,
     * scheduled and recurring payments, tickets, requests, external payments and orders with
     * reservations are cancelled first.
     */
    private void disposeAccount(final UserAccount account) throws IllegalActionException {
        if (!BigDecimalHelper.isZero(getBalance(account, null))) {
            throw new ValidationException(message(BankingKeys.Accounts.DISPOSE_VALIDATION_NON_ZERO_BALANCE, dataTranslationHandler.getName(account.getType())));
        }
        transactionAuthorizationService.cancelAll(account);
        transactionFeedbackService.cancelAll(account);
        scheduledPaymentService.cancelAll(account);
        recurringPaymentService.cancelAll(account);
        ticketService.cancelAll(account);
        paymentRequestService.cancelAll(account);
        externalPaymentService.cancelAll(account);
        orderService.cancelWithReservedAmount(account);
        pinService.relatedEntityRemoved(account, () -> null);
        // The account is first marked disposed. At commit the row removal is attempted, and if
        // constraints block it the account stays as a disposed row.
        account.setDisposed(true);
        // Try to remove the account on commit, ignoring constraint violations
        InvocationContext.ensure().addCommitListener(true, () -> {
            try {
                entityManagerHandler.remove(account);
            } catch (final ConstraintViolatedOnRemoveException e) {
            }
        });
    }

    /**
     * Locks the account before reading its status, so the status is cached and reservations can
     * adjust it. force skips the comparison; a null available balance means no limit.
     */
    private NativeAccountStatus doCheckAvailebleBalance(final Account account, final BigDecimal amount, final boolean force) {
        lockHandler.lock(LockType.ACCOUNT, account.getId());
        final NativeAccountStatus status = getNativeAccountStatus(account, null);
        if (!force) {
            final BigDecimal availableBalance = getCurrentAvailableBalance(account, status);
            if (availableBalance != null && BigDecimalHelper.compareTo(availableBalance, amount) < 0) {
                throw new InsufficientBalanceException();
            }
        }
        return status;
    }

    /**
     * Finds the account by number, caching the result in the current invocation context
     */
    private Account doGetAccountByNumber(final String number) {
        final QAccount a = QAccount.account;
        // Keys use the exact string, so different capitalizations of a number are cached
        // separately, although the query matches case-insensitively.
        final String key = "account:" + number;
        return InvocationContext.ensure().getAttribute(key,
                () -> from(a).where(a.number.equalsIgnoreCase(number)).singleResult(a));
    }

    /**
     * Builds the balance, reserved, available, limits, negative-since and rate figures. Returns
     * null for operators without ALL_PAYMENTS access; with enforceIndicators, fields whose
     * indicators are off stay null.
     */
    private <VO extends AccountStatusVO> VO doGetAccountStatus(final Class<VO> resultType, final Account account, final Date time, final RateVisibility includeRates, final boolean enforceIndicators) {
        // Ensure the account may be accessed
        final OperatorGroupAccountAccess operatorAccess = operatorService.accountAccess(account);
        if (operatorAccess != null && operatorAccess != OperatorGroupAccountAccess.ALL_PAYMENTS) {
            return null;
        }

        final Set<AccountStatusIndicator> indicators = getConfiguration().getAccountStatusIndicators();

        final AccountBalanceLimitLog limits = getBalanceLimitLog(account, time);
        final BigDecimal creditLimit = limits.getCreditLimit();
        final BigDecimal upperCreditLimit = limits.getUpperCreditLimit();
        final int scale = account.getCurrency().getPrecision();
        final NativeAccountStatus status = getNativeAccountStatus(account, time);
        final BigDecimal balance = status.getBalance();
        BigDecimal reservedAmount = status.getReserved();
        // Fee reservations only apply to the current moment; historical status uses the native
        // reserved value alone.
        if (time == null) {
            // Check account fee reservations
            reservedAmount = reservedAmount.add(getCurrentReservedAmountByAccountFees(account));
        }
        final BigDecimal availableBalance = availableBalance(balance, creditLimit, reservedAmount);
        final RatesData rates = rateHandler.getRates(account, balance, time, includeRates == null ? RateVisibility.NOT : includeRates);
        final VO vo = ClassHelper.instantiate(resultType);
        vo.setAccountId(account.getId());
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.BALANCE)) {
            vo.setBalance(BigDecimalHelper.round(balance, scale));
        }
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.RESERVED_AMOUNT)) {
            vo.setReservedAmount(BigDecimalHelper.round(reservedAmount, scale));
        }
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.AVAILABLE_BALANCE)) {
            vo.setAvailableBalance(BigDecimalHelper.round(availableBalance, scale));
        }
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.CREDIT_LIMIT)) {
            vo.setCreditLimit(BigDecimalHelper.round(creditLimit, scale));
        }
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.UPPER_CREDIT_LIMIT)) {
            vo.setUpperCreditLimit(BigDecimalHelper.round(upperCreditLimit, scale));
        }
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.NEGATIVE_SINCE)) {
            vo.setNegativeSince(conversionHandler.toDateTime(account.getNegativeSince()));
        }
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.VIRTUAL_RATED_BALANCE)) {
            // Rate figures are rounded to 3 decimals rather than to the currency precision.
            vo.setRateBalanceCorrection(BigDecimalHelper.round(rates.getRateBalanceCorrection(), 3));
            vo.setVirtualRatedBalance(BigDecimalHelper.round(rates.getVirtualRatedBalance(), 3));
        }
        // Copy the A and D-rates
        if (!enforceIndicators || indicators.contains(AccountStatusIndicator.A_RATE) || indicators.contains(AccountStatusIndicator.D_RATE)) {
            // Both rates are copied together, then whichever indicator is disabled is cleared.
            rateHandler.copy(rates, vo);
            if (enforceIndicators && !indicators.contains(AccountStatusIndicator.A_RATE)) {
                vo.setARate(null);
            }
            if (enforceIndicators && !indicators.contains(AccountStatusIndicator.D_RATE)) {
                vo.setDRate(null);
            }
        }

        return vo;
    }

    /**
     * Resolves the owner, lists its visible accounts and builds one status VO per account with
     * indicators enforced.
     */
    private List<AccountWithStatusVO> doGetAccountsWithStatus(final InternalAccountOwner accountOwner, final Date date, final Date receivedSince, final boolean includeRates) throws FrameworkException {
        // Resolve the account owner actually being queried
        final InternalAccountOwner owner = accountHandler.locateOrCurrent(accountOwner).getInternalAccountOwner();
        // Get the account owner's accounts
        final List<Account> accounts = doList(owner, true);
        // Get the status for each account
        final List<AccountWithStatusVO> result = new ArrayList<AccountWithStatusVO>(accounts.size());
        for (final Account account : accounts) {
            result.add(doToAccountWithStatus(account, date, receivedSince, includeRates, true));
        }
        return result;
    }

    /**
     * System sessions see everything. System accounts follow the admin product. A user's own
     * account needs an enabled type, plus the accessibility setting when visibility is asked;
     * another user's account needs the user-accounts-view permission.
     */
    private boolean doHasAccess(final Account account, final boolean ensureVisibility) {
        if (account == null) {
            return false;
        }
        final SessionData sessionData = getSessionData();
        if (sessionData.isSystem()) {
            return true;
        }
        if (account instanceof SystemAccount) {
            return sessionData.getProducts().admin().getSystemAccounts().contains(account.getType());
        } else {
            final UserAccount userAccount = (UserAccount) account;
            boolean hasPermission = false;
            if (userAccount.getUser().equals(sessionData.getLoggedUser())) {
                final ProductsAccessor products = sessionData.getProducts();
                hasPermission = products.member().getUserAccounts().contains(userAccount.getType());
                if (hasPermission && ensureVisibility) {
                    final AccountAccessibility accountAccessibility = products.member(userAccount.getType()).getAccountAccessibility();
                    // A missing accessibility setting counts as NEVER. Example: CREDIT_LIMIT with
                    // a zero credit limit hides the account; ALWAYS falls to default and keeps it
                    // visible.
                    switch (ObjectHelper.defaultValue(accountAccessibility, AccountAccessibility.NEVER)) {
                        case CREDIT_LIMIT:
                            final BigDecimal creditLimit = getCreditLimit(account, null);
                            hasPermission = !BigDecimalHelper.isZero(creditLimit);
                            break;
                        case ONLY_IF_TRANSACTIONS:
                            hasPermission = hasTransfers(account);
                            break;
                        case NEVER:
                            hasPermission = false;
                            break;
                        default:
                            break;
                    }
                }
            } else {
                hasPermission = permission(userAccount.getUser())
                        .value(account.getType())
                        .user(Permission.USER_ACCOUNTS_VIEW)
                        .granted();
            }
            // Restricted operators then need a group entry with access other than NONE for their
            // own user's account type.
            if (hasPermission && sessionData.isRestrictedOperator()) {
                final Operator operator = (Operator) sessionData.getLoggedBasicUser();
                if (account.getOwner().equals(operator.getUser())) {
                    final OperatorGroup group = operator.getGroup();
                    final OperatorGroupAccountType groupAccountType = group.getAccountType(userAccount.getType());
                    if (groupAccountType == null) {
                        hasPermission = false;
                    } else {
                        hasPermission = groupAccountType.getAccess() != OperatorGroupAccountAccess.NONE;
                    }
                }
            }
            return hasPermission;
        }
    }

    /**
     * Starts from all accounts and removes those failing the check, so order by type name is kept.
     */
    private <A extends Account> List<A> doList(final InternalAccountOwner owner, final boolean ensureVisibility) {
        final List<A> accounts = listAll(owner);
        accounts.removeIf(account -> !doHasAccess(account, ensureVisibility));
        return accounts;
    }

    /**
     * Wraps the account with its status. System accounts are marked active, and unlimited types
     * are flagged.
     */
    private AccountWithStatusVO doToAccountWithStatus(final Account account, final Date date, final Date paymentsSince, final boolean includeRates, final boolean enforceIndicators) {
        final AccountWithStatusVO vo = conversionHandler.convert(AccountWithStatusVO.class, account);
        if (account instanceof SystemAccount) {
            vo.setActive(true);
        }
        final RateVisibility rateVisibility = includeRates ? RateVisibility.PARAM : RateVisibility.NOT;
        vo.setStatus(doGetAccountStatus(AccountStatusVO.class, account, date, rateVisibility, enforceIndicators));
        // The received total covers incoming transfers from paymentsSince onward, with no end
        // bound.
        if (paymentsSince != null) {
            final DatePeriod period = new DatePeriod();
            period.setBegin(paymentsSince);
            final TransferSummary receivedSummary = transferService.getTransferSummary(new GetTransferSummaryParameters(null, account, period));
            vo.setReceived(receivedSummary.getAmount());
        }
        if (account.getType().getLimitType() == AccountTypeLimitType.UNLIMITED) {
            vo.setUnlimited(true);
        }
        return vo;
    }

    /**
     * Writes balances through native SQL. The user search index is updated only when a user
     * account is involved and an index name is configured.
     */
    private void doUpdateBalances(final Collection<BalanceUpdateParams> params) {
        final boolean hasUserAccounts = params.stream().anyMatch(p -> p.getAccount() instanceof UserAccount);
        final boolean updateIndex = hasUserAccounts && userSearchHandler.indexName() != null;
        final List<BalanceUpdateResult> updates = nativeQueryHandler.updateAccountBalances(params, updateIndex);
        if (updateIndex) {
            final Map<UserAccount, BalanceUpdateResult> indexParams = new HashMap<UserAccount, BalanceUpdateResult>();
            for (final BalanceUpdateResult update : updates) {
                final Account account = rawEntityManagerHandler.find(Account.class, update.getAccountId());
                // Only user accounts go into the index update; system accounts in the same batch
                // are skipped.
                if (account instanceof UserAccount) {
                    indexParams.put((UserAccount) account, update);
                }
            }
            if (!indexParams.isEmpty()) {
                userSearchHandler.updateBalances(indexParams);
            }
        }
    }

    /**
     * Reservation with the balance check enforced.
     */
    private void fill(final AmountReservation reservation, final Account account, final BigDecimal amount) throws InsufficientBalanceException {
        fill(reservation, account, amount, false);
    }

    /**
     * Checks and locks the account, fills the reservation, and adds the amount to the reserved
     * total. Example: reserved 30 and amount 20 give 50 in the balance row and in the cached
     * status.
     */
    private void fill(final AmountReservation reservation, final Account account, final BigDecimal amount, final boolean force) throws InsufficientBalanceException {
        final NativeAccountStatus status = doCheckAvailebleBalance(account, amount, force);
        reservation.setAccount(account);
        reservation.setAmount(amount);
        reservation.setDate(DateHelper.now());
        // When the status came from the cache, the stored reserved column is updated explicitly.
        if (status.isCached()) {
            final QAccountBalance b = QAccountBalance.accountBalance;
            final BigDecimal newReserved = status.getReserved().add(amount);
            update(b)
                    .set(b.reserved, newReserved)
                    .where(b.account().eq(account))
                    .execute();
        }
        // Under the lock, the cached status object is adjusted so later checks in this invocation
        // see the new reserved amount.
        if (InvocationContext.ensure().hasLock(new LockKey(LockType.ACCOUNT, account.getId()))) {
            // Update the cached status so it reflects the new reserved amount
            status.setReserved(BigDecimalHelper.zeroWhenNull(status.getReserved()).add(amount));
        }
        publishStatusChange(account);
    }

    /**
     * Keeps the allowed filters whose account type matches the account's type; an empty or null
     * list gives an empty list.
     */
    private Collection<TransferFilter> filterTransferFiltersForAccount(final Account account, final List<TransferFilter> allowedTransferFilter) {
        if (CollectionHelper.isEmpty(allowedTransferFilter)) {
            return Collections.emptyList();
        }
        final List<TransferFilter> filtered = new ArrayList<TransferFilter>();
        for (final TransferFilter filter : allowedTransferFilter) {
            if (account.getType().equals(filter.getAccountType())) {
                filtered.add(filter);
            }
        }
        return filtered;
    }

    /**
     * Shared data for the two limit overviews. Managed groups are listed only for admins; others
     * get an empty list.
     */
    private AccountLimitsOverviewData getAccountLimitsOverviewData(final ExportFormatContext formatContext) {
        final AccountLimitsOverviewData data = new AccountLimitsOverviewData();
        final List<UserAccountType> userAccountTypes = getSessionData().getProducts().userManagement().getUserAccountsAccess();
        data.setUserAccountTypes(conversionHandler.convertList(AccountTypeWithCurrencyVO.class, userAccountTypes));
        if (getLoggedUser().isAdmin()) {
            data.setManagedGroups(groupsHandler.visibles().accessibles().basicUsers().sorted());
        } else {
            data.setManagedGroups(Collections.emptyList());
        }
        data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class, exportFormatService.listByContext(formatContext)));
        return data;
    }

    /**
     * Calculate values for count, sum and average of transfers matching the given filter
     */
    private AmountSummaryVO getAmountSummary(final AccountHistoryQuery params, final Account account) {
        final NumberExpression<Long> count = t.count();
        final NumberExpression<BigDecimal> amount = t.amount.abs().sum();
        final BuildTransferQueryParams buildParams = new BuildTransferQueryParams(account, params);
        final DBQuery<?> query = transferQueryHandler.build(buildParams);
        // Order-by is cleared because the query selects only aggregates.
        query.getMetadata().clearOrderBy();
        final Tuple tuple = query.singleResult(count, amount);
        final int ct = tuple.get(count).intValue();
        final BigDecimal am = BigDecimalHelper.zeroWhenNull(tuple.get(amount));
        final Currency currency = account.getCurrency();
        // Average is sum divided by count, rounded to the currency precision; zero transfers give
        // zero. Example: 250 over 4 gives 62.50 at 2 decimals.
        final BigDecimal avg = BigDecimalHelper.round(ct == 0 ? BigDecimal.ZERO : am.divide(new BigDecimal(ct), BigDecimalHelper.MATH_CONTEXT), currency.getPrecision());
        final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, currency);
        return ModelHelper.amountSummary(am, avg, ct, currencyVO);
    }

    private AccountBalanceLimitLog getBalanceLimitLog(final SystemAccount account, final Date date) {
        // With a date, the latest log up to that date is used; without one, or when none exists, a
        // transient log is built from the account's custom limits.
        AccountBalanceLimitLog log = date == null ? null : getLastBalanceLimitLog(account, date);
        if (log == null) {
            log = new AccountBalanceLimitLog();
            log.setAccount(account);
            if (account.getType().getLimitType() == AccountTypeLimitType.LIMITED) {
                log.setCreditLimit(BigDecimalHelper.zeroWhenNull(account.getCustomCreditLimit()));
                log.setUpperCreditLimit(account.getCustomUpperCreditLimit());
            }
        } else if (log.isPersistent()) {
            // A loaded log is detached so the changes made to it here are not saved.
            detach(log);
        }
        return log;
    }

    private AccountBalanceLimitLog getBalanceLimitLog(final UserAccount account, final Date date) {
        // Same lookup as the system variant, but a transient log also records whether each limit
        // comes from the product.
        AccountBalanceLimitLog log = date == null ? null : getLastBalanceLimitLog(account, date);
        if (log == null) {
            log = new AccountBalanceLimitLog();
            log.setAccount(account);
            log.setCreditLimitFromProduct(!account.isHasCustomCreditLimit());
            log.setCreditLimit(account.getCustomCreditLimit());
            log.setUpperCreditLimitFromProduct(!account.isHasCustomUpperCreditLimit());
            log.setUpperCreditLimit(account.getCustomUpperCreditLimit());
        } else if (log.isPersistent()) {
            detach(log);
        }
        // Resolve the from-product limits
        if (log.isUpperCreditLimitFromProduct() || log.isCreditLimitFromProduct()) {
            final MemberProductAccessor accessor = productsHandler.getAccessor(account.getUser()).member(account.getType());
            if (log.isCreditLimitFromProduct()) {
                log.setCreditLimit(BigDecimalHelper.zeroWhenNull(accessor.getDefaultCreditLimit()));
            }
            if (log.isUpperCreditLimitFromProduct()) {
                log.setUpperCreditLimit(accessor.getDefaultUpperCreditLimit());
            }
        }
        return log;
    }

    /**
     * Checks if there are account fees that will reserve some amount for the given user account and returns the current
     * reserved amount for that fee
     */
    private BigDecimal getCurrentReservedAmountByAccountFees(final Account account) {
        // Only user accounts can have fee reservations. More than one scheduled fee reserving an
        // amount is a validation error, and only a positive calculated amount counts.
        if (account instanceof UserAccount) {
            final UserAccount userAccount = (UserAccount) account;
            final List<AccountFee> accountFees = accountFeeService.listScheduledFeesReservingAmount(userAccount);
            if (accountFees.size() > 1) {
                throw new ValidationException(message(BankingKeys.AccountFees.ERROR_MULTIPLE_FEES_RESERVING_AMOUNT, accountFees));
            }
            final AccountFee accountFee = CollectionHelper.first(accountFees);
            if (accountFee != null) {
                final BigDecimal reservedForFee = accountFeeLogService.calculateReservedAmount(accountFee, userAccount);
                if (BigDecimalHelper.isPositive(reservedForFee)) {
                    return reservedForFee;
                }
            }
        }
        return BigDecimal.ZERO;
    }

    private AccountBalanceLimitLog getLastBalanceLimitLog(final Account account, final Date date) {
        final QAccountBalanceLimitLog l = QAccountBalanceLimitLog.accountBalanceLimitLog;
        // With no date, the most recent log of any time is returned; otherwise the most recent at
        // or before the date.
        return CollectionHelper.first(from(l).where(l.account().eq(account), date == null ? l.id.isNotNull() : l.modifiedAt.loe(date)).orderBy(l.modifiedAt.desc()).limit(1).list(l));
    }

    /**
     * Returns the user accounts for which the show in profile option is enabled in the owner current products
     */
    private <A extends Account> List<A> getProfileAccounts(final User owner) {
        // Collects distinct account types shown in profile by the owner's member products, in
        // product order.
        final List<UserAccountType> userAccounts = new ArrayList<UserAccountType>();
        for (final Product product : productsHandler.getAccessor(owner).getProducts()) {
            if (product instanceof MemberProduct) {
                final MemberProduct memberProduct = (MemberProduct) product;
                if (memberProduct.isShowAccountInProfile() && memberProduct.getUserAccount() != null && !userAccounts.contains(memberProduct.getUserAccount())) {
                    userAccounts.add(memberProduct.getUserAccount());
                }
            }
        }
        // Returns null rather than an empty list when no product shows accounts in the profile.
        if (CollectionHelper.isEmpty(userAccounts)) {
            return null;
        }
        final User user = owner == null ? getLoggedUser() : conversionHandler.convert(User.class, owner);

        final QUserAccount a = QUserAccount.userAccount;
        return from(a).where(a.user().eq(user), a.type().in(userAccounts)).orderBy(a.type().name.asc()).list(a);
    }

    /**
     * Status flows from the product view matching the account (own, managed user, admin, or
     * general when null), limited to editable or visible flows and to the account type's flows.
     */
    private List<TransferStatusFlow> getTransferStatusFlows(final Account account, final boolean managed) {
        // Obtain the status flows accessible for this account, according to the products
        final SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        final BooleanPropertiesHolder<TransferStatusFlow> productFlows;
        if (account == null) {
            productFlows = products.product().getTransferStatusFlows();
        } else if (account instanceof UserAccount) {
            final UserAccount userAccount = (UserAccount) account;
            if (userAccount.getUser().equals(sessionData.getLoggedUser())) {
                productFlows = products.member().getTransferStatusFlows();
            } else {
                productFlows = products.userManagement().getTransferStatusFlows();
            }
        } else if (account instanceof SystemAccount) {
            productFlows = products.admin().getTransferStatusFlows();
        } else {
            throw new IllegalStateException("Unhandled account: " + account);
        }
        final QProductTransferStatusFlow pf = QProductTransferStatusFlow.productTransferStatusFlow;
        final Set<TransferStatusFlow> flows = productFlows.keysSet(managed ? pf.editable : pf.visible);

        // Additionally, return only the flows accessible for the specific account type
        if (account != null) {
            final List<TransferStatusFlow> forAccount = transferStatusFlowService.listByAccountType(account.getType());
            flows.retainAll(forAccount);
        }
        return CollectionHelper.sort(flows);
    }

    private boolean hasTransfers(final Account account) {
        // True when the account is the source or destination of any transfer.
        return from(t).where(t.from().eq(account).or(t.to().eq(account))).hasResults();
    }

    /**
     * Insert the initial credit transfer, of the given user's accounts
     */
    private void insertInitialCredit(final UserAccount account) {
        final UserAccountType type = account.getType();
        final User user = account.getUser();
        final ProductsAccessor products = productsHandler.getAccessor(user);
        GeneratedTransferType initialCreditTransferType = null;
        BigDecimal initialCredit = BigDecimal.ZERO;
        for (final Product basicProduct : products.getProducts()) {
            if (basicProduct instanceof MemberProduct) {
                final BigDecimal value = ((MemberProduct) basicProduct).getInitialCredit();
                if (value != null && BigDecimalHelper.compareTo(value, initialCredit) > 0 && type.getToTransferTypes().contains(((MemberProduct) basicProduct).getInitialCreditType())) {
                    initialCredit = value;
                    initialCreditTransferType = ((MemberProduct) basicProduct).getInitialCreditType();
                }
            }
        }
        if (BigDecimalHelper.isPositive(initialCredit) && initialCreditTransferType != null) {
            try {
                // A failed credit transfer does not stop account creation; the user gets an alert
                // naming the type, amount and transfer type instead.
                transferService.insertInitialCreditTransfer(account, initialCreditTransferType, initialCredit);
            } catch (final TransferException e) {
                alertService.create(user, UserAlertType.INSUFFICIENT_BALANCE_FOR_INITIAL_CREDIT, type.getName(), new CurrencyAmount(type.getCurrency(), initialCredit), initialCreditTransferType.getName());
            }
        }
    }

    /**
     * Builds the period options in a fixed order: today, this week, last 1, 3 and 12 months,
     * recent months, recent years and a custom option. The configured default period is flagged.
     */
    private List<PeriodPreselectorOptionData> resolvePreselectedPeriods() {
        // Create the list of preselected periods to choose
        final ConfigurationAccessor configuration = getSessionData().getConfiguration();
        final TimeZone timeZone = configuration.getTimeZone();
        final DefaultAccountHistoryPeriod defaultPeriod = configuration.getDefaultAccountHistoryPeriod();
        PredefinedPeriodData defaultPeriodData = null;
        final List<PredefinedPeriodData> rawOptions = new ArrayList<PredefinedPeriodData>();
        final PredefinedPeriodData today = DateHelper.getToday(timeZone);
        if (defaultPeriod == DefaultAccountHistoryPeriod.TODAY) {
            defaultPeriodData = today;
        }
        rawOptions.add(today);
        final PredefinedPeriodData thisWeek = DateHelper.getThisWeek(timeZone);
        if (defaultPeriod == DefaultAccountHistoryPeriod.CURRENT_WEEK) {
            defaultPeriodData = thisWeek;
        }
        rawOptions.add(thisWeek);
        for (final int lastMonth : LAST_MONTHS) {
            final PredefinedPeriodData periodData = DateHelper.getLastMonthsRange(lastMonth, timeZone);
            final Integer defaultIf;
            // Maps the configured default to 1, 3 or 12 months; other defaults are matched outside
            // this loop.
            switch (defaultPeriod) {
                case LAST_MONTH:
                    defaultIf = 1;
                    break;
                case LAST_3_MONTHS:
                    defaultIf = 3;
                    break;
                case LAST_12_MONTHS:
                    defaultIf = 12;
                    break;
                default:
                    defaultIf = null;
            }
            if (defaultIf != null && defaultIf == lastMonth) {
                defaultPeriodData = periodData;
            }
            rawOptions.add(periodData);
        }
        final PredefinedPeriodData monthAndYear = DateHelper.getPresentMonth(timeZone);
        if (defaultPeriod == DefaultAccountHistoryPeriod.CURRENT_MONTH) {
            defaultPeriodData = monthAndYear;
        }
        rawOptions.addAll(DateHelper.createPeriodRange(monthAndYear, -MONTHS_IN_PERIOD_PRESELECTOR));
        final PredefinedPeriodData lastYear = DateHelper.getPresentYear(timeZone);
        if (defaultPeriod == DefaultAccountHistoryPeriod.CURRENT_YEAR) {
            defaultPeriodData = lastYear;
        }
        rawOptions.addAll(DateHelper.createPeriodRange(lastYear, -YEARS_IN_PERIOD_PRESELECTOR));
        final PredefinedPeriodData customPeriod = new PredefinedPeriodData();
        if (defaultPeriod == DefaultAccountHistoryPeriod.ALL_TIME) {
            defaultPeriodData = customPeriod;
        }
        rawOptions.add(customPeriod);
        final List<PeriodPreselectorOptionData> options = new ArrayList<PeriodPreselectorOptionData>();
        for (final PredefinedPeriodData rawOption : rawOptions) {
            final Pair<Date, Date> pair = DateHelper.createPeriod(rawOption, timeZone);
            final DatePeriod period = new DatePeriod(pair);
            final PeriodPreselectorOptionData option = new PeriodPreselectorOptionData();
            option.setName(PredefinedPeriodDataValueFormatter.instance().format(null, rawOption, getFormatter()));
            // The custom option has no year, which marks it as CUSTOM; all others are PRESELECTED.
            option.setType(rawOption.getYear() == null ? PeriodPreselectorOptionType.CUSTOM : PeriodPreselectorOptionType.PRESELECTED);
            option.setPeriod(conversionHandler.convert(DatePeriodDTO.class, period));
            // Default matching uses equals on the period data, so exactly one option, or none, is
            // flagged.
            option.setDefaultOption(rawOption.equals(defaultPeriodData));
            options.add(option);
        }
        return options;
    }

    /**
     * Sets the custom credit and upper credit limits with validation, logs the change, notifies
     * the owner and publishes the new status. The password check is skipped when called from
     * createAccount.
     */
    private void setBalanceLimit(final AccountBalanceLimitDTO dto, final boolean checkConfirmationPassword) {
        final Validator validator = new Validator();
        final UserAccount account = conversionHandler.convert(UserAccount.class, dto.getAccount());
        // Ensure the account is active
        if (!isActive(account)) {
            throw new IllegalActionException("The account is not active");
        }
        // Ensure we are the only ones to manipulate this account's limit
        lockHandler.lock(LockType.ACCOUNT, account.getId());
        final boolean creditLimitFromProduct = dto.isCreditLimitFromProduct();
        BigDecimal newCreditLimit = creditLimitFromProduct ? null : dto.getCreditLimit();
        final boolean upperCreditLimitFromProduct = dto.isUpperCreditLimitFromProduct();
        BigDecimal newUpperCreditLimit = upperCreditLimitFromProduct ? null : dto.getUpperCreditLimit();
        final User user = account.getUser();
        final UserAccountType type = account.getType();
        final MemberProductAccessor accessor = productsHandler.getAccessor(user).member(type);

        if (!creditLimitFromProduct) {
            final Property creditLimitProp = validator.property(AccountBalanceLimitDTO.CREDIT_LIMIT, BankingKeys.Accounts.CREDIT_LIMIT);
            creditLimitProp.required();
            final BigDecimal individualCreditLimit = accessor.getIndividualCreditLimit();
            if (newCreditLimit != null && individualCreditLimit != null) {
                // A zero individual limit forbids any nonzero custom credit limit. Otherwise the
                // value must not exceed the individual limit's absolute value, such as 500.
                if (BigDecimalHelper.isZero(individualCreditLimit) && !BigDecimalHelper.isZero(dto.getCreditLimit())) {
                    creditLimitProp.invalid(BankingKeys.AccountTypes.CREDIT_LIMIT_OPTION_CANNOT_GO_NEGATIVE);
                } else {
                    creditLimitProp.lessEquals(individualCreditLimit.abs());
                }
            }
        }
        validator.property(BaseAccountLimitDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(100);

        validate(validator, dto);

        if (checkConfirmationPassword) {
            passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(dto.getConfirmationPassword(), ChangeAccountLimitsConfirmationField.confirmation(new AccountVO(account.getId())));
        }

        account.setHasCustomCreditLimit(!creditLimitFromProduct);
        account.setCustomCreditLimit(newCreditLimit);

        account.setHasCustomUpperCreditLimit(!upperCreditLimitFromProduct);
        account.setCustomUpperCreditLimit(newUpperCreditLimit);

        final AccountBalanceLimitLog limitLog = new AccountBalanceLimitLog();
        limitLog.setAccount(account);
        limitLog.setBy(getLoggedUser());
        limitLog.setCreditLimitFromProduct(creditLimitFromProduct);
        // The logs hold the credit limit as a positive value
        limitLog.setCreditLimit(newCreditLimit == null ? null : newCreditLimit.abs());
        limitLog.setUpperCreditLimitFromProduct(upperCreditLimitFromProduct);
        limitLog.setUpperCreditLimit(newUpperCreditLimit);
        limitLog.setModifiedAt(new Date(System.currentTimeMillis()));
        limitLog.setDescription(dto.getDescription());

        persist(limitLog);

        // For the notification, limits taken from the product are replaced by the product
        // defaults; a missing default credit limit becomes zero.
        if (creditLimitFromProduct || upperCreditLimitFromProduct) {
            if (creditLimitFromProduct) {
                newCreditLimit = BigDecimalHelper.zeroWhenNull(accessor.getDefaultCreditLimit());
            }
            if (upperCreditLimitFromProduct) {
                newUpperCreditLimit = accessor.getDefaultUpperCreditLimit();
            }
        }

        // The credit limit is negated for display, so 100 is notified as -100. The upper limit may
        // be null, meaning unbounded.
        final CurrencyAmount creditLimitAmount = new CurrencyAmount(account.getCurrency(), newCreditLimit.negate());
        final CurrencyAmount upperCreditLimitAmount = new CurrencyAmount(account.getCurrency(), newUpperCreditLimit);
        notificationHandler.user(user).account().limitChange(creditLimitAmount, upperCreditLimitAmount, type);

        publishStatusChange(account);
    }

    /**
     * Key of the cached native status in the invocation context, shared by getBalance,
     * getNativeAccountStatus and updateBalance.
     */
    private String statusCacheKey(final Account account) {
        return "accountStatus:" + account.getId();
    }

    /**
     * Keeps payment types whose from or to side is the given account type, so the list fits the
     * account.
     */
    private List<TransferTypeVO> toVOs(final AccountType type, final List<PaymentTransferType> paymentTypes) {
        if (CollectionHelper.isEmpty(paymentTypes)) {
            return Collections.emptyList();
        }
        // From the given payment types, resolve only the ones allowed from the given account type
        final List<TransferTypeVO> result = new ArrayList<TransferTypeVO>();
        for (final PaymentTransferType paymentType : paymentTypes) {
            if (!paymentType.getFrom().equals(type) && !paymentType.getTo().equals(type)) {
                continue;
            }
            result.add(conversionHandler.convert(TransferTypeVO.class, paymentType));
        }
        return result;
    }
}
