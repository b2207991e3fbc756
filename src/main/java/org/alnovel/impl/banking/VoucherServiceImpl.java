/*
 * Manages the life of prepaid vouchers: buying, generating, redeeming, cancelling, expiring,
 * searching and exporting them. Each buy or generate request becomes one VoucherPack holding the
 * shared amount, dates and type, plus one Voucher row per unit, each with its own unique token.
 * Buying checks per-user and per-type open-amount caps and a rolling per-period cap under locks
 * before it creates a payment. Payment-authorization outcomes come back through handlers
 * registered at startup, which open or cancel the pack's vouchers. Token lookups unmask the raw
 * input with the masks of the voucher configurations in reach, and cache the result per
 * invocation.
 */
package org.alnovel.impl.banking;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.dsl.CaseBuilder;
import com.querydsl.core.types.dsl.NumberExpression;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;
import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.CollectionUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.Payment;
import org.alnovel.entities.banking.QAccount;
import org.alnovel.entities.banking.QPayment;
import org.alnovel.entities.banking.QVoucher;
import org.alnovel.entities.banking.QVoucherPack;
import org.alnovel.entities.banking.QVoucherType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.banking.VoucherPack;
import org.alnovel.entities.banking.VoucherType;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.QProductAdminVoucher;
import org.alnovel.entities.users.QProductMemberVoucher;
import org.alnovel.entities.users.QProductVoucher;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.FailedAction;
import org.alnovel.impl.access.FailedActionHandler;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.system.ExportFormatServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.users.OperatorServiceLocal;
import org.alnovel.impl.utils.BarcodeHandler;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.notifications.NotificationHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.authorizations.AuthorizationAction;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.vouchers.AssignVoucherDTO;
import org.alnovel.model.banking.vouchers.BasicVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherDataParams;
import org.alnovel.model.banking.vouchers.BuyVouchersConfirmationField;
import org.alnovel.model.banking.vouchers.BuyVouchersDTO;
import org.alnovel.model.banking.vouchers.BuyingMaxAmountReachedForPeriodException;
import org.alnovel.model.banking.vouchers.BuyingMaxOpenAmountException;
import org.alnovel.model.banking.vouchers.BuyingNotAllowedForUserException;
import org.alnovel.model.banking.vouchers.CancelVoucherDTO;
import org.alnovel.model.banking.vouchers.ChangeVoucherExpirationDateDTO;
import org.alnovel.model.banking.vouchers.CreateVouchersDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersConfirmationField;
import org.alnovel.model.banking.vouchers.GenerateVouchersDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersData;
import org.alnovel.model.banking.vouchers.InitialRedeemVoucherData;
import org.alnovel.model.banking.vouchers.ManageVoucherConfirmationField;
import org.alnovel.model.banking.vouchers.MaxTotalOpenAmountException;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDataParams;
import org.alnovel.model.banking.vouchers.RedeemVoucherResult;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedForUserException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedForVoucherException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedTodayException;
import org.alnovel.model.banking.vouchers.RedeemingNotAllowedYetException;
import org.alnovel.model.banking.vouchers.RedeemingUserBlockedException;
import org.alnovel.model.banking.vouchers.VoucherAction;
import org.alnovel.model.banking.vouchers.VoucherBarcodeParams;
import org.alnovel.model.banking.vouchers.VoucherCancelAction;
import org.alnovel.model.banking.vouchers.VoucherCreationType;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherOrderBy;
import org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchers.VouchersResultsWithSummaryVO;
import org.alnovel.model.banking.vouchers.VouchersSearchData;
import org.alnovel.model.banking.vouchertypes.VoucherExpirationType;
import org.alnovel.model.banking.vouchertypes.VoucherRedeemRestrictTo;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.extensionpoints.ExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointEvent;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.TransformedCloseableIterator;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.WeekDay;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean that implements the local voucher API. It takes its persistence, conversion,
 * session and permission helpers from BaseServiceImpl and injects the banking, access, lock and
 * notification collaborators below.
 */
@Service
public class VoucherServiceImpl extends BaseServiceImpl implements VoucherServiceLocal {

    /**
     * Entity validation that rejects a voucher type whose computed expiration is not in the
     * future. It is used by both validate overloads on the TYPE property.
     */
    private class ExpiredTypeValidation extends BaseEntityValidation<VoucherType> {
        private ExpiredTypeValidation(final MessageKey errorKey) {
            super(errorKey);
        }

        /**
         * Calls the outer expiration(type). With FIXED_DATE this means the type's fixed date must
         * still be ahead. With an interval type it compares now plus the interval, shifted to the
         * end of the day unless the interval is in hours.
         */
        @Override
        protected boolean isValid(final Object object, final Object property, final VoucherType type) {
            return expiration(type).after(new Date());
        }
    }

    /**
     * Querydsl root paths shared by every query in this service. They are static because the
     * generated Q instances are immutable path descriptors.
     */
    private static final QVoucher qVoucher = QVoucher.voucher;

    private static final QVoucherPack qVoucherPack = QVoucherPack.voucherPack;
    private static final QProductVoucher qProductVoucher = QProductVoucher.productVoucher;
    private static final QProductAdminVoucher qProductAdminVoucher = QProductAdminVoucher.productAdminVoucher;
    private static final QProductMemberVoucher qProductMemberVoucher = QProductMemberVoucher.productMemberVoucher;

    /**
     * Number of failed token lookups that findForRedeeming lets a logged user make before
     * failedActionHandler blocks them.
     */
    private static final int MAX_ATTEMPTS_TO_REDEEM = 10;
    @Autowired
    private VoucherConfigurationServiceLocal voucherConfigurationService;
    @Autowired
    private VoucherTypeServiceLocal voucherTypeService;
    @Autowired
    private AccountServiceLocal accountService;
    @Autowired
    private PasswordHandler passwordHandler;
    @Autowired
    private PaymentServiceLocal paymentService;
    @Autowired
    private TransactionServiceLocal transactionService;
    @Autowired
    private BarcodeHandler barcodeHandler;
    @Autowired
    private FailedActionHandler failedActionHandler;
    @Autowired
    private LockHandler lockHandler;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;
    @Autowired
    private NotificationHandler notificationHandler;
    @Autowired
    private OperatorServiceLocal operatorService;
    @Autowired
    private TransactionAuthorizationServiceLocal transactionAuthorizationService;
    @Autowired
    private ExportFormatServiceLocal exportFormatService;

    /**
     * Converting the VO loads the voucher entity. Setting the owner is enough to persist it here,
     * because the change goes on the managed entity and is not saved explicitly.
     */
    @Override
    public void assign(@NotNull final AssignVoucherDTO params) throws FrameworkException {
        final Voucher voucher = conversionHandler.convert(Voucher.class, params.getVoucher());
        // canAssign also returns false for a null voucher, so an unresolved VO ends in
        // IllegalActionException and not a NullPointerException.
        if (!canAssign(voucher)) {
            throw new IllegalActionException();
        }
        final User owner = conversionHandler.convert(User.class, params.getUser());
        voucher.setOwner(owner);
    }

    @Override
    public SerializableInputStream barcode(final VoucherBarcodeParams params) throws FrameworkException {
        final Voucher voucher = conversionHandler.convert(Voucher.class, params.getVoucher());
        // The barcode encodes the raw, unmasked token, and the image size falls back to SMALL when
        // the caller leaves it out.
        final ImageSize size = ObjectHelper.defaultValue(params.getSize(), ImageSize.SMALL);
        return barcodeHandler.generate(voucher.getToken(), size);
    }

    /**
     * Buys count vouchers of amount each. The steps run in order: validation, the type and buyer
     * checks, the per-user open cap, the global open cap, the per-period cap, the confirmation
     * password, the payment, and finally the pack and vouchers. Every cap check throws before any
     * payment exists.
     */
    @Override
    public VoucherPackWithIdsVO buy(final BuyVouchersDTO params) throws FrameworkException {
        validate(params);
        final VoucherType type = conversionHandler.convert(VoucherType.class, params.getType());
        checkEnabledForBuying(type);

        final User buyer = conversionHandler.convert(User.class, params.getUser());
        // allowBuying repeats the enabled and allowBuying checks and adds the buy group
        // restriction. When the type lists groups, the buyer's group or its group set must be in
        // the list.
        if (!allowBuying(type, buyer)) {
            throw new BuyingNotAllowedForUserException();
        }

        final Currency currency = type.getConfiguration().getCurrency();
        final int count = params.getCount();
        // The total is rounded once to the currency precision. For example an amount of 10.00 with
        // count 3 gives 30.00, and that total is what every cap below compares against.
        final BigDecimal totalAmount = BigDecimalHelper.round(params.getAmount().multiply(new BigDecimal(count)), currency.getPrecision());

        final BigDecimal maxOpenAmount = type.getMaxOpenAmountPerUser();
        // The per-user cap applies only when the type's max open amount is positive, so null or
        // zero means no limit.
        if (BigDecimalHelper.isPositive(maxOpenAmount)) {
            // The VOUCHER_BUYING lock is keyed by the buyer id and taken before the sum is read.
            // Two concurrent buys by the same user therefore cannot both pass the check on the
            // same open amount.
            lockHandler.lock(LockType.VOUCHER_BUYING, buyer.getId());
            // Sums the pack amount of each of the buyer's vouchers of this type whose status is
            // actually open. Each voucher row adds its pack's unit amount once, and an empty
            // result becomes zero.
            final BigDecimal openAmount = BigDecimalHelper.zeroWhenNull(from(qVoucher)
                    .where(qVoucher.pack().type().eq(type),
                            qVoucher.pack().buyer().eq(buyer),
                            qVoucher.status.in(VoucherStatus.getActuallyOpenStatuses()))
                    .singleResult(qVoucher.pack().amount.sum()));
            // Example: with 80 open, a new total of 30 and a cap of 100, the sum is 110, which is
            // over 100, so the buy fails. A sum of exactly 100 is allowed.
            if (openAmount.add(totalAmount).compareTo(maxOpenAmount) > 0) {
                final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, currency);
                final CurrencyAmountDTO currentCurrencyAmount = ModelHelper.currencyAmount(currencyVO, openAmount);
                final CurrencyAmountDTO maxCurrencyAmount = ModelHelper.currencyAmount(currencyVO, maxOpenAmount);
                throw new BuyingMaxOpenAmountException(currentCurrencyAmount, maxCurrencyAmount);
            }
        }

        // The type-wide cap check takes the VOUCHER_TYPE lock, which the period block below also
        // takes. The period bookkeeping therefore runs under the same lock.
        checkMaxTotalOpenAmount(type, totalAmount);

        // The per-period cap keeps a running sum on the type for its current period. A null sum
        // means it must be recomputed from stored buys.
        if (type.isLimitBuyAmountPerPeriod()) {
            // Hold the max buy amount data lock
            lockHandler.lock(LockType.VOUCHER_TYPE, type.getId());
            // Determine if we have to start a new period
            final Date now = new Date();
            // The stored period is rolled forward one full period at a time until its end is not
            // before now. With a monthly period whose end is two months past, the loop runs twice:
            // each time begin becomes the old end plus one millisecond and end becomes the end of
            // the period starting there.
            Date begin = type.getMaxBuyAmountActualPeriod().getBegin();
            Date end = type.getMaxBuyAmountActualPeriod().getEnd();
            boolean typeChanged = false;
            while (end.before(now)) {
                // We have to start a new calculation period
                typeChanged = true;
                begin = DateHelper.add(end, TimeField.MILLIS, 1);
                end = DateHelper.periodStartingAt(type.getMaxBuyAmountPeriod(), begin).getSecond();
            }
            // Persist the change of the actual period in the type again
            if (typeChanged) {
                // After a roll-over the cached sum is cleared, so the next lines recompute it from
                // the buys dated inside the new period.
                type.setMaxBuyAmountActualPeriod(new DatePeriod(begin, end));
                type.setMaxBuyAmountActualSum(null);
            }

            // Check if the new buy amount would exceed the max amount
            BigDecimal sum = type.getMaxBuyAmountActualSum();
            if (sum == null) {
                sum = sumBuys(type, type.getMaxBuyAmountActualPeriod());
                type.setMaxBuyAmountActualSum(sum);
            }
            // Example: a cap of 500 with 450 already bought leaves 50. A total of 80 then fails
            // and reports 50 as left. If the sum was already 520, the left value of -20 is
            // reported as zero.
            final BigDecimal amountLeft = type.getMaxBuyAmountPerPeriod().subtract(sum);
            if (amountLeft.compareTo(totalAmount) < 0) {
                // The total amount to buy exceeds the max buy amount for the period
                final Date limit = DateHelper.add(end, TimeField.MILLIS, 1);
                final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, currency);
                final BigDecimal left = BigDecimalHelper.round(BigDecimalHelper.isNegative(amountLeft) ? BigDecimal.ZERO : amountLeft, currency.getPrecision());
                throw new BuyingMaxAmountReachedForPeriodException(ModelHelper.currencyAmount(currencyVO, left), conversionHandler.toDateTime(limit));
            }
            // Update the sum (the amount will be created later in the method)
            type.setMaxBuyAmountActualSum(sum.add(totalAmount));
        }

        // Checking the confirmation password
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(params.getConfirmationPassword(),
                BuyVouchersConfirmationField.confirmation(params.getAmount(), count, new VoucherTypeVO(type.getId())));

        // Create the payment
        final Payment buy = paymentService.createForVoucherBuying(type, buyer, totalAmount, params.getCustomValues());

        // Create the pack and vouchers
        final VoucherPack pack = createPack(params, buyer, buy);
        // A null owner is passed because bought vouchers are tied to the pack's buyer, not to an
        // assigned owner.
        return createVouchers(pack, params, null);
    }

    /**
     * Cancels one voucher once the confirmation password has been checked. The path depends on how
     * the pack was created: generated vouchers are cancelled directly, and bought ones either
     * cancel the pending buy authorization or are refunded.
     */
    @Override
    public void cancel(final CancelVoucherDTO params) throws FrameworkException {
        final Voucher voucher = conversionHandler.convert(Voucher.class, params.getVoucher());

        // Check the confirmation password
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(params.getConfirmationPassword(),
                ManageVoucherConfirmationField.confirmation(params.getVoucher(), VoucherAction.CANCEL));

        final VoucherPack pk = voucher.getPack();

        boolean cancelPayment = false;
        final VoucherCreationType creationType = pk.getCreationType();
        // doCancel is not forced here. A voucher whose status has no cancel action, such as one
        // already redeemed, is left unchanged and nothing is thrown.
        if (creationType == VoucherCreationType.GENERATED) {
            // Generated voucher
            doCancel(voucher, false);
        } else if (creationType == VoucherCreationType.BOUGHT) {
            // Bought voucher
            if (pk.getBuy().isPendingAuthorization()) {
                // When the buy payment still awaits authorization, the voucher is not touched
                // directly. The payment authorization is cancelled instead, and the handler
                // registered for CANCELED in registerTransactionAuthorizationHandler force-cancels
                // every non-cancelled voucher bought by that payment.
                cancelPayment = true;
            } else if (pk.getConfiguration().getRefundType() != null) {
                // A bought and authorized voucher can be cancelled only when the configuration
                // defines a refund type. doCancel then refunds it through paymentService.refund.
                doCancel(voucher, false);
            } else {
                // A bought voucher whose configuration has no refund type cannot be cancelled.
                throw new IllegalActionException();
            }
        }

        if (cancelPayment) {
            cancelBuyPaymentAuthorization(voucher.getPack());
        }
    }

    @Override
    public void changeExpirationDate(final ChangeVoucherExpirationDateDTO params) {
        final Voucher voucher = conversionHandler.convert(Voucher.class, params.getVoucher());
        // Check the confirmation password
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(params.getConfirmationPassword(),
                ManageVoucherConfirmationField.confirmation(params.getVoucher(), VoucherAction.CHANGE_EXPIRATION_DATE));

        final Validator validator = new Validator();
        validator.property(ChangeVoucherExpirationDateDTO.NEW_EXPIRATION_DATE, BankingKeys.Vouchers.NEW_EXPIRATION_DATE)
                .required().futureDate();
        // Validation runs after the password check, so a wrong password is reported before a
        // missing or past date.
        validate(validator, params);

        if (!canChangeExpirationDate(voucher)) {
            throw new IllegalActionException();
        }
        // The status is recomputed from the pack's buy payment. An EXPIRED voucher whose buy is
        // authorized, or which has no buy, becomes OPEN again. One whose buy is still pending
        // becomes PENDING.
        voucher.setStatus(getInitialStatus(voucher.getPack()));
        // The new date is moved to the end of its day in the configured time zone, so the voucher
        // stays valid for that whole day.
        voucher.setExpirationDate(DateHelper.shiftToEnd(toDate(params.getNewExpirationDate()), getSessionData()
                .getConfiguration().getTimeZone()));
        voucher.setExpirationDateComments(params.getExpirationDateComments());
        // Resetting the flag marks the voucher as not yet notified for its new expiration date.
        voucher.setExpirationNotified(false);

        // Send a notification to the buyer (if bought)
        final User buyer = voucher.getPack().getBuyer();
        if (buyer != null) {
            notificationHandler.user(buyer)
                    .account()
                    .boughtVoucherExpirationDateChanged(voucher, voucher.getCurrencyAmount(),
                            voucher.getType(), voucher.getPack().getCreationDate(), voucher.getExpirationDate());
        }
    }

    @Override
    public void expire(final Voucher voucher) throws FrameworkException {
        if (!voucher.getStatus().isActuallyOpen()) {
            throw new IllegalActionException();
        }
        final VoucherPack pack = voucher.getPack();

        // Fire the expire extension point
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(VoucherExtensionPointEvent.EXPIRE,
                new ExtensionPointFilter(voucher.getConfiguration()));
        extensionPoints.attribute("voucher", voucher);
        // fireValidated runs before the status changes and fireSaved runs after the notifications,
        // so extension points see the voucher both before and after the change.
        extensionPoints.fireValidated();

        voucher.setStatus(VoucherStatus.EXPIRED);

        // Notify the expiration
        if (voucher.hasCustomExpirationDate()) {
            // Notify the single voucher expiration when the expiration is custom
            switch (voucher.getPack().getCreationType()) {
                case GENERATED:
                    notificationHandler.admin().generatedVouchersExpired(voucher, voucher.getCurrencyAmount(), 1);
                    break;
                case BOUGHT:
                    notificationHandler.user(pack.getBuyer()).account()
                            .boughtVouchersExpired(voucher, voucher.getCurrencyAmount(), 1, pack.getType());
                    break;
                default:
                    break;
            }
        } else {
            // Count the vouchers of this pack without a custom expiration date, by status
            final Map<VoucherStatus, Long> countByStatus = from(qVoucher)
                    .where(qVoucher.pack().eq(pack), qVoucher.expirationDate.isNull())
                    .groupBy(qVoucher.status)
                    .select(qVoucher.status, qVoucher.id.count())
                    .map(qVoucher.status, qVoucher.id.count());

            // Statuses missing from the grouped result count as zero. For example, a map holding
            // only EXPIRED=3 gives actuallyOpen 0 and expired 3, so the pack notice is sent with a
            // count of 3.
            final int actuallyOpen = ObjectHelper.defaultValue(countByStatus.get(VoucherStatus.OPEN), 0L).intValue()
                    + ObjectHelper.defaultValue(countByStatus.get(VoucherStatus.PENDING), 0L).intValue();
            final int expired = ObjectHelper.defaultValue(countByStatus.get(VoucherStatus.EXPIRED), 0L).intValue();

            // There are no other actually open vouchers. Notify the expired vouchers of the pack
            if (actuallyOpen == 0) {
                switch (pack.getCreationType()) {
                    case GENERATED:
                        notificationHandler.admin().generatedVouchersExpired(voucher, voucher.getCurrencyAmount(), expired);
                        break;
                    case BOUGHT:
                        notificationHandler.user(pack.getBuyer()).account()
                                .boughtVouchersExpired(voucher, voucher.getCurrencyAmount(), expired, pack.getType());
                        break;
                    default:
                        break;
                }
            }
        }

        // Fire the completed extension point
        extensionPoints.fireSaved();
    }

    /**
     * The printed flag is set on the managed entity before the export, so it is stored with the
     * transaction even though nothing is saved explicitly.
     */
    @Override
    public FileInfo exportVoucher(final @NotNull ExportFormatVO formatVO, final @NotNull VoucherVO voucherVO,
            final boolean markAsPrinted) throws FrameworkException {
        Voucher voucher = conversionHandler.convert(Voucher.class, voucherVO);
        if (markAsPrinted) {
            voucher.setPrinted(true);
        }
        ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        return exportFormatService.exportSingle(format, ExportFormatContext.VOUCHER_DETAILS, voucher);
    }

    @Override
    public FileInfo exportVouchers(final @NotNull ExportFormatVO formatVO, final @NotNull VoucherQuery query,
            final boolean markAsPrinted) {
        // Uses the same filtered and ordered query as search, but streams every match instead of
        // one page.
        CloseableIterator<Voucher> iterator = createQuery(query).iterate(qVoucher);
        if (markAsPrinted) {
            // The wrapper marks each voucher printed lazily, as the exporter pulls it from the
            // iterator. Only vouchers that are actually consumed are marked.
            iterator = new TransformedCloseableIterator<Voucher, Voucher>(iterator, (v) -> {
                v.setPrinted(true);
                return v;
            });
        }
        ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        return exportFormatService.exportMultiple(format, ExportFormatContext.VOUCHERS_SEARCH, query, iterator);
    }

    /**
     * Resolves a token typed with or without its mask. The search is cached in the invocation
     * context under a key built from the raw token, so repeated lookups in one call, such as in
     * generateToken or findForRedeeming, reuse the result.
     */
    @Override
    public Voucher findByToken(final String rawToken, final User user) throws FrameworkException {
        String key = "token:" + rawToken;
        final InvocationContext invocationContext = InvocationContext.ensure();
        Voucher voucher = invocationContext.getAttribute(key, () -> {
            Voucher v = null;
            Iterator<VoucherConfiguration> iterator = voucherConfigurationService.listViewOrRedeem(user).iterator();
            // Each configuration the user may view or redeem is tried in turn. The token is
            // unmasked with that configuration's mask and looked up within that configuration
            // only, and the loop stops at the first match.
            while (iterator.hasNext() && v == null) {
                VoucherConfiguration config = iterator.next();
                String token = MaskHelper.removeMask(config.getMask(), rawToken);
                v = from(qVoucher).where(qVoucher.token.eq(token), qVoucher.pack().type().configuration().eq(config))
                        .singleResult(qVoucher);
            }
            return v;
        });
        if (voucher == null) {
            throw new EntityNotFoundException(Voucher.class, rawToken);
        }
        // The access check runs on every call, even when the voucher came from the cache.
        entityManagerHandler.checkAccess(voucher);
        return voucher;
    }

    @Override
    public VoucherPackWithIdsVO generate(final GenerateVouchersDTO params) throws FrameworkException {
        validate(params);

        final User owner = conversionHandler.convert(User.class, params.getOwner());

        final VoucherType type = conversionHandler.convert(VoucherType.class, params.getType());
        final Currency currency = type.getConfiguration().getCurrency();
        final int count = params.getCount();
        final BigDecimal totalAmount = BigDecimalHelper.round(params.getAmount().multiply(new BigDecimal(count)), currency.getPrecision());

        // Check if the type is not exceeding the max total open amount
        checkMaxTotalOpenAmount(type, totalAmount);

        // Checking the confirmation password
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).check(params.getConfirmationPassword(),
                GenerateVouchersConfirmationField.confirmation(params.getAmount(), count, new VoucherTypeVO(type.getId())));

        // Create the pack and vouchers
        final VoucherPack pack = createPack(params, null, null);
        // The pack is persisted first, so the reservation can refer to it. dereserveAmountIfNeeded
        // releases the reserved amount again when a voucher is redeemed or cancelled.
        accountService.reserveAmountIfNeeded(pack);
        // The owner from the request, if any, is set on every generated voucher.
        return createVouchers(pack, params, owner);
    }

    @Override
    public BuyVoucherData getBuyData(final BuyVoucherDataParams params) throws FrameworkException {
        validate(params);

        final User user = conversionHandler.convert(User.class, params.getUser());
        final BuyVoucherData data = new BuyVoucherData();
        data.setUser(conversionHandler.convert(UserVO.class, user));
        if (params.getType() != null) {
            final VoucherType type = conversionHandler.convert(VoucherType.class, params.getType());
            checkEnabledForBuying(type);
            final Account account = accountService.load(user, type.getConfiguration().getBuyType().getFrom());
            fill(data, type);
            data.setType(conversionHandler.convert(VoucherTypeDetailedVO.class, type));
            data.setAccount(accountService.toAccountWithStatus(account, null, null, false));
            data.setConfirmationPasswordInput(passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput());

            TransferTypeVO ttVO = new TransferTypeVO(type.getConfiguration().getBuyType().getId());
            final PerformPaymentTypeData paymentTypeData = transactionService.getPaymentTypeData(user, SystemAccountOwner.instance(),
                    ttVO);
            final BigDecimal fixedAmountTT = paymentTypeData.getFixedAmount();
            final BigDecimal fixedAmountVT = type.getFixedBuyAmount();
            // The type and its buy transfer type may each fix an amount. When both are set they
            // must be equal: for example a type fixing 10 and a transfer type fixing 20 raises a
            // ValidationException quoting both.
            if (fixedAmountTT != null && fixedAmountVT != null && !fixedAmountTT.equals(fixedAmountVT)) {
                throw new ValidationException(message(BankingKeys.Vouchers.BUY_ERROR_INCONSISTENT_FIXED_AMOUNT,
                        new CurrencyAmount(type.getCurrency(), fixedAmountVT),
                        new CurrencyAmount(type.getCurrency(), fixedAmountTT)));
            }
            data.setMinimumTimeToRedeem(conversionHandler.convert(TimeIntervalDTO.class, type.getMinimumTimeToRedeem()));
            // Buying several vouchers at once is offered only when the transfer type does not fix
            // the amount. The fixed amount shown prefers the type's value and otherwise uses the
            // transfer type's.
            data.setCanBuyMultiple(fixedAmountTT == null);
            data.setFixedAmount(ObjectHelper.defaultValue(fixedAmountVT, fixedAmountTT));
            if (type.getMinBuyAmount() != null || type.getMaxBuyAmount() != null) {
                data.setAmountRange(ModelHelper.decimalRange(type.getMinBuyAmount(), type.getMaxBuyAmount()));
            }
            data.setCustomFields(paymentTypeData.getCustomFields());
        } else {
            data.setTypes(listTypesForBuy(params.getUser()));
        }
        return data;
    }

    @Override
    public VoucherData getData(final Long id) throws FrameworkException {
        final Voucher voucher = find(Voucher.class, id);
        final VoucherConfiguration configuration = voucher.getConfiguration();
        final VoucherData data = new VoucherData();
        final VoucherPack pack = voucher.getPack();
        fill(data, pack);
        data.setVoucher(conversionHandler.convert(VoucherVO.class, voucher));
        final Date redeemAfterDate = pack.getRedeemAfterDate();
        // A null redeem-after date counts as already reached.
        data.setRedeemAfterDateReached(redeemAfterDate == null || redeemAfterDate.before(new Date()));
        data.setShowQrCode(configuration.isShowQrCode());

        data.setCancelAction(cancelAction(voucher));
        data.setCanChangeExpirationDate(canChangeExpirationDate(voucher));
        data.setCanAssign(canAssign(voucher));

        // The confirmation password input is only sent when an action that asks for it is
        // available.
        if (data.getCancelAction() != null || data.isCanChangeExpirationDate()) {
            data.setConfirmationPasswordInput(passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput());
        }

        // Bought
        data.setBuy(conversionHandler.convert(PaymentVO.class, pack.getBuy()));

        // Redeem
        final Payment redeem = voucher.getRedeem();
        if (redeem != null) {
            data.setRedeem(conversionHandler.convert(PaymentVO.class, redeem));
            data.setRedeemDate(conversionHandler.toDateTime(redeem.getDate()));
        }
        // Refund
        final Payment refund = voucher.getRefund();
        if (refund != null) {
            data.setRefund(conversionHandler.convert(PaymentVO.class, refund));
            data.setRefundDate(conversionHandler.toDateTime(refund.getDate()));
        }

        // Configuration details are shown only to admins, and only when at least one voucher
        // configuration is visible.
        data.setShowConfiguration(isAdmin() && voucherConfigurationService.listVisible(null, false, false).size() > 0);

        // add export formats
        data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class,
                exportFormatService.listByContext(ExportFormatContext.VOUCHER_DETAILS)));
        return data;
    }

    @Override
    public GenerateVouchersData getGenerateData(final VoucherTypeVO voucherTypeVO) throws FrameworkException {
        final VoucherType type = conversionHandler.convert(VoucherType.class, voucherTypeVO);
        if (!type.isEnabled()) {
            throw new IllegalActionException("The voucher type is disabled");
        }
        SystemAccountType accountType = (SystemAccountType) type.getConfiguration().getRedeemType().getFrom();
        final GenerateVouchersDTO dto = new GenerateVouchersDTO();
        dto.setType(conversionHandler.convert(VoucherTypeVO.class, type));

        final GenerateVouchersData data = new GenerateVouchersData();
        fill(data, type);
        data.setDto(dto);
        data.setAccount(accountService.toAccountWithStatus(accountType.getAccount(), null, null, false));
        data.setConfirmationPasswordInput(passwordHandler.accessor(CredentialUsage.CONFIRMATION).getPasswordInput());
        return data;
    }

    @Override
    public RedeemVoucherData getRedeemData(final RedeemVoucherDataParams params) throws FrameworkException {
        // Find the voucher
        final User redeemer = conversionHandler.convert(User.class, params.getUser());
        final Voucher voucher = findForRedeeming(params, redeemer);

        final RedeemVoucherData data = new RedeemVoucherData();
        fill(data, voucher.getPack());
        data.setUser(conversionHandler.convert(UserVO.class, redeemer));
        data.setType(conversionHandler.convert(VoucherTypeDetailedVO.class, voucher.getType()));
        data.setToken(MaskHelper.applyMask(voucher.getConfiguration().getMask(), voucher.getToken()));
        data.setBuyer(conversionHandler.convert(UserVO.class, voucher.getPack().getBuyer()));
        data.setAmount(BigDecimalHelper.round(voucher.getPack().getAmount(), voucher.getCurrency().getPrecision()));

        TransferTypeVO ttVO = new TransferTypeVO(voucher.getConfiguration().getRedeemType().getId());
        final PerformPaymentTypeData performPaymentTypeData = transactionService.getPaymentTypeData(
                SystemAccountOwner.instance(), redeemer, ttVO);
        data.setCustomFields(performPaymentTypeData.getCustomFields());
        return data;
    }

    @Override
    public InitialRedeemVoucherData getRedeemInitialData(final UserLocatorVO userVO) throws FrameworkException {
        InitialRedeemVoucherData data = new InitialRedeemVoucherData();
        final User user = conversionHandler.convert(User.class, userVO);
        // Resolve the distinct masks
        final BooleanPropertiesHolder<VoucherConfiguration> permissions = voucherConfigurationService.resolveVoucherConfigurationPermissions(user);
        final Set<VoucherConfiguration> configurations = permissions.keysSet(qProductVoucher.redeem);
        final Set<String> masks = new HashSet<String>();
        for (VoucherConfiguration voucherConfiguration : configurations) {
            masks.add(voucherConfiguration.getMask());
        }
        // When there is only one mask, pre-populate it
        if (masks.size() == 1) {
            data.setMask(CollectionHelper.first(masks));
        }
        data.setUser(conversionHandler.convert(UserVO.class, user));
        return data;
    }

    @Override
    public VouchersSearchData getSearchData(final VoucherSearchContext context, final UserLocatorVO locator)
            throws FrameworkException {
        final VoucherSearchContext calculatedContext = context == null ? VoucherSearchContext.GENERAL : context;

        final boolean isBoughtSearch = calculatedContext == VoucherSearchContext.BOUGHT;
        final boolean isRedeemedSearch = calculatedContext == VoucherSearchContext.REDEEMED;
        final boolean isGeneralSearch = calculatedContext == VoucherSearchContext.GENERAL;

        final VouchersSearchData data = new VouchersSearchData();
        // Resolve the user to be used
        User user;
        if (isGeneralSearch) {
            user = null;
        } else {
            if (locator == null) {
                user = getLoggedUser();
            } else {
                user = conversionHandler.convert(User.class, locator);
            }
            data.setUser(conversionHandler.convert(UserVO.class, user));
        }

        // List the resolved configurations
        final List<VoucherConfiguration> configurations = resolveConfigurations(user, isRedeemedSearch, isBoughtSearch);
        // List the types
        final List<VoucherType> types = voucherTypeService.listEnabledByConfiguration(configurations, isBoughtSearch ? true : null);
        data.setTypes(conversionHandler.convertList(VoucherTypeVO.class, types));
        // Resolve the distinct mask
        data.setMask(resolveMask(configurations));

        // Operators are offered as a filter only on redeemed searches for a member holding
        // MY_OPERATORS_ENABLE, and then only if the caller may also see that member's operators.
        if (isRedeemedSearch && user != null
                && productsHandler.getAccessor(user).member().hasPermission(Permission.MY_OPERATORS_ENABLE)) {
            // Check if the user has permission over the operators
            boolean hasPermission = permission(user)
                    .my(Permission.MY_OPERATORS_ENABLE)
                    .user(Permission.USER_OPERATORS_VIEW)
                    .granted();
            if (hasPermission) {
                // Can view the operators
                data.setOperators(conversionHandler.convertList(OperatorVO.class, operatorService.list(user)));
            }
        }

        // When admin, get the user groups as well
        if (isAdmin() && isGeneralSearch) {
            data.setUserGroups(groupsHandler.visibles().accessibles().basicUsers().sorted());
        }

        // add export formats
        data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class,
                exportFormatService.listByContext(ExportFormatContext.VOUCHERS_SEARCH)));

        // Add a default query
        final VoucherQuery query = QueryHelper.newQuery(VoucherQuery.class);
        // The default query sets the order of each context. General searches show newest packs
        // first. Bought searches filter by buyer and sort by expiration. Redeemed searches filter
        // by redeemer and sort by redeem date.
        if (isGeneralSearch) {
            query.setOrderBy(VoucherOrderBy.CREATION_DATE_DESC);
        } else if (isBoughtSearch) {
            query.setBuyer(user == null ? null : new UserVO(user.getId()));
            query.setOrderBy(VoucherOrderBy.EXPIRATION_DATE_DESC);
        } else {
            query.setRedeemer(user == null ? null : new UserVO(user.getId()));
            query.setOrderBy(VoucherOrderBy.REDEEM_DATE_DESC);
        }
        data.setQuery(query);

        return data;
    }

    /**
     * Runs once after injection and registers one payment-authorization handler for each of the
     * four outcomes. Pending bought vouchers are opened or cancelled only through these handlers.
     */
    @PostConstruct
    public void initialize() {
        registerTransactionAuthorizationHandler(AuthorizationAction.CANCELED);
        registerTransactionAuthorizationHandler(AuthorizationAction.DENIED);
        registerTransactionAuthorizationHandler(AuthorizationAction.EXPIRED);
        registerTransactionAuthorizationHandler(AuthorizationAction.AUTHORIZED);
    }

    @Override
    public boolean isOnlyOwnRedeems() {
        final SessionData sessionData = getSessionData();
        if (sessionData.isRestrictedOperator()) {
            final Operator operator = sessionData.getLoggedOperator();
            OperatorGroup group = operator.getGroup();
            return group.isRedeemVouchers();
        }
        return false;
    }

    @Override
    public List<VoucherTypeDetailedVO> listTypesForBuy(final UserLocatorVO forUserVO) throws FrameworkException {
        User user = conversionHandler.convert(User.class, forUserVO);
        // A locator that resolves to no user gives an empty list, not an exception.
        if (user == null) {
            // Do not throw exception when no user is informed
            return Collections.emptyList();
        }
        // Resolve the types
        final Set<VoucherConfiguration> enabledConfigurations = productsHandler.getAccessor(user).member().getVouchers()
                .keysSet(qProductMemberVoucher.enable);
        final Set<VoucherConfiguration> buyConfigurations = voucherConfigurationService.resolveVoucherConfigurationPermissions(user)
                .keysSet(qProductVoucher.buy);
        final Collection<VoucherConfiguration> allowedConfigurations = CollectionUtils.intersection(enabledConfigurations,
                buyConfigurations);
        List<VoucherType> types = voucherTypeService.listEnabledByConfiguration(allowedConfigurations, true);
        types.removeIf(type -> !isBuyAllowed(type));

        // Convert the types to VO
        return conversionHandler.convertList(VoucherTypeDetailedVO.class, types);
    }

    @Override
    public List<VoucherTypeDetailedVO> listTypesForGenerate() throws FrameworkException {
        final Set<VoucherConfiguration> configurations = getProducts().admin().getVouchers()
                .keysSet(qProductAdminVoucher.generate);
        // Resolve the types
        final List<VoucherType> types = voucherTypeService.listEnabledByConfiguration(configurations, null);
        return conversionHandler.convertList(VoucherTypeDetailedVO.class, types);
    }

    @Override
    public VoucherVO loadByToken(final String token) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        User user = null;
        if (!sessionData.isUserManager()) {
            user = sessionData.getLoggedUser();
        }
        final List<VoucherConfiguration> configurations = resolveConfigurations(user, true, true);
        final String mask = resolveMask(configurations);
        final String unmasked = MaskHelper.removeMask(mask, token);
        String key = "token:" + unmasked;
        // The cache key uses the unmasked token, so the masked and unmasked spellings of one token
        // share a cache entry.
        final Voucher voucher = InvocationContext.ensure().getAttribute(key, () -> performLoadByToken(unmasked));
        if (voucher == null) {
            throw new EntityNotFoundException(Voucher.class, token);
        }
        return conversionHandler.convert(VoucherVO.class, voucher);
    }

    @Override
    public void notifyAboutToExpire(final Voucher voucher) throws FrameworkException {
        if (voucher.hasCustomExpirationDate()) {
            // When the expiration of this voucher was customized, just notify this single voucher
            switch (voucher.getPack().getCreationType()) {
                case GENERATED:
                    notificationHandler.admin().generatedVouchersAboutToExpire(voucher, voucher.getCurrencyAmount(), 1,
                            voucher.getExpirationDate(), voucher.getPack().getCreationDate());
                    break;
                case BOUGHT:
                    notificationHandler.user(voucher.getPack().getBuyer()).account()
                            .boughtVouchersAboutToExpire(voucher, voucher.getCurrencyAmount(), 1,
                                    voucher.getPack().getType(), voucher.getExpirationDate(), voucher.getPack().getCreationDate());
                    break;
                default:
                    break;
            }
        } else {
            // Count the number of actually open vouchers
            final int numberOfVouchers = from(qVoucher)
                    .where(qVoucher.pack().eq(voucher.getPack()),
                            qVoucher.status.in(VoucherStatus.getActuallyOpenStatuses()),
                            qVoucher.expirationDate.isNull())
                    .count();
            // No notice is sent when every such voucher of the pack has already left the open
            // statuses.
            if (numberOfVouchers > 0) {
                switch (voucher.getPack().getCreationType()) {
                    case GENERATED:
                        notificationHandler.admin().generatedVouchersAboutToExpire(voucher, voucher.getCurrencyAmount(),
                                numberOfVouchers, voucher.getExpirationDate(), voucher.getPack().getCreationDate());
                        break;
                    case BOUGHT:
                        notificationHandler.user(voucher.getPack().getBuyer()).account()
                                .boughtVouchersAboutToExpire(voucher, voucher.getCurrencyAmount(), numberOfVouchers,
                                        voucher.getPack().getType(), voucher.getExpirationDate(), voucher.getPack().getCreationDate());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public RedeemVoucherResult redeem(final RedeemVoucherDTO params) throws FrameworkException {
        final User redeemer = conversionHandler.convert(User.class, params.getUser());

        // Find the voucher
        final Voucher voucher = findForRedeeming(params, redeemer);

        // Fire the redeem extension point
        final ExtensionPointAccessor extensionPoints = extensionPointService
                .newAccessor(VoucherExtensionPointEvent.REDEEM, new ExtensionPointFilter(voucher.getConfiguration()));
        extensionPoints.attribute("voucher", voucher).attribute("redeemer", redeemer);
        extensionPoints.fireValidated();

        User paymentDestination = null;
        // The destination is the redeemer itself, or a fixed user set on the type. For any other
        // destination value it stays null.
        switch (voucher.getType().getPaymentDestination()) {
            case REDEEMER:
                paymentDestination = redeemer;
                break;
            case FIXED_USER:
                paymentDestination = voucher.getType().getPaymentDestinationUser();
                break;
            default:
                break;
        }

        // If the amount is reserved, deactivate the reservation
        accountService.dereserveAmountIfNeeded(voucher);

        // Create the payment
        final Payment redeem = paymentService.createForVoucherRedeeming(voucher, paymentDestination, params.getCustomValues());
        voucher.setRedeem(redeem);
        voucher.setRedeemer(redeemer);
        // redeemer is the user credited by the redeem, while redeemBy is the logged basic user who
        // performed it, such as an operator or admin.
        voucher.setRedeemBy(getLoggedBasicUser());
        voucher.setStatus(VoucherStatus.REDEEMED);

        // Fire the extension point saved event
        extensionPoints.fireSaved();

        final RedeemVoucherResult result = new RedeemVoucherResult();
        result.setVoucherId(voucher.getId());
        result.setRedeemId(redeem.getId());
        return result;
    }

    @Override
    public Page<VoucherVO> search(final VoucherQuery params) throws FrameworkException {
        final DBQuery<?> query = createQuery(params);
        return query.page(VoucherVO.class, params, qVoucher);
    }

    @Override
    public VouchersResultsWithSummaryVO searchWithSummary(final VoucherQuery params) throws FrameworkException {
        final DBQuery<?> query = createQuery(params);
        final VouchersResultsWithSummaryVO result = new VouchersResultsWithSummaryVO();
        result.setVouchers(query.page(VoucherVO.class, params, qVoucher));

        // The summary can only be calculated if a single currency is used
        Set<Currency> currencies = new HashSet<>();
        // Currencies come from the chosen types, or else from the chosen configurations. If
        // neither is given the set is empty and no summary is produced.
        if (CollectionHelper.isNotEmpty(params.getTypes())) {
            Set<VoucherType> types = conversionHandler.convertSet(VoucherType.class, params.getTypes());
            for (VoucherType type : types) {
                currencies.add(type.getConfiguration().getCurrency());
            }
        } else {
            Set<VoucherConfiguration> configurations = conversionHandler.convertSet(VoucherConfiguration.class,
                    params.getConfigurations());
            for (VoucherConfiguration configuration : configurations) {
                currencies.add(configuration.getCurrency());
            }
        }
        if (currencies.size() == 1) {
            Currency currency = CollectionHelper.first(currencies);
            CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, currency);
            final NumberExpression<Long> count = qVoucher.id.count();
            final NumberExpression<BigDecimal> amount = qVoucher.pack().amount.sum();
            // The page query object is reused. Its ordering is cleared and its paging reset to the
            // full range, so the grouped aggregate covers all matches rather than one sorted page.
            query.getMetadata().clearOrderBy();
            final List<Tuple> tuples = query.offset(0).limit(Long.MAX_VALUE)
                    .groupBy(qVoucher.status)
                    .list(qVoucher.status, count, amount);
            final Map<VoucherStatus, AmountSummaryVO> summary = new EnumMap<VoucherStatus, AmountSummaryVO>(
                    VoucherStatus.class);
            AmountSummaryVO amountSummary;
            for (Tuple tuple : tuples) {
                VoucherStatus status = tuple.get(qVoucher.status);
                final int ct = tuple.get(count).intValue();
                final BigDecimal am = BigDecimalHelper.zeroWhenNull(tuple.get(amount));
                // The average is the status total divided by the count, rounded to the currency
                // precision. For example, 100.00 over 3 vouchers gives 33.33. A zero count gives a
                // zero average.
                final BigDecimal avg = BigDecimalHelper.round(ct == 0 ? BigDecimal.ZERO : am.divide(new BigDecimal(ct), BigDecimalHelper.MATH_CONTEXT), currency.getPrecision());
                amountSummary = ModelHelper.amountSummary(am, avg, ct, currencyVO);
                summary.put(status, amountSummary);
            }

            Collection<VoucherStatus> needsStatuses;
            // Statuses with no matches still get a zero entry: every status when none was
            // filtered, or just the filtered ones.
            if (CollectionHelper.isEmpty(params.getStatuses())) {
                needsStatuses = Arrays.asList(VoucherStatus.values());
            } else {
                needsStatuses = params.getStatuses();
            }
            for (VoucherStatus status : needsStatuses) {
                if (!summary.containsKey(status)) {
                    amountSummary = ModelHelper.amountSummary(BigDecimal.ZERO, BigDecimal.ZERO, 0, currencyVO);
                    summary.put(status, amountSummary);
                }
            }
            result.setSummary(summary);
        }
        return result;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(qVoucher.pack().type().configuration().currency().network());
        networkPathRegistry.register(qVoucherPack.type().configuration().currency().network());
    }

    private boolean allowBuying(final VoucherType type, final User buyer) {
        if (!type.isEnabled() || !type.isAllowBuying()) {
            return false;
        }
        Set<BasicGroup> allowedGroups = type.getBuyAllowedGroups();
        if (CollectionHelper.isNotEmpty(allowedGroups)) {
            Group group = buyer.getGroup();
            GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
            if (!allowedGroups.contains(group) && !allowedGroups.contains(groupSet)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A voucher can be assigned only when it is open, was generated and has no owner yet. Null
     * gives false.
     */
    private boolean canAssign(final Voucher voucher) {
        if (voucher != null
                && voucher.getStatus() == VoucherStatus.OPEN
                && voucher.getPack().getCreationType() == VoucherCreationType.GENERATED
                && voucher.getOwner() == null) {
            return true;
        }
        return false;
    }

    /**
     * Resolves how the given voucher can be canceled, or null when it cannot be canceled.
     */
    private VoucherCancelAction cancelAction(final Voucher voucher) {
        // Only PENDING, OPEN and EXPIRED vouchers can be cancelled. Every generated one among them
        // gets CANCEL_GENERATED.
        if (ObjectHelper.isNotOneOf(voucher.getStatus(), VoucherStatus.PENDING, VoucherStatus.OPEN, VoucherStatus.EXPIRED)) {
            // Not allow canceling
            return null;
        }
        final VoucherPack pack = voucher.getPack();
        if (pack.getCreationType() == VoucherCreationType.GENERATED) {
            return VoucherCancelAction.CANCEL_GENERATED;
        }
        if (voucher.getStatus() == VoucherStatus.PENDING) {
            // A pending bought voucher whose amount equals the pack total, as in a pack of one,
            // cancels alone. Otherwise the whole pack is involved: in a pack of 3 × 10 the
            // voucher's 10 differs from the total of 30, giving CANCEL_PENDING_PACK.
            return BigDecimalHelper.areEquals(voucher.getCurrencyAmount().getAmount(), pack.getTotalAmount()) ? VoucherCancelAction.CANCEL_PENDING_SINGLE
                    : VoucherCancelAction.CANCEL_PENDING_PACK;
        }
        // Open or expired bought vouchers can be cancelled only with a refund, so they need the
        // configuration's refund type.
        return pack.getConfiguration().getRefundType() == null ? null :
                VoucherCancelAction.CANCEL_AND_REFUND;
    }

    private void cancelBuyPaymentAuthorization(final VoucherPack pack) {
        final Payment payment = pack.getBuy();
        // Only a payment still pending authorization is cancelled. Otherwise nothing happens.
        if (payment != null && payment.isPendingAuthorization()) {
            // Cancel the payment
            transactionAuthorizationService.cancel(payment, message(BankingKeys.Vouchers.PAYMENT_CANCELED_BY_VOUCHER));
        }
    }

    private boolean canChangeExpirationDate(final Voucher voucher) {
        return ObjectHelper.isOneOf(voucher.getStatus(), VoucherStatus.OPEN, VoucherStatus.EXPIRED, VoucherStatus.PENDING);
    }

    private void checkEnabledForBuying(final VoucherType type) {
        if (!type.isEnabled() || !type.isAllowBuying()) {
            throw new IllegalActionException("This voucher type doesn't allow buying");
        }
    }

    /**
     * Enforces the type-wide cap on the sum of the pack amounts of all its actually open vouchers.
     * buy and generate both call it. The VOUCHER_TYPE lock serializes concurrent creations for the
     * same type while the sum is read.
     */
    private void checkMaxTotalOpenAmount(final VoucherType type, final BigDecimal newAmount) {
        final BigDecimal maxOpenAmount = type.getMaxTotalOpenAmount();
        if (BigDecimalHelper.isPositive(maxOpenAmount)) {
            lockHandler.lock(LockType.VOUCHER_TYPE, type.getId());
            final BigDecimal openAmount = BigDecimalHelper.zeroWhenNull(from(qVoucher)
                    .where(qVoucher.pack().type().eq(type),
                            qVoucher.status.in(VoucherStatus.getActuallyOpenStatuses()))
                    .singleResult(qVoucher.pack().amount.sum()));
            // Example: with 950 open and 60 new against a cap of 1000, the total of 1010 is over
            // the cap, so MaxTotalOpenAmountException reports 950 and 1000.
            if (openAmount.add(newAmount).compareTo(maxOpenAmount) > 0) {
                final CurrencyVO currencyVO = conversionHandler.convert(CurrencyVO.class, type.getConfiguration().getCurrency());
                final CurrencyAmountDTO currentCurrencyAmount = ModelHelper.currencyAmount(currencyVO, openAmount);
                final CurrencyAmountDTO maxCurrencyAmount = ModelHelper.currencyAmount(currencyVO, maxOpenAmount);
                throw new MaxTotalOpenAmountException(currentCurrencyAmount, maxCurrencyAmount);
            }
        }
    }

    /**
     * Persists a new pack copying its title, description, week days and expiration from the type.
     * Generated packs get a null buyer and buy, and that null buy is later read as the generated
     * case.
     */
    private VoucherPack createPack(final CreateVouchersDTO params, final User buyer, final Payment buy) {
        final SessionData sessionData = getSessionData();
        final VoucherType type = conversionHandler.convert(VoucherType.class, params.getType());
        if (!type.isEnabled()) {
            throw new IllegalActionException("The voucher type is disabled");
        }

        // Set the redeemAfter date based on the minimum time to redeem
        final Date creationDate = new Date();
        final TimeInterval minTimeToRedeem = type.getMinimumTimeToRedeem();
        Date redeemAfterDate;
        // Example: a minimum of 2 days sets redeemAfter to the creation time plus 2 days, moved to
        // the start of that day in the configured time zone. A minimum of 5 hours is added
        // exactly. Fields that rank above HOURS in the enum order trigger the shift.
        if (minTimeToRedeem != null && minTimeToRedeem.isValid()) {
            // Calculate the redeemAfter date, shifting it to the day begin when the interval is larger than hours
            redeemAfterDate = DateHelper.add(creationDate, minTimeToRedeem);
            if (minTimeToRedeem.getField().compareTo(TimeField.HOURS) > 0) {
                redeemAfterDate = DateHelper.shiftToBegin(redeemAfterDate, sessionData.getConfiguration().getTimeZone());
            }
        } else {
            // No minimum time to redeem: the redeem is allowed almost immediately
            redeemAfterDate = creationDate;
        }

        // Create the pack
        final VoucherPack pack = new VoucherPack();
        pack.setType(type);
        pack.setTitle(getTranslatedValue(type, QVoucherType.voucherType.voucherTitle));
        pack.setDescription(getTranslatedValue(type, QVoucherType.voucherType.voucherDescription));
        pack.setRedeemOnWeekDays(type.getRedeemOnWeekDays());
        pack.setCreationDate(creationDate);
        pack.setRedeemAfterDate(redeemAfterDate);
        pack.setExpirationDate(expiration(type));
        pack.setBy(getLoggedUser());
        pack.setBuyer(buyer);
        pack.setBuy(buy);
        // The count defaults to 1 when the request leaves it null.
        pack.setCount(ObjectHelper.defaultValue(params.getCount(), 1));
        pack.setAmount(params.getAmount());
        persist(pack);
        return pack;
    }

    /**
     * Builds the shared voucher search used by search, searchWithSummary and exportVouchers. The
     * redeem payment's destination user, the owner and the buyer are left-joined, so vouchers
     * without them still match. Each filter is added only when its parameter is set.
     */
    private DBQuery<?> createQuery(final VoucherQuery params) {
        final QPayment rp = QPayment.payment;
        final QAccount ra = QAccount.account;
        final QUser ru = QUser.user;
        final QUser ou = new QUser("ou");
        final QUser bu = new QUser("bu");
        final DBQuery<?> query = from(qVoucher)
                .leftJoin(qVoucher.redeem(), rp)
                .leftJoin(rp.to(), ra)
                .leftJoin(ra.user(), ru)
                .leftJoin(qVoucher.owner(), ou)
                .leftJoin(qVoucher.pack().buyer(), bu);

        Set<VoucherConfiguration> configurations = conversionHandler.convertSet(VoucherConfiguration.class, params.getConfigurations());
        if (!configurations.isEmpty()) {
            query.where(qVoucher.pack().type().configuration().in(configurations));
        }

        Set<VoucherType> types = conversionHandler.convertSet(VoucherType.class, params.getTypes());
        if (!types.isEmpty()) {
            query.where(qVoucher.pack().type().in(types));
        }
        Set<VoucherPack> packs = conversionHandler.convertSet(VoucherPack.class, params.getPacks());
        if (!packs.isEmpty()) {
            query.where(qVoucher.pack().in(packs));
        }
        if (CollectionHelper.isNotEmpty(params.getStatuses())) {
            query.where(qVoucher.status.in(params.getStatuses()));
        }
        String token = StringHelper.trimToNull(params.getToken());
        // With no configurations given, the mask comes from the configurations the caller may see.
        // Non-admins searching without a buyer or redeemer are treated as searching bought
        // vouchers, which keeps the mask resolution within those configurations.
        if (token != null) {
            String mask;
            if (configurations.isEmpty()) {
                // No configurations informed: check if either buyer or redeemer informed.
                // If not, and not an admin, use the bought ones
                boolean bougth = params.getBuyer() != null;
                boolean redeemed = params.getRedeemer() != null;
                if (!isAdmin() && !bougth && !redeemed) {
                    bougth = true;
                }
                mask = resolveMask(resolveConfigurations(null, redeemed, bougth));
            } else {
                mask = resolveMask(configurations);
            }
            // The token is trimmed again after unmasking. If nothing is left, no token filter is
            // added.
            token = StringHelper.trimToNull(MaskHelper.removeMask(mask, token));
            if (token != null) {
                query.where(qVoucher.token.eq(token));
            }
        }
        if (params.getPrinted() != null) {
            query.where(qVoucher.printed.eq(params.getPrinted()));
        }

        if (QueryHelper.useParameter(params.getCreationType())) {
            // A bought voucher is one whose pack has a buyer, and a generated one is one without.
            query.where(params.getCreationType() == VoucherCreationType.BOUGHT ? bu.isNotNull() : bu.isNull());
        }
        if (QueryHelper.useParameter(params.getCreationPeriod())) {
            DatePeriod creationPeriod = conversionHandler.convert(DatePeriod.class, params.getCreationPeriod());
            query.where(qVoucher.pack().creationDate.period(creationPeriod));
        }
        if (QueryHelper.useParameter(params.getExpirationPeriod())) {
            DatePeriod expirationPeriod = conversionHandler.convert(DatePeriod.class, params.getExpirationPeriod());
            // A voucher's effective expiration is its own custom date when set, otherwise the
            // pack's date, and the period filter applies to whichever is in effect.
            query.where(qVoucher.expirationDate.isNotNull().and(qVoucher.expirationDate.period(expirationPeriod))
                    .or(qVoucher.expirationDate.isNull().and(qVoucher.pack().expirationDate.period(expirationPeriod))));
        }
        if (QueryHelper.useParameter(params.getRedeemPeriod())) {
            DatePeriod redeemPeriod = conversionHandler.convert(DatePeriod.class, params.getRedeemPeriod());
            query.where(qVoucher.redeem().date.period(redeemPeriod));
        }
        if (QueryHelper.useParameter(params.getAmountRange())) {
            DecimalRange amountRange = conversionHandler.convert(DecimalRange.class, params.getAmountRange());
            query.where(qVoucher.pack().amount.range(amountRange));
        }

        Set<Group> buyerGroups = groupsHandler.flattenVOs(params.getBuyerGroups());
        if (CollectionHelper.isNotEmpty(buyerGroups)) {
            // The buyer filters also match the owner, so assigned generated vouchers show up
            // alongside bought ones.
            query.where(bu.group().in(buyerGroups).or(ou.group().in(buyerGroups)));
        }
        User buyer = conversionHandler.convert(User.class, params.getBuyer());
        if (buyer != null) {
            query.where(bu.eq(buyer).or(ou.eq(buyer)));
        }

        Set<Group> redeemerGroups = groupsHandler.flattenVOs(params.getRedeemerGroups());
        if (CollectionHelper.isNotEmpty(redeemerGroups)) {
            query.where(ru.group().in(redeemerGroups));
        }
        final User redeemer = conversionHandler.convert(User.class, params.getRedeemer());
        if (redeemer != null) {
            query.where(qVoucher.redeemer().eq(redeemer));
        }
        final BasicUser redeemBy = conversionHandler.convert(BasicUser.class, params.getRedeemBy());
        if (redeemBy != null) {
            query.where(qVoucher.redeemBy().eq(redeemBy));
        }

        final VoucherOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), VoucherOrderBy.CREATION_DATE_DESC);
        // In expiration ordering, open and pending vouchers come first (rank 1), then expired (2),
        // then all others (3), before the date is compared.
        final OrderSpecifier<Integer> statusOrder = new CaseBuilder()
                .when(qVoucher.status.eq(VoucherStatus.OPEN)).then(1)
                .when(qVoucher.status.eq(VoucherStatus.PENDING)).then(1)
                .when(qVoucher.status.eq(VoucherStatus.EXPIRED)).then(2)
                .otherwise(3)
                .asc();
        switch (orderBy) {
            case CREATION_DATE_DESC:
                query.orderBy(qVoucher.pack().creationDate.desc(), qVoucher.pack().type().name.asc());
                break;
            case CREATION_DATE_ASC:
                query.orderBy(qVoucher.pack().creationDate.asc(), qVoucher.pack().type().name.asc());
                break;
            case EXPIRATION_DATE_DESC:
                query.orderBy(statusOrder,
                        qVoucher.expirationDate.coalesce(qVoucher.pack().expirationDate).desc(),
                        qVoucher.pack().creationDate.desc(),
                        qVoucher.pack().type().name.asc());
                break;
            case EXPIRATION_DATE_ASC:
                query.orderBy(statusOrder,
                        qVoucher.expirationDate.coalesce(qVoucher.pack().expirationDate).asc(),
                        qVoucher.pack().creationDate.asc(),
                        qVoucher.pack().type().name.asc());
                break;
            case REDEEM_DATE_DESC:
                // Vouchers not yet redeemed have no redeem date and sort last in both directions.
                query.orderBy(qVoucher.redeem().date.desc().nullsLast(),
                        qVoucher.pack().creationDate.desc(),
                        qVoucher.pack().type().name.asc());
                break;
            case REDEEM_DATE_ASC:
                query.orderBy(qVoucher.redeem().date.asc().nullsLast(),
                        qVoucher.pack().creationDate.asc(),
                        qVoucher.pack().type().name.asc());
                break;
            default:
                break;
        }
        return query;
    }

    /**
     * Creates the pack's vouchers one at a time, each with its own unique token and the status
     * derived from the buy payment. BUY or GENERATE extension points are fired around each
     * persist, and the pack VO is returned with the new voucher ids.
     */
    private VoucherPackWithIdsVO createVouchers(final VoucherPack pack, final CreateVouchersDTO params, final User owner) {
        final int count = ObjectHelper.defaultValue(pack.getCount(), 1);
        final List<Voucher> vouchers = new ArrayList<Voucher>(count);
        // Fire the buy/generate extension point
        final ExtensionPointEvent event = pack.getCreationType() == VoucherCreationType.BOUGHT ? VoucherExtensionPointEvent.BUY
                : VoucherExtensionPointEvent.GENERATE;
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(event,
                new ExtensionPointFilter(pack.getConfiguration()));
        final VoucherStatus voucherStatus = getInitialStatus(pack);
        for (int i = 0; i < count; i++) {
            final Voucher voucher = conversionHandler.convert(Voucher.class, pack);
            voucher.setPack(pack);
            // A null expiration date means the voucher follows its pack's date. The conversion
            // from the pack must not leave a custom date behind.
            voucher.setExpirationDate(null);
            voucher.setStatus(voucherStatus);
            // Each token is checked against existing vouchers before use. Tokens generated earlier
            // in this same loop are only found if they are already visible to findByToken's query.
            voucher.setToken(generateToken(pack.getType(), pack.getBuyer()));
            voucher.setOwner(owner);
            vouchers.add(voucher);
            extensionPoints.attribute("voucher", voucher);
            extensionPoints.fireValidated();
            entityManagerHandler.persist(voucher);
            extensionPoints.fireSaved();
        }
        final VoucherPackWithIdsVO vo = conversionHandler.convert(VoucherPackWithIdsVO.class, pack);
        vo.setVoucherStatus(voucherStatus);
        vo.setVoucherIds(SimpleEntity.getUniqueIds(vouchers));
        return vo;
    }

    /**
     * Performs the cancellation of the given voucher. When not forced, only vouchers which have a cancel action are
     * canceled.
     * @return Did the cancellation occur?
     */
    private boolean doCancel(final Voucher voucher, final boolean forceCancel) {
        final VoucherCancelAction action = cancelAction(voucher);
        if (!forceCancel && action == null) {
            // not the kind of voucher to be canceled
            return false;
        }

        // Fire the cancel extension point
        final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(VoucherExtensionPointEvent.CANCEL,
                new ExtensionPointFilter(voucher.getConfiguration()));
        extensionPoints.attribute("voucher", voucher);
        extensionPoints.fireValidated();

        if (action == VoucherCancelAction.CANCEL_GENERATED) {
            // De-reserve the amount if it was previously reserved
            accountService.dereserveAmountIfNeeded(voucher);
        } else if (action == VoucherCancelAction.CANCEL_AND_REFUND) {
            final Payment refund = paymentService.refund(voucher);
            voucher.setRefund(refund);
        }
        voucher.setStatus(VoucherStatus.CANCELED);
        // Fire the extension point saved event
        extensionPoints.fireSaved();
        return true;
    }

    /**
     * Computes a new expiration from the type: either its fixed date, or now plus its interval.
     * Intervals in hours are kept exact, and any other unit is moved to the end of the day in the
     * configured time zone.
     */
    private Date expiration(final VoucherType type) {
        if (type.getExpirationType() == VoucherExpirationType.FIXED_DATE) {
            return type.getExpirationDate();
        }
        final Date expiration = DateHelper.add(new Date(), type.getExpirationInterval());
        return type.getExpirationInterval().getField().equals(TimeField.HOURS) ? expiration : DateHelper.shiftToEnd(
                expiration, getSessionData()
                        .getConfiguration()
                        .getTimeZone());
    }

    private void fill(final BasicVoucherData data, final VoucherPack pack) {
        // Don't overwrite the type property for VoucherData, since the full voucher VO will be there
        if (!(data instanceof VoucherData)) {
            data.setType(conversionHandler.convert(VoucherTypeDetailedVO.class, pack.getType()));
        }
    }

    private void fill(final BasicVoucherData data, final VoucherType type) {
        // Don't overwrite the type property for VoucherData, since the full voucher VO will be there
        if (!(data instanceof VoucherData)) {
            data.setType(conversionHandler.convert(VoucherTypeDetailedVO.class, type));
        }
    }

    /**
     * Finds the voucher for a redeem and enforces every rule in order: token present, found, OPEN,
     * not past expiration, redeemer allowed, redeem-after date reached, and week day allowed. Each
     * failure throws its own exception type.
     */
    private Voucher findForRedeeming(final RedeemVoucherDataParams params, final User redeemer) {
        final Validator validator = new Validator();
        validator.property(RedeemVoucherDataParams.TOKEN, BankingKeys.Vouchers.TOKEN).required();
        validate(validator, params);

        final Date now = new Date();
        Voucher voucher;
        String token = params.getToken();
        try {
            // In case of validation, use the voucher set as attribute
            voucher = ObjectHelper.defaultValue((Voucher) params.getAttribute("voucher"), findByToken(token, redeemer));

            // Clear any failed attempts
            failedActionHandler.clearUserFailures(FailedAction.FAILED_VOUCHER_REDEEM, null);
        } catch (final EntityNotFoundException e) {
            // When a user voucher redeem can't be done, record it in order to block him if needed
            final User loggedUser = getLoggedUser();
            // Only logged users collect failed lookups. After MAX_ATTEMPTS_TO_REDEEM failures they
            // are blocked and get RedeemingUserBlockedException in place of the not-found error.
            if (loggedUser != null) {
                final boolean isBlocked = failedActionHandler.recordAndBlockUserIfMaxReached(
                        FailedAction.FAILED_VOUCHER_REDEEM, null, MAX_ATTEMPTS_TO_REDEEM,
                        UserAlertType.MAX_VOUCHER_REDEEM_ATTEMPTS_REACHED);
                if (isBlocked) {
                    throw new RedeemingUserBlockedException();
                }
            }
            throw e;
        }

        // At this point, the voucher has been found
        final VoucherType type = voucher.getType();
        final VoucherPack pack = voucher.getPack();
        if (voucher.getStatus() != VoucherStatus.OPEN) {
            throw new RedeemingNotAllowedForVoucherException(voucher.getStatus());
        }
        // A voucher past its date is still OPEN here. Expiring it is registered as a rollback
        // listener instead of done inline, because the exception thrown next aborts the current
        // work. The listener reloads the voucher by id before calling expire.
        if (now.after(voucher.getExpirationDate())) {
            // Mark as expired
            InvocationContext.ensure().addRollbackListener(true, () -> {
                expire(find(Voucher.class, voucher.getId()));
            });
            throw new RedeemingNotAllowedForVoucherException(VoucherStatus.EXPIRED);
        }

        // Check that the voucher can be redeemed by the user
        final VoucherRedeemRestrictTo redeemRestrict = type.getRedeemRestrict();
        boolean redeemAllowed = false;
        switch (redeemRestrict) {
            case ALL:
                redeemAllowed = true;
                break;
            case SPECIFIC_GROUPS:
                Group group = redeemer.getGroup();
                GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
                Set<BasicGroup> allowedGroups = type.getRedeemAllowedGroups();
                // For group restrictions, the redeemer's group or its group set must be in the
                // allowed list. A null group set, for groups other than user groups, never
                // matches.
                redeemAllowed = allowedGroups.contains(group) || allowedGroups.contains(groupSet);
                break;
            case SPECIFIC_USERS:
                redeemAllowed = type.getRedeemAllowedUsers().contains(redeemer);
                break;
            default:
                break;
        }
        if (!redeemAllowed) {
            throw new RedeemingNotAllowedForUserException();
        }
        // Check that now is after redeemAfterDate
        final Date redeemAfterDate = pack.getRedeemAfterDate();
        if (now.before(redeemAfterDate)) {
            final DateTime dateTime = conversionHandler.toDateTime(redeemAfterDate);
            // -- RedeemingNotAllowedYetException
            throw new RedeemingNotAllowedYetException(dateTime);
        }
        // Check that the redeem is allowed on this week day
        final Set<WeekDay> weekDays = pack.getRedeemOnWeekDays();
        // An empty or null set of week days allows every day. The current day is taken from a
        // Calendar in the configured time zone, so the day can differ from the server's local day.
        if (CollectionHelper.size(weekDays) > 0) {
            Calendar cal = Calendar.getInstance(getConfiguration().getTimeZone());
            WeekDay today = WeekDay.fromCalendar(cal.get(Calendar.DAY_OF_WEEK));
            if (!weekDays.contains(today)) {
                // -- RedeemingNotAllowedTodayException
                throw new RedeemingNotAllowedTodayException(new ArrayList<>(weekDays));
            }
        }

        return voucher;
    }

    /**
     * Tries up to 50 values from the mask and returns the first one that findByToken cannot find.
     * If all 50 are taken, it throws IllegalStateException.
     */
    private String generateToken(final VoucherType type, final User buyer) {
        final String mask = type.getConfiguration().getMask();
        // Generate while the token already exists
        for (int i = 0; i < 50; i++) {
            final String token = MaskHelper.generateValue(mask);
            try {
                findByToken(token, buyer);
            } catch (final EntityNotFoundException e) {
                return token;
            }
        }
        // No unused token could be generated
        throw new IllegalStateException("Could not generate a token value for mask " + mask);
    }

    private VoucherStatus getInitialStatus(final VoucherPack pack) {
        // Always starting with open status. Pending should be only for vouchers which depend on the payment authorization
        if (pack.getBuy() == null || pack.getBuy().isAuthorized()) {
            return VoucherStatus.OPEN;

        } else {
            switch (pack.getBuy().getAuthorizationStatus()) {
                case PENDING_AUTHORIZATION:
                    return VoucherStatus.PENDING;
                case AUTHORIZATION_EXPIRED:
                case AUTHORIZATION_CANCELED:
                case AUTHORIZATION_DENIED:
                    return VoucherStatus.CANCELED;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }

    /**
     * Decides whether a type can be bought now: enabled, buying allowed, buy-until date not
     * passed, and, when a period cap applies, the current period not already full.
     */
    private boolean isBuyAllowed(final VoucherType type) {
        if (!type.isAllowBuying() || !type.isEnabled()) {
            return false;
        }
        final Date buyUntilDate = type.getBuyUntilDate();
        if (buyUntilDate != null && buyUntilDate.before(new Date())) {
            return false;
        }
        if (type.isLimitBuyAmountPerPeriod()) {
            BigDecimal sum = type.getMaxBuyAmountActualSum();
            if (sum == null) {
                // A missing sum is computed here but not stored on the type, so listing types does
                // not change the type.
                sum = sumBuys(type, type.getMaxBuyAmountActualPeriod());
            }
            Date end = type.getMaxBuyAmountActualPeriod().getEnd();
            // A period that has already ended never blocks, because the next buy starts a new
            // period and resets the sum. Example: a cap of 500 with 500 already bought in a
            // running period blocks, while 499 still allows buying.
            if (end.after(new Date()) && sum.compareTo(type.getMaxBuyAmountPerPeriod()) >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads the voucher with the given unmasked token, checking the access to it.
     */
    private Voucher performLoadByToken(final String unmasked) {
        final Voucher voucher;
        try {
            // Searches all configurations by the exact unmasked token. The not-found exception is
            // rethrown carrying the voucher class and the unmasked token.
            voucher = from(qVoucher).where(qVoucher.token.eq(unmasked)).requiredUniqueResult(qVoucher);
        } catch (EntityNotFoundException e) {
            throw new EntityNotFoundException(Voucher.class, unmasked);
        }
        entityManagerHandler.checkAccess(voucher);
        return voucher;
    }

    /**
     * Registers a handler for one authorization outcome. It walks, in batches, every non-cancelled
     * voucher bought by the payment. AUTHORIZED turns PENDING into OPEN and fails on any other
     * status, such as a voucher that expired while waiting. DENIED, CANCELED and EXPIRED
     * force-cancel each voucher.
     */
    private void registerTransactionAuthorizationHandler(final AuthorizationAction action) {
        transactionAuthorizationService.registerHandler(action, Payment.class, payment -> {
            CloseableIterator<Voucher> vouchers = from(qVoucher)
                    .where(qVoucher.pack().buy().eq(payment), qVoucher.status.ne(VoucherStatus.CANCELED))
                    .iterate(qVoucher);
            processBatch(vouchers, voucher -> {
                switch (action) {
                    case AUTHORIZED:
                        if (voucher.getStatus() == VoucherStatus.PENDING) {
                            voucher.setStatus(VoucherStatus.OPEN);
                        } else {
                            throw new ValidationException(message(BankingKeys.Vouchers.ERROR_VOUCHER_EXPIRED_WHEN_AUTHORIZED));
                        }
                        break;
                    case DENIED:
                    case CANCELED:
                    case EXPIRED:
                        doCancel(voucher, true);
                        break;
                    default:
                        break;
                }
            });
        });
    }

    /**
     * Lists the configurations to be shown in token input fields. If an user is informed, only the ones accessible by the user
     * are returned
     */
    private List<VoucherConfiguration> resolveConfigurations(final User user, final boolean includeViewRedeemed,
            final boolean includeViewBought) {
        // Starts from the configurations visible for viewing redeemed or bought vouchers. When a
        // user is given, it keeps only those also enabled for that user.
        final List<VoucherConfiguration> configurations = voucherConfigurationService.listVisible(user,
                includeViewRedeemed, includeViewBought);
        if (user != null) {
            final List<VoucherConfiguration> enabled = voucherConfigurationService.listEnabled(user);
            configurations.retainAll(enabled);
        }
        return configurations;
    }

    /**
     * Returns the single mask from the collection of configurations, if it has one. Returns null if configurations is empty or
     * if there are distinct masks among the configurations
     */
    private String resolveMask(final Collection<VoucherConfiguration> configurations) {
        // Example: configurations with masks A and A give A, while masks A and B, or no
        // configurations, give null.
        Set<String> masks = new HashSet<String>();
        for (VoucherConfiguration configuration : configurations) {
            masks.add(configuration.getMask());
        }
        if (masks.size() == 1) {
            return CollectionHelper.first(masks);
        }
        return null;
    }

    /**
     * Sum the buys in the informed period for the given type
     */
    private BigDecimal sumBuys(final VoucherType type, final DatePeriod period) {
        // Sums the buy payment amounts of the type's packs whose buy date falls in the period.
        // Generated packs have no buy and add nothing, and an empty result becomes zero.
        final BigDecimal sum = from(qVoucherPack)
                .where(qVoucherPack.type().eq(type), qVoucherPack.buy().date.period(period))
                .singleResult(qVoucherPack.buy().amount.sum());
        return BigDecimalHelper.zeroWhenNull(sum);
    }

    /**
     * Requires a user and applies the expiration check to any type given. The type itself is
     * optional here, because getBuyData lists the types when none is chosen.
     */
    private void validate(final BuyVoucherDataParams params) {
        final Validator validator = new Validator();
        validator.property(BuyVoucherDataParams.TYPE, BankingKeys.Vouchers.TYPE).entity(VoucherType.class,
                new ExpiredTypeValidation(BankingKeys.Vouchers.ERROR_TYPE_EXPIRED));
        validator.property(BuyVoucherDataParams.USER, UsersKeys.Users.USER).required();
        validate(validator, params);
    }

    /**
     * Validates buy and generate requests. Type, count and amount are required, with a positive
     * amount and a count of at least 1, and a confirmation password is required when that
     * credential applies. Buy requests also need a user, a buyable type and, when set, an amount
     * within the type's positive min and max.
     */
    private void validate(final CreateVouchersDTO params) {
        final VoucherType type = conversionHandler.convert(VoucherType.class, params.getType());
        final Validator validator = new Validator();
        final Property typeProp = validator.property(CreateVouchersDTO.TYPE, BankingKeys.Vouchers.TYPE);
        typeProp
                .required()
                .entity(VoucherType.class, new ExpiredTypeValidation(BankingKeys.Vouchers.ERROR_TYPE_EXPIRED));
        validator.property(GenerateVouchersDTO.COUNT, BankingKeys.Vouchers.CREATE_COUNT).required().positiveIntegerNonZero();
        final Property amount = validator.property(CreateVouchersDTO.AMOUNT, BankingKeys.Vouchers.CREATE_AMOUNT);
        // The type is passed into the positive-amount check, and it may be null when the type VO
        // did not resolve.
        amount.required().positiveNonZero(type);
        passwordHandler.accessor(CredentialUsage.CONFIRMATION).addRequiredValidation(validator,
                CreateVouchersDTO.CONFIRMATION_PASSWORD);

        if (params instanceof BuyVouchersDTO) {
            // Validate the user
            validator.property(BuyVouchersDTO.USER, UsersKeys.Users.USER).required();

            // Validate the voucher type
            if (type != null) {
                typeProp.entity(VoucherType.class, new BaseEntityValidation<VoucherType>() {
                    @Override
                    protected boolean isValid(final Object object, final Object property, final VoucherType type) {
                        return isBuyAllowed(type);
                    }
                });
                // The bounds apply only when positive. Example: with min 5 and max 100, an amount
                // of 3 or 150 fails, while 5 and 100 pass.
                if (BigDecimalHelper.isPositive(type.getMinBuyAmount())) {
                    amount.greaterEquals(type.getMinBuyAmount());
                }
                if (BigDecimalHelper.isPositive(type.getMaxBuyAmount())) {
                    amount.lessEquals(type.getMaxBuyAmount());
                }
            }
        }
        validate(validator, params);
    }
}
