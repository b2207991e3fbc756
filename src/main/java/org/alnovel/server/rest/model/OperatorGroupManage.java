/*
 * Holds the fields of an operator group that a client sends to create or change it, and is the
 * base of both OperatorGroupNew and OperatorGroupEdit. Permissions are nullable Boolean flags, so
 * null, true and false are three distinct states. Related entities are given as String values
 * rather than objects: plain lists for users, operations and records, and insertion-ordered maps
 * for per-account and per-payment-type settings. Every collection starts empty and its getter
 * returns the stored instance, so callers may fill it in place. The setters replace a collection
 * with whatever is passed, null included.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields of an operator group which may be edited
 */
public class OperatorGroupManage implements RestModel {

    /**
     * name and description are stored exactly as given; this class applies no trimming, length
     * checks or null checks.
     */
    private String name;
    private String description;
    /**
     * These flags share their names with those in OperatorGroupView. They match the can-prefixed
     * flags of OperatorGroupBasicData, with brokering corresponding to broker there.
     */
    private Boolean editOwnProfile;
    private Boolean messages;
    private Boolean notifications;
    private Boolean receivePayments;
    private Boolean chargebackPayments;
    private Boolean redeemVouchers;
    private Boolean brokering;
    private Boolean requestPayments;
    private Boolean viewAdvertisements;
    private Boolean manageAdvertisements;
    private Boolean enableToken;
    private Boolean cancelToken;
    private Boolean blockToken;
    private Boolean unblockToken;
    /**
     * Kept as String values, where OperatorGroupView and OperatorGroupDataForEdit hold the same
     * list as User objects. Duplicate strings are not rejected here.
     */
    private List<String> restrictPaymentsToUsers = new ArrayList<>();
    private List<String> operations = new ArrayList<>();
    private List<String> records = new ArrayList<>();
    /**
     * A LinkedHashMap keeps entries in insertion order, so iteration follows the order in which
     * keys were first put. Putting an existing key again replaces its value but keeps its original
     * position.
     */
    private Map<String, OperatorGroupAccount> accounts = new LinkedHashMap<>();
    /**
     * Per-payment settings are keyed the same way, by String. OperatorGroupView instead lists them
     * as OperatorGroupPaymentView entries, each carrying its own TransferTypeWithCurrency.
     */
    private Map<String, OperatorGroupPayment> payments = new LinkedHashMap<>();

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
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

    public Boolean getChargebackPayments() {
        return chargebackPayments;
    }

    public void setChargebackPayments(final Boolean chargebackPayments) {
        this.chargebackPayments = chargebackPayments;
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

    public List<String> getRestrictPaymentsToUsers() {
        return restrictPaymentsToUsers;
    }

    public void setRestrictPaymentsToUsers(final List<String> restrictPaymentsToUsers) {
        this.restrictPaymentsToUsers = restrictPaymentsToUsers;
    }

    public List<String> getOperations() {
        return operations;
    }

    public void setOperations(final List<String> operations) {
        this.operations = operations;
    }

    public List<String> getRecords() {
        return records;
    }

    public void setRecords(final List<String> records) {
        this.records = records;
    }

    public Map<String, OperatorGroupAccount> getAccounts() {
        return accounts;
    }

    /**
     * Replacing a map with null leaves the matching getter returning null, not an empty map.
     */
    public void setAccounts(final Map<String, OperatorGroupAccount> accounts) {
        this.accounts = accounts;
    }

    public Map<String, OperatorGroupPayment> getPayments() {
        return payments;
    }

    public void setPayments(final Map<String, OperatorGroupPayment> payments) {
        this.payments = payments;
    }
}
