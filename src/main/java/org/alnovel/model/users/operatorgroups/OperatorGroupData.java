/*
 * Holds what is needed to show one operator group. It has the user the data is for, thirteen
 * boolean permission flags, a removable flag, and four lists: account types, payment types, custom
 * operations and record types. It sits on top of what EntityData already keeps for an
 * OperatorGroupDTO. There is no logic: each private field is reached through its getter and
 * setter, and each public static constant pairs a property name with that same getter and setter
 * so the value can also be handled by name. Until set, the flags read false and the user and lists
 * are null.
 */
package org.alnovel.model.users.operatorgroups;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show operator group
 */
public class OperatorGroupData extends EntityData<OperatorGroupDTO> {

    /**
     * Java serialization compares this value with the one recorded in a stream, so changing it
     * makes instances serialized before the change unreadable.
     */
    private static final long serialVersionUID = -194438082L;

    /**
     * Each constant takes the owning class, a property name, the value class and method references
     * to the getter and setter. The name is a plain string the compiler does not check against the
     * field, so renaming a field or accessor means editing this string too.
     */
    public static final BasicProperty<UserVO, OperatorGroupData> USER = new BasicProperty<>(OperatorGroupData.class, "user", UserVO.class, OperatorGroupData::getUser, OperatorGroupData::setUser);
    /**
     * The flag constants are typed Boolean because generic type arguments cannot be primitive.
     * Reading through them boxes the primitive field, and handing a null Boolean to the setter
     * reference throws NullPointerException when it is unboxed.
     */
    public static final BasicProperty<Boolean, OperatorGroupData> REMOVABLE = new BasicProperty<>(OperatorGroupData.class, "removable", Boolean.class, OperatorGroupData::isRemovable, OperatorGroupData::setRemovable);
    public static final BasicProperty<Boolean, OperatorGroupData> BROKER = new BasicProperty<>(OperatorGroupData.class, "broker", Boolean.class, OperatorGroupData::isBroker, OperatorGroupData::setBroker);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_BLOCK_TOKEN_PRINCIPAL_TYPES = new BasicProperty<>(OperatorGroupData.class, "canBlockTokenPrincipalTypes", Boolean.class, OperatorGroupData::isCanBlockTokenPrincipalTypes, OperatorGroupData::setCanBlockTokenPrincipalTypes);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_CANCEL_TOKEN_PRINCIPAL_TYPES = new BasicProperty<>(OperatorGroupData.class, "canCancelTokenPrincipalTypes", Boolean.class, OperatorGroupData::isCanCancelTokenPrincipalTypes, OperatorGroupData::setCanCancelTokenPrincipalTypes);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_CHARGEBACK_PAYMENTS = new BasicProperty<>(OperatorGroupData.class, "canChargebackPayments", Boolean.class, OperatorGroupData::isCanChargebackPayments, OperatorGroupData::setCanChargebackPayments);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_ENABLE_TOKEN_PRINCIPAL_TYPES = new BasicProperty<>(OperatorGroupData.class, "canEnableTokenPrincipalTypes", Boolean.class, OperatorGroupData::isCanEnableTokenPrincipalTypes, OperatorGroupData::setCanEnableTokenPrincipalTypes);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_HAVE_MESSAGES = new BasicProperty<>(OperatorGroupData.class, "canHaveMessages", Boolean.class, OperatorGroupData::isCanHaveMessages, OperatorGroupData::setCanHaveMessages);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_HAVE_NOTIFICATIONS = new BasicProperty<>(OperatorGroupData.class, "canHaveNotifications", Boolean.class, OperatorGroupData::isCanHaveNotifications, OperatorGroupData::setCanHaveNotifications);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_MANAGE_ADVERTISEMENTS = new BasicProperty<>(OperatorGroupData.class, "canManageAdvertisements", Boolean.class, OperatorGroupData::isCanManageAdvertisements, OperatorGroupData::setCanManageAdvertisements);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_RECEIVE_PAYMENTS = new BasicProperty<>(OperatorGroupData.class, "canReceivePayments", Boolean.class, OperatorGroupData::isCanReceivePayments, OperatorGroupData::setCanReceivePayments);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_REDEEM_VOUCHERS = new BasicProperty<>(OperatorGroupData.class, "canRedeemVouchers", Boolean.class, OperatorGroupData::isCanRedeemVouchers, OperatorGroupData::setCanRedeemVouchers);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_REQUEST_PAYMENTS = new BasicProperty<>(OperatorGroupData.class, "canRequestPayments", Boolean.class, OperatorGroupData::isCanRequestPayments, OperatorGroupData::setCanRequestPayments);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_UNBLOCK_TOKEN_PRINCIPAL_TYPES = new BasicProperty<>(OperatorGroupData.class, "canUnblockTokenPrincipalTypes", Boolean.class, OperatorGroupData::isCanUnblockTokenPrincipalTypes, OperatorGroupData::setCanUnblockTokenPrincipalTypes);
    public static final BasicProperty<Boolean, OperatorGroupData> CAN_VIEW_ADVERTISEMENTS = new BasicProperty<>(OperatorGroupData.class, "canViewAdvertisements", Boolean.class, OperatorGroupData::isCanViewAdvertisements, OperatorGroupData::setCanViewAdvertisements);
    /**
     * List constants use ListProperty and pass the element class, such as AccountTypeVO, since
     * generic erasure leaves List itself without an element type.
     */
    public static final ListProperty<AccountTypeVO, OperatorGroupData> ACCOUNT_TYPES = new ListProperty<>(OperatorGroupData.class, "accountTypes", AccountTypeVO.class, OperatorGroupData::getAccountTypes, OperatorGroupData::setAccountTypes);
    public static final ListProperty<TransferTypeWithCurrencyVO, OperatorGroupData> PAYMENT_TYPES = new ListProperty<>(OperatorGroupData.class, "paymentTypes", TransferTypeWithCurrencyVO.class, OperatorGroupData::getPaymentTypes, OperatorGroupData::setPaymentTypes);
    public static final ListProperty<CustomOperationVO, OperatorGroupData> CUSTOM_OPERATIONS = new ListProperty<>(OperatorGroupData.class, "customOperations", CustomOperationVO.class, OperatorGroupData::getCustomOperations, OperatorGroupData::setCustomOperations);
    public static final ListProperty<RecordTypeVO, OperatorGroupData> RECORD_TYPES = new ListProperty<>(OperatorGroupData.class, "recordTypes", RecordTypeVO.class, OperatorGroupData::getRecordTypes, OperatorGroupData::setRecordTypes);

    /**
     * Starts null and is stored exactly as passed to setUser.
     */
    private UserVO user;
    /**
     * Primitive flags cannot be null; each one starts false, so every is-getter returns false
     * until its setter has run.
     */
    private boolean removable;
    private boolean broker;
    private boolean canBlockTokenPrincipalTypes;
    private boolean canCancelTokenPrincipalTypes;
    private boolean canChargebackPayments;
    private boolean canEnableTokenPrincipalTypes;
    private boolean canHaveMessages;
    private boolean canHaveNotifications;
    private boolean canManageAdvertisements;
    private boolean canReceivePayments;
    private boolean canRedeemVouchers;
    private boolean canRequestPayments;
    private boolean canUnblockTokenPrincipalTypes;
    private boolean canViewAdvertisements;
    /**
     * These four lists start null rather than empty, so code iterating them has to cope with null
     * when the data was never filled in.
     */
    private List<AccountTypeVO> accountTypes;
    private List<TransferTypeWithCurrencyVO> paymentTypes;
    private List<CustomOperationVO> customOperations;
    private List<RecordTypeVO> recordTypes;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by this
     * object and by anyone else holding that list.
     */
    public List<AccountTypeVO> getAccountTypes() {
        return accountTypes;
    }

    /**
     * Keeps the passed reference unchanged: null is accepted, and later edits to the caller's list
     * show through getAccountTypes.
     */
    public void setAccountTypes(final List<AccountTypeVO> accountTypes) {
        this.accountTypes = accountTypes;
    }

    /**
     * Accessors are sorted by property name rather than field order. A new property therefore
     * needs a field, an accessor pair placed alphabetically and a matching constant near the top.
     */
    public boolean isBroker() {
        return broker;
    }

    public void setBroker(final boolean broker) {
        this.broker = broker;
    }

    /**
     * Block, cancel, enable and unblock of token principal types are four independent flags;
     * setting one leaves the other three as they were.
     */
    public boolean isCanBlockTokenPrincipalTypes() {
        return canBlockTokenPrincipalTypes;
    }

    public void setCanBlockTokenPrincipalTypes(final boolean canBlockTokenPrincipalTypes) {
        this.canBlockTokenPrincipalTypes = canBlockTokenPrincipalTypes;
    }

    public boolean isCanCancelTokenPrincipalTypes() {
        return canCancelTokenPrincipalTypes;
    }

    public void setCanCancelTokenPrincipalTypes(final boolean canCancelTokenPrincipalTypes) {
        this.canCancelTokenPrincipalTypes = canCancelTokenPrincipalTypes;
    }

    public boolean isCanChargebackPayments() {
        return canChargebackPayments;
    }

    public void setCanChargebackPayments(final boolean canChargebackPayments) {
        this.canChargebackPayments = canChargebackPayments;
    }

    public boolean isCanEnableTokenPrincipalTypes() {
        return canEnableTokenPrincipalTypes;
    }

    public void setCanEnableTokenPrincipalTypes(final boolean canEnableTokenPrincipalTypes) {
        this.canEnableTokenPrincipalTypes = canEnableTokenPrincipalTypes;
    }

    public boolean isCanHaveMessages() {
        return canHaveMessages;
    }

    public void setCanHaveMessages(final boolean canHaveMessages) {
        this.canHaveMessages = canHaveMessages;
    }

    public boolean isCanHaveNotifications() {
        return canHaveNotifications;
    }

    public void setCanHaveNotifications(final boolean canHaveNotifications) {
        this.canHaveNotifications = canHaveNotifications;
    }

    /**
     * Managing and viewing advertisements are separate flags. Setting canManageAdvertisements to
     * true does not set canViewAdvertisements, so any combination can be stored.
     */
    public boolean isCanManageAdvertisements() {
        return canManageAdvertisements;
    }

    public void setCanManageAdvertisements(final boolean canManageAdvertisements) {
        this.canManageAdvertisements = canManageAdvertisements;
    }

    public boolean isCanReceivePayments() {
        return canReceivePayments;
    }

    public void setCanReceivePayments(final boolean canReceivePayments) {
        this.canReceivePayments = canReceivePayments;
    }

    public boolean isCanRedeemVouchers() {
        return canRedeemVouchers;
    }

    public void setCanRedeemVouchers(final boolean canRedeemVouchers) {
        this.canRedeemVouchers = canRedeemVouchers;
    }

    public boolean isCanRequestPayments() {
        return canRequestPayments;
    }

    public void setCanRequestPayments(final boolean canRequestPayments) {
        this.canRequestPayments = canRequestPayments;
    }

    public boolean isCanUnblockTokenPrincipalTypes() {
        return canUnblockTokenPrincipalTypes;
    }

    public void setCanUnblockTokenPrincipalTypes(final boolean canUnblockTokenPrincipalTypes) {
        this.canUnblockTokenPrincipalTypes = canUnblockTokenPrincipalTypes;
    }

    public boolean isCanViewAdvertisements() {
        return canViewAdvertisements;
    }

    public void setCanViewAdvertisements(final boolean canViewAdvertisements) {
        this.canViewAdvertisements = canViewAdvertisements;
    }

    /**
     * Returns the stored custom operation list by reference, or null if setCustomOperations was
     * never called.
     */
    public List<CustomOperationVO> getCustomOperations() {
        return customOperations;
    }

    public void setCustomOperations(final List<CustomOperationVO> customOperations) {
        this.customOperations = customOperations;
    }

    /**
     * Elements are TransferTypeWithCurrencyVO, the same type OperatorGroupPaymentTypeDTO holds for
     * its single payment type.
     */
    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }

    /**
     * Returns the stored record type list by reference, null until set.
     */
    public List<RecordTypeVO> getRecordTypes() {
        return recordTypes;
    }

    public void setRecordTypes(final List<RecordTypeVO> recordTypes) {
        this.recordTypes = recordTypes;
    }

    /**
     * Plain stored flag; nothing in this class derives it from the other fields.
     */
    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(final boolean removable) {
        this.removable = removable;
    }

    public UserVO getUser() {
        return user;
    }

    /**
     * Replaces only this object's user reference. OperatorGroupListData and OperatorGroupVO keep
     * their own separate user fields, which this call does not touch.
     */
    public void setUser(final UserVO user) {
        this.user = user;
    }

}
