/*
 * Groups the banking permissions: eight nullable search flags, a list of per-account permissions,
 * and nested permission objects for payments, authorizations, scheduled and recurring payments,
 * external payments, payment requests and tickets. The nested objects stay null until set, while
 * the account list starts empty.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Banking permissions
 */
public class BankingPermissions implements RestModel {

    /**
     * Each search flag is a Boolean object, so it can be null, true or false; code that unboxes it
     * into a boolean must handle null first, or a NullPointerException is thrown.
     */
    private Boolean searchUsersWithBalances;
    private Boolean searchGeneralTransfers;
    private Boolean searchGeneralAuthorizedPayments;
    private Boolean searchGeneralScheduledPayments;
    private Boolean searchGeneralExternalPayments;
    private Boolean searchGeneralPaymentRequests;
    private Boolean searchGeneralBalanceLimits;
    private Boolean searchGeneralPaymentLimits;
    /**
     * Starts as an empty ArrayList, so getAccounts gives a non-null list until setAccounts is
     * passed null.
     */
    private List<AccountPermissions> accounts = new ArrayList<>();
    /**
     * Payments, authorizations and the other nested permissions are single objects, null unless a
     * setter is called.
     */
    private PaymentsPermissions payments;
    private TransactionAuthorizationsPermissions authorizations;
    private ScheduledPaymentsPermissions scheduledPayments;
    /**
     * Scheduled and recurring payments share the ScheduledPaymentsPermissions type but are two
     * separate fields, each set through its own setter.
     */
    private ScheduledPaymentsPermissions recurringPayments;
    private ExternalPaymentsPermissions externalPayments;
    private PaymentRequestsPermissions paymentRequests;
    private TicketsPermissions tickets;

    /**
     * The getters return each Boolean as stored, null included, with no default applied.
     */
    public Boolean getSearchUsersWithBalances() {
        return searchUsersWithBalances;
    }

    public void setSearchUsersWithBalances(final Boolean searchUsersWithBalances) {
        this.searchUsersWithBalances = searchUsersWithBalances;
    }

    public Boolean getSearchGeneralTransfers() {
        return searchGeneralTransfers;
    }

    public void setSearchGeneralTransfers(final Boolean searchGeneralTransfers) {
        this.searchGeneralTransfers = searchGeneralTransfers;
    }

    public Boolean getSearchGeneralAuthorizedPayments() {
        return searchGeneralAuthorizedPayments;
    }

    public void setSearchGeneralAuthorizedPayments(final Boolean searchGeneralAuthorizedPayments) {
        this.searchGeneralAuthorizedPayments = searchGeneralAuthorizedPayments;
    }

    public Boolean getSearchGeneralScheduledPayments() {
        return searchGeneralScheduledPayments;
    }

    public void setSearchGeneralScheduledPayments(final Boolean searchGeneralScheduledPayments) {
        this.searchGeneralScheduledPayments = searchGeneralScheduledPayments;
    }

    public Boolean getSearchGeneralExternalPayments() {
        return searchGeneralExternalPayments;
    }

    public void setSearchGeneralExternalPayments(final Boolean searchGeneralExternalPayments) {
        this.searchGeneralExternalPayments = searchGeneralExternalPayments;
    }

    public Boolean getSearchGeneralPaymentRequests() {
        return searchGeneralPaymentRequests;
    }

    public void setSearchGeneralPaymentRequests(final Boolean searchGeneralPaymentRequests) {
        this.searchGeneralPaymentRequests = searchGeneralPaymentRequests;
    }

    public Boolean getSearchGeneralBalanceLimits() {
        return searchGeneralBalanceLimits;
    }

    public void setSearchGeneralBalanceLimits(final Boolean searchGeneralBalanceLimits) {
        this.searchGeneralBalanceLimits = searchGeneralBalanceLimits;
    }

    public Boolean getSearchGeneralPaymentLimits() {
        return searchGeneralPaymentLimits;
    }

    public void setSearchGeneralPaymentLimits(final Boolean searchGeneralPaymentLimits) {
        this.searchGeneralPaymentLimits = searchGeneralPaymentLimits;
    }

    /**
     * Returns the live list, so items that callers add end up in this object.
     */
    public List<AccountPermissions> getAccounts() {
        return accounts;
    }

    /**
     * Replaces the list by reference, so later changes to the passed list show up here.
     */
    public void setAccounts(final List<AccountPermissions> accounts) {
        this.accounts = accounts;
    }

    public PaymentsPermissions getPayments() {
        return payments;
    }

    public void setPayments(final PaymentsPermissions payments) {
        this.payments = payments;
    }

    public TransactionAuthorizationsPermissions getAuthorizations() {
        return authorizations;
    }

    public void setAuthorizations(final TransactionAuthorizationsPermissions authorizations) {
        this.authorizations = authorizations;
    }

    public ScheduledPaymentsPermissions getScheduledPayments() {
        return scheduledPayments;
    }

    /**
     * Keep this setter apart from setRecurringPayments: because both take the same type, mixing
     * them up would store one set of permissions in the other's place.
     */
    public void setScheduledPayments(final ScheduledPaymentsPermissions scheduledPayments) {
        this.scheduledPayments = scheduledPayments;
    }

    /**
     * Reads the recurring field, not scheduledPayments, although both have the same type.
     */
    public ScheduledPaymentsPermissions getRecurringPayments() {
        return recurringPayments;
    }

    public void setRecurringPayments(final ScheduledPaymentsPermissions recurringPayments) {
        this.recurringPayments = recurringPayments;
    }

    public ExternalPaymentsPermissions getExternalPayments() {
        return externalPayments;
    }

    public void setExternalPayments(final ExternalPaymentsPermissions externalPayments) {
        this.externalPayments = externalPayments;
    }

    public PaymentRequestsPermissions getPaymentRequests() {
        return paymentRequests;
    }

    public void setPaymentRequests(final PaymentRequestsPermissions paymentRequests) {
        this.paymentRequests = paymentRequests;
    }

    public TicketsPermissions getTickets() {
        return tickets;
    }

    /**
     * Tickets is the last nested permission and, like the others, is stored without checks.
     */
    public void setTickets(final TicketsPermissions tickets) {
        this.tickets = tickets;
    }
}
