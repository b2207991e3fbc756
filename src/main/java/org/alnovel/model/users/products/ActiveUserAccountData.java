/*
 * Holds, as a plain mutable value object, the settings an account gets from a member's products:
 * the account type with its currency, accessibility, a profile flag, credit and payment amount
 * limits, an initial credit with its transfer type, and lists of fees, transfer types and transfer
 * filters. Each field is reachable in two ways: through an ordinary getter and setter, and through
 * a public static descriptor that bundles the property's name, its value class and method
 * references to those same accessors. Code that holds only a descriptor and an instance can
 * therefore read or write the value. No method validates, copies or derives anything, so values
 * come back exactly as they were stored.
 */
package org.alnovel.model.users.products;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * The settings of an account a member gets from its products
 */
public class ActiveUserAccountData extends Bean {

    /**
     * Fixed version id that Java serialization compares against the serialized form when the class
     * is serializable through its superclass; changing it makes instances written under the old
     * value unreadable.
     */
    private static final long serialVersionUID = -749389680L;

    /**
     * Every descriptor below follows the same pattern: the owner class, a name string equal to the
     * matching field name, the value class, then the getter and setter as method references. Java
     * allows these references to point at methods declared further down, and they are resolved
     * when the class is initialized.
     */
    public static final BasicProperty<AccountTypeWithCurrencyVO, ActiveUserAccountData> USER_ACCOUNT = new BasicProperty<>(ActiveUserAccountData.class, "userAccount", AccountTypeWithCurrencyVO.class, ActiveUserAccountData::getUserAccount, ActiveUserAccountData::setUserAccount);
    public static final BasicProperty<AccountAccessibility, ActiveUserAccountData> ACCOUNT_ACCESSIBILITY = new BasicProperty<>(ActiveUserAccountData.class, "accountAccessibility", AccountAccessibility.class, ActiveUserAccountData::getAccountAccessibility, ActiveUserAccountData::setAccountAccessibility);
    /**
     * This descriptor is typed Boolean while the field and accessors use primitive boolean, so
     * reading boxes the value and writing unboxes it. Passing null through the setter reference
     * would therefore throw NullPointerException during unboxing, for example
     * SHOW_ACCOUNT_IN_PROFILE set to null.
     */
    public static final BasicProperty<Boolean, ActiveUserAccountData> SHOW_ACCOUNT_IN_PROFILE = new BasicProperty<>(ActiveUserAccountData.class, "showAccountInProfile", Boolean.class, ActiveUserAccountData::isShowAccountInProfile, ActiveUserAccountData::setShowAccountInProfile);
    /**
     * List-valued settings use ListProperty and pass the element class, such as
     * AccountFeeVO.class, rather than List.class. Java erases generic type arguments at runtime,
     * so the element class is the only way the descriptor can carry the element type.
     */
    public static final ListProperty<AccountFeeVO, ActiveUserAccountData> ACCOUNT_FEES = new ListProperty<>(ActiveUserAccountData.class, "accountFees", AccountFeeVO.class, ActiveUserAccountData::getAccountFees, ActiveUserAccountData::setAccountFees);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> CHARGEBACK_PAYMENT_TYPES = new ListProperty<>(ActiveUserAccountData.class, "chargebackPaymentTypes", TransferTypeVO.class, ActiveUserAccountData::getChargebackPaymentTypes, ActiveUserAccountData::setChargebackPaymentTypes);
    /**
     * From here through INITIAL_CREDIT there are eight BigDecimal descriptors, and each amount is
     * stored independently. The class imposes no ordering between them: an individual credit limit
     * is not kept between the default and upper limits, and the per day, per week and per month
     * limits are not checked against each other.
     */
    public static final BasicProperty<BigDecimal, ActiveUserAccountData> DEFAULT_CREDIT_LIMIT = new BasicProperty<>(ActiveUserAccountData.class, "defaultCreditLimit", BigDecimal.class, ActiveUserAccountData::getDefaultCreditLimit, ActiveUserAccountData::setDefaultCreditLimit);
    public static final BasicProperty<BigDecimal, ActiveUserAccountData> DEFAULT_UPPER_CREDIT_LIMIT = new BasicProperty<>(ActiveUserAccountData.class, "defaultUpperCreditLimit", BigDecimal.class, ActiveUserAccountData::getDefaultUpperCreditLimit, ActiveUserAccountData::setDefaultUpperCreditLimit);
    public static final BasicProperty<BigDecimal, ActiveUserAccountData> INDIVIDUAL_CREDIT_LIMIT = new BasicProperty<>(ActiveUserAccountData.class, "individualCreditLimit", BigDecimal.class, ActiveUserAccountData::getIndividualCreditLimit, ActiveUserAccountData::setIndividualCreditLimit);
    public static final BasicProperty<BigDecimal, ActiveUserAccountData> DEFAULT_PAYMENT_AMOUNT_LIMIT = new BasicProperty<>(ActiveUserAccountData.class, "defaultPaymentAmountLimit", BigDecimal.class, ActiveUserAccountData::getDefaultPaymentAmountLimit, ActiveUserAccountData::setDefaultPaymentAmountLimit);
    public static final BasicProperty<BigDecimal, ActiveUserAccountData> DEFAULT_PAYMENT_AMOUNT_PER_DAY_LIMIT = new BasicProperty<>(ActiveUserAccountData.class, "defaultPaymentAmountPerDayLimit", BigDecimal.class, ActiveUserAccountData::getDefaultPaymentAmountPerDayLimit, ActiveUserAccountData::setDefaultPaymentAmountPerDayLimit);
    public static final BasicProperty<BigDecimal, ActiveUserAccountData> DEFAULT_PAYMENT_AMOUNT_PER_WEEK_LIMIT = new BasicProperty<>(ActiveUserAccountData.class, "defaultPaymentAmountPerWeekLimit", BigDecimal.class, ActiveUserAccountData::getDefaultPaymentAmountPerWeekLimit, ActiveUserAccountData::setDefaultPaymentAmountPerWeekLimit);
    public static final BasicProperty<BigDecimal, ActiveUserAccountData> DEFAULT_PAYMENT_AMOUNT_PER_MONTH_LIMIT = new BasicProperty<>(ActiveUserAccountData.class, "defaultPaymentAmountPerMonthLimit", BigDecimal.class, ActiveUserAccountData::getDefaultPaymentAmountPerMonthLimit, ActiveUserAccountData::setDefaultPaymentAmountPerMonthLimit);
    /**
     * INITIAL_CREDIT and INITIAL_CREDIT_TYPE are separate properties, so either one can be set
     * while the other stays null; nothing here keeps them set together.
     */
    public static final BasicProperty<BigDecimal, ActiveUserAccountData> INITIAL_CREDIT = new BasicProperty<>(ActiveUserAccountData.class, "initialCredit", BigDecimal.class, ActiveUserAccountData::getInitialCredit, ActiveUserAccountData::setInitialCredit);
    /**
     * A single transfer type uses BasicProperty, unlike the many settings below that hold lists of
     * transfer types and use ListProperty.
     */
    public static final BasicProperty<TransferTypeVO, ActiveUserAccountData> INITIAL_CREDIT_TYPE = new BasicProperty<>(ActiveUserAccountData.class, "initialCreditType", TransferTypeVO.class, ActiveUserAccountData::getInitialCreditType, ActiveUserAccountData::setInitialCreditType);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> MY_APPROVE_TICKET_PAYMENT_TYPES = new ListProperty<>(ActiveUserAccountData.class, "myApproveTicketPaymentTypes", TransferTypeVO.class, ActiveUserAccountData::getMyApproveTicketPaymentTypes, ActiveUserAccountData::setMyApproveTicketPaymentTypes);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> MY_CREATE_TICKET_PAYMENT_TYPES = new ListProperty<>(ActiveUserAccountData.class, "myCreateTicketPaymentTypes", TransferTypeVO.class, ActiveUserAccountData::getMyCreateTicketPaymentTypes, ActiveUserAccountData::setMyCreateTicketPaymentTypes);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> MY_EXTERNAL_PAYMENT_TYPES = new ListProperty<>(ActiveUserAccountData.class, "myExternalPaymentTypes", TransferTypeVO.class, ActiveUserAccountData::getMyExternalPaymentTypes, ActiveUserAccountData::setMyExternalPaymentTypes);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM = new ListProperty<>(ActiveUserAccountData.class, "myPaymentRequestsSendToSystem", TransferTypeVO.class, ActiveUserAccountData::getMyPaymentRequestsSendToSystem, ActiveUserAccountData::setMyPaymentRequestsSendToSystem);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> MY_PAYMENT_REQUESTS_SEND_TO_USER = new ListProperty<>(ActiveUserAccountData.class, "myPaymentRequestsSendToUser", TransferTypeVO.class, ActiveUserAccountData::getMyPaymentRequestsSendToUser, ActiveUserAccountData::setMyPaymentRequestsSendToUser);
    /**
     * This is the only list descriptor whose element class is TransferFilterVO rather than
     * TransferTypeVO; its accessors are typed to match.
     */
    public static final ListProperty<TransferFilterVO, ActiveUserAccountData> MY_TRANSFER_FILTERS = new ListProperty<>(ActiveUserAccountData.class, "myTransferFilters", TransferFilterVO.class, ActiveUserAccountData::getMyTransferFilters, ActiveUserAccountData::setMyTransferFilters);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> RECEIVE_PAYMENT_REQUEST_TYPES = new ListProperty<>(ActiveUserAccountData.class, "receivePaymentRequestTypes", TransferTypeVO.class, ActiveUserAccountData::getReceivePaymentRequestTypes, ActiveUserAccountData::setReceivePaymentRequestTypes);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> RECEIVE_PAYMENTS = new ListProperty<>(ActiveUserAccountData.class, "receivePayments", TransferTypeVO.class, ActiveUserAccountData::getReceivePayments, ActiveUserAccountData::setReceivePayments);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> SELF_PAYMENTS = new ListProperty<>(ActiveUserAccountData.class, "selfPayments", TransferTypeVO.class, ActiveUserAccountData::getSelfPayments, ActiveUserAccountData::setSelfPayments);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> SYSTEM_PAYMENTS = new ListProperty<>(ActiveUserAccountData.class, "systemPayments", TransferTypeVO.class, ActiveUserAccountData::getSystemPayments, ActiveUserAccountData::setSystemPayments);
    public static final ListProperty<TransferTypeVO, ActiveUserAccountData> USER_PAYMENTS = new ListProperty<>(ActiveUserAccountData.class, "userPayments", TransferTypeVO.class, ActiveUserAccountData::getUserPayments, ActiveUserAccountData::setUserPayments);

    /**
     * Fields map one to one onto the descriptors above. Adding a setting means adding the field,
     * its getter and setter, and a descriptor whose name string and method references match them.
     */
    private AccountTypeWithCurrencyVO userAccount;
    private AccountAccessibility accountAccessibility;
    /**
     * Primitive field, so a new instance reports false until the setter is called; it can never
     * hold null, unlike every other field here.
     */
    private boolean showAccountInProfile;
    /**
     * Each list field starts as null, not as an empty list, so a reader must handle null until a
     * setter has run; null and an empty list are kept as distinct values.
     */
    private List<AccountFeeVO> accountFees;
    private List<TransferTypeVO> chargebackPaymentTypes;
    /**
     * Each BigDecimal field starts as null, meaning no value was set; null and zero are distinct
     * values, and the class stores whichever it is given.
     */
    private BigDecimal defaultCreditLimit;
    private BigDecimal defaultUpperCreditLimit;
    private BigDecimal individualCreditLimit;
    private BigDecimal defaultPaymentAmountLimit;
    private BigDecimal defaultPaymentAmountPerDayLimit;
    private BigDecimal defaultPaymentAmountPerWeekLimit;
    private BigDecimal defaultPaymentAmountPerMonthLimit;
    private BigDecimal initialCredit;
    private TransferTypeVO initialCreditType;
    private List<TransferTypeVO> myApproveTicketPaymentTypes;
    private List<TransferTypeVO> myCreateTicketPaymentTypes;
    private List<TransferTypeVO> myExternalPaymentTypes;
    private List<TransferTypeVO> myPaymentRequestsSendToSystem;
    private List<TransferTypeVO> myPaymentRequestsSendToUser;
    private List<TransferFilterVO> myTransferFilters;
    private List<TransferTypeVO> receivePaymentRequestTypes;
    private List<TransferTypeVO> receivePayments;
    private List<TransferTypeVO> selfPayments;
    private List<TransferTypeVO> systemPayments;
    private List<TransferTypeVO> userPayments;

    /**
     * The getters return the stored field as is; the matching descriptor calls this same method,
     * so both ways of reading give identical results.
     */
    public AccountAccessibility getAccountAccessibility() {
        return accountAccessibility;
    }

    public void setAccountAccessibility(final AccountAccessibility accountAccessibility) {
        this.accountAccessibility = accountAccessibility;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the returned list
     * changes this object's state.
     */
    public List<AccountFeeVO> getAccountFees() {
        return accountFees;
    }

    /**
     * Stores the caller's list by reference without copying. Later changes made to that list by
     * the caller are visible through this object, and the reverse holds too.
     */
    public void setAccountFees(final List<AccountFeeVO> accountFees) {
        this.accountFees = accountFees;
    }

    public List<TransferTypeVO> getChargebackPaymentTypes() {
        return chargebackPaymentTypes;
    }

    public void setChargebackPaymentTypes(final List<TransferTypeVO> chargebackPaymentTypes) {
        this.chargebackPaymentTypes = chargebackPaymentTypes;
    }

    /**
     * The amount getters and setters pass BigDecimal references straight through; BigDecimal is
     * immutable, so sharing a value here cannot change it behind this object.
     */
    public BigDecimal getDefaultCreditLimit() {
        return defaultCreditLimit;
    }

    public void setDefaultCreditLimit(final BigDecimal defaultCreditLimit) {
        this.defaultCreditLimit = defaultCreditLimit;
    }

    public BigDecimal getDefaultPaymentAmountLimit() {
        return defaultPaymentAmountLimit;
    }

    public void setDefaultPaymentAmountLimit(final BigDecimal defaultPaymentAmountLimit) {
        this.defaultPaymentAmountLimit = defaultPaymentAmountLimit;
    }

    public BigDecimal getDefaultPaymentAmountPerDayLimit() {
        return defaultPaymentAmountPerDayLimit;
    }

    public void setDefaultPaymentAmountPerDayLimit(final BigDecimal defaultPaymentAmountPerDayLimit) {
        this.defaultPaymentAmountPerDayLimit = defaultPaymentAmountPerDayLimit;
    }

    public BigDecimal getDefaultPaymentAmountPerMonthLimit() {
        return defaultPaymentAmountPerMonthLimit;
    }

    public void setDefaultPaymentAmountPerMonthLimit(final BigDecimal defaultPaymentAmountPerMonthLimit) {
        this.defaultPaymentAmountPerMonthLimit = defaultPaymentAmountPerMonthLimit;
    }

    public BigDecimal getDefaultPaymentAmountPerWeekLimit() {
        return defaultPaymentAmountPerWeekLimit;
    }

    public void setDefaultPaymentAmountPerWeekLimit(final BigDecimal defaultPaymentAmountPerWeekLimit) {
        this.defaultPaymentAmountPerWeekLimit = defaultPaymentAmountPerWeekLimit;
    }

    public BigDecimal getDefaultUpperCreditLimit() {
        return defaultUpperCreditLimit;
    }

    public void setDefaultUpperCreditLimit(final BigDecimal defaultUpperCreditLimit) {
        this.defaultUpperCreditLimit = defaultUpperCreditLimit;
    }

    public BigDecimal getIndividualCreditLimit() {
        return individualCreditLimit;
    }

    public void setIndividualCreditLimit(final BigDecimal individualCreditLimit) {
        this.individualCreditLimit = individualCreditLimit;
    }

    public BigDecimal getInitialCredit() {
        return initialCredit;
    }

    public void setInitialCredit(final BigDecimal initialCredit) {
        this.initialCredit = initialCredit;
    }

    /**
     * The stored transfer type object is returned as is, with the same reference sharing as the
     * list fields.
     */
    public TransferTypeVO getInitialCreditType() {
        return initialCreditType;
    }

    public void setInitialCreditType(final TransferTypeVO initialCreditType) {
        this.initialCreditType = initialCreditType;
    }

    public List<TransferTypeVO> getMyApproveTicketPaymentTypes() {
        return myApproveTicketPaymentTypes;
    }

    public void setMyApproveTicketPaymentTypes(final List<TransferTypeVO> myApproveTicketPaymentTypes) {
        this.myApproveTicketPaymentTypes = myApproveTicketPaymentTypes;
    }

    public List<TransferTypeVO> getMyCreateTicketPaymentTypes() {
        return myCreateTicketPaymentTypes;
    }

    public void setMyCreateTicketPaymentTypes(final List<TransferTypeVO> myCreateTicketPaymentTypes) {
        this.myCreateTicketPaymentTypes = myCreateTicketPaymentTypes;
    }

    public List<TransferTypeVO> getMyExternalPaymentTypes() {
        return myExternalPaymentTypes;
    }

    public void setMyExternalPaymentTypes(final List<TransferTypeVO> myExternalPaymentTypes) {
        this.myExternalPaymentTypes = myExternalPaymentTypes;
    }

    public List<TransferTypeVO> getMyPaymentRequestsSendToSystem() {
        return myPaymentRequestsSendToSystem;
    }

    public void setMyPaymentRequestsSendToSystem(final List<TransferTypeVO> myPaymentRequestsSendToSystem) {
        this.myPaymentRequestsSendToSystem = myPaymentRequestsSendToSystem;
    }

    public List<TransferTypeVO> getMyPaymentRequestsSendToUser() {
        return myPaymentRequestsSendToUser;
    }

    public void setMyPaymentRequestsSendToUser(final List<TransferTypeVO> myPaymentRequestsSendToUser) {
        this.myPaymentRequestsSendToUser = myPaymentRequestsSendToUser;
    }

    public List<TransferFilterVO> getMyTransferFilters() {
        return myTransferFilters;
    }

    public void setMyTransferFilters(final List<TransferFilterVO> myTransferFilters) {
        this.myTransferFilters = myTransferFilters;
    }

    public List<TransferTypeVO> getReceivePaymentRequestTypes() {
        return receivePaymentRequestTypes;
    }

    public void setReceivePaymentRequestTypes(final List<TransferTypeVO> receivePaymentRequestTypes) {
        this.receivePaymentRequestTypes = receivePaymentRequestTypes;
    }

    public List<TransferTypeVO> getReceivePayments() {
        return receivePayments;
    }

    public void setReceivePayments(final List<TransferTypeVO> receivePayments) {
        this.receivePayments = receivePayments;
    }

    public List<TransferTypeVO> getSelfPayments() {
        return selfPayments;
    }

    public void setSelfPayments(final List<TransferTypeVO> selfPayments) {
        this.selfPayments = selfPayments;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean; SHOW_ACCOUNT_IN_PROFILE refers
     * to this method for reads and boxes the result.
     */
    public boolean isShowAccountInProfile() {
        return showAccountInProfile;
    }

    /**
     * Takes a primitive, which is why writes through the Boolean descriptor must unbox first and
     * cannot carry null.
     */
    public void setShowAccountInProfile(final boolean showAccountInProfile) {
        this.showAccountInProfile = showAccountInProfile;
    }

    public List<TransferTypeVO> getSystemPayments() {
        return systemPayments;
    }

    public void setSystemPayments(final List<TransferTypeVO> systemPayments) {
        this.systemPayments = systemPayments;
    }

    /**
     * Returns null until setUserAccount is called; no default account type is assigned.
     */
    public AccountTypeWithCurrencyVO getUserAccount() {
        return userAccount;
    }

    /**
     * Accepts any value including null without checks, like every other setter here.
     */
    public void setUserAccount(final AccountTypeWithCurrencyVO userAccount) {
        this.userAccount = userAccount;
    }

    public List<TransferTypeVO> getUserPayments() {
        return userPayments;
    }

    /**
     * Same by-reference storage as the other list setters: the object keeps the caller's list
     * itself rather than a copy.
     */
    public void setUserPayments(final List<TransferTypeVO> userPayments) {
        this.userPayments = userPayments;
    }

}
