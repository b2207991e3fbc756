/*
 * Abstract JPA entity for an account, stored with its subclasses in one accounts table and told
 * apart by the subclass column. Currency, nature and network are not stored here but read through
 * the account type, and each returns null while no type is set. Custom limits are kept as pairs of
 * a boolean flag and an amount: the four payment limit setters keep their flag in step with the
 * amount, while the credit limit flags are set on their own. Rates, reservations, closed balances
 * and limit logs are reached through inverse one-to-many collections.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;

/**
 * An account, of a user or of the system. Its balance is kept apart, in {@link AccountBalance}, and derived from the
 * transfers.
 */
@Entity
@Table(name = "accounts")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass")
public abstract class Account extends NetworkedEntity implements HasCurrency {

    /**
     * Fixed serialization id, so serialized accounts stay readable while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = -3622659787051302138L;

    /**
     * Required link, and the only source for getCurrency, getNature and getNetwork.
     */
    @ManyToOne
    @JoinColumn(name = "account_type_id", nullable = false)
    private AccountType type;

    /**
     * The owner of a user account. Null for system accounts.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;

    /**
     * Plain text column with no nullable or unique constraint declared here.
     */
    @Column(name = "number")
    private String number;

    /**
     * Stored with both date and time, as are the other dates of this entity.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    /**
     * Since when the balance is negative. Null when it is not.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "negative_since")
    private Date negativeSince;

    /**
     * The date of the last closed balance of this account, up to which the balances are kept in
     * {@link ClosedAccountBalance}s
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_balance_closing_date")
    private Date lastBalanceClosingDate;

    /**
     * A disposed account belongs to a user that lost access to its type. It is kept with its history.
     */
    @Column(name = "disposed")
    private boolean disposed;

    /**
     * Only setHasCustomCreditLimit changes this flag, because setCustomCreditLimit leaves it
     * alone, so callers set both.
     */
    @Column(name = "has_custom_credit_limit")
    private boolean hasCustomCreditLimit;
    /**
     * Every limit amount uses precision 21 and scale 6, that is up to 15 digits before the point
     * and 6 after, as in 123456789012345.123456.
     */
    @Column(name = "custom_credit_limit", precision = 21, scale = 6)
    private BigDecimal customCreditLimit;
    /**
     * Like hasCustomCreditLimit, set apart from its amount through setHasCustomUpperCreditLimit.
     */
    @Column(name = "has_custom_upper_credit_limit")
    private boolean hasCustomUpperCreditLimit;
    @Column(name = "custom_upper_credit_limit", precision = 21, scale = 6)
    private BigDecimal customUpperCreditLimit;

    /**
     * setCustomPaymentAmountLimit keeps this in step, true for a non-null amount and false for
     * null, and setHasCustomPaymentAmountLimit can still set it directly.
     */
    @Column(name = "has_custom_payment_amount_limit")
    private boolean hasCustomPaymentAmountLimit;
    @Column(name = "custom_payment_amount_limit", precision = 21, scale = 6)
    private BigDecimal customPaymentAmountLimit;
    /**
     * Derived the same way by setCustomPaymentAmountPerDayLimit.
     */
    @Column(name = "has_custom_payment_amount_per_day_limit")
    private boolean hasCustomPaymentAmountPerDayLimit;
    @Column(name = "custom_payment_amount_per_day_limit", precision = 21, scale = 6)
    private BigDecimal customPaymentAmountPerDayLimit;
    /**
     * Derived the same way by setCustomPaymentAmountPerWeekLimit.
     */
    @Column(name = "has_custom_payment_amount_per_week_limit")
    private boolean hasCustomPaymentAmountPerWeekLimit;
    @Column(name = "custom_payment_amount_per_week_limit", precision = 21, scale = 6)
    private BigDecimal customPaymentAmountPerWeekLimit;
    /**
     * Derived the same way by setCustomPaymentAmountPerMonthLimit.
     */
    @Column(name = "has_custom_payment_amount_per_month_limit")
    private boolean hasCustomPaymentAmountPerMonthLimit;
    @Column(name = "custom_payment_amount_per_month_limit", precision = 21, scale = 6)
    private BigDecimal customPaymentAmountPerMonthLimit;

    /**
     * The current rates of this account. Null when no rate is enabled in its currency.
     */
    @ManyToOne
    @JoinColumn(name = "account_rates_id")
    private AccountRates accountRates;

    /**
     * Every rates row whose account is this one, mapped by AccountRates.account, whereas
     * accountRates above holds just the current row.
     */
    @OneToMany(mappedBy = "account")
    private Set<AccountRates> allAccountRates;

    /**
     * Inverse side mapped by AmountReservation.account, so changing this set alone does not change
     * the owning rows in the database.
     */
    @OneToMany(mappedBy = "account")
    private Set<AmountReservation> amountReservations;

    /**
     * Inverse side as well: the owning link is ClosedAccountBalance.account.
     */
    @OneToMany(mappedBy = "account")
    private Set<ClosedAccountBalance> closedAccountBalances;

    /**
     * Loaded newest first, ordered by modifiedAt descending.
     */
    @OneToMany(mappedBy = "account")
    @OrderBy("modifiedAt DESC")
    private List<AccountBalanceLimitLog> accountBalanceLimitLog;

    /**
     * Loaded newest first, like the balance limit log.
     */
    @OneToMany(mappedBy = "account")
    @OrderBy("modifiedAt DESC")
    private List<AccountPaymentAmountLimitLog> accountPaymentAmountLimitLog;

    public List<AccountBalanceLimitLog> getAccountBalanceLimitLog() {
        return accountBalanceLimitLog;
    }

    public List<AccountPaymentAmountLimitLog> getAccountPaymentAmountLimitLog() {
        return accountPaymentAmountLimitLog;
    }

    public AccountRates getAccountRates() {
        return accountRates;
    }

    public Set<AccountRates> getAllAccountRates() {
        return allAccountRates;
    }

    public Set<AmountReservation> getAmountReservations() {
        return amountReservations;
    }

    public Set<ClosedAccountBalance> getClosedAccountBalances() {
        return closedAccountBalances;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public BigDecimal getCustomCreditLimit() {
        return customCreditLimit;
    }

    public BigDecimal getCustomPaymentAmountLimit() {
        return customPaymentAmountLimit;
    }

    public BigDecimal getCustomPaymentAmountPerDayLimit() {
        return customPaymentAmountPerDayLimit;
    }

    public BigDecimal getCustomPaymentAmountPerMonthLimit() {
        return customPaymentAmountPerMonthLimit;
    }

    public BigDecimal getCustomPaymentAmountPerWeekLimit() {
        return customPaymentAmountPerWeekLimit;
    }

    public BigDecimal getCustomUpperCreditLimit() {
        return customUpperCreditLimit;
    }

    public Date getLastBalanceClosingDate() {
        return lastBalanceClosingDate;
    }

    public Date getNegativeSince() {
        return negativeSince;
    }

    public String getNumber() {
        return number;
    }

    public AccountType getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Not tied to getCustomCreditLimit, and only setHasCustomCreditLimit changes it.
     */
    public boolean isHasCustomCreditLimit() {
        return hasCustomCreditLimit;
    }

    public boolean isHasCustomPaymentAmountLimit() {
        return hasCustomPaymentAmountLimit;
    }

    public boolean isHasCustomPaymentAmountPerDayLimit() {
        return hasCustomPaymentAmountPerDayLimit;
    }

    public boolean isHasCustomPaymentAmountPerMonthLimit() {
        return hasCustomPaymentAmountPerMonthLimit;
    }

    public boolean isHasCustomPaymentAmountPerWeekLimit() {
        return hasCustomPaymentAmountPerWeekLimit;
    }

    /**
     * Not tied to getCustomUpperCreditLimit, and only setHasCustomUpperCreditLimit changes it.
     */
    public boolean isHasCustomUpperCreditLimit() {
        return hasCustomUpperCreditLimit;
    }

    public void setAccountBalanceLimitLog(final List<AccountBalanceLimitLog> accountBalanceLimitLog) {
        this.accountBalanceLimitLog = accountBalanceLimitLog;
    }

    public void setAccountPaymentAmountLimitLog(final List<AccountPaymentAmountLimitLog> accountPaymentAmountLimitLog) {
        this.accountPaymentAmountLimitLog = accountPaymentAmountLimitLog;
    }

    public void setAccountRates(final AccountRates accountRates) {
        this.accountRates = accountRates;
    }

    public void setAllAccountRates(final Set<AccountRates> allAccountRates) {
        this.allAccountRates = allAccountRates;
    }

    public void setAmountReservations(final Set<AmountReservation> amountReservations) {
        this.amountReservations = amountReservations;
    }

    public void setClosedAccountBalances(final Set<ClosedAccountBalance> closedAccountBalances) {
        this.closedAccountBalances = closedAccountBalances;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Only stores the amount, and unlike the payment limit setters it leaves hasCustomCreditLimit
     * as it was.
     */
    public void setCustomCreditLimit(final BigDecimal customCreditLimit) {
        this.customCreditLimit = customCreditLimit;
    }

    /**
     * Sets the custom maximum payment amount, null when the products' one applies (as for each custom payment limit)
     */
    public void setCustomPaymentAmountLimit(final BigDecimal customPaymentAmountLimit) {
        // The amount is stored first, then the flag is derived from it: passing 500 sets the flag
        // true, and passing null clears both the amount and the flag.
        this.customPaymentAmountLimit = customPaymentAmountLimit;
        hasCustomPaymentAmountLimit = customPaymentAmountLimit != null;
    }

    /**
     * Same rule for the daily limit: null clears it and sets the flag false.
     */
    public void setCustomPaymentAmountPerDayLimit(final BigDecimal customPaymentAmountPerDayLimit) {
        this.customPaymentAmountPerDayLimit = customPaymentAmountPerDayLimit;
        hasCustomPaymentAmountPerDayLimit = customPaymentAmountPerDayLimit != null;
    }

    /**
     * Same rule for the monthly limit.
     */
    public void setCustomPaymentAmountPerMonthLimit(final BigDecimal customPaymentAmountPerMonthLimit) {
        this.customPaymentAmountPerMonthLimit = customPaymentAmountPerMonthLimit;
        hasCustomPaymentAmountPerMonthLimit = customPaymentAmountPerMonthLimit != null;
    }

    /**
     * Same rule for the weekly limit.
     */
    public void setCustomPaymentAmountPerWeekLimit(final BigDecimal customPaymentAmountPerWeekLimit) {
        this.customPaymentAmountPerWeekLimit = customPaymentAmountPerWeekLimit;
        hasCustomPaymentAmountPerWeekLimit = customPaymentAmountPerWeekLimit != null;
    }

    /**
     * Only stores the amount, and hasCustomUpperCreditLimit is left unchanged.
     */
    public void setCustomUpperCreditLimit(final BigDecimal customUpperCreditLimit) {
        this.customUpperCreditLimit = customUpperCreditLimit;
    }

    public void setDisposed(final boolean disposed) {
        this.disposed = disposed;
    }

    public void setHasCustomCreditLimit(final boolean hasCustomCreditLimit) {
        this.hasCustomCreditLimit = hasCustomCreditLimit;
    }

    /**
     * Overrides the flag that setCustomPaymentAmountLimit derived, until that setter is called
     * again and derives it anew.
     */
    public void setHasCustomPaymentAmountLimit(final boolean hasCustomPaymentAmountLimit) {
        this.hasCustomPaymentAmountLimit = hasCustomPaymentAmountLimit;
    }

    public void setHasCustomPaymentAmountPerDayLimit(final boolean hasCustomPaymentAmountPerDayLimit) {
        this.hasCustomPaymentAmountPerDayLimit = hasCustomPaymentAmountPerDayLimit;
    }

    public void setHasCustomPaymentAmountPerMonthLimit(final boolean hasCustomPaymentAmountPerMonthLimit) {
        this.hasCustomPaymentAmountPerMonthLimit = hasCustomPaymentAmountPerMonthLimit;
    }

    public void setHasCustomPaymentAmountPerWeekLimit(final boolean hasCustomPaymentAmountPerWeekLimit) {
        this.hasCustomPaymentAmountPerWeekLimit = hasCustomPaymentAmountPerWeekLimit;
    }

    public void setHasCustomUpperCreditLimit(final boolean hasCustomUpperCreditLimit) {
        this.hasCustomUpperCreditLimit = hasCustomUpperCreditLimit;
    }

    public void setLastBalanceClosingDate(final Date lastBalanceClosingDate) {
        this.lastBalanceClosingDate = lastBalanceClosingDate;
    }

    public void setNegativeSince(final Date negativeSince) {
        this.negativeSince = negativeSince;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public void setType(final AccountType type) {
        this.type = type;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    @Override
    public Currency getCurrency() {
        // Null-safe delegation, so an account without a type reports no currency instead of
        // throwing.
        return type == null ? null : type.getCurrency();
    }

    /**
     * The nature of the type of this account
     */
    public AccountTypeNature getNature() {
        // Null when no type is set, like the currency.
        return type == null ? null : type.getNature();
    }

    @Override
    public Network getNetwork() {
        // The network comes from the type, so changing the type changes the reported network.
        return type == null ? null : type.getNetwork();
    }

    /**
     * The user for user accounts, or the system owner for system accounts
     */
    public abstract InternalAccountOwner getOwner();

    public boolean isSystem() {
        // Decided by runtime class alone: true for SystemAccount instances, including any subclass
        // of it.
        return this instanceof SystemAccount;
    }

    public boolean isUser() {
        // Same instanceof test for UserAccount, so an account of some other subclass answers false
        // to both.
        return this instanceof UserAccount;
    }
}
