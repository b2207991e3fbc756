/*
 * Serves transaction work for account owners: it locates payers and receivers, finds the payment
 * types allowed between two owners, builds form and search data, and builds or runs the checks on
 * a payment's permissions, channel, custom fields and amounts. Each transaction nature's
 * visibility rules sit in the naturePermissions map, which initialize fills after injection and
 * which isVisible, isAccessible and getVisibleNatures read. PaymentLimitDescriptor merges the
 * payment type's limits, choosing the TrustedDevices variants when isTrusted holds, with the payer
 * account's own limits. validatePaymentAmount then locks the account and compares those limits
 * with sums and counts from paymentsAndInstallments. Actions for receiving a payment run under a
 * session built for the located payer on the POS channel, and getMaturityTable replays a payer's
 * rated transfers to pick a winning transfer and the largest amount a HISTORY maturity policy
 * allows.
 */
package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.OidcAuthorization;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationLevel;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Chargeback;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.ImportTransaction;
import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.PaymentRequest;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QInstallment;
import org.alnovel.entities.banking.QInstallmentTransfer;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.banking.QTransactionAuthorization;
import org.alnovel.entities.banking.QTransactionCustomFieldValue;
import org.alnovel.entities.banking.RecurringPayment;
import org.alnovel.entities.banking.RecurringPaymentOccurrence;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionAuthorization;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupPaymentType;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.AgreementLogServiceLocal;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.DeviceConfirmationServiceLocal;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.PasswordServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.TokenServiceLocal;
import org.alnovel.impl.access.UserChannelServiceLocal;
import org.alnovel.impl.access.UserPermissionCheck;
import org.alnovel.impl.banking.PaymentServiceImpl.PaymentOperation;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.search.InstallmentSearchHandler;
import org.alnovel.impl.search.TransactionSearchHandler;
import org.alnovel.impl.system.ChannelSettingsAccessor;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.system.ExportFormatServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.ContactServiceLocal;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.ToStringComparator;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.Availability;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.channels.IdentificationMethod;
import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.MaxAmountPerDayExceededException;
import org.alnovel.model.banking.MaxAmountPerMonthExceededException;
import org.alnovel.model.banking.MaxAmountPerWeekExceededException;
import org.alnovel.model.banking.MaxAmountPerYearExceededException;
import org.alnovel.model.banking.MaxPaymentAmountExceededException;
import org.alnovel.model.banking.MaxPaymentsPerDayExceededException;
import org.alnovel.model.banking.MaxPaymentsPerMonthExceededException;
import org.alnovel.model.banking.MaxPaymentsPerWeekExceededException;
import org.alnovel.model.banking.MinTimeBetweenPaymentsException;
import org.alnovel.model.banking.PosPayerInaccessiblePrincipalException;
import org.alnovel.model.banking.PosPayerNotInChannelException;
import org.alnovel.model.banking.PosPayerNotOperativeException;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.authorizations.TransactionAuthorizationVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.banking.transactions.AbstractPaymentTypeData;
import org.alnovel.model.banking.transactions.BaseInstallmentQuery;
import org.alnovel.model.banking.transactions.BasePaymentData;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.ChargebackData;
import org.alnovel.model.banking.transactions.ExternalPaymentData;
import org.alnovel.model.banking.transactions.ExternalPaymentStatus;
import org.alnovel.model.banking.transactions.HasTransactionStatus;
import org.alnovel.model.banking.transactions.IInstallmentSearchData;
import org.alnovel.model.banking.transactions.ITransactionSearchData;
import org.alnovel.model.banking.transactions.ImportedTransactionData;
import org.alnovel.model.banking.transactions.InstallmentActionDTO;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentOverviewSearchData;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.InstallmentResultVO;
import org.alnovel.model.banking.transactions.InstallmentSearchData;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.banking.transactions.MaturityTableItemData;
import org.alnovel.model.banking.transactions.MaturityTableQuery;
import org.alnovel.model.banking.transactions.PaymentAuthorizationLevelData;
import org.alnovel.model.banking.transactions.PaymentData;
import org.alnovel.model.banking.transactions.PaymentRequestData;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentConfirmationField;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transactions.RecurringPaymentData;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionData;
import org.alnovel.model.banking.transactions.TransactionDetailedVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionOverviewSearchData;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.model.banking.transactions.TransactionStatus;
import org.alnovel.model.banking.transactions.TransactionSubjects;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transfertypes.MaturityPolicy;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.extensionpoints.TransactionExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.LocateUserException;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.CallableRunnable;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.ExceptionHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.SortHelper;
import org.alnovel.server.utils.SortSpecifier;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TransactionServiceImpl extends BaseServiceImpl implements TransactionServiceLocal {
    /**
     * Holds the view permissions for one transaction nature: one for the logged user's own
     * accounts (my), one for other users' accounts (user) and one for system accounts (system),
     * plus an optional test on the logged operator's group for restricted operators. A null
     * permission means no permission can grant that kind of owner.
     */
    private class NaturePermissions {
        private final Permission my, user, system;
        private final java.util.function.Predicate<OperatorGroup> restrictedOperatorView;

        /**
         * Passes a null group test, so a restricted operator looking at the owner's own accounts
         * is refused for natures built with this constructor.
         */
        public NaturePermissions(final Permission my, final Permission user, final Permission system) {
            this(my, user, system, null);
        }

        /**
         * The predicate is tested against the group of the logged operator, and only when that
         * operator looks at the accounts of the user equal to the session's logged user.
         */
        public NaturePermissions(final Permission my, final Permission user, final Permission system,
                final java.util.function.Predicate<OperatorGroup> restrictedOperatorView) {
            this.my = my;
            this.user = user;
            this.system = system;
            this.restrictedOperatorView = restrictedOperatorView;
        }

        /**
         * Decides access (view false) or view (view true) for one located owner. System owners
         * need the system permission held by the session. For users, a restricted operator looking
         * at the session's logged user needs the group test to pass; access then succeeds at once,
         * while view also needs the my permission. Any other user goes through a
         * UserPermissionCheck completed with the user permission. An empty result passes when the
         * session holds any non-null permission of the three.
         */
        private boolean hasAccessOrView(final boolean view, final LocateAccountOwnerResult result, final SessionData sessionData) {
            // A null system permission, as for TICKET, makes every system owner fail here
            // regardless of the session's permissions.
            if (result.isSystem()) {
                if (system == null || !sessionData.hasPermission(system)) {
                    return false;
                }
            } else if (result.isUser()) {
                if (sessionData.isRestrictedOperator() && result.getUser()
                        .equals(sessionData.getLoggedUser())) {
                    // For restricted operator, it can only access its own views
                    final OperatorGroup group = sessionData.getLoggedOperator().getGroup();
                    if (restrictedOperatorView == null || !restrictedOperatorView.test(group)) {
                        return false;
                    }
                    // Plain access for a restricted operator rests only on the group test, without
                    // the my permission that view needs.
                    if (!view) {
                        // Restricted operators allowed by their group can access their own transactions of this nature
                        return true;
                    }
                    if (my == null || !sessionData.hasPermission(my)) {
                        return false;
                    }
                } else {
                    // For view the check carries the nature's my permission; for access my() is
                    // called with no argument. In both cases user(user) is added and granted()
                    // gives the answer.
                    UserPermissionCheck check = permission(result.getUser());
                    if (view) {
                        check = check.my(my);
                    } else {
                        check = check.my();
                    }
                    if (!check.user(user)
                            .granted()) {
                        return false;
                    }
                }
            } else {
                // Reached when the result is neither system nor user. An empty result (all
                // accounts) passes if the session holds at least one of the non-null permissions;
                // e.g. for TICKET only the my and user permissions are tested. A result that is
                // not empty reaches false here.
                if (!result.isEmpty() || !Arrays.asList(my, user, system).stream()
                        .filter(Objects::nonNull)
                        .anyMatch(sessionData::hasPermission)) {
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * Works out the effective limits of one payment type for one payer account. The transfer type
     * supplies every limit, with the TrustedDevices variant chosen when the trusted flag is set.
     * Only the per-payment amount and the daily, weekly and monthly amounts are combined with the
     * account's own limits; yearly amounts, pinless amounts and payment counts come from the
     * transfer type alone.
     */
    private class PaymentLimitDescriptor {
        /**
         * The payment type whose limit getters every method below reads.
         */
        PaymentTransferType type;
        /**
         * Comes from isTrusted when limitsOf builds the descriptor; it selects the TrustedDevices
         * variant of each transfer type limit.
         */
        boolean trusted;
        /**
         * Null for non-user accounts and when isCheckConfirmationPassword builds the descriptor,
         * in which case only the transfer type limits apply.
         */
        UserAccount userAccount;
        /**
         * Cached product accessor; stays null until getAccessor first needs it.
         */
        MemberProductAccessor accessor;

        PaymentLimitDescriptor(final PaymentTransferType type, final boolean trusted, final UserAccount account) {
            this.type = type;
            this.trusted = trusted;
            userAccount = account;
        }

        /**
         * Resolves the member product accessor for the account's user and account type once and
         * caches it. It is only called from branches that have checked userAccount is non-null,
         * since it dereferences the account.
         */
        private MemberProductAccessor getAccessor() {
            if (accessor == null) {
                accessor = productsHandler.getAccessor(userAccount.getUser())
                        .member(userAccount.getType());
            }
            return accessor;
        }

        /**
         * Combines the type's hard limit with the account limit so the account can only tighten
         * it. Example with a hard limit of 500: an account limit of 800 gives 500, 300 gives 300,
         * and a null account limit falls back to the hard limit and gives 500. With no hard limit
         * the account limit is returned as is, which may be null.
         */
        private BigDecimal getPaymentLimit(
                final BigDecimal ttUntrastedLimit,
                final BigDecimal ttTrustedLimit,
                final BigDecimal accountLimit) {
            final BigDecimal hardLimit = getTransferTypeLimit(ttUntrastedLimit, ttTrustedLimit);
            return hardLimit == null ? accountLimit : BigDecimalHelper.min(ObjectHelper.defaultValue(accountLimit, hardLimit), hardLimit);
        }

        /**
         * With the trusted flag set, the trusted value wins and falls back to the untrusted one
         * when null; otherwise only the untrusted value counts. Example: untrusted 100 and trusted
         * 1000 give 1000 when trusted and 100 when not; trusted null gives 100 either way.
         */
        private <N extends Number> N getTransferTypeLimit(final N untrustedLimit, final N trustedLimit) {
            return trusted ? ObjectHelper.coalesce(trustedLimit, untrustedLimit) : untrustedLimit;
        }

        /**
         * The account's custom per-payment limit takes precedence over the product default;
         * whichever is found is then capped by the type's hard limit.
         */
        BigDecimal maxAmount() {
            BigDecimal accountLimit = null;
            if (userAccount != null) {
                accountLimit = ObjectHelper.coalesce(userAccount.getCustomPaymentAmountLimit(),
                        getAccessor().getDefaultPaymentAmountLimit());
            }
            return getPaymentLimit(type.getMaxAmount(), type.getMaxAmountTrustedDevices(), accountLimit);
        }

        /**
         * Same steps as maxAmount, using the daily account limits and the daily type limits.
         */
        BigDecimal maxAmountPerDay() {
            BigDecimal accountLimit = null;
            if (userAccount != null) {
                accountLimit = ObjectHelper.coalesce(userAccount.getCustomPaymentAmountPerDayLimit(),
                        getAccessor().getDefaultPaymentAmountPerDayLimit());
            }
            return getPaymentLimit(type.getMaxAmountPerDay(), type.getMaxAmountPerDayTrustedDevices(), accountLimit);
        }

        /**
         * The pinless daily limit has no account-level counterpart, so only the transfer type
         * values are used.
         */
        BigDecimal maxAmountPerDayPinless() {
            return getTransferTypeLimit(type.getMaxAmountPerDayPinless(),
                    type.getMaxAmountPerDayPinlessTrustedDevices());
        }

        /**
         * Same steps as maxAmount, with the monthly account limits and the monthly type limits.
         */
        BigDecimal maxAmountPerMonth() {
            BigDecimal accountLimit = null;
            if (userAccount != null) {
                accountLimit = ObjectHelper.coalesce(userAccount.getCustomPaymentAmountPerMonthLimit(),
                        getAccessor().getDefaultPaymentAmountPerMonthLimit());
            }
            return getPaymentLimit(type.getMaxAmountPerMonth(), type.getMaxAmountPerMonthTrustedDevices(),
                    accountLimit);
        }

        /**
         * Same steps as maxAmount, with the weekly account limits and the weekly type limits.
         */
        BigDecimal maxAmountPerWeek() {
            BigDecimal accountLimit = null;
            if (userAccount != null) {
                accountLimit = ObjectHelper.coalesce(userAccount.getCustomPaymentAmountPerWeekLimit(),
                        getAccessor().getDefaultPaymentAmountPerWeekLimit());
            }
            return getPaymentLimit(type.getMaxAmountPerWeek(), type.getMaxAmountPerWeekTrustedDevices(), accountLimit);
        }

        /**
         * The yearly amount limit comes from the transfer type alone; accounts have no yearly
         * override here.
         */
        BigDecimal maxAmountPerYear() {
            return getTransferTypeLimit(type.getMaxAmountPerYear(), type.getMaxAmountPerYearTrustedDevices());
        }

        /**
         * Amount above which isCheckConfirmationPassword requires the confirmation password; taken
         * from the type alone.
         */
        BigDecimal maxAmountPinless() {
            return getTransferTypeLimit(type.getMaxAmountPinless(), type.getMaxAmountPinlessTrustedDevices());
        }

        /**
         * Count limits are Integers, handled by the same generic trusted/untrusted choice as the
         * amounts.
         */
        Integer maxTransfersPerDay() {
            return getTransferTypeLimit(type.getMaxTransfersPerDay(), type.getMaxTransfersPerDayTrustedDevices());
        }

        Integer maxTransfersPerMonth() {
            return getTransferTypeLimit(type.getMaxTransfersPerMonth(), type.getMaxTransfersPerMonthTrustedDevices());
        }

        Integer maxTransfersPerWeek() {
            return getTransferTypeLimit(type.getMaxTransfersPerWeek(), type.getMaxTransfersPerWeekTrustedDevices());
        }
    }

    /**
     * Result of getWinnerFromMaturityTable: winnerTransferId stays null when no table row was
     * marked as winner, and in that case maxAmount is set to zero.
     */
    private class MaturityTableWinnerData {
        private BigDecimal maxAmount;
        private Long winnerTransferId;
    }

    /**
     * Built once by initialize. Natures without an entry, such as PAYMENT or IMPORT, are treated
     * as visible and accessible by isVisibleOrAccessible with no extra permission check.
     */
    private Map<TransactionNature, NaturePermissions> naturePermissions;

    @Autowired
    private TransactionSearchHandler transactionSearchHandler;
    @Autowired
    private InstallmentSearchHandler installmentSearchHandler;
    @Autowired
    private RecurringPaymentServiceLocal recurringPaymentService;
    @Autowired
    private ScheduledPaymentServiceLocal scheduledPaymentService;
    @Autowired
    private PaymentServiceLocal paymentService;
    @Autowired
    private PaymentRequestServiceLocal paymentRequestService;
    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;
    @Autowired
    private ChargebackServiceLocal chargebackService;
    @Autowired
    private AgreementLogServiceLocal agreementLogService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private TokenServiceLocal tokenService;
    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    @Autowired
    private TransactionNumberHandler transactionNumberHandler;
    @Autowired
    private RateHandler rateHandler;
    @Autowired
    private DRateTypeHandler dRateHandler;
    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private LockHandler lockHandler;
    @Autowired
    private PasswordServiceLocal passwordService;
    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private UserChannelServiceLocal userChannelService;
    @Autowired
    private DeviceConfirmationServiceLocal deviceConfirmationService;
    @Autowired
    private TransferServiceLocal transferService;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private ContactServiceLocal contactService;
    @Autowired
    private TicketServiceLocal ticketService;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private AccountTypeServiceLocal accountTypeService;
    @Autowired
    private ExportFormatServiceLocal exportFormatService;
    @Autowired
    private TransactionQueryHandler transactionQueryHandler;
    @Autowired
    private InstallmentQueryHandler installmentQueryHandler;

    /**
     * Without a transfer type only the owner-pair permissions are checked; the channel and
     * principal type checks in doCheck need a type.
     */
    @Override
    public void check(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to) {
        check(from, to, null);
    }

    @Override
    public void check(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final TransferType transferType) {
        doCheck(from, to, transferType, true);
    }

    /**
     * The payer is located with locateOrCurrent and the receiver with locateForPayment, so the
     * receiver lookup follows the channel settings for payments before the permission checks run.
     */
    @Override
    public void check(final PerformInternalTransactionDTO parameters) {
        check(accountHandler.locateOrCurrent(parameters.getOwner()),
                locateForPayment(parameters.getSubject()),
                conversionHandler.convert(PaymentTransferType.class, parameters.getType()));
    }

    @Override
    public void checkIgnoringSessionData(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final TransferType transferType) {
        doCheck(from, to, transferType, false);
    }

    /**
     * Every failure throws a bare ValidationException without a field or message. Order: both
     * accounts active, an acting-as user must be a member, the type must be non-null and enabled,
     * the type direction must match the owners, and then, outside script and system sessions, the
     * type must be among the allowed types and the accounts accessible.
     */
    @Override
    public void checkPaymentParameters(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to,
            final PaymentOperation paymentOperation, final PaymentTransferType paymentType) {
        // First simple checks
        accountService.checkActive(from.getInternalAccountOwner());
        accountService.checkActive(to.getInternalAccountOwner());
        final SessionData sessionData = getSessionData();
        User asTheUser = null;
        // True when the payer is a user other than the logged user, e.g. a payment made on behalf
        // of someone else; such a payer must be a member.
        final boolean asUser = from.isUser() && !from.getAccountOwner()
                .equals(sessionData.getLoggedUser());
        if (asUser) {
            asTheUser = from.getUser();
        }

        if (asUser && !asTheUser.isMember()) {
            throw new ValidationException();
        }
        if (paymentType == null || !paymentType.isEnabled()) {
            throw new ValidationException();
        }
        // Direction validation
        final TransferTypeDirection direction = transferTypeService.resolveDirection(from.getInternalAccountOwner(),
                to.getInternalAccountOwner());
        if (paymentType.getDirection() != direction) {
            throw new ValidationException();
        }
        // Script and system sessions skip the type search and account checks below, which depend
        // on the session's channel and logged user.
        if (!sessionData.isScript() && !sessionData.isSystem()) {
            // After all checks, search the possible payments types...
            final PaymentTransferTypeQuery query = new PaymentTransferTypeQuery();
            query.setFromOwner(from.getInternalAccountOwner());
            query.setToOwner(to.getInternalAccountOwner());
            query.setPossibleTransferTypes(Collections.singleton(new TransferTypeVO(paymentType.getId())));
            if (countPaymentTypes(paymentOperation, query).getFirst() == 0) {
                // Cannot perform a payment with the selected type
                throw new ValidationException();
            }
            // Check the availability of the accounts
            if (!isAccountAccessible(from, to, paymentType)) {
                throw new ValidationException();
            }
        }
    }

    /**
     * The payer is located with the receive rules, which throw if the payer cannot use the POS
     * channel or has pending agreements. The confirmation is then created inside the payer's
     * session. The `to` user is read before that switch, while the second getLoggedBasicUser call
     * is inside the lambda and so is evaluated under the session runAs installs.
     */
    @Override
    public DeviceConfirmationVO createDeviceConfirmationForReceive(@NotNull final PerformInternalTransactionDTO parameters) throws FrameworkException {
        final InternalAccountOwner from = parameters.getOwner();
        final LocateAccountOwnerResult result = locateForReceiving(from);

        final BasicUser to = getLoggedBasicUser();

        return runAsUserToReceivePayment(result, () -> deviceConfirmationService.create(PerformPaymentConfirmationField.confirmation(parameters), to,
                getLoggedBasicUser(), false));

    }

    /**
     * The barcode is generated inside the payer's POS session, like the other device confirmation
     * actions for receiving.
     */
    @Override
    public SerializableInputStream deviceConfirmationBarcodeForReceive(final InternalAccountOwner from,
            final DeviceConfirmationBarcodeParams params) throws FrameworkException {
        final LocateAccountOwnerResult result = locateForReceiving(from);
        return runAsUserToReceivePayment(result, () -> deviceConfirmationService.barcode(params));
    }

    /**
     * Installments are passed as a lazily read iterator built from the query by doIterate, rather
     * than as a result page.
     */
    @Override
    public FileInfo exportInstallments(@NotNull final ExportFormatVO formatVO, @NotNull final InstallmentQuery query) {
        final ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        return exportFormatService.exportMultiple(format, ExportFormatContext.INSTALLMENTS_SEARCH, query,
                doIterate(query));
    }

    /**
     * Same as exportInstallments, with the overview query and export context.
     */
    @Override
    public FileInfo exportInstallmentsOverview(@NotNull final ExportFormatVO formatVO,
            @NotNull final InstallmentOverviewQuery query) {
        final ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        return exportFormatService.exportMultiple(format, ExportFormatContext.INSTALLMENTS_OVERVIEW, query,
                doIterate(query));
    }

    /**
     * Streams all transactions matching the overview query through doIterate into the chosen
     * export format.
     */
    @Override
    public FileInfo exportOverview(@NotNull final ExportFormatVO formatVO, @NotNull final TransactionOverviewQuery query) {
        final ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        return exportFormatService.exportMultiple(format, ExportFormatContext.TRANSACTIONS_OVERVIEW, query,
                doIterate(query));
    }

    /**
     * Exports one transaction; both the format and the transaction are loaded from their VOs by
     * conversionHandler before exporting.
     */
    @Override
    public FileInfo exportTransaction(@NotNull final ExportFormatVO formatVO, @NotNull final TransactionVO transactionVO)
            throws FrameworkException {
        final ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        final Transaction transaction = conversionHandler.convert(Transaction.class, transactionVO);
        return exportFormatService.exportSingle(format, ExportFormatContext.TRANSACTION_DETAILS, transaction);
    }

    /**
     * Same streaming export as exportOverview, for the per-owner transaction search.
     */
    @Override
    public FileInfo exportTransactions(@NotNull final ExportFormatVO formatVO, @NotNull final TransactionQuery query) {
        final ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        return exportFormatService.exportMultiple(format, ExportFormatContext.TRANSACTIONS_SEARCH, query,
                doIterate(query));
    }

    /**
     * Copies the payment type's fields into the form data and prepares its custom fields. Any null
     * input makes it return null without touching data, and getPaymentTypeData reads that null as
     * no type data. Custom fields are copied separately because the ones hidden in the form are
     * dropped first and the rest get script-computed default values.
     */
    @Override
    @SuppressWarnings("unchecked")
    public PaymentTransferType fill(final AbstractPaymentTypeData data, final LocateAccountOwnerResult from,
            final LocateAccountOwnerResult to, final PaymentTransferType paymentType) {
        if (from == null || to == null || paymentType == null) {
            return null;
        }
        // Copy from the TT all fields, but handle custom fields manually
        conversionHandler.fillExcluding(paymentType, data, QPaymentTransferType.paymentTransferType.customFields);
        // Load the custom fields and values
        final List<TransactionCustomField> customFields = transactionCustomFieldService.listRelated(paymentType);
        if (CollectionHelper.isNotEmpty(customFields)) {
            // Fields flagged hideInForm are removed before conversion, so they never reach the
            // form nor the value scripts.
            customFields.removeIf(customField -> customField.isHideInForm());
            final List<CustomFieldDetailedVO> customFieldVOs = conversionHandler.convertList(CustomFieldDetailedVO.class, customFields);

            data.setCustomFields(customFieldVOs);

            // Set dynamic default values
            // Variables: paymentType, from and to owners
            final Map<String, Object> fieldVariables = new HashMap<>();
            fieldVariables.put("paymentType", paymentType);
            fieldVariables.put("fromOwner", from.getAccountOwner());
            fieldVariables.put("fromOwnerResult", from);
            fieldVariables.put("toOwner", to.getAccountOwner());
            fieldVariables.put("toOwnerResult", to);
            customFieldValueHandler.fillValuesFromScript(TransactionCustomField.class,
                    LoadValuesScriptFunction.ENTITY, fieldVariables, customFieldVOs);
        }
        // Set even when the type has no custom fields, so the form always knows whether a
        // description is required, optional or disabled.
        data.setDescriptionAvailability(paymentType.getDescriptionAvailability());
        return paymentType;
    }

    /**
     * Fills a new transaction before it is persisted. The amount is rounded to the currency
     * precision first and is then replaced by the type's fixed amount when one is used, so a fixed
     * amount is not rounded here. Example: with precision 2 an amount given with three decimals is
     * stored with two. Session data supplies the channel, principal type, access client and
     * performer.
     */
    @Override
    public void fill(final Transaction transaction, final TransferType type, final PaymentOperation operation, final Account from,
            final Account to, final BasicUser receiver, final String fromName, final String toName, BigDecimal amount,
            final String description, final Collection<CustomFieldValueDTO> customValues) {
        // Round the amount to the currency precision
        amount = BigDecimalHelper.round(amount, type.getCurrency()
                .getPrecision());
        if (type instanceof PaymentTransferType) {
            final PaymentTransferType paymentType = (PaymentTransferType) type;
            if (paymentType.isUseFixedAmount()) {
                amount = paymentType.getFixedAmount();
            }
        }
        transaction.setAmount(amount);
        transaction.setDate(DateHelper.now());
        transaction.setFrom(from);
        transaction.setTo(to);
        transaction.setType(type);
        transaction.setFromName(fromName);
        transaction.setToName(toName);
        final SessionData sessionData = getSessionData();
        transaction.setChannel(sessionData.getChannel());
        transaction.setPrincipalType(sessionData.getPrincipalType());
        // Keep an access client already set on the transaction
        if (transaction.getAccessClient() == null) {
            transaction.setAccessClient(sessionData.getAccessClient());
        }
        if (transaction instanceof BasePayment && type instanceof PaymentTransferType) {
            final BasePayment payment = (BasePayment) transaction;
            // A non-null pair from initialAuthorization starts the payment as pending
            // authorization at the given level; a null pair leaves the authorization status
            // untouched.
            final Pair<TransactionAuthorizationType, AuthorizationLevel> auth = transactionAuthorizationService.initialAuthorization((PaymentTransferType) type);
            if (auth != null) {
                payment.setAuthorizationStatus(TransactionAuthorizationStatus.PENDING_AUTHORIZATION);
                payment.setAuthorizationType(auth.getFirst());
                payment.setNextAuthorizationLevel(auth.getSecond());
            }
            // receivedBy is only filled when empty and when the receiver is an Operator; member
            // receivers leave it null.
            if (payment.getReceivedBy() == null) {
                if (receiver instanceof Operator) {
                    payment.setReceivedBy((Operator) receiver);
                }
            }
            // Link the OIDC authorization
            final OidcAccessToken accessToken = sessionData.getAccessToken();
            if (accessToken != null) {
                final OidcAuthorization authorization = accessToken.getAuthorization();
                // Only single-payment authorizations are linked. The lock on the authorization id
                // is taken before reading getPayment, so of two concurrent requests the second
                // sees the first's payment and fails with IllegalActionException.
                if (authorization.isSinglePayment()) {
                    // Avoid multiple requests linking the same payment
                    lockHandler.lock(LockType.OIDC_PAYMENT, authorization.getId());
                    payment.setOidcClient(authorization.getClient());
                    if (authorization.getPayment() != null) {
                        throw new IllegalActionException("The payment for this authorization was already performed: " + getFormatter().format(authorization.getPayment()));
                    }
                    authorization.setPayment(payment);
                }
            }
        }
        transaction.setDescription(description);
        transaction.setBy(sessionData.getLoggedBasicUser());
        // The number generator is given the currency of the type, so numbers are produced per
        // currency.
        transaction.setTransactionNumber(transactionNumberHandler.generate(type.getCurrency()));
        if (type instanceof PaymentTransferType) {
            final PaymentTransferType paymentType = (PaymentTransferType) type;
            // The lambda calls getSessionData when it runs, so the visible fields come from
            // whichever session is active at that time: system for payment requests, the receiver
            // for received payments, the current one otherwise.
            final Runnable setCustomValues = () -> {
                final Set<TransactionCustomField> customFields = paymentType.getCustomFields();
                final List<TransactionCustomField> visibleFields = getSessionData()
                        .getProducts()
                        .product()
                        .getVisibleTransactionFields();
                customFieldValueHandler.setCustomValues(transaction, customFields, visibleFields, customValues);
            };
            // When requesting a payment, custom values always goes as administrative
            if (operation == PaymentOperation.PAYMENT_REQUEST) {
                // Under the system session every field of the type can be written, whatever the
                // requester's product shows.
                invokerHandler.runAs(SessionDataFactory.system(), new CallableRunnable(setCustomValues));
            } else if (operation == PaymentOperation.RECEIVE_PAYMENT) {
                // Run as the receiver account owner for custom values
                if (receiver == null) {
                    setCustomValues.run();
                } else {
                    // The receiver's session is derived from the current one, so custom values
                    // follow the visibility of the receiver's product.
                    final DirectUserSessionData receiverSessionData = new DirectUserSessionData(receiver, sessionData);
                    invokerHandler.runAs(receiverSessionData, new CallableRunnable(setCustomValues));
                }
            } else {
                setCustomValues.run();
            }
        }
    }

    /**
     * The lookup is cached in the InvocationContext under "transaction:" plus the number, so
     * repeated calls in one invocation reuse the query. The match ignores case. A missing
     * transaction and any EntityNotFoundException from checkAccess are both rethrown as one naming
     * the Transaction class and the requested number.
     */
    @Override
    public Transaction findByTransactionNumber(final String transactionNumber) throws FrameworkException {
        final QTransaction t = QTransaction.transaction1;
        final Transaction transaction = InvocationContext.ensure()
                .getAttribute("transaction:" + transactionNumber, () -> from(t)
                        .where(t.transactionNumber.equalsIgnoreCase(transactionNumber))
                        .singleResult(t));
        try {
            if (transaction == null) {
                throw new EntityNotFoundException();
            }
            entityManagerHandler.checkAccess(transaction);
            return transaction;
        } catch (final EntityNotFoundException e) {
            throw new EntityNotFoundException(Transaction.class, transactionNumber);
        }
    }

    /**
     * Unlike fill, this tolerates null owners and binds null for them, so validation scripts must
     * handle a missing owner.
     */
    @Override
    public Map<String, Object> getCustomFieldValidationBindings(
            final LocateAccountOwnerResult from,
            final LocateAccountOwnerResult to,
            final PaymentTransferType paymentType) {
        final Map<String, Object> bindings = new HashMap<>();
        bindings.put("paymentType", paymentType);
        bindings.put("fromOwner", from == null ? null : from.getAccountOwner());
        bindings.put("fromOwnerResult", from);
        bindings.put("toOwner", to == null ? null : to.getAccountOwner());
        bindings.put("toOwnerResult", to);
        return bindings;
    }

    /**
     * Dispatches on the nature to the service that owns it, passing the id; imports are built
     * locally by newData and tickets are passed as the entity. A nature not listed throws
     * IllegalStateException.
     */
    @Override
    public TransactionData getData(final TransactionVO vo) throws FrameworkException {
        final Transaction transaction = conversionHandler.convert(Transaction.class, vo);
        switch (transaction.getNature()) {
            case PAYMENT:
            case ORDER_PAYMENT:
                return paymentService.getData(transaction.getId());
            case SCHEDULED_PAYMENT:
                return scheduledPaymentService.getData(transaction.getId());
            case RECURRING_PAYMENT:
                return recurringPaymentService.getData(transaction.getId());
            case IMPORT:
                return newData(transaction);
            case CHARGEBACK:
                return chargebackService.getData(transaction.getId());
            case PAYMENT_REQUEST:
                return paymentRequestService.getData(transaction.getId());
            case EXTERNAL_PAYMENT:
                return externalPaymentService.getData(transaction.getId());
            case TICKET:
                return ticketService.getData((Ticket) transaction);
            default:
                throw new IllegalStateException("Unhandled transaction nature: " + transaction.getNature());
        }
    }

    /**
     * Only BasePayment instances can have generated a transaction; for them it queries the
     * transaction whose transaction association equals the given one.
     */
    @Override
    public Transaction getGeneratedBy(final Transaction transaction) {
        if (!(transaction instanceof BasePayment)) {
            return null;
        }
        final QTransaction t = QTransaction.transaction1;
        return from(t)
                .where(t.transaction()
                        .eq(transaction))
                .singleResult(t);
    }

    /**
     * A null owner makes the shared fill list every accessible account type and the natures
     * visible for all accounts.
     */
    @Override
    public InstallmentOverviewSearchData getInstallmentsOverviewSearchData() throws FrameworkException {
        final InstallmentOverviewSearchData data = new InstallmentOverviewSearchData();
        fill(data, null, ExportFormatContext.INSTALLMENTS_OVERVIEW);
        final InstallmentOverviewQuery query = QueryHelper.newQuery(InstallmentOverviewQuery.class);
        data.setQuery(query);
        return data;
    }

    /**
     * The owner is replaced by its located form, and the same owner VO is put in both the data and
     * the new query so the search starts scoped to it.
     */
    @Override
    public InstallmentSearchData getInstallmentsSearchData(InternalAccountOwner owner) throws FrameworkException {
        owner = accountHandler.locateOrCurrent(owner)
                .getInternalAccountOwner();
        final InstallmentSearchData data = new InstallmentSearchData();
        data.setAccountOwner(accountHandler.toAccountOwnerVO(owner));
        fill(data, owner, ExportFormatContext.INSTALLMENTS_SEARCH);
        final InstallmentQuery query = QueryHelper.newQuery(InstallmentQuery.class);
        query.setOwner(data.getAccountOwner());
        data.setQuery(query);
        return data;
    }

    /**
     * Replays the owner's recent rated transfers oldest first, recording balance and maturity
     * before and after each, and then walks the rows newest first to compute the largest amount
     * payable and pick a winning transfer. An empty page is returned when the type is missing, the
     * dRate handler is disabled for its currency, the type is not a payment type or its maturity
     * policy is not HISTORY.
     */
    @Override
    public Page<MaturityTableItemData> getMaturityTable(final MaturityTableQuery query) {

        // PRE - validate
        final TransferType tt = conversionHandler.convert(TransferType.class, query.getTransferType());
        if (tt == null || !dRateHandler.isEnabled(tt.getCurrency()
                .getId(), null)) {
            return PageImpl.empty();
        }
        if (!(tt instanceof PaymentTransferType)) {
            return PageImpl.empty();
        }
        final PaymentTransferType mtt = (PaymentTransferType) tt;
        final MaturityPolicy policy = mtt.getMaturityPolicy();
        if (policy != MaturityPolicy.HISTORY) {
            return PageImpl.empty();
        }

        final Currency currency = tt.getCurrency();
        // The owner's account of the type's source account type; all balances and rates below are
        // for this account.
        final Account ownerAccount = accountService.load(query.getOwner(), tt.getFrom());

        // First build the table so we clearly know when the maturity will reach zero in the future
        List<MaturityTableItemData> resultList = new ArrayList<MaturityTableItemData>();
        // The loop treats the first transfer of this list as the oldest: the starting balance and
        // rates are taken at its date.
        final List<Transfer> transfers = transferService.getRatedTransfers(ownerAccount, mtt.getMaturityHistorySize());
        if (transfers.size() > 0) {
            Date now = DateHelper.now();
            Date previousTime = new Date(transfers.get(0)
                    .getDate()
                    .getTime() - 1);
            // Starting state: the balance at the first transfer's date and the rates computed for
            // that balance just before it.
            BigDecimal previousBalance = accountService.getBalance(ownerAccount, new Date(transfers.get(0)
                    .getDate()
                    .getTime()));
            RatesData previousRates = rateHandler.getRates(ownerAccount, previousBalance, previousTime, RateVisibility.ALL);
            for (final Transfer transfer : transfers) {
                final MaturityTableItemData resultItem = new MaturityTableItemData();
                final Date date = transfer.getDate();
                resultItem.setDate(conversionHandler.convert(DateTime.class, date));
                resultItem.setBeforeBalance(previousBalance);
                // Maturity carried by the previous rates' expiration date, seen at this transfer's
                // date.
                final BigDecimal beforeMaturity = dRateHandler.convert(previousRates.getExpirationDate(), date);
                resultItem.setBeforeMaturity(beforeMaturity);
                // Outgoing transfers are stored negated, so a payment of 30 out of the account
                // gives -30 and one into it gives +30; later sums rely on this sign.
                final boolean outgoing = ownerAccount.equals(transfer.getFrom());
                final BigDecimal transferAmount = outgoing ? transfer.getAmount()
                        .negate() : transfer.getAmount();
                resultItem.setTransferAmount(transferAmount);

                BigDecimal transferDRate = dRateHandler.convert(transfer.getExpirationDate(), date);
                resultItem.setTransferMaturity(transferDRate);
                // Evaluated at the current time instead of the transfer date; the second pass
                // treats a zero here as a winner candidate.
                resultItem.setWouldBeMaturity(dRateHandler.convert(previousRates.getExpirationDate(), now));
                final BigDecimal balanceAfter = previousBalance.add(transferAmount);
                resultItem.setAfterBalance(balanceAfter);

                BigDecimal rateAfter = null;

                // Three cases: a standalone transfer recomputes the rates from the new balance; an
                // outgoing transfer with a parent or children consumes the virtual rated balance;
                // any other incoming transfer is applied through applyIncomingTransfer.
                if (transfer.getParent() == null && CollectionHelper.size(transfer.getChildren()) == 0) {
                    // A transfer without parent nor children: recalculate the rates for the new balance
                    final RatesData allRatesAfter = rateHandler.getRates(ownerAccount, balanceAfter, date, RateVisibility.ALL);
                    rateAfter = allRatesAfter.getDRate();
                    previousRates = allRatesAfter;
                } else if (outgoing) {
                    // Emulate the consumption of the rays: just subtract the expired part - nothing else
                    BigDecimal newVRB = previousRates.getVirtualRatedBalance()
                            .add(transferAmount);
                    if (BigDecimalHelper.isNegativeOrZero(newVRB)) {
                        rateAfter = dRateHandler.getCreationValue(currency, date);
                        previousRates.setVirtualRatedBalance(BigDecimal.ZERO);
                    } else {
                        rateAfter = dRateHandler.convert(previousRates.getExpirationDate(), date);
                        previousRates.setVirtualRatedBalance(newVRB);
                    }
                    // The expiration date is recomputed from the new rate, so the next row's
                    // before and would-be maturities start from this state.
                    previousRates.setExpirationDate(dRateHandler.convert(rateAfter, date));
                } else {
                    dRateHandler.applyIncomingTransfer(previousRates, transfer);
                    rateAfter = dRateHandler.convert(previousRates.getExpirationDate(), date);
                }
                resultItem.setAfterMaturity(rateAfter);
                // Whole days from the transfer to now, rounded to the nearest integer.
                resultItem.setDaysSince((int) Math.round(DateHelper.daysBetween(date, now)));

                // When the query names a winning transfer only that row is marked, and the
                // automatic choice after the second pass is skipped.
                if (query.getWinningTransfer() != null && query.getWinningTransfer()
                        .equals(transfer.getId())) {
                    resultItem.setWinningTransfer(transfer.getId());
                }
                resultList.add(resultItem);

                // Prepare the next one!
                previousBalance = balanceAfter;
                previousTime = date;
            }
        }
        // From here the rows run newest first, which the cumulative sum below and the index
        // mapping at the end both rely on.
        Collections.reverse(resultList);

        // Now get the information about the accesible amount from today
        BigDecimal sumOfOuts = BigDecimal.ZERO;
        Integer winner = null;
        BigDecimal biggestMaxAmount = null;
        for (int i = 0; i < resultList.size(); i++) {
            final MaturityTableItemData resultItem = resultList.get(i);
            BigDecimal transferAmount = resultItem.getTransferAmount();
            if (BigDecimalHelper.isNegative(transferAmount)) {
                sumOfOuts = sumOfOuts.add(resultItem.getTransferAmount());
            }
            resultItem.setSumOfOuts(sumOfOuts.negate());
            final BigDecimal maxAmount = resultItem.getBeforeBalance()
                    .add(sumOfOuts)
                    .max(BigDecimal.ZERO);
            resultItem.setMaxAmount(maxAmount);
            // Among rows whose would-be maturity is zero, the largest maxAmount wins; the strict
            // comparison keeps the newest row on ties.
            if (BigDecimalHelper.isZero(resultItem.getWouldBeMaturity())) {
                // We have a zero maturity already
                final BigDecimal thisMaxAmount = resultItem.getMaxAmount();
                if (biggestMaxAmount == null || thisMaxAmount.compareTo(biggestMaxAmount) > 0) {
                    biggestMaxAmount = thisMaxAmount;
                    winner = i;
                }
            }
        }
        // The winner index refers to the reversed list, so it maps back to transfers at size minus
        // index minus one; with five transfers, winner 1 is transfers index 3.
        if (query.getWinningTransfer() == null && winner != null) {
            final MaturityTableItemData resultItem = resultList.get(winner);
            resultItem
                    .setWinningTransfer(transfers.get(transfers.size() - winner - 1)
                            .getId());
        }
        // Paged in memory; the whole table was built before paging.
        return convertMaturityTableToPage(resultList, query);
    }

    /**
     * Authorizable payment types are only loaded for admins asking for items pending their
     * authorization.
     */
    @Override
    public TransactionOverviewSearchData getOverviewSearchData(final boolean pendingMyAuthorization) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final TransactionOverviewSearchData data = new TransactionOverviewSearchData();
        accountService.fillTransSearchData(data, null, null, ExportFormatContext.TRANSACTIONS_OVERVIEW);
        fill(data, null);

        if (pendingMyAuthorization && sessionData.isAdmin()) {
            data.setAuthorizablePaymentTypes(conversionHandler.convertList(TransferTypeVO.class, authorizablePaymentTypes()));
        }

        final TransactionOverviewQuery query = QueryHelper.newQuery(TransactionOverviewQuery.class);
        query.setPendingMyAuthorization(pendingMyAuthorization);
        data.setQuery(query);
        return data;
    }

    /**
     * Builds the form for paying from an owner, optionally to a given owner and with a given type.
     * The payment types come from fill, the restricted-operator allowed users and the search
     * settings from the channel settings, and the listed accounts are only those whose type is the
     * source of some possible payment type.
     */
    @Override
    public PerformPaymentData getPaymentData(final InternalAccountOwner fromParam, final InternalAccountOwner toParam,
            final TransferTypeVO paymentTypeVO) {
        final SessionData sessionData = getSessionData();
        final User loggedUser = sessionData.getLoggedUser();
        final PerformPaymentData data = new PerformPaymentData();

        final LocateAccountOwnerResult fromLocator = accountHandler.locateOrCurrent(fromParam);
        final LocateAccountOwnerResult toLocator = locateForPayment(toParam);
        final InternalAccountOwner locatedFrom = fromLocator.getInternalAccountOwner();

        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, paymentTypeVO);
        fill(data, fromLocator, toLocator, paymentType);
        data.setFrom(accountHandler.toAccountOwnerVO(locatedFrom));
        final Collection<TransferTypeWithCurrencyVO> possiblePaymentTypes = data.getPaymentTypes();

        // Check if restricted operator can pay to anyone or only to restricted users
        if (toParam == null && sessionData.isRestrictedOperator()) {
            final Operator operator = (Operator) sessionData.getLoggedBasicUser();
            final Set<User> restrictedUsers = CollectionHelper.orEmpty(operator.getGroup()
                    .getRestrictPaymentsToUsers());
            data.setAllowedUsers(restrictedUsers.stream()
                    .filter(u -> authHandler.relatesTo(operator, u))
                    .map(conversionHandler.convertingFunction(UserVO.class))
                    .sorted(ToStringComparator.instance())
                    .collect(Collectors.toList()));
        }

        // Collects the source account type ids of the possible types so accounts of other types
        // are left out of the list below.
        final Set<Long> availableFromAccountTypeIds = new HashSet<Long>();
        for (final TransferTypeVO ttVO : possiblePaymentTypes) {
            availableFromAccountTypeIds.add(ttVO.getFrom()
                    .getId());
        }

        final ChannelSettingsAccessor channelSettings = sessionData.getChannelSettingsAccessor();
        data.setAllowScanQrCode(channelSettings.isAllowScanQrCodeOnPayment());

        // Search params only available when there are no allowed users
        if (CollectionHelper.isEmpty(data.getAllowedUsers())) {
            final List<PrincipalType> principalTypes = new ArrayList<PrincipalType>(channelSettings.getPaymentPrincipalTypes());
            principalTypeService.sort(principalTypes);
            data.setPrincipalTypes(conversionHandler.convertList(PrincipalTypeInputVO.class, principalTypes));

            if (loggedUser != null) {
                // Contacts are only offered when the session's network equals the user's network
                // (both null counts as equal), the user may use contacts and the channel enables
                // contacts on payment.
                boolean allowContacts = ObjectHelper.equalsOrBothNull(sessionData.getNetwork(), loggedUser.getNetwork());
                if (allowContacts) {
                    allowContacts = sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE);
                }
                data.setAllowContacts(channelSettings.isContactsOnPayment() && allowContacts);
            }
            data.setAllowAutocomplete(channelSettings.isAutocompleteOnPayment());
            data.setDefaultIdMethod(channelSettings.getDefaultPaymentIdMethod());
            if (data.getDefaultIdMethod() == IdentificationMethod.PRINCIPAL_TYPE) {
                final PrincipalType defaultPrincipalType = channelSettings.getDefaultPaymentPrincipalType();
                data.setDefaultPrincipalType(conversionHandler.convert(PrincipalTypeInputVO.class, defaultPrincipalType));
            }
        }
        // Computed once with null arguments and passed to every account's status conversion.
        final boolean showRates = rateHandler.isVisible(null, null);
        final List<AccountWithStatusVO> accountWithStatusVOs = new ArrayList<AccountWithStatusVO>();
        final List<Account> accounts = accountService.list(locatedFrom);
        for (final Account account : accounts) {
            if (availableFromAccountTypeIds.contains(account.getType()
                    .getId())) {
                accountWithStatusVOs.add(accountService.toAccountWithStatus(account, null, null, showRates));
            }
        }
        data.setAccounts(accountWithStatusVOs);
        return data;
    }

    @Override
    public PerformPaymentToOwnerData getPaymentToOwnerData(final InternalAccountOwner from, final InternalAccountOwner to,
            final TransferTypeVO transferTypeVO) throws FrameworkException {
        final PerformPaymentToOwnerData data = new PerformPaymentToOwnerData();
        final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, transferTypeVO);

        // The payer is located with locateOrCurrent and the receiver with the payment locating
        // rules before the shared fill.
        fill(data, accountHandler.locateOrCurrent(from), locateForPayment(to), paymentType);
        return data;
    }

    @Override
    public PerformPaymentTypeData getPaymentTypeData(final InternalAccountOwner from, final InternalAccountOwner to,
            final TransferTypeVO transferTypeVO) {
        // Locates both owners and delegates to the private overload, which returns null when no
        // type is resolved.
        return getPaymentTypeData(accountHandler.locateOrCurrent(from),
                locateForPayment(to), transferTypeVO);
    }

    /**
     * Only members can receive payments. The receive types of the member's product are kept when
     * the member's destination account is accessible; with an empty payer result,
     * isAccountAccessible only checks the receiving side. Accounts are listed when their type is a
     * destination of one of those types.
     */
    @Override
    public ReceivePaymentData getReceivePaymentData() throws FrameworkException {
        final SessionData sessionData = getSessionData();
        if (!sessionData.isMember()) {
            throw new IllegalActionException();
        }
        final ReceivePaymentData data = new ReceivePaymentData();

        // Prepare the payment types for the user
        final List<PaymentTransferType> paymentTypes = sessionData.getProducts()
                .member()
                .getReceivePayments()
                .stream()
                .filter(tt -> isAccountAccessible(LocateAccountOwnerResult.empty(), accountHandler.locate(sessionData.getLoggedUser()), tt))
                .collect(Collectors.toList());
        data.setPaymentTypes(conversionHandler.convertList(TransferTypeWithCurrencyVO.class, paymentTypes));

        // Prepare the account for the user
        final Set<AccountType> accountTypes = new HashSet<AccountType>();
        for (final PaymentTransferType paymentType : paymentTypes) {
            accountTypes.add(paymentType.getTo());
        }
        final List<Account> accounts = accountService.list(sessionData.getLoggedUser());
        final List<AccountWithCurrencyVO> accountVOs = new ArrayList<AccountWithCurrencyVO>();
        for (final Account account : accounts) {
            if (accountTypes.contains(account.getType())) {
                accountVOs.add(conversionHandler.convert(AccountWithCurrencyVO.class, account));
            }
        }
        data.setAccounts(accountVOs);
        final ChannelSettingsAccessor channelSettings = sessionData.getChannelSettingsAccessor();
        data.setAllowScanQrCode(channelSettings.isAllowScanQrCodeOnReceivePayment());
        final ArrayList<PrincipalType> posPrincipalTypes = new ArrayList<PrincipalType>(channelSettings.getReceivePaymentPrincipalTypes());
        principalTypeService.sort(posPrincipalTypes);
        data.setPrincipalTypes(conversionHandler.convertList(PrincipalTypeInputVO.class, posPrincipalTypes));
        // Unlike getPaymentData, contacts here do not depend on the session network, only on the
        // permission and the channel setting.
        final boolean allowContacts = sessionData.hasPermission(Permission.MY_CONTACTS_ENABLE);
        data.setAllowContacts(channelSettings.isContactsOnReceivePayment() && allowContacts);
        data.setAllowAutocomplete(channelSettings.isAutocompleteOnReceivePayment());
        data.setDefaultIdMethod(channelSettings.getDefaultReceivePaymentIdMethod());
        if (data.getDefaultIdMethod() == IdentificationMethod.PRINCIPAL_TYPE) {
            final PrincipalType defaultPrincipalType = channelSettings.getDefaultReceivePaymentPrincipalType();
            data.setDefaultPrincipalType(conversionHandler.convert(PrincipalTypeInputVO.class, defaultPrincipalType));
        }
        return data;
    }

    /**
     * Only members can call this. A located payer equal to the logged user is reported as not
     * found, so no one can receive from themselves. The payer's VO is exposed only if the logged
     * user relates to them. Types are listed with the payer as source and the logged member as
     * destination, in receive mode, so the POS channel is used. A given type outside that list is
     * rejected; without one the first listed type is used.
     */
    @Override
    public ReceivePaymentFromUserData getReceivePaymentFromUserData(final UserLocatorVO locator, final TransferTypeVO paymentTypeVO)
            throws FrameworkException {
        final SessionData sessionData = getSessionData();
        if (!sessionData.isMember()) {
            throw new IllegalActionException();
        }
        final LocateAccountOwnerResult locateResult = locateForReceiving(locator);
        final User user = locateResult.getUser();
        if (user.equals(sessionData.getLoggedUser())) {
            throw new EntityNotFoundException(User.class);
        }

        final ReceivePaymentFromUserData data = new ReceivePaymentFromUserData();
        if (sessionData.relatesTo(user)) {
            // Allow opening the user once located if it is related to the logged user
            data.setFrom((BasicUserVO) locateResult.getVO());
        }
        final LocateAccountOwnerResult accountOwner = accountHandler.locateOrCurrent(null);
        final List<PaymentTransferType> paymentTypes = listPaymentTypes(locateResult, accountOwner, null, true);
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, paymentTypeVO);
        if (paymentType != null && !paymentTypes.contains(paymentType)) {
            throwInvalidTransferType();
        }
        final List<TransferTypeWithCurrencyVO> paymentTypeVOs = conversionHandler.convertList(TransferTypeWithCurrencyVO.class, paymentTypes);
        data.setPaymentTypes(paymentTypeVOs);
        if (paymentType == null) {
            paymentType = CollectionHelper.first(paymentTypes);
        }
        if (paymentType != null) {
            data.setPaymentTypeData(getReceivePaymentTypeData(locateResult, new TransferTypeVO(paymentType.getId())));
        }
        return data;
    }

    /**
     * Checks membership before locating, so non-members fail before any user lookup.
     */
    @Override
    public PerformPaymentTypeData getReceivePaymentTypeData(final UserLocatorVO locator, final TransferTypeVO transferTypeVO)
            throws FrameworkException {
        if (!isMember()) {
            throw new IllegalActionException();
        }
        final LocateAccountOwnerResult result = locateForReceiving(locator);
        return getReceivePaymentTypeData(result, transferTypeVO);
    }

    /**
     * Same flow as getInstallmentsSearchData: the located owner scopes both the form data and the
     * initial query.
     */
    @Override
    public TransactionSearchData getSearchData(InternalAccountOwner owner) throws FrameworkException {
        owner = accountHandler.locateOrCurrent(owner)
                .getInternalAccountOwner();
        final TransactionSearchData data = new TransactionSearchData();
        accountService.fillTransSearchData(data, null, owner, ExportFormatContext.TRANSACTIONS_SEARCH);
        fill(data, owner);
        data.setAccountOwner(accountHandler.toAccountOwnerVO(owner));
        final TransactionQuery query = QueryHelper.newQuery(TransactionQuery.class);
        query.setOwner(data.getAccountOwner());
        data.setQuery(query);
        return data;
    }

    /**
     * Starts from every nature and removes those the session may not view for this owner. An owner
     * without visible accounts gets an empty set, which is immutable, unlike the EnumSet returned
     * otherwise.
     */
    @Override
    public Set<TransactionNature> getVisibleNatures(final InternalAccountOwner owner) {
        final LocateAccountOwnerResult result = accountHandler.locate(owner);
        // Since we are locating the owner, we know it is an existing account
        // Check if the account is visible
        if (!isVisible(result)) {
            // No visible natures
            return Collections.emptySet();
        }
        final SessionData sessionData = getSessionData();

        final Set<TransactionNature> natures = EnumSet.allOf(TransactionNature.class);
        natures.removeIf(n -> {
            return !isVisibleOrAccessible(true, sessionData, result, n);
        });

        return natures;
    }

    /**
     * Natures left out of the map have no extra check. Scheduled and recurring payments share one
     * entry whose group test accepts every group. Payment requests require the operator group to
     * request payments; tickets require it to receive payments and have no system permission, so
     * tickets of system accounts are never visible.
     */
    @PostConstruct
    public void initialize() {
        naturePermissions = new EnumMap<TransactionNature, NaturePermissions>(TransactionNature.class);

        final NaturePermissions scheduledOrRecurring = new NaturePermissions(Permission.MY_SCHEDULED_PAYMENTS_VIEW,
                Permission.USER_SCHEDULED_PAYMENTS_VIEW, Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW, g -> true);
        naturePermissions.put(TransactionNature.SCHEDULED_PAYMENT, scheduledOrRecurring);
        naturePermissions.put(TransactionNature.RECURRING_PAYMENT, scheduledOrRecurring);
        naturePermissions.put(TransactionNature.EXTERNAL_PAYMENT, new NaturePermissions(Permission.MY_EXTERNAL_PAYMENTS_VIEW,
                Permission.USER_EXTERNAL_PAYMENTS_VIEW, Permission.SYSTEM_EXTERNAL_PAYMENTS_VIEW));
        naturePermissions.put(TransactionNature.PAYMENT_REQUEST, new NaturePermissions(Permission.MY_PAYMENT_REQUESTS_VIEW,
                Permission.USER_PAYMENT_REQUESTS_VIEW, Permission.SYSTEM_PAYMENT_REQUESTS_VIEW, g -> g.isRequestPayments()));
        naturePermissions.put(TransactionNature.TICKET, new NaturePermissions(Permission.MY_PAYMENT_TICKETS_VIEW,
                Permission.USER_PAYMENT_TICKETS_VIEW, null, g -> g.isReceivePayments()));
    }

    /**
     * Uses locateOrCurrent, unlike isVisible, and checks access (view false) rather than view for
     * the nature.
     */
    @Override
    public boolean isAccessible(final InternalAccountOwner owner, final TransactionNature nature) {
        final LocateAccountOwnerResult result = accountHandler.locateOrCurrent(owner);
        // Since we are locating the owner, we know it is an existing account
        // Check if the account is visible
        if (isVisible(result) && isVisibleOrAccessible(false, getSessionData(), result, nature)) {
            return true;
        }
        return false;
    }

    /**
     * Each side is only checked when the logged user is that side's user; then the user's account
     * of the type's source or destination account type must be accessible. For an admin paying
     * between two other owners neither side is checked and the result is true.
     */
    @Override
    public boolean isAccountAccessible(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to,
            final PaymentTransferType paymentType) {
        final User loggedUser = getSessionData().getLoggedUser();
        Account account = null;
        if (loggedUser.equals(from.getUser())) {
            account = accountService.load(from.getInternalAccountOwner(), paymentType.getFrom());
            if (!accountService.hasAccess(account)) {
                return false;
            }
        }
        if (loggedUser.equals(to.getUser())) {
            account = accountService.load(to.getInternalAccountOwner(), paymentType.getTo());
            if (!accountService.hasAccess(account)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Decides whether the confirmation password must be asked. A positive pinless amount limit
     * makes it required when the amount exceeds it. If not yet required, a date is given and the
     * pinless daily limit is positive, today's payments and installments are added: e.g. daily
     * 100, already 80, amount 30 gives 110 and requires it. It returns false only when a check ran
     * and found no excess; with neither limit set it returns true.
     */
    @Override
    public boolean isCheckConfirmationPassword(final PaymentTransferType paymentType, final InternalAccountOwner owner, final BigDecimal amount,
            final Date date) {
        Boolean isRequired = null;
        // No account is passed, which is enough because the pinless limits only come from the
        // transfer type.
        final PaymentLimitDescriptor limits = limitsOf(paymentType, getSessionData(), null);
        final BigDecimal maxAmount = limits.maxAmountPinless();
        final BigDecimal maxAmountPerDay = limits.maxAmountPerDayPinless();
        if (BigDecimalHelper.isPositive(maxAmount)) {
            isRequired = BigDecimalHelper.compareTo(amount, maxAmount) > 0;
        }

        if (date != null && (isRequired == null || !isRequired) && BigDecimalHelper.isPositive(maxAmountPerDay)) {
            final Account account = accountService.load(owner, paymentType.getFrom());
            final BigDecimal sum = paymentsAndInstallments(account, null, paymentType, date, TimeInterval.ONE_DAY).getFirst();
            isRequired = BigDecimalHelper.compareTo(amount.add(sum), maxAmountPerDay) > 0;
        }

        if (isRequired != null && !isRequired) {
            return false;
        }
        return true;
    }

    /**
     * Uses plain locate and checks view for the nature after checking that the owner has visible
     * accounts.
     */
    @Override
    public boolean isVisible(final InternalAccountOwner owner, final TransactionNature nature) {
        final LocateAccountOwnerResult result = accountHandler.locate(owner);
        // Since we are locating the owner, we know it is an existing account
        // Check if the account is visible
        if (isVisible(result) && isVisibleOrAccessible(true, getSessionData(), result, nature)) {
            return true;
        }
        return false;
    }

    /**
     * Builds an unlimited payment type query. A result holding a specific account restricts the
     * query to that account and its owner. Receiving uses the POS channel, paying uses the session
     * channel, and only the payer's principal type is sent. Types whose accounts the logged user
     * cannot access are then filtered out.
     */
    @Override
    public List<PaymentTransferType> listPaymentTypes(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to,
            final Currency currency, final boolean receive) {
        final SessionData sessionData = getSessionData();
        final PaymentTransferTypeQuery query = new PaymentTransferTypeQuery();
        query.setUnlimited();
        if (from != null) {
            final UserAccount account = from.getAccount();
            if (account != null) {
                query.setFromAccount(new AccountVO(account.getId()));
                query.setFromOwner(account.getOwner());
            } else {
                query.setFromOwner(from.getInternalAccountOwner());
            }
        }
        if (to != null) {
            final UserAccount account = to.getAccount();
            if (account != null) {
                query.setToAccount(new AccountVO(account.getId()));
                query.setToOwner(account.getOwner());
            } else {
                query.setToOwner(to.getAccountOwner());
            }
        }
        if (currency != null) {
            query.setCurrency(new CurrencyVO(currency.getId()));
        }
        query.setReceive(receive);
        if (receive) {
            query.setChannel(new ChannelVO(channelService.getPos()
                    .getId()));
        } else {
            query.setChannel(new ChannelVO(sessionData.getChannel()
                    .getId()));
        }
        final PrincipalType principalType = from == null ? null : from.getPrincipalType();
        if (principalType != null) {
            query.setPrincipalType(new PrincipalTypeVO(principalType.getId()));
        }
        return transferTypeService.searchPayment(query).getPageItems()
                .stream()
                .filter(tt -> isAccountAccessible(from, to, tt))
                .collect(Collectors.toList());
    }

    @Override
    public TransactionVO load(final Long id) throws FrameworkException {
        final Transaction transaction = find(Transaction.class, id);
        return conversionHandler.convert(TransactionVO.class, transaction);
    }

    @Override
    public TransactionVO loadByTransactionNumber(final String transactionNumber) throws FrameworkException {
        return conversionHandler.convert(TransactionVO.class, findByTransactionNumber(transactionNumber));
    }

    /**
     * On a POS channel the owner is located without extra options. Otherwise locating follows the
     * channel's payment principal types and default, and operators can be located when the session
     * holds the permission to pay or to view operators. The final flag is false here and true in
     * locateForReceiving.
     */
    @Override
    public LocateAccountOwnerResult locateForPayment(final InternalAccountOwner owner) {
        final SessionData sessionData = getSessionData();
        final Channel channel = sessionData.getChannel();
        if (channel.isPos()) {
            return accountHandler.locate(owner);
        }
        final ChannelSettingsAccessor channelSettings = sessionData.getChannelSettingsAccessor();
        final boolean allowOperators = sessionData.hasPermission(Permission.USER_OPERATORS_PAY) || sessionData.hasPermission(Permission.USER_OPERATORS_VIEW);
        return accountHandler.locate(owner, true,
                true, allowOperators,
                channelSettings.getPaymentPrincipalTypes(),
                channelSettings.getDefaultPaymentPrincipalType(), false);
    }

    /**
     * Locates the payer of a payment being received and rejects anyone who cannot pay at a POS.
     * Order: locate with the receive settings (a failure that names a principal type becomes
     * PosPayerInaccessiblePrincipalException), require a user, require POS channel access, then
     * require no pending agreements. Only the pay permission lets operators be located here.
     */
    @Override
    public LocateAccountOwnerResult locateForReceiving(final InternalAccountOwner owner) {
        final SessionData sessionData = getSessionData();
        final ChannelSettingsAccessor channelSettings = sessionData.getChannelSettingsAccessor();
        final boolean allowOperators = sessionData.hasPermission(Permission.USER_OPERATORS_PAY);

        LocateAccountOwnerResult result;
        try {
            result = accountHandler.locate(owner, channelSettings.isAutocompleteOnReceivePayment(),
                    channelSettings.isContactsOnReceivePayment(), allowOperators,
                    channelSettings.getReceivePaymentPrincipalTypes(),
                    channelSettings.getDefaultReceivePaymentPrincipalType(),
                    true);
        } catch (LocateUserException e) {
            if (e.getPrincipalType() != null) {
                throw new PosPayerInaccessiblePrincipalException(e.getPrincipalType());
            }
            throw e;
        }
        // System or empty results cannot pay at a POS, so they surface as a failure to locate a
        // user.
        if (!result.isUser()) {
            throw new LocateUserException();
        }
        // Verify if the POS is accessible for that user
        final boolean posIsAccessible = userChannelService.isChannelAccessible(result.getUser(), channelService.getPos());
        if (!posIsAccessible) {
            throw new PosPayerNotInChannelException();
        }
        if (agreementLogService.hasPendingAgreements(result.getUser())) {
            throw new PosPayerNotOperativeException();
        }
        return result;
    }

    /**
     * Picks the data class matching the entity's class and fills the parts every nature shares:
     * the detailed VO, the confirmation password input, export formats, and which sides can be
     * added to contacts or have their profile viewed. Payments also get their authorization state
     * and history. An unlisted class throws IllegalStateException.
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public <D extends TransactionData> D newData(final Transaction transaction) {
        final TransactionData data;
        if (transaction instanceof Payment) {
            data = new PaymentData();
        } else if (transaction instanceof ScheduledPayment) {
            data = new ScheduledPaymentData();
        } else if (transaction instanceof RecurringPayment) {
            data = new RecurringPaymentData();
        } else if (transaction instanceof Chargeback) {
            data = new ChargebackData();
        } else if (transaction instanceof ExternalPayment) {
            data = new ExternalPaymentData();
        } else if (transaction instanceof ImportTransaction) {
            data = new ImportedTransactionData();
        } else if (transaction instanceof PaymentRequest) {
            data = new PaymentRequestData();
        } else if (transaction instanceof Ticket) {
            data = new TicketData();
        } else {
            throw new IllegalStateException("Unhandled transaction nature: " + transaction.getNature());
        }
        final User loggedUser = getLoggedUser();
        final TransactionDetailedVO vo = conversionHandler.convert(TransactionDetailedVO.class, transaction);
        data.setTransaction(vo);
        data.setConfirmationPasswordInput(passwordHandler.accessor(CredentialUsage.CONFIRMATION)
                .getPasswordInput());
        data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class,
                exportFormatService.listByContext(ExportFormatContext.TRANSACTION_DETAILS)));

        final boolean canAddFromToContacts = contactService.canAddToContacts(loggedUser, transaction.getFromUser());
        final boolean canAddToToContacts = contactService.canAddToContacts(loggedUser, transaction.getToUser());
        data.setUsersWhichCanAddToContacts(TransactionSubjects.of(canAddFromToContacts, canAddToToContacts));

        final boolean canViewFromProfile = userService.canViewProfile(transaction.getFromUser());
        final boolean canViewToProfile = userService.canViewProfile(transaction.getToUser());
        data.setUsersWhichCanViewProfile(TransactionSubjects.of(canViewFromProfile, canViewToProfile));

        if (transaction instanceof BasePayment) {
            final BasePayment payment = (BasePayment) transaction;
            final BasePaymentData paymentData = (BasePaymentData) data;

            // The authorize, deny and cancel flags are all set from the pending status alone, with
            // no check on the logged user's role.
            final boolean isPending = payment.isPendingAuthorization();
            paymentData.setCanAuthorize(isPending);
            paymentData.setCanDeny(isPending);
            paymentData.setCanCancelAuthorization(isPending);
            paymentData.setAuthorizationType(payment.getAuthorizationType());
            final AuthorizationLevel level = payment.getNextAuthorizationLevel();
            if (level != null) {
                final PaymentAuthorizationLevelData levelData = new PaymentAuthorizationLevelData();
                levelData.setAllowBroker(level.isBroker());
                levelData.setAllowPayer(level.isPayer());
                levelData.setAllowReceiver(level.isReceiver());
                levelData.setAllowAdmin(level.isAdmin());
                paymentData.setAuthorizationLevelData(levelData);
                // For broker levels the payer's brokers are listed, sorted by their string form; a
                // payer that is not a User gets no broker list.
                if (level.isBroker()) {
                    final InternalAccountOwner payer = payment.getFromOwner();
                    if (payer instanceof User) {
                        final List<UserVO> brokers = conversionHandler.convertList(UserVO.class, ((User) payer).getBrokers());
                        paymentData.setAuthorizingBrokers(CollectionHelper.sort(brokers, ToStringComparator.instance()));
                    }
                }
            }

            if (payment.getAuthorizationStatus() != null) {
                // Authorizations are listed newest first.
                final List<TransactionAuthorization> authorizations = SortHelper.sortBy(payment.getAuthorizations(), SortSpecifier.desc(QTransactionAuthorization.transactionAuthorization.date));

                // A payer or receiver sees a level's comments only if the level shows comments to
                // users or the comment is their own; every other viewer gets all comments.
                final boolean isPayer = loggedUser != null && loggedUser.equals(transaction.getFromUser());
                final boolean isReceiver = loggedUser != null && loggedUser.equals(transaction.getToUser());
                List<TransactionAuthorizationVO> authVOs = null;
                if (isPayer || isReceiver) {
                    authVOs = new ArrayList<TransactionAuthorizationVO>(authorizations.size());
                    for (final TransactionAuthorization auth : authorizations) {
                        final TransactionAuthorizationVO authVO = conversionHandler.convert(TransactionAuthorizationVO.class, auth);
                        if (auth.getLevel() != null && !auth.getLevel()
                                .isShowCommentsToUsers() && !loggedUser.equals(auth.getBy())) {
                            authVO.setComments(null);
                        }
                        authVOs.add(authVO);
                    }
                } else {
                    authVOs = conversionHandler.convertList(TransactionAuthorizationVO.class, authorizations);
                }
                paymentData.setAuthorizations(authVOs);
            }
        }
        return (D) data;
    }

    /**
     * The entity is persisted first so that processing the custom field values and indexing both
     * work on a stored transaction.
     */
    @Override
    public void persist(final Transaction transaction) {
        // Persist it
        entityManagerHandler.persist(transaction);
        // Update the custom field values
        customFieldValueHandler.processAfterSave(transaction);
        // Index the transaction for advanced search
        transactionSearchHandler.index(transaction);
    }

    /**
     * Builds the checks for a payment without running them; the returned TransactionValidationData
     * carries the Validator, both owners and the resolved type. When no type is given it may
     * resolve a unique one and write it back to the DTO. Type rules, custom fields, amounts and
     * the confirmation password are each added only when the parameter asks for them.
     */
    @Override
    public TransactionValidationData prepareValidation(final PrepareValidationParameter parameter) throws FrameworkException {
        final InternalAccountOwner from = parameter.getFrom().getInternalAccountOwner();
        final AccountOwner to = parameter.getTo().getAccountOwner();
        final SessionData sessionData = getSessionData();
        final Validator v = new Validator();

        if (parameter.isValidateNFCChallenge()) {
            // Validate the NFC Challenge
            v.general(object -> {
                try {
                    tokenService.validateNFCChallenge(parameter.getNfcChallenge());
                } catch (final ValidationException e) {
                    getLogger().error("Error validating NFC challenge: " + e);
                    return new ValidationError(BankingKeys.Transactions.INVALID_NFCCHALLENGE);
                }
                return null;
            });
        }

        // Validate the transfer type
        PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, parameter.getType());
        // A type is searched only when none was given, the payer is known or the operation does
        // not require one, the receiver is known and searching is allowed. setTypeToDTO puts the
        // resolved id into the DTO so later steps and the caller see the chosen type.
        if (paymentType == null && (from != null || !parameter.getPaymentOperation().isRequirePayer()) && to != null && parameter.isAllowSearchingTTWhenNoneIsGiven()) {
            // No type given: try to resolve a unique payment type
            paymentType = resolvePaymentType(parameter);
            if (paymentType != null) {
                parameter.setTypeToDTO(new TransferTypeVO(paymentType.getId()));
            }
        }

        if (parameter.isFromRequired()) {
            v.property(PerformTransactionDTO.OWNER, BankingKeys.Accounts.FROM)
                    .required();
        }
        if (parameter.isInternal()) {
            v.property(PerformInternalTransactionDTO.SUBJECT, BankingKeys.Accounts.TO)
                    .required();
        }
        final Property type = v.property(PerformPaymentDTO.TYPE, BankingKeys.Transactions.TYPE);
        // The type is only mandatory when both owners are known; with one missing, a resolved or
        // given type is still used for the checks below.
        if (from != null && to != null) {
            type.required();
        }
        final Property descriptionProp = v.property(PerformPaymentDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION);
        descriptionProp.maxLength(4000);
        if (paymentType != null) {
            if (!paymentType.isAllowFromCustomName() && StringHelper.isNotBlank(parameter.getFromName())) {
                v.property(PerformPaymentDTO.FROM_NAME, BankingKeys.Transactions.FROM_NAME)
                        .invalid();
            }
            if (!paymentType.isAllowToCustomName() && StringHelper.isNotBlank(parameter.getToName())) {
                v.property(PerformPaymentDTO.TO_NAME, BankingKeys.Transactions.TO_NAME)
                        .invalid();
            }
            // REQUIRED makes the description mandatory; DISABLED rejects any non-blank description
            // with its own message; other values leave it optional.
            if (paymentType.getDescriptionAvailability() == Availability.REQUIRED) {
                descriptionProp.required();
            } else if (paymentType.getDescriptionAvailability() == Availability.DISABLED) {
                if (StringHelper.isNotBlank(parameter.getDescription())) {
                    descriptionProp.invalid(BankingKeys.Transactions.DESCRIPTION_DISABLED_ERROR);
                }
            }
            if (from != null && to != null) {
                // Validate the payment type direction
                final TransferTypeDirection direction = transferTypeService.resolveDirection(from, to);
                // Checks run in order and stop at the first failure: direction, then the type's
                // channels, then its principal types; an empty principal type list accepts every
                // principal type.
                if (paymentType.getDirection() != direction) {
                    type.invalid();
                } else if (!parameter.isIgnoreChannelForPaymentType()) {
                    // Validate the payment type channels
                    if (!paymentType.getChannels()
                            .contains(sessionData.getChannel())) {
                        type.invalid();
                    } else if (sessionData.getPrincipalType() != null) {
                        // Validate the payment type principal types
                        if (CollectionHelper.isNotEmpty(paymentType.getPrincipalTypes()) && !paymentType.getPrincipalTypes()
                                .contains(sessionData.getPrincipalType())) {
                            type.invalid();
                        }
                    }
                }
            }
            if (parameter.isValidateCustomFields()) {
                // Validate the custom values
                final Map<String, Object> dynamicValueBindings = getCustomFieldValidationBindings(parameter.getFrom(), parameter.getTo(), paymentType);
                final List<TransactionCustomField> visibleFields;
                // Visible fields come from the receiver's session when one is given; otherwise
                // from the receiver for inverse operations and from the payer for the rest.
                if (parameter.getReceiverSessionData() == null) {
                    visibleFields = transactionCustomFieldService.listVisible(parameter.isInverse() ? to : from);
                } else {
                    visibleFields = invokerHandler.runAs(parameter.getReceiverSessionData(), () -> transactionCustomFieldService.listVisible(to));
                }
                for (final TransactionCustomField field : paymentType.getCustomFields()) {
                    if (!visibleFields.contains(field)) {
                        continue;
                    }
                    CustomFieldHelper.findValueOrNew(conversionHandler.convert(CustomFieldDetailedVO.class, field), parameter.getCustomValues());
                    // Fields hidden in the form skip validation only when the parameter asks to
                    // exclude them; otherwise they are validated like the others.
                    final boolean exclude = parameter.isExcludeHideInForm() && field.isHideInForm();
                    if (!exclude) {
                        customFieldValueHandler.addValueValidation(v, field, QTransactionCustomFieldValue.transactionCustomFieldValue, dynamicValueBindings);
                    }
                }
            }
            if (parameter.isValidateAmount()) {
                // Prepare the simple amount validations
                addStaticAmountValidations(v, paymentType, parameter.getFrom(), parameter.getAmount());
            }
        }
        // Only adds the required rule for the confirmation password; the password value is not
        // checked here.
        if (parameter.isValidateConfirmationPassword()) {
            passwordHandler.accessor(CredentialUsage.CONFIRMATION)
                    .addRequiredValidation(v, PerformPaymentDTO.CONFIRMATION_PASSWORD);
        }
        return new TransactionValidationData(v, parameter.getFrom(), parameter.getTo(), paymentType);
    }

    /**
     * Scheduled installments go to the scheduled payment service; a recurring occurrence is
     * handled by processFailure; anything else is rejected.
     */
    @Override
    public TransferVO processInstallment(final InstallmentActionDTO action) throws FrameworkException {
        final Installment installment = conversionHandler.convert(Installment.class, action.getInstallment());
        if (installment instanceof ScheduledPaymentInstallment) {
            return scheduledPaymentService.processInstallment(action);
        } else if (installment instanceof RecurringPaymentOccurrence) {
            return recurringPaymentService.processFailure(action);
        } else {
            throw new IllegalActionException("Invalid installment: " + installment);
        }
    }

    /**
     * Stores the current logged user under tempOwner in the invocation context before locating the
     * payer and running the action in the payer's POS session.
     */
    @Override
    public <T> T receive(final InternalAccountOwner from, final Callable<T> action) throws FrameworkException {
        InvocationContext.get()
                .setAttribute("tempOwner", getLoggedUser());
        final LocateAccountOwnerResult result = locateForReceiving(from);
        return runAsUserToReceivePayment(result, action);
    }

    /**
     * The removal runs inside the payer's POS session built from the located payer.
     */
    @Override
    public void removeDeviceConfirmationForReceive(final long deviceConfirmationId, @NotNull final PerformInternalTransactionDTO parameters) throws FrameworkException {
        final InternalAccountOwner from = parameters.getOwner();
        final LocateAccountOwnerResult result = locateForReceiving(from);
        runAsUserToReceivePayment(result, () -> {
            deviceConfirmationService.remove(deviceConfirmationId);
            return null;
        });
    }

    /**
     * Inside the payer's session the medium must be one of the confirmation password's OTP
     * mediums; checkContains rejects any other before the OTP is requested.
     */
    @Override
    public void requestNewOTPForReceive(final PerformInternalTransactionDTO parameters, final SendMedium medium) throws FrameworkException, SmsSendingException {
        final InternalAccountOwner from = parameters.getOwner();
        final LocateAccountOwnerResult result = locateForReceiving(from);
        runAsUserToReceivePayment(result, () -> {
            final Set<SendMedium> allowedMediums = passwordHandler.accessor(CredentialUsage.CONFIRMATION)
                    .getOtpSendMediums();
            PermissionHelper.checkContains(allowedMediums, medium);
            passwordService.requestNewOTP(medium, null);
            return null;
        });
    }

    /**
     * Returns the only payment type that matches the owners, currency, channel, principal type and
     * operation, or null. By operator precedence it returns null early when the payer is missing
     * for an operation that requires one, or when the receiver is missing. User owners are passed
     * as UserVO with just the id. A page size of 2 is enough to tell one match from many: a total
     * count of 2 or more gives null.
     */
    @Override
    public PaymentTransferType resolvePaymentType(final InternalAccountOwner from, final AccountOwner to,
            final CurrencyVO currency, Channel channel, PrincipalType principalType, final PaymentOperation paymentOperation) throws FrameworkException {
        // Without enough information, a unique type can't be resolved
        if (from == null && paymentOperation.isRequirePayer() || to == null) {
            return null;
        }
        final PaymentTransferTypeQuery query = new PaymentTransferTypeQuery();
        query.setFromOwner(from instanceof BasicUser ? new UserVO(((BasicUser) from).getId()) : from);
        query.setToOwner(to instanceof BasicUser ? new UserVO(((BasicUser) to).getId()) : to);
        query.setReceive(paymentOperation == PaymentOperation.RECEIVE_PAYMENT);
        query.setCurrency(currency);
        query.setChannel(conversionHandler.convert(ChannelVO.class, channel));
        query.setPrincipalType(conversionHandler.convert(PrincipalTypeVO.class, principalType));
        query.setPageSize(2);
        final Pair<Integer, PaymentTransferType> pair = countPaymentTypes(paymentOperation, query);
        if (pair.getFirst() == 1) {
            return pair.getSecond();
        }
        return null;
    }

    @Override
    public Page<TransactionResultVO> search(final TransactionQuery params) throws FrameworkException {
        return transactionSearchHandler.searchTransactions(params);
    }

    @Override
    public Page<InstallmentResultVO> searchInstallments(@NotNull final InstallmentQuery params) throws FrameworkException {
        return installmentSearchHandler.searchInstallments(params);
    }

    @Override
    public Page<InstallmentResultVO> searchInstallmentsOverview(@NotNull final InstallmentOverviewQuery params) throws FrameworkException {
        return installmentSearchHandler.search(params);
    }

    @Override
    public Page<TransactionResultVO> searchOverview(@NotNull final TransactionOverviewQuery params) throws FrameworkException {
        return transactionSearchHandler.search(params);
    }

    /**
     * The old status is captured and validation listeners run while the installment still holds
     * it; only afterwards is the new status set. Terminal statuses also record the logged user.
     * The accessor is returned so the caller can use it after the change.
     */
    @Override
    public ExtensionPointAccessor setStatusAndGetExtensionPoint(final Installment installment, final InstallmentStatus newStatus) {
        final ExtensionPointAccessor extensionPoint = extensionPointService.newAccessor(TransactionExtensionPointEvent.INSTALLMENT_CHANGE_STATUS, new ExtensionPointFilter(installment.getTransaction()
                .getType()))
                .attribute("installment", installment)
                .attribute("oldStatus", installment.getStatus())
                .attribute("newStatus", newStatus);
        // Call the validation
        extensionPoint.fireValidated();
        // Effectively update the status
        installment.setStatus(newStatus);
        if (newStatus.isTerminal()) {
            installment.setBy(getLoggedBasicUser());
        }
        // Index the installment for search
        installmentSearchHandler.index(installment);
        return extensionPoint;
    }

    /**
     * Same order as the installment variant: attributes, validation, status change, then indexing
     * so the search index sees the new status.
     */
    @Override
    public <T extends Transaction & HasTransactionStatus<S>, S extends TransactionStatus> ExtensionPointAccessor setStatusAndGetExtensionPoint(final T transaction, final S newStatus) {
        final ExtensionPointAccessor extensionPoint = extensionPointService.newAccessor(TransactionExtensionPointEvent.CHANGE_STATUS, new ExtensionPointFilter(transaction.getType()))
                .attribute("transaction", transaction)
                .attribute("oldStatus", transaction.getStatus())
                .attribute("newStatus", newStatus);
        // Call the validation
        extensionPoint.fireValidated();
        // Effectively update the status
        transaction.setStatus(newStatus);
        // Index the transaction for search
        transactionSearchHandler.index(transaction);
        return extensionPoint;
    }

    /**
     * Only scheduled payment installments can be settled; recurring occurrences and others are
     * rejected with IllegalActionException.
     */
    @Override
    public void settleInstallment(final InstallmentActionDTO action) throws FrameworkException {
        final Installment installment = conversionHandler.convert(Installment.class, action.getInstallment());
        if (installment instanceof ScheduledPaymentInstallment) {
            scheduledPaymentService.settleInstallment(action);
        } else {
            throw new IllegalActionException("Invalid installment: " + installment);
        }
    }

    /**
     * Writes the resolved owners and type back into the DTO so a later perform uses the exact
     * values the preview used. Custom values are replaced by their resolved form.
     */
    @Override
    public void updatePerformAfterPreview(final PerformTransactionDTO dto, final LocateAccountOwnerResult from,
            final LocateAccountOwnerResult to, final TransferType paymentType) {
        // The from / to / type may have been resolved: set them back
        dto.setOwner(from.getInternalVO());
        if (dto instanceof PerformInternalTransactionDTO) {
            ((PerformInternalTransactionDTO) dto).setSubject(to.getInternalVO());
        }
        dto.setType(conversionHandler.convert(TransferTypeVO.class, paymentType));

        // Resolve the custom values
        dto.setCustomValues(customFieldValueHandler.resolveValues(TransactionCustomField.class, dto.getCustomValues()));
    }

    /**
     * Skips when the type has no valid minimum interval or the payer has no account of the source
     * type. The account is locked before the query so two concurrent payments from it run one
     * after the other. Any payment of this type from the account in the window that is authorized,
     * not subject to authorization or pending throws; e.g. with 10 minutes and a payment 4 minutes
     * ago.
     */
    @Override
    public void validateMinTimeBetweenPayments(final LocateAccountOwnerResult owner, final PaymentTransferType paymentType)
            throws FrameworkException, TransferException {
        final TimeInterval minTimeBetweenPayments = paymentType.getMinTimeBetweenTransfers();
        if (minTimeBetweenPayments == null || !minTimeBetweenPayments.isValid()) {
            return;
        }

        final Account account = owner.getAccount(paymentType.getFrom());
        if (account == null) {
            return;
        }
        lockHandler.lock(LockType.ACCOUNT, account.getId());
        final Date begin = DateHelper.subtract(new Date(), minTimeBetweenPayments);
        final QBasePayment p = QBasePayment.basePayment;
        final boolean hasPayments = from(p)
                .where(p.from()
                        .eq(account), p.type()
                                .eq(paymentType), p.authorizationStatus.in(TransactionAuthorizationStatus.AUTHORIZED, TransactionAuthorizationStatus.NA,
                                        TransactionAuthorizationStatus.PENDING_AUTHORIZATION), p.date.after(begin))
                .hasResults();
        if (hasPayments) {
            throw new MinTimeBetweenPaymentsException();
        }
    }

    /**
     * Checks the amount against every limit in order: per payment, day, operator daily, week,
     * month, then year, throwing the first exceeded one with the limit in the currency. A null
     * date means now. The account is locked only when some periodic limit applies, before any sum
     * is read, so concurrent payments see each other's totals.
     */
    @Override
    public void validatePaymentAmount(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final PaymentTransferType paymentType,
            final BigDecimal amount, Date date) throws FrameworkException, TransferException {
        final SessionData sessionData = getSessionData();
        if (date == null) {
            date = DateHelper.now();
        }
        final BasicUser loggedBasicUser = sessionData.getLoggedBasicUser();
        final Account fromAccount = accountService.load(from.getInternalAccountOwner(), paymentType.getFrom());
        final PaymentLimitDescriptor limits = limitsOf(paymentType, sessionData, fromAccount);
        final BigDecimal maxAmount = limits.maxAmount();
        final BigDecimal maxAmountPerDay = limits.maxAmountPerDay();
        final BigDecimal maxAmountPerWeek = limits.maxAmountPerWeek();
        final BigDecimal maxAmountPerMonth = limits.maxAmountPerMonth();
        final BigDecimal maxAmountPerYear = limits.maxAmountPerYear();
        final Integer maxTransfersPerDay = limits.maxTransfersPerDay();
        final Integer maxTransfersPerWeek = limits.maxTransfersPerWeek();
        final Integer maxTransfersPerMonth = limits.maxTransfersPerMonth();

        final boolean hasMaxTransfersPerDay = maxTransfersPerDay != null && maxTransfersPerDay > 0;
        final boolean hasMaxTransfersPerWeek = maxTransfersPerWeek != null && maxTransfersPerWeek > 0;
        final boolean hasMaxTransfersPerMonth = maxTransfersPerMonth != null && maxTransfersPerMonth > 0;
        // A limit counts as set only when positive; a null or zero value disables it.
        final boolean hasMaxAmount = BigDecimalHelper.isPositive(maxAmount);
        final boolean hasMaxAmountPerMonth = BigDecimalHelper.isPositive(maxAmountPerMonth);
        final boolean hasMaxAmountPerYear = BigDecimalHelper.isPositive(maxAmountPerYear);
        final boolean hasMaxAmountPerWeek = BigDecimalHelper.isPositive(maxAmountPerWeek);
        final boolean hasMaxAmountPerDay = BigDecimalHelper.isPositive(maxAmountPerDay);
        if (hasMaxAmount && BigDecimalHelper.compareTo(amount, maxAmount) > 0) {
            final CurrencyAmountDTO amountDTO = new CurrencyAmountDTO();
            amountDTO.setAmount(maxAmount);
            amountDTO.setCurrency(conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()));
            throw new MaxPaymentAmountExceededException(amountDTO);
        }

        if (hasMaxTransfersPerDay || hasMaxTransfersPerWeek || hasMaxTransfersPerMonth || hasMaxAmountPerDay || hasMaxAmountPerWeek || hasMaxAmountPerMonth || hasMaxAmountPerYear) {
            lockHandler.lock(LockType.ACCOUNT, fromAccount.getId());
        }

        if (hasMaxAmountPerDay || hasMaxTransfersPerDay) {
            // Search for sums/counts made today
            final Pair<BigDecimal, Integer> result = paymentsAndInstallments(fromAccount, null, paymentType, date, TimeInterval.ONE_DAY);
            final BigDecimal sum = result.getFirst();
            final Integer count = result.getSecond();
            if (hasMaxAmountPerDay) {
                if (BigDecimalHelper.compareTo(amount.add(sum), maxAmountPerDay) > 0) {
                    final CurrencyAmountDTO amountDTO = new CurrencyAmountDTO();
                    amountDTO.setAmount(maxAmountPerDay);
                    amountDTO.setCurrency(conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()));
                    throw new MaxAmountPerDayExceededException(amountDTO);
                }
            }
            if (hasMaxTransfersPerDay) {
                // The stored count excludes the payment being made, so >= is used: with at most 3
                // per day and 3 already made, the fourth is rejected.
                if (count >= maxTransfersPerDay) {
                    throw new MaxPaymentsPerDayExceededException(maxTransfersPerDay);
                }
            }
        }
        // An operator's group may set its own daily amount for this type; the sum then only counts
        // payments performed by this operator, and the same per-day exception is thrown.
        if (loggedBasicUser instanceof Operator) {
            final Operator operator = (Operator) loggedBasicUser;
            final OperatorGroup group = operator.getGroup();
            BigDecimal operatorMax = null;
            if (group != null) {
                final OperatorGroupPaymentType groupPaymentType = group.getPaymentType(paymentType);
                if (groupPaymentType != null) {
                    operatorMax = groupPaymentType.getMaxAmountPerDay();
                }
            }
            if (BigDecimalHelper.isPositive(operatorMax)) {
                final Pair<BigDecimal, Integer> result = paymentsAndInstallments(fromAccount, operator, paymentType, date, TimeInterval.ONE_DAY);
                final BigDecimal sum = result.getFirst();
                if (BigDecimalHelper.compareTo(amount.add(sum), operatorMax) > 0) {
                    final CurrencyAmountDTO amountDTO = new CurrencyAmountDTO();
                    amountDTO.setAmount(operatorMax);
                    amountDTO.setCurrency(conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()));
                    throw new MaxAmountPerDayExceededException(amountDTO);
                }
            }
        }
        if (hasMaxAmountPerWeek || hasMaxTransfersPerWeek) {
            // Search for sums/counts made this week
            final Pair<BigDecimal, Integer> result = paymentsAndInstallments(fromAccount, null, paymentType, date, TimeInterval.ONE_WEEK);
            final BigDecimal sum = result.getFirst();
            final Integer count = result.getSecond();
            if (hasMaxAmountPerWeek) {
                if (BigDecimalHelper.compareTo(amount.add(sum), maxAmountPerWeek) > 0) {
                    final CurrencyAmountDTO amountDTO = new CurrencyAmountDTO();
                    amountDTO.setAmount(maxAmountPerWeek);
                    amountDTO.setCurrency(conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()));
                    throw new MaxAmountPerWeekExceededException(amountDTO);
                }
            }
            if (hasMaxTransfersPerWeek) {
                if (count >= maxTransfersPerWeek) {
                    throw new MaxPaymentsPerWeekExceededException(maxTransfersPerWeek);
                }
            }
        }
        if (hasMaxAmountPerMonth || hasMaxTransfersPerMonth) {
            // Search for sums/counts made this month
            final Pair<BigDecimal, Integer> result = paymentsAndInstallments(fromAccount, null, paymentType, date, TimeInterval.ONE_MONTH);
            final BigDecimal sum = result.getFirst();
            final Integer count = result.getSecond();
            if (hasMaxAmountPerMonth) {
                if (BigDecimalHelper.compareTo(amount.add(sum), maxAmountPerMonth) > 0) {
                    final CurrencyAmountDTO amountDTO = new CurrencyAmountDTO();
                    amountDTO.setAmount(maxAmountPerMonth);
                    amountDTO.setCurrency(conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()));
                    throw new MaxAmountPerMonthExceededException(amountDTO);
                }
            }
            if (hasMaxTransfersPerMonth) {
                if (count >= maxTransfersPerMonth) {
                    throw new MaxPaymentsPerMonthExceededException(maxTransfersPerMonth);
                }
            }
        }
        // The yearly period starts at the anniversary of the account's creation, not at the
        // calendar year. If this year's anniversary is still after the payment date, the period
        // starts at the previous year's anniversary, so only payments since the most recent
        // anniversary count. Counts are not checked per year.
        if (hasMaxAmountPerYear) {
            // Search for sums made this year
            final Calendar accCreationCal = Calendar.getInstance();
            accCreationCal.setTime(fromAccount.getCreationDate());
            final Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            accCreationCal.set(Calendar.YEAR, cal.get(Calendar.YEAR));

            // Check if date is before this year account creation so
            // only payments starting with account creation day are take in account
            if (cal.before(accCreationCal)) {
                accCreationCal.add(Calendar.YEAR, -1);
            }

            final DatePeriod period = DatePeriod.periodStartingAt(TimeInterval.ONE_YEAR, accCreationCal.getTime());

            final Pair<BigDecimal, Integer> result = paymentsAndInstallments(fromAccount, null, paymentType, period);
            final BigDecimal sum = result.getFirst();
            // per year we only check amounts
            if (BigDecimalHelper.compareTo(amount.add(sum), maxAmountPerYear) > 0) {
                final CurrencyAmountDTO amountDTO = new CurrencyAmountDTO();
                amountDTO.setAmount(maxAmountPerYear);
                amountDTO.setCurrency(conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency()));
                throw new MaxAmountPerYearExceededException(amountDTO);
            }
        }
    }

    @Override
    public DeviceConfirmationVO viewDeviceConfirmationForReceive(final long deviceConfirmationId,
            @NotNull final PerformInternalTransactionDTO parameters) throws FrameworkException {
        final InternalAccountOwner from = parameters.getOwner();
        final LocateAccountOwnerResult result = locateForReceiving(from);
        return runAsUserToReceivePayment(result, () -> deviceConfirmationService.load(deviceConfirmationId));
    }

    /**
     * The query built from the parameters is iterated over the installment path, so rows are read
     * as the consumer advances rather than loaded as a page.
     */
    protected CloseableIterator<Installment> doIterate(final BaseInstallmentQuery params) {
        final DBQuery<?> query = installmentQueryHandler.build(new BuildInstallmentQueryParams(params));
        return query.iterate(installmentQueryHandler.getInstallmentPath());
    }

    /**
     * Same as the installment variant, using the transaction query handler and path.
     */
    protected CloseableIterator<Transaction> doIterate(final BaseTransactionQuery params) {
        final DBQuery<?> query = transactionQueryHandler.build(new BuildTransactionQueryParams(params));
        return query.iterate(transactionQueryHandler.getTransactionPath());
    }

    /**
     * Ties transactions and installments to a network through the currency of their type's source
     * account type, for both entity paths.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QTransaction.transaction1.type()
                .from()
                .currency()
                .network(), true);
        networkPathRegistry.register(QInstallment.installment.transaction()
                .type()
                .from()
                .currency()
                .network(), true);
    }

    /**
     * Adds amount rules to the Validator. A fixed-amount type accepts only that exact amount,
     * though a null amount passes here. Otherwise the amount is required, positive, at least the
     * type's minimum and at most the limit from limitsOf. For ZERO or HISTORY maturity policies
     * with the dRate handler enabled, a non-positive balance is an error, and a positive dRate
     * makes ZERO invalid and caps HISTORY at the winner's amount.
     */
    private void addStaticAmountValidations(final Validator v, final PaymentTransferType transferType,
            final LocateAccountOwnerResult from, final BigDecimal amount) {
        final Property amountProperty = v.property(PerformPaymentDTO.AMOUNT, BankingKeys.Transactions.AMOUNT);
        Account fromAccount = null;
        if (transferType.isUseFixedAmount()) {
            // For use fixed amount, the only valid is the exact amount
            if (amount != null && !BigDecimalHelper.areEquals(amount, transferType.getFixedAmount())) {
                amountProperty.invalid();
            }
        } else {
            // Non-fixed amount - only positive
            amountProperty.required()
                    .positiveNonZero(transferType);
            final BigDecimal minAmount = transferType.getMinAmount();
            if (minAmount != null) {
                amountProperty.greaterEquals(new CurrencyAmount(transferType.getCurrency(), minAmount));
            }
            // Prepare the last validation: the limit available amount
            fromAccount = from.getAccount(transferType.getFrom());
            final BigDecimal maxAmount = limitsOf(transferType, getSessionData(), fromAccount)
                    .maxAmount();
            if (maxAmount != null) {
                amountProperty.lessEquals(new CurrencyAmount(transferType.getCurrency(), maxAmount));
            }
        }

        // Validate the maturity policy if applicable
        final Date now = DateHelper.now();
        if (from.getInternalAccountOwner() != null && dRateHandler.isEnabled(transferType.getCurrency()
                .getId(), now)) {
            if (transferType.getMaturityPolicy() == MaturityPolicy.ZERO || transferType.getMaturityPolicy() == MaturityPolicy.HISTORY) {
                // The fixed-amount branch did not load the account, so it is loaded here; without
                // one the maturity rules are skipped.
                if (fromAccount == null) {
                    fromAccount = from.getAccount(transferType.getFrom());
                    if (fromAccount == null) {
                        // No account: skip the maturity validation
                        return;
                    }
                }
                if (BigDecimalHelper.isNegativeOrZero(accountService.getBalance(fromAccount, now))) {
                    v.general(GeneralValidations.invalid(BankingKeys.Transfers.ERROR_MATURITY_POLICY_NO_NEGATIVES));
                }
                final BigDecimal dRate = rateHandler.getRates(fromAccount, RateVisibility.ALL)
                        .getDRate();
                if (BigDecimalHelper.isPositive(dRate)) {
                    if (transferType.getMaturityPolicy() == MaturityPolicy.ZERO) {
                        v.general(GeneralValidations.invalid(BankingKeys.Transfers.ERROR_MATURITY_POLICY_VIOLATION));
                    }
                    // Without a winning transfer the payment breaks the HISTORY policy; with one,
                    // the amount is capped at the winner's maxAmount.
                    final MaturityTableWinnerData winnerData = getWinnerFromMaturityTable(from.getInternalAccountOwner(), transferType);
                    if (winnerData.winnerTransferId == null) {
                        // Invalid
                        v.general(GeneralValidations.invalid(BankingKeys.Transfers.ERROR_MATURITY_POLICY_VIOLATION));
                    } else {
                        if (winnerData.maxAmount != null) {
                            amountProperty.lessEquals(new CurrencyAmount(transferType.getCurrency(), winnerData.maxAmount));
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the transfer types of every level of the admin's authorization roles that have the
     * view flag, kept when their source account type is accessible, in natural order. Non-admins
     * get null.
     */
    private List<PaymentTransferType> authorizablePaymentTypes() {
        final SessionData sessionData = getSessionData();
        if (!sessionData.isAdmin()) {
            return null;
        }
        final ProductsAccessor accessor = sessionData.getProducts();
        final List<AccountType> accountTypes = accountTypeService.listAllAccessible();
        final Set<AuthorizationRole> authorizationRoles = accessor
                .admin().getAuthorizationRoles()
                .keysSet(QAdminProductAuthorizationRole.adminProductAuthorizationRole.view);
        return authorizationRoles.stream().flatMap(r -> r.getLevels().stream())
                .map(AuthorizationLevel::getTransferType)
                .filter(tt -> accountTypes.contains(tt.getFrom()))
                .sorted()
                .collect(Collectors.toList());
    }

    /**
     * A null or negative page index becomes 0 and a null or negative size becomes 40; a size of 0
     * is passed through.
     */
    private Page<MaturityTableItemData> convertMaturityTableToPage(final List<MaturityTableItemData> resultList, final MaturityTableQuery query) {
        final int currentPage = query.getCurrentPage() != null && query.getCurrentPage() >= 0 ? query.getCurrentPage() : 0;
        final int pageSize = query.getPageSize() != null && query.getPageSize() >= 0 ? query.getPageSize() : 40;
        return CollectionHelper.asPage(resultList, pageSize, currentPage);
    }

    /**
     * Runs the search that matches the operation and returns the total count, with the type itself
     * when the page holds exactly one item. Voucher operations return a count of 2 and no type, so
     * resolvePaymentType yields null and the zero-count test in checkPaymentParameters passes.
     * Operations not listed throw IllegalArgumentException.
     */
    private Pair<Integer, PaymentTransferType> countPaymentTypes(final PaymentOperation paymentOperation, final PaymentTransferTypeQuery query) {
        Page<PaymentTransferType> page = null;
        switch (paymentOperation) {
            case PAYMENT:
            case EASY_INVOICE:
            case RECEIVE_PAYMENT:
            case IMPORT:
                page = transferTypeService.searchPayment(query);
                break;
            case PAYMENT_REQUEST:
                page = transferTypeService.searchPaymentRequest(query);
                break;
            case EXTERNAL_PAYMENT:
                page = transferTypeService.searchExternalPayment(query);
                break;
            case VOUCHER_BUYING:
            case VOUCHER_REDEEMING:
            case VOUCHER_REFUNDING:
                // Never resolve a unique type for voucher related operations
                return Pair.create(2, null);
            case TICKET:
                page = transferTypeService.searchTicket(query);
                break;
            default:
                // Unknown operations
                break;
        }
        if (page == null) {
            throw new IllegalArgumentException("Can't search for payment types. Unknown payment operation" + paymentOperation);
        }
        return Pair.create(page.getTotalCount(), CollectionHelper.size(page.getPageItems()) == 1 ? CollectionHelper.first(page.getPageItems()) : null);
    }

    /**
     * Checks that the session may pay between the owners with the given type. A transfer type that
     * is not a payment type is rejected first. System payers need the permission to pay the system
     * or users; user payers need the my and user permissions for self, system or user payments,
     * with the type as value. When asked, the type must also match the session's channel and
     * principal type.
     */
    private void doCheck(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to, final TransferType transferType, final boolean checkSessionData) {
        if (transferType != null && !(transferType instanceof PaymentTransferType)) {
            throw new ValidationException();
        }
        final SessionData sessionData = getSessionData();
        final PaymentTransferType paymentType = (PaymentTransferType) transferType;
        if (from.isSystem()) {
            // A null receiver falls into the pay-to-user permission.
            if (to != null && to.isSystem()) {
                permissionOptionalValue(Permission.SYSTEM_PAYMENTS_PAY_TO_SYSTEM).value(paymentType).check();
            } else {
                permissionOptionalValue(Permission.SYSTEM_PAYMENTS_PAY_TO_USER).value(paymentType).check();
            }
        } else {
            if (to != null) {
                final User fromUser = conversionHandler.convert(User.class, from);
                // A payment to the payer's own owner uses the self permissions even when that
                // owner is the system.
                final boolean isSelfPayment = from.getAccountOwner().equals(to.getAccountOwner());
                permissionOptionalValue(fromUser).my(isSelfPayment ? Permission.MY_PAYMENTS_PAY_TO_SELF : to.isSystem() ? Permission.MY_PAYMENTS_PAY_TO_SYSTEM : Permission.MY_PAYMENTS_PAY_TO_USER)
                        .user(isSelfPayment ? Permission.USER_PAYMENTS_PAY_TO_SELF : to.isSystem() ? Permission.USER_PAYMENTS_PAY_TO_SYSTEM : Permission.USER_PAYMENTS_PAY_TO_USER)
                        .value(paymentType).check();

                // Verify if restricted operator can pay the user
                if (!isSelfPayment && !to.isSystem() && sessionData.getLoggedBasicUser().isRestrictedOperator()) {
                    final Operator operator = (Operator) sessionData.getLoggedBasicUser();
                    final Set<User> allowedUsers = operator.getGroup().getRestrictPaymentsToUsers();
                    final User user = to.getUser();
                    if (CollectionHelper.isNotEmpty(allowedUsers) && user != null && !allowedUsers.contains(user)) {
                        throw new ValidationException();
                    }
                }
            }
        }
        if (paymentType != null && checkSessionData) {
            final Channel channel = sessionData.getChannel();
            final PrincipalType principalType = sessionData.getPrincipalType();
            // The principal type test is skipped when the session has none or the type lists none.
            if (!paymentType.getChannels().contains(channel) || (principalType != null && !paymentType.getPrincipalTypes().isEmpty() && !paymentType.getPrincipalTypes().contains(principalType))) {
                final String typeLabel = message(BankingKeys.Transactions.TYPE);
                throw new ValidationException(PerformTransactionDTO.TYPE.getName(), message(GeneralKeys.Errors.INVALID, typeLabel));
            }
        }
    }

    /**
     * A null owner lists all accessible account types and the natures visible for all accounts.
     * Managed groups are only set for admin and system sessions. Natures without installments are
     * removed from the visible ones.
     */
    private void fill(final IInstallmentSearchData data, final InternalAccountOwner accountOwner, final ExportFormatContext exportContext) {
        List<AccountType> accountTypes;
        if (accountOwner != null) {
            accountTypes = accountTypeService.list(accountOwner);
        } else {
            accountTypes = accountTypeService.listAllAccessible();
        }
        data.setAccountTypes(conversionHandler.convertList(AccountTypeWithCurrencyVO.class, accountTypes));
        final SessionData sessionData = getSessionData();
        if (sessionData.isAdmin() || sessionData.isSystem()) {
            data.setManagedGroups(groupsHandler.accessibles().basicUsers().sorted());
        }

        final Set<TransactionNature> visibleNatures = getVisibleNatures(accountOwner);
        visibleNatures.removeIf(n -> !n.hasInstallments());
        data.setVisibleNatures(visibleNatures);

        data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class, exportFormatService.listByContext(exportContext)));
    }

    private void fill(final ITransactionSearchData data, final InternalAccountOwner owner) {
        data.setVisibleNatures(getVisibleNatures(owner));
    }

    /**
     * The given type must be among the types listed between the owners, else an invalid-type error
     * on the type field. Without a given type the first listed one is used, and with no types no
     * type data is set.
     */
    @SuppressWarnings("unchecked")
    private void fill(final PerformPaymentToOwnerData data, final LocateAccountOwnerResult from, final LocateAccountOwnerResult to,
            PaymentTransferType paymentType) {
        data.setTo(to.getInternalVO());

        // Load the payment types
        final List<PaymentTransferType> paymentTypes = listPaymentTypes(from, to, null, false);
        if (paymentType != null && !paymentTypes.contains(paymentType)) {
            throwInvalidTransferType();
        }
        final List<TransferTypeWithCurrencyVO> paymentTypeVOs = conversionHandler.convertList(TransferTypeWithCurrencyVO.class, paymentTypes);
        data.setPaymentTypes(paymentTypeVOs);

        if (paymentType == null) {
            paymentType = CollectionHelper.first(paymentTypes);
        }
        if (paymentType != null) {
            data.setPaymentTypeData(getPaymentTypeData(from, to, new TransferTypeVO(paymentType.getId())));
        }
    }

    /**
     * Fills the form data for one type and adds maturity, authorization and dRate details. Returns
     * null when fill finds a missing owner or type. Maturity details only apply when the dRate
     * handler is enabled for the currency and the policy is HISTORY or ZERO.
     */
    private PerformPaymentTypeData getPaymentTypeData(final LocateAccountOwnerResult from, final LocateAccountOwnerResult to,
            final TransferTypeVO transferTypeVO) {
        final PerformPaymentTypeData data = new PerformPaymentTypeData();
        final PaymentTransferType tt = conversionHandler.convert(PaymentTransferType.class, transferTypeVO);
        final PaymentTransferType paymentType = fill(data, from, to, tt);
        if (paymentType == null) {
            return null;
        }

        MaturityPolicy maturityPolicy = null;
        boolean dRateEnabled = dRateHandler.isEnabled(paymentType.getCurrency()
                .getId(), null);
        if (dRateEnabled) {
            maturityPolicy = paymentType.getMaturityPolicy();
        }
        if (maturityPolicy == MaturityPolicy.HISTORY || maturityPolicy == MaturityPolicy.ZERO) {

            // The account is looked up under the system session, so the rates shown do not depend
            // on the logged user's own access to the account.
            final Account account = invokerHandler.runAs(SessionDataFactory.system(), () -> {
                return from.getAccount(paymentType.getFrom());
            });
            if (account != null) {
                final RatesData ratesData = rateHandler.getRates(account, RateVisibility.PARAM_NO_UNLIMITED);
                data.setARate(ratesData.getARate());
                data.setDRate(ratesData.getDRate());
            }
        }
        if (paymentType.isRequiresAuthorization()) {
            // Set information that tells if the transfer must be authorized and there are a limited number of transactions
            final AccountType fromType = paymentType.getFrom();
            // Only payments out of a system account type with a limited balance get this flag.
            if (fromType instanceof SystemAccountType && ((SystemAccountType) fromType).getLimitType() == AccountTypeLimitType.LIMITED) {
                data.setLimitedAwaitingAuthorization(true);
            }
        }

        if (dRateEnabled && dRateHandler.isVisibleToUser(paymentType.getCurrency().getId(), null)) {
            if (paymentType.getdRateCreationValue() != null) {
                data.setDRateCreationValue(paymentType.getdRateCreationValue().getCreationValue());
            }
        }
        data.setMaturityPolicy(maturityPolicy);
        if (maturityPolicy == MaturityPolicy.HISTORY || maturityPolicy == MaturityPolicy.ZERO) {
            // The result's own account is used when set; otherwise the owner's account of the
            // type's source account type is loaded.
            Account ownerAccount = from.getAccount();
            if (ownerAccount == null) {
                ownerAccount = accountService.load(from.getInternalAccountOwner(), paymentType.getFrom());
            }
            if (BigDecimalHelper.isNegativeOrZero(accountService.getBalance(ownerAccount, DateHelper.now()))) {
                data.setNoNegativesMaturityPolicy(true);
            }
            if (maturityPolicy == MaturityPolicy.HISTORY) {
                // The winning transfer and maximum amount are only computed for users the logged
                // user manages, and only when the dRate is positive.
                if (from.isUser() && getSessionData().manages(from.getUser())) {
                    // If the transfer type is of type HISTORY and the payer is managed by the logged in user, then calculate the winning payment and max amount available
                    final RatesData rates = rateHandler.getRates(ownerAccount, RateVisibility.ALL);
                    if (BigDecimalHelper.isPositive(rates.getDRate())) {
                        // Calculate the maturity table. Get the offset of the winner
                        final MaturityTableWinnerData winnerData = getWinnerFromMaturityTable(from.getInternalAccountOwner(), paymentType);
                        data.setMaturityTableWinnerId(winnerData.winnerTransferId);

                        final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, paymentType.getCurrency());
                        data.setMaxAmountByMaturityPolicy(ModelHelper.currencyAmount(currencyVO, winnerData.maxAmount));
                    }
                }
            }
        }
        return data;
    }

    private PerformPaymentTypeData getReceivePaymentTypeData(final LocateAccountOwnerResult from,
            final TransferTypeVO transferTypeVO) {
        return getPaymentTypeData(from, accountHandler.locateOrCurrent(null), transferTypeVO);
    }

    /**
     * Builds an unlimited maturity table for the owner and type and takes the first row marked as
     * winner. Without a winner the result has a null id and a zero maxAmount.
     */
    private MaturityTableWinnerData getWinnerFromMaturityTable(final InternalAccountOwner from,
            final PaymentTransferType paymentType) {
        final MaturityTableQuery query = new MaturityTableQuery();
        query.setOwner(from);
        query.setTransferType(conversionHandler.convert(TransferTypeVO.class, paymentType));
        query.setUnlimited();
        final Iterable<MaturityTableItemData> maturityTable = getMaturityTable(query);
        BigDecimal maxAmount = null;
        Long winningTransferId = null;
        for (final MaturityTableItemData item : maturityTable) {
            if (item.getWinningTransfer() != null) {
                maxAmount = item.getMaxAmount();
                winningTransferId = item.getWinningTransfer();
                break;
            }
        }
        final MaturityTableWinnerData result = new MaturityTableWinnerData();
        if (winningTransferId == null) {
            maxAmount = BigDecimal.ZERO;
        } else {
            result.winnerTransferId = winningTransferId;
        }
        result.maxAmount = maxAmount;
        return result;
    }

    /**
     * The session counts as trusted for limits when it is trusted itself or the confirmation
     * password was checked with a device.
     */
    private boolean isTrusted(final SessionData sessionData) {
        if (!sessionData.isTrusted() && !passwordHandler.wasConfirmationPasswordCheckedwithDevice()) {
            // Neither a trusted session nor a confirmation checked with a device
            return false;
        }
        return true;
    }

    /**
     * An empty result stands for all accounts and passes if any account is visible; otherwise the
     * owner must have a visible account.
     */
    private boolean isVisible(final LocateAccountOwnerResult result) {
        if (result.isEmpty()) {
            // An empty owner means all accounts: there must be at least one visible account
            if (!accountService.hasVisibleAccounts()) {
                return false;
            }
        } else if (!accountService.hasVisibleAccounts(result.getInternalAccountOwner())) {
            return false;
        }
        return true;
    }

    /**
     * Natures missing from naturePermissions return true without any permission check.
     */
    private boolean isVisibleOrAccessible(final boolean view, final SessionData sessionData, final LocateAccountOwnerResult result, final TransactionNature nature) {
        final NaturePermissions permissions = naturePermissions.get(nature);
        if (permissions != null) {
            return permissions.hasAccessOrView(view, result, sessionData);
        }
        return true;
    }

    /**
     * Only user accounts take part in the account-level limits; system accounts and null give a
     * descriptor with type limits only.
     */
    private PaymentLimitDescriptor limitsOf(final PaymentTransferType type, final SessionData sessionData,
            final Account account) {
        return new PaymentLimitDescriptor(type, this.isTrusted(sessionData),
                account instanceof UserAccount ? (UserAccount) account : null);

    }

    /**
     * Turns the interval into a period around the date: a day spans from the start to the end of
     * that day in the configured time zone, and a week or month is the period including the date.
     * Other intervals, such as one year, throw IllegalActionException; the yearly check calls the
     * period overload directly.
     */
    private Pair<BigDecimal, Integer> paymentsAndInstallments(final Account from, final BasicUser by,
            final TransferType transferType, final Date date, final TimeInterval interval) {
        DatePeriod period;
        if (interval == TimeInterval.ONE_DAY) {
            final TimeZone timeZone = getConfiguration().getTimeZone();
            final Date begin = DateHelper.shiftToBegin(date, timeZone);
            final Date end = DateHelper.shiftToEnd(date, timeZone);
            period = new DatePeriod(begin, end);
        } else if (interval == TimeInterval.ONE_WEEK) {
            final TimeInterval oneWeek = new TimeInterval(1, TimeField.WEEKS);
            period = DatePeriod.periodIncluding(oneWeek, date);
        } else if (interval == TimeInterval.ONE_MONTH) {
            final TimeInterval oneMonth = new TimeInterval(1, TimeField.MONTHS);
            period = DatePeriod.periodIncluding(oneMonth, date);
        } else {
            throw new IllegalActionException();
        }
        return paymentsAndInstallments(from, by, transferType, period);
    }

    /**
     * Returns a pair with the sum of amounts and the number of payments and installments from the account in the period
     */
    private Pair<BigDecimal, Integer> paymentsAndInstallments(final Account from, final BasicUser by, final TransferType transferType, final DatePeriod period) {
        final QTransaction t = QTransaction.transaction1;
        Tuple paymentResult = from(t).where(
                t.from().eq(from),
                by == null ? t.id.isNotNull() : t.by().eq(by),
                t.instanceOfAny(ExternalPayment.class, Payment.class),
                t.type().eq(transferType),
                t.status.isNull().or(t.status.in(ExternalPaymentStatus.PENDING.name(), ExternalPaymentStatus.PROCESSED.name())),
                t.authorizationStatus.in(TransactionAuthorizationStatus.AUTHORIZED,
                        TransactionAuthorizationStatus.NA,
                        TransactionAuthorizationStatus.PENDING_AUTHORIZATION),
                t.date.period(period))
                .singleResult(t.amount.sum(), t.count());
        // Aggregates over no rows give null, so the sum defaults to zero and the count to 0 before
        // the installment totals are added.
        BigDecimal sum = BigDecimalHelper.zeroWhenNull(paymentResult.get(t.amount.sum()));
        Integer count = (int) (paymentResult.get(t.count()) == null ? 0 : paymentResult.get(t.count()));
        final QInstallment i = QInstallment.installment;
        final QInstallmentTransfer it = QInstallmentTransfer.installmentTransfer;
        final Tuple installmentResult = from(i).leftJoin(i.transfers, it).where(
                i.transaction().from().eq(from),
                i.transaction().type().eq(transferType),
                by == null ? i.id.isNotNull() : i.transaction().by().eq(by),
                // Only installments that are processed or scheduled, or whose transaction is pending authorization
                i.status.in(InstallmentStatus.PROCESSED, InstallmentStatus.SCHEDULED).or(
                                i.transaction().authorizationStatus.eq(TransactionAuthorizationStatus.PENDING_AUTHORIZATION)),
                // Installments not settled and due in the period, or settled within the period
                it.id.isNull().and(i.dueDate.period(period)).or(it.id.isNotNull().and(it.date.period(period))))
                .singleResult(i.amount.sum(), i.count());
        sum = sum.add(BigDecimalHelper.zeroWhenNull(installmentResult.get(i.amount.sum())));
        count = count + (int) (installmentResult.get(i.count()) == null ? 0 : installmentResult.get(i.count()));
        return new Pair<BigDecimal, Integer>(sum, count);
    }

    /**
     * An explicit channel on the parameter wins and is used without a principal type. Otherwise
     * the session's channel and principal type are used, unless the channel is to be ignored, in
     * which case both stay null and the search is not narrowed by them.
     */
    private PaymentTransferType resolvePaymentType(final PrepareValidationParameter parameter) {
        Channel channel = null;
        PrincipalType principalType = null;
        if (parameter.getChannel() != null) {
            channel = parameter.getChannel();
        } else if (!parameter.isIgnoreChannelForPaymentType()) {
            final SessionData sessionData = getSessionData();
            channel = sessionData.getChannel();
            principalType = sessionData.getPrincipalType();
        }
        final InternalAccountOwner from = parameter.getFrom().getInternalAccountOwner();
        final AccountOwner to = parameter.getTo().getAccountOwner();
        return resolvePaymentType(from, to, parameter.getCurrency(), channel, principalType, parameter.getPaymentOperation());
    }

    /**
     * The action runs as the payer. AlnovelException types propagate as they are.
     */
    private <T> T runAsUserToReceivePayment(final LocateAccountOwnerResult payer, final Callable<T> action) {
        // The session is built before runAs, so it captures the caller's request data.
        final SessionData sessionData = sessionAsUserToReceivePayment(payer);
        try {
            return invokerHandler.runAs(sessionData, action);
        } catch (final Exception e) {
            ExceptionHelper.throwWithType(e, AlnovelException.class);
            return null;
        }
    }

    /**
     * Builds a direct session for the located payer that uses and accesses the POS channel,
     * carries the caller's request data and ignores the payer's urgent situations.
     */
    private SessionData sessionAsUserToReceivePayment(final LocateAccountOwnerResult payer) {
        final LocateUserResult locateResult = payer.getLocateUserResult();
        final SessionData currentSessionData = getSessionData();
        return SessionDataFactory.direct(locateResult)
                // Run as POS
                .channel(BuiltInChannel.POS)
                // For POS, we always access the POS channel
                .accessChannel(BuiltInChannel.POS)
                // Keep the request data
                .requestData(currentSessionData.getRequestData())
                // Ignore the urgent situations of the payer
                .ignoreAllUrgentSituations()
                .build();
    }

    /**
     * Raises a field error on the type property with the localized invalid-value message for the
     * type label.
     */
    private void throwInvalidTransferType() {
        final String typeLabel = message(BankingKeys.Transactions.TYPE);
        final String message = message(GeneralKeys.Errors.INVALID, typeLabel);
        throw new ValidationException(PerformPaymentDTO.TYPE.getName(), message);
    }

}
