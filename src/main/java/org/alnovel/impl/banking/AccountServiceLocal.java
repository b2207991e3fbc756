/*
 * Extends the public account service with internal operations. These cover checks and balance
 * queries at a given date, and paired reservations and dereservations of amounts for external
 * payments, orders, scheduled payments and their installments, payments pending authorization, and
 * vouchers. They also cover account loading and number generation, and balance upkeep driven by
 * transfers. The fee log service calls getBalance for the balance at a period's start and end.
 */
package org.alnovel.impl.banking;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountBalanceLimitLog;
import org.alnovel.entities.banking.AccountLocator;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.ExternalPaymentAmountReservation;
import org.alnovel.entities.banking.InstallmentAmountReservation;
import org.alnovel.entities.banking.OrderAmountReservation;
import org.alnovel.entities.banking.PendingAuthorizationAmountReservation;
import org.alnovel.entities.banking.ScheduledPayment;
import org.alnovel.entities.banking.ScheduledPaymentAmountReservation;
import org.alnovel.entities.banking.ScheduledPaymentInstallment;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.Voucher;
import org.alnovel.entities.banking.VoucherAmountReservation;
import org.alnovel.entities.banking.VoucherPack;
import org.alnovel.entities.banking.VoucherPackAmountReservation;
import org.alnovel.entities.marketplace.Order;
import org.alnovel.entities.system.AccountNumberConfiguration;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.LockAcquisitionException;
import org.alnovel.model.banking.InsufficientBalanceException;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.ITransSearchData;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.rates.RateVisibility;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.users.users.UserAccountData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.services.banking.AccountService;

/**
 * Local interface for {@link AccountService}
 */
public interface AccountServiceLocal extends AccountService {

    /**
     * The statuses of the users that may own accounts: pending, removed or purged users have none
     */
    Set<UserStatus> POSSIBLE_STATUSES_TO_OWN_ACCOUNTS = Collections.unmodifiableSet(EnumSet.of(UserStatus.ACTIVE, UserStatus.BLOCKED, UserStatus.DISABLED));

    /**
     * Takes the number configuration together with the candidate number, so a check can be made
     * against that configuration.
     */
    boolean accountNumberExistsOrIsReserved(AccountNumberConfiguration accountNumberConfiguration, String accountNumber);

    AdjustAccountsResult adjustAccounts(User user);

    /**
     * Reports an inactive account by throwing, while isActive returns a boolean for the same
     * account.
     */
    void checkActive(Account account) throws IllegalActionException;

    /**
     * Declares lock acquisition failure as well as insufficient balance, so a caller must handle a
     * failed lock apart from a shortfall.
     */
    void checkAvailableBalance(Account account, BigDecimal amount) throws InsufficientBalanceException, LockAcquisitionException;

    SystemAccount createSystemAccount(SystemAccountType type);

    /**
     * Order and external payment dereservations declare no checked exceptions, unlike their
     * reserveAmount counterparts.
     */
    ExternalPaymentAmountReservation dereserveAmount(ExternalPayment externalPayment);

    OrderAmountReservation dereserveAmount(Order order);

    /**
     * The installment variant declares framework and illegal action exceptions and no balance
     * exception.
     */
    InstallmentAmountReservation dereserveAmount(ScheduledPaymentInstallment installment) throws FrameworkException, IllegalActionException;

    PendingAuthorizationAmountReservation dereserveAmountForAuthorization(BasePayment transaction) throws FrameworkException;

    /**
     * Unlike the other dereservations, the voucher variant may report insufficient balance.
     */
    VoucherAmountReservation dereserveAmountIfNeeded(Voucher voucher) throws FrameworkException, InsufficientBalanceException;

    void fillTransSearchData(ITransSearchData data, Account account, InternalAccountOwner accountOwner, ExportFormatContext exportContext);

    Account findByNumber(String number) throws FrameworkException;

    String generateNumber(AccountType type, InternalAccountOwner owner) throws FrameworkException;

    AccountStatusVO getAccountStatus(Account account, Date time, RateVisibility includeRates);

    List<Account> getAccountsByCurrency(Currency currency);

    /**
     * These getters return the same reservation types as the reserve and dereserve methods for
     * orders and authorizations.
     */
    OrderAmountReservation getAmountDereservation(Order order);

    PendingAuthorizationAmountReservation getAmountDereservationForAuthorization(BasePayment transaction);

    OrderAmountReservation getAmountReservation(Order order);

    PendingAuthorizationAmountReservation getAmountReservationForAuthorization(BasePayment transaction);

    /**
     * Like getBalance, getCreditLimit and getUpperCreditLimit, this takes the date at which the
     * value is wanted.
     */
    BigDecimal getAvailableBalance(Account account, Date date);

    BigDecimal getAvailableBalanceByAccountType(InternalAccountOwner accountOwner, AccountType accountType);

    /**
     * Takes a balance difference, a period, a positive flag and a free base, all separate from the
     * date-based balance queries.
     */
    BigDecimal getAverageBalance(Account account, BigDecimal balanceDiff, DatePeriod period, boolean positive, BigDecimal freebase) throws FrameworkException;

    /**
     * The fee log service calls this with the end date for BALANCE fees and with the period start
     * for VOLUME fees.
     */
    BigDecimal getBalance(Account account, Date date);

    AccountBalanceLimitLog getBalanceLimitLog(Account account, Date date);

    BigDecimal getCreditLimit(Account account, Date date);

    /**
     * Takes the same NativeAccountStatus type that getNativeAccountStatus returns, so a status
     * read once can be passed here.
     */
    BigDecimal getCurrentAvailableBalance(Account account, NativeAccountStatus status);

    List<TransferStatusFlow> getManagedFlows(Account account);

    /**
     * Takes a date, as the other status and balance queries do.
     */
    NativeAccountStatus getNativeAccountStatus(Account account, Date date);

    String getOwnerName(Account account);

    RestrictedOperatorAccessibleAccounts getRetrictedOperatorAccessibleAccounts(OperatorGroup group);

    BigDecimal getUpperCreditLimit(Account account, Date date);

    List<UserAccountData> getUserAccountsData(User user);

    List<TransferStatusFlow> getVisibleFlows(Account account);

    boolean hasAccess(Account account);

    boolean hasVisibility(Account account);

    boolean isActive(Account account);

    <A extends Account> List<A> list(InternalAccountOwner owner);

    <A extends Account> List<A> listAll(InternalAccountOwner owner);

    <A extends Account> List<A> listVisible(InternalAccountOwner owner);

    <A extends Account> A load(AccountLocator locator) throws FrameworkException;

    <A extends Account> A load(InternalAccountOwner owner, AccountType type);

    <A extends Account> A load(InternalAccountOwner owner, AccountType type, boolean allowDisposed);

    /**
     * Takes one transfer, while updateBalance takes the new balance with an array of dirty
     * transfer ids.
     */
    void makeBalanceDirty(Account account, Transfer transfer);

    void publishStatusChange(Account account);

    void removeLastClosedAccountBalances(Transfer transfer);

    /**
     * Every reserveAmount variant declares InsufficientBalanceException, so reserving can fail on
     * balance.
     */
    ExternalPaymentAmountReservation reserveAmount(ExternalPayment externalPayment) throws InsufficientBalanceException;

    OrderAmountReservation reserveAmount(Order order) throws InsufficientBalanceException;

    ScheduledPaymentAmountReservation reserveAmount(ScheduledPayment scheduledPayment) throws FrameworkException, InsufficientBalanceException, IllegalActionException;

    /**
     * Takes the perform DTO as well as the payment, while the get and dereserve counterparts take
     * only the payment.
     */
    PendingAuthorizationAmountReservation reserveAmountForAuthorization(PerformTransactionDTO performTransaction, BasePayment transaction) throws FrameworkException, InsufficientBalanceException, IllegalActionException;

    VoucherPackAmountReservation reserveAmountIfNeeded(VoucherPack pack) throws InsufficientBalanceException;

    /**
     * Takes a plain boolean for rates, whereas getAccountStatus takes a RateVisibility, plus a
     * separate date from which payments are counted.
     */
    AccountWithStatusVO toAccountWithStatus(Account account, Date date, Date paymentsSince, boolean includeRates) throws FrameworkException;

    void updateBalance(Account account, BigDecimal balance, Long[] dirtyTransferIds);
}
