/*
 * Describes an operator group for display, extending NamedEntity with the group's flags and its
 * related entities as full objects. It mirrors most settings of OperatorGroupManage, but users,
 * operations and records here are objects rather than strings. Account and payment settings are
 * lists of views, each naming its own type, rather than String-keyed maps. It adds canEdit and
 * editable, which OperatorGroupManage lacks, and has no name field of its own. All collections
 * start empty, and the getters return the stored lists.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The details of an operator group
 */
public class OperatorGroupView extends NamedEntity implements RestModel {

    private User user;
    /**
     * canEdit and editable are kept as two separate nullable flags. Nothing here derives one from
     * the other, so whoever builds this object must set both.
     */
    private Boolean canEdit;
    private Boolean editable;
    /**
     * description is the only String field declared in this class.
     */
    private String description;
    /**
     * These flags keep the names and Boolean types of OperatorGroupManage, so their values can be
     * copied one-to-one into an edit form. Each flag stays null until it is set.
     */
    private Boolean editOwnProfile;
    private Boolean messages;
    private Boolean notifications;
    private Boolean receivePayments;
    private Boolean redeemVouchers;
    private Boolean brokering;
    private Boolean requestPayments;
    private Boolean chargebackPayments;
    private Boolean viewAdvertisements;
    private Boolean manageAdvertisements;
    private Boolean enableToken;
    private Boolean cancelToken;
    private Boolean blockToken;
    private Boolean unblockToken;
    /**
     * Holds full User objects, where OperatorGroupManage keeps the same list as String values.
     */
    private List<User> restrictPaymentsToUsers = new ArrayList<>();
    private List<Operation> operations = new ArrayList<>();
    /**
     * Named records but typed as RecordType; OperatorGroupBasicData calls a list of the same
     * element type recordTypes.
     */
    private List<RecordType> records = new ArrayList<>();
    /**
     * Each OperatorGroupAccountView holds its AccountType next to the access level and
     * notification amount. The list has no key, so the order given is the only order, and nothing
     * here prevents two entries for the same type.
     */
    private List<OperatorGroupAccountView> accounts = new ArrayList<>();
    /**
     * Payments take the same shape: each OperatorGroupPaymentView carries its
     * TransferTypeWithCurrency alongside the perform, authorize, requiresAuthorization and
     * maxAmountPerDay settings.
     */
    private List<OperatorGroupPaymentView> payments = new ArrayList<>();

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(final Boolean editable) {
        this.editable = editable;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Boolean getEditOwnProfile() {
        return editOwnProfile;
    }

    public void setEditOwnProfile(final Boolean editOwnProfile) {
        this.editOwnProfile = editOwnProfile;
    }

    public Boolean getMessages() {
        return messages;
    }

    public void setMessages(final Boolean messages) {
        this.messages = messages;
    }

    public Boolean getNotifications() {
        return notifications;
    }

    public void setNotifications(final Boolean notifications) {
        this.notifications = notifications;
    }

    public Boolean getReceivePayments() {
        return receivePayments;
    }

    public void setReceivePayments(final Boolean receivePayments) {
        this.receivePayments = receivePayments;
    }

    public Boolean getRedeemVouchers() {
        return redeemVouchers;
    }

    public void setRedeemVouchers(final Boolean redeemVouchers) {
        this.redeemVouchers = redeemVouchers;
    }

    public Boolean getBrokering() {
        return brokering;
    }

    public void setBrokering(final Boolean brokering) {
        this.brokering = brokering;
    }

    public Boolean getRequestPayments() {
        return requestPayments;
    }

    public void setRequestPayments(final Boolean requestPayments) {
        this.requestPayments = requestPayments;
    }

    public Boolean getChargebackPayments() {
        return chargebackPayments;
    }

    public void setChargebackPayments(final Boolean chargebackPayments) {
        this.chargebackPayments = chargebackPayments;
    }

    public Boolean getViewAdvertisements() {
        return viewAdvertisements;
    }

    public void setViewAdvertisements(final Boolean viewAdvertisements) {
        this.viewAdvertisements = viewAdvertisements;
    }

    public Boolean getManageAdvertisements() {
        return manageAdvertisements;
    }

    public void setManageAdvertisements(final Boolean manageAdvertisements) {
        this.manageAdvertisements = manageAdvertisements;
    }

    public Boolean getEnableToken() {
        return enableToken;
    }

    public void setEnableToken(final Boolean enableToken) {
        this.enableToken = enableToken;
    }

    public Boolean getCancelToken() {
        return cancelToken;
    }

    public void setCancelToken(final Boolean cancelToken) {
        this.cancelToken = cancelToken;
    }

    public Boolean getBlockToken() {
        return blockToken;
    }

    public void setBlockToken(final Boolean blockToken) {
        this.blockToken = blockToken;
    }

    public Boolean getUnblockToken() {
        return unblockToken;
    }

    public void setUnblockToken(final Boolean unblockToken) {
        this.unblockToken = unblockToken;
    }

    public List<User> getRestrictPaymentsToUsers() {
        return restrictPaymentsToUsers;
    }

    public void setRestrictPaymentsToUsers(final List<User> restrictPaymentsToUsers) {
        this.restrictPaymentsToUsers = restrictPaymentsToUsers;
    }

    public List<Operation> getOperations() {
        return operations;
    }

    public void setOperations(final List<Operation> operations) {
        this.operations = operations;
    }

    public List<RecordType> getRecords() {
        return records;
    }

    public void setRecords(final List<RecordType> records) {
        this.records = records;
    }

    public List<OperatorGroupAccountView> getAccounts() {
        return accounts;
    }

    /**
     * Setters store the list as passed, so null replaces the empty default and later getters
     * return null.
     */
    public void setAccounts(final List<OperatorGroupAccountView> accounts) {
        this.accounts = accounts;
    }

    public List<OperatorGroupPaymentView> getPayments() {
        return payments;
    }

    public void setPayments(final List<OperatorGroupPaymentView> payments) {
        this.payments = payments;
    }
}
