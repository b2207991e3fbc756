/*
 * Carries the data that the forms for a new and an edited operator group share: a User, a set of
 * flags, and lists of operations, record types, account types and payment types.
 * OperatorGroupDataForNew and OperatorGroupDataForEdit extend it, and each adds the group object
 * that its form fills in. The flags are boxed Booleans, so each can be null as well as true or
 * false. The four lists start empty, and the getters hand out the stored list itself, so a caller
 * that adds to a returned list changes this object.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data shared by the forms of a new and an edited operator group
 */
public class OperatorGroupBasicData implements RestModel {

    private User user;
    /**
     * The can-prefixed flags below line up by name with the flags of OperatorGroupManage, for
     * example canReceivePayments with receivePayments, and broker with brokering. Nothing in this
     * class links them or derives one from another.
     */
    private Boolean broker;
    private Boolean canChargebackPayments;
    private Boolean canReceivePayments;
    private Boolean canRequestPayments;
    private Boolean canRedeemVouchers;
    private Boolean canViewAdvertisements;
    private Boolean canManageAdvertisements;
    private Boolean canBlockToken;
    private Boolean canCancelToken;
    private Boolean canEnableToken;
    private Boolean canUnblockToken;
    /**
     * canHaveMessages and canHaveNotifications sit beside the messages and notifications flags
     * that OperatorGroupManage and OperatorGroupView carry under those names.
     */
    private Boolean canHaveMessages;
    private Boolean canHaveNotifications;
    /**
     * These lists hold full objects. OperatorGroupManage holds operations and records as lists of
     * String, and it holds account and payment settings as maps keyed by String.
     */
    private List<Operation> operations = new ArrayList<>();
    private List<RecordType> recordTypes = new ArrayList<>();
    private List<AccountType> accountTypes = new ArrayList<>();
    /**
     * Payment types use TransferTypeWithCurrency, the same type that OperatorGroupPaymentView
     * holds for the settings of a single payment type.
     */
    private List<TransferTypeWithCurrency> paymentTypes = new ArrayList<>();

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public Boolean getBroker() {
        return broker;
    }

    public void setBroker(final Boolean broker) {
        this.broker = broker;
    }

    public Boolean getCanChargebackPayments() {
        return canChargebackPayments;
    }

    public void setCanChargebackPayments(final Boolean canChargebackPayments) {
        this.canChargebackPayments = canChargebackPayments;
    }

    public Boolean getCanReceivePayments() {
        return canReceivePayments;
    }

    public void setCanReceivePayments(final Boolean canReceivePayments) {
        this.canReceivePayments = canReceivePayments;
    }

    public Boolean getCanRequestPayments() {
        return canRequestPayments;
    }

    public void setCanRequestPayments(final Boolean canRequestPayments) {
        this.canRequestPayments = canRequestPayments;
    }

    public Boolean getCanRedeemVouchers() {
        return canRedeemVouchers;
    }

    public void setCanRedeemVouchers(final Boolean canRedeemVouchers) {
        this.canRedeemVouchers = canRedeemVouchers;
    }

    public Boolean getCanViewAdvertisements() {
        return canViewAdvertisements;
    }

    public void setCanViewAdvertisements(final Boolean canViewAdvertisements) {
        this.canViewAdvertisements = canViewAdvertisements;
    }

    public Boolean getCanManageAdvertisements() {
        return canManageAdvertisements;
    }

    public void setCanManageAdvertisements(final Boolean canManageAdvertisements) {
        this.canManageAdvertisements = canManageAdvertisements;
    }

    public Boolean getCanBlockToken() {
        return canBlockToken;
    }

    public void setCanBlockToken(final Boolean canBlockToken) {
        this.canBlockToken = canBlockToken;
    }

    public Boolean getCanCancelToken() {
        return canCancelToken;
    }

    public void setCanCancelToken(final Boolean canCancelToken) {
        this.canCancelToken = canCancelToken;
    }

    public Boolean getCanEnableToken() {
        return canEnableToken;
    }

    public void setCanEnableToken(final Boolean canEnableToken) {
        this.canEnableToken = canEnableToken;
    }

    public Boolean getCanUnblockToken() {
        return canUnblockToken;
    }

    public void setCanUnblockToken(final Boolean canUnblockToken) {
        this.canUnblockToken = canUnblockToken;
    }

    public Boolean getCanHaveMessages() {
        return canHaveMessages;
    }

    public void setCanHaveMessages(final Boolean canHaveMessages) {
        this.canHaveMessages = canHaveMessages;
    }

    public Boolean getCanHaveNotifications() {
        return canHaveNotifications;
    }

    public void setCanHaveNotifications(final Boolean canHaveNotifications) {
        this.canHaveNotifications = canHaveNotifications;
    }

    public List<Operation> getOperations() {
        return operations;
    }

    /**
     * Each list setter keeps the given reference without copying it. Passing null replaces the
     * empty default, so the matching getter then returns null instead of an empty list.
     */
    public void setOperations(final List<Operation> operations) {
        this.operations = operations;
    }

    public List<RecordType> getRecordTypes() {
        return recordTypes;
    }

    public void setRecordTypes(final List<RecordType> recordTypes) {
        this.recordTypes = recordTypes;
    }

    public List<AccountType> getAccountTypes() {
        return accountTypes;
    }

    public void setAccountTypes(final List<AccountType> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public List<TransferTypeWithCurrency> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrency> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }
}
