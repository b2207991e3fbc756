/*
 * Gathers banking permissions in one bean: eight boolean search flags, a list of per-account
 * permissions and six nested permission objects, each read and written through plain accessors.
 * Readers go from here to the entries in accounts, then to the payment-type lists of each
 * AccountPermissionsVO. Nothing is computed or checked: the flags start false, the list and the
 * nested objects start null, and setters keep the references they are given.
 */
package org.alnovel.server.model.access.login;

import java.util.List;

/**
 * Banking permissions: accounts, payments and general searches
 */
public class BankingPermissionsVO {

    /**
     * The eight search flags are independent: setting one neither implies nor clears another, and
     * none of them depends on accounts being set.
     */
    private boolean searchUsersWithBalances;
    private boolean searchGeneralTransfers;
    private boolean searchGeneralAuthorizedPayments;
    private boolean searchGeneralScheduledPayments;
    private boolean searchGeneralExternalPayments;
    private boolean searchGeneralPaymentRequests;
    private boolean searchGeneralBalanceLimits;
    private boolean searchGeneralPaymentLimits;
    /**
     * One entry per account, in the order of the list given; nothing here prevents two entries for
     * the same account or keeps the list in any order. Null until set, which is a different state
     * from an empty list.
     */
    private List<AccountPermissionsVO> accounts;
    /**
     * Each nested object from here on is optional and null until set, so code that walks this tree
     * must check each one before reading its flags.
     */
    private PaymentsPermissionsVO payments;
    private TransactionAuthorizationsPermissionsVO authorizations;
    private ScheduledPaymentsPermissionsVO scheduledPayments;
    /**
     * This nested object holds only a view flag, so a reader may meet two different states: a null
     * reference here, or an instance whose view is false.
     */
    private ExternalPaymentsPermissionsVO externalPayments;
    private PaymentRequestsPermissionsVO paymentRequests;
    /**
     * Stored like the others; no relation to payments or paymentRequests is checked.
     */
    private TicketsPermissionsVO tickets;

    public boolean isSearchUsersWithBalances() {
        return searchUsersWithBalances;
    }

    public void setSearchUsersWithBalances(final boolean searchUsersWithBalances) {
        this.searchUsersWithBalances = searchUsersWithBalances;
    }

    public boolean isSearchGeneralTransfers() {
        return searchGeneralTransfers;
    }

    public void setSearchGeneralTransfers(final boolean searchGeneralTransfers) {
        this.searchGeneralTransfers = searchGeneralTransfers;
    }

    public boolean isSearchGeneralAuthorizedPayments() {
        return searchGeneralAuthorizedPayments;
    }

    public void setSearchGeneralAuthorizedPayments(final boolean searchGeneralAuthorizedPayments) {
        this.searchGeneralAuthorizedPayments = searchGeneralAuthorizedPayments;
    }

    public boolean isSearchGeneralScheduledPayments() {
        return searchGeneralScheduledPayments;
    }

    public void setSearchGeneralScheduledPayments(final boolean searchGeneralScheduledPayments) {
        this.searchGeneralScheduledPayments = searchGeneralScheduledPayments;
    }

    public boolean isSearchGeneralExternalPayments() {
        return searchGeneralExternalPayments;
    }

    public void setSearchGeneralExternalPayments(final boolean searchGeneralExternalPayments) {
        this.searchGeneralExternalPayments = searchGeneralExternalPayments;
    }

    public boolean isSearchGeneralPaymentRequests() {
        return searchGeneralPaymentRequests;
    }

    public void setSearchGeneralPaymentRequests(final boolean searchGeneralPaymentRequests) {
        this.searchGeneralPaymentRequests = searchGeneralPaymentRequests;
    }

    public boolean isSearchGeneralBalanceLimits() {
        return searchGeneralBalanceLimits;
    }

    public void setSearchGeneralBalanceLimits(final boolean searchGeneralBalanceLimits) {
        this.searchGeneralBalanceLimits = searchGeneralBalanceLimits;
    }

    public boolean isSearchGeneralPaymentLimits() {
        return searchGeneralPaymentLimits;
    }

    public void setSearchGeneralPaymentLimits(final boolean searchGeneralPaymentLimits) {
        this.searchGeneralPaymentLimits = searchGeneralPaymentLimits;
    }

    /**
     * Returns the list held, not a copy, so changes made through the returned list change this
     * object's state.
     */
    public List<AccountPermissionsVO> getAccounts() {
        return accounts;
    }

    public void setAccounts(final List<AccountPermissionsVO> accounts) {
        this.accounts = accounts;
    }

    public PaymentsPermissionsVO getPayments() {
        return payments;
    }

    public void setPayments(final PaymentsPermissionsVO payments) {
        this.payments = payments;
    }

    public TransactionAuthorizationsPermissionsVO getAuthorizations() {
        return authorizations;
    }

    public void setAuthorizations(final TransactionAuthorizationsPermissionsVO authorizations) {
        this.authorizations = authorizations;
    }

    public ScheduledPaymentsPermissionsVO getScheduledPayments() {
        return scheduledPayments;
    }

    public void setScheduledPayments(final ScheduledPaymentsPermissionsVO scheduledPayments) {
        this.scheduledPayments = scheduledPayments;
    }

    public ExternalPaymentsPermissionsVO getExternalPayments() {
        return externalPayments;
    }

    public void setExternalPayments(final ExternalPaymentsPermissionsVO externalPayments) {
        this.externalPayments = externalPayments;
    }

    public PaymentRequestsPermissionsVO getPaymentRequests() {
        return paymentRequests;
    }

    public void setPaymentRequests(final PaymentRequestsPermissionsVO paymentRequests) {
        this.paymentRequests = paymentRequests;
    }

    public TicketsPermissionsVO getTickets() {
        return tickets;
    }

    public void setTickets(final TicketsPermissionsVO tickets) {
        this.tickets = tickets;
    }
}
