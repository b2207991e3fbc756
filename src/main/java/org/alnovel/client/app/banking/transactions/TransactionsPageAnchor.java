/*
 * Defines the pages of the banking transactions area, each holding a heading message key and the
 * security elements it passes through `security()`, and maps each page to the menu anchor to
 * highlight. Static helpers pick the details page from a transaction's nature. They also pick a
 * menu anchor for a shown transaction by checking navigation history first, then the transaction's
 * subtype, then how the account owners relate to the logged user. `menuPageAnchor` answers with
 * the page itself, with null, or with the user profile's menu anchor.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.banking.accounts.AccountsPageAnchor;
import org.alnovel.client.app.banking.authorizations.AuthorizationsPageAnchor;
import org.alnovel.client.app.users.LoggedInSecurityElement;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RequireAll;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.ExternalPaymentVO;
import org.alnovel.model.banking.transactions.PaymentRequestVO;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionResultVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.utils.MessageKey;

/**
 * Each constant passes a heading key and then any number of security elements through the varargs
 * constructor. `RequireAll` packs two permissions into a single element, while
 * `INSTALLMENTS_OVERVIEW` and `TICKET_DETAILS` pass two separate elements.
 */
public enum TransactionsPageAnchor implements PageAnchor<BankingSubmodule> {

    /**
     * The heading key is null here, so `getHeadingKey()` returns null for this page, and no
     * transaction nature in `details(TransactionNature)` resolves to it.
     */
    DETAILS(null, LoggedInSecurityElement.INSTANCE),

    PAYMENT_SYSTEM_TO_USER(BankingKeys.Transactions.PAYMENT_HEADING_PAYMENT_SYSTEM_TO_USER, Permission.SYSTEM_PAYMENTS_PAY_TO_USER),
    PAYMENT_SYSTEM_TO_SYSTEM(BankingKeys.Transactions.PAYMENT_HEADING_PAYMENT_SYSTEM_TO_SYSTEM, Permission.SYSTEM_PAYMENTS_PAY_TO_SYSTEM),
    PAYMENT_USER_TO_USER(BankingKeys.Transactions.PAYMENT_HEADING_PAYMENT_USER_TO_USER, Permission.MY_PAYMENTS_PAY_TO_USER),
    PAYMENT_USER_TO_SYSTEM(BankingKeys.Transactions.PAYMENT_HEADING_PAYMENT_USER_TO_SYSTEM, Permission.MY_PAYMENTS_PAY_TO_SYSTEM),
    PAYMENT_USER_TO_SELF(BankingKeys.Transactions.PAYMENT_HEADING_PAYMENT_USER_TO_SELF, Permission.MY_PAYMENTS_PAY_TO_SELF),
    PAYMENT_AS_USER_TO_USER(BankingKeys.Transactions.PAYMENT_HEADING_PAYMENT_AS_USER_TO_USER, Permission.USER_PAYMENTS_PAY_TO_USER),
    PAYMENT_AS_USER_TO_SYSTEM(BankingKeys.Transactions.PAYMENT_HEADING_PAYMENT_AS_USER_TO_SYSTEM, Permission.USER_PAYMENTS_PAY_TO_SYSTEM),
    PAYMENT_AS_USER_TO_SELF(BankingKeys.Transactions.PAYMENT_HEADING_PAYMENT_AS_USER_TO_SELF, Permission.USER_PAYMENTS_PAY_TO_SELF),
    /**
     * `CONFIRM_RECEIVE_PAYMENT` and `CONFIRM_EXTERNAL_PAYMENT` share this same confirmation
     * heading and differ only in their security.
     */
    CONFIRM_PAYMENT(BankingKeys.Transactions.PAYMENT_CONFIRMATION_HEADING, LoggedInSecurityElement.INSTANCE),

    PAYMENT_DETAILS(BankingKeys.Transactions.DETAILS_HEADING, LoggedInSecurityElement.INSTANCE),
    RECURRING_PAYMENT_DETAILS(BankingKeys.Transactions.RECURRING_PAYMENT_DETAILS_HEADING, LoggedInSecurityElement.INSTANCE),
    SCHEDULED_PAYMENT_DETAILS(BankingKeys.Transactions.SCHEDULED_PAYMENT_DETAILS_HEADING, LoggedInSecurityElement.INSTANCE),
    /**
     * The three installment searches share one heading and differ only in permission.
     * `menuPageAnchor` keeps `MY_` and `SYSTEM_` on themselves but sends `USER_INSTALLMENTS` to
     * the profile menu.
     */
    MY_INSTALLMENTS(BankingKeys.Transactions.SCHEDULED_PAYMENTS_SEARCH_HEADING, Permission.MY_SCHEDULED_PAYMENTS_VIEW),
    USER_INSTALLMENTS(BankingKeys.Transactions.SCHEDULED_PAYMENTS_SEARCH_HEADING, Permission.USER_SCHEDULED_PAYMENTS_VIEW),
    SYSTEM_INSTALLMENTS(BankingKeys.Transactions.SCHEDULED_PAYMENTS_SEARCH_HEADING, Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW),
    INSTALLMENTS_OVERVIEW(BankingKeys.Transactions.SCHEDULED_PAYMENTS_OVERVIEW_HEADING,
            Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW,
            Permission.USER_SCHEDULED_PAYMENTS_VIEW),

    /**
     * System payment requests also require viewing system accounts, bundled into one element. The
     * user and own variants below need only their single permission.
     */
    SYSTEM_PAYMENT_REQUESTS(BankingKeys.Transactions.PAYMENT_REQUEST_HEADING_SEARCH, new RequireAll(Permission.SYSTEM_PAYMENT_REQUESTS_VIEW, Permission.SYSTEM_ACCOUNTS_VIEW)),
    USER_PAYMENT_REQUESTS(BankingKeys.Transactions.PAYMENT_REQUEST_HEADING_SEARCH, Permission.USER_PAYMENT_REQUESTS_VIEW),
    MY_PAYMENT_REQUESTS(BankingKeys.Transactions.PAYMENT_REQUEST_HEADING_SEARCH, Permission.MY_PAYMENT_REQUESTS_VIEW),
    REQUEST_PAYMENT_SYSTEM_TO_USER(BankingKeys.Transactions.PAYMENT_REQUEST_TO_USER_HEADING, Permission.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER),
    REQUEST_PAYMENT_USER_TO_USER(BankingKeys.Transactions.PAYMENT_REQUEST_TO_USER_HEADING, Permission.MY_PAYMENT_REQUESTS_SEND_TO_USER),
    REQUEST_PAYMENT_USER_TO_SYSTEM(BankingKeys.Transactions.PAYMENT_REQUEST_TO_SYSTEM_HEADING, Permission.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM),
    REQUEST_PAYMENT_AS_USER_TO_USER(BankingKeys.Transactions.PAYMENT_REQUEST_TO_USER_HEADING, Permission.USER_PAYMENT_REQUESTS_SEND_TO_USER),
    REQUEST_PAYMENT_AS_USER_TO_SYSTEM(BankingKeys.Transactions.PAYMENT_REQUEST_TO_SYSTEM_HEADING, Permission.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM),
    PAYMENT_REQUEST_DETAILS(BankingKeys.Transactions.PAYMENT_REQUEST_HEADING_DETAILS, LoggedInSecurityElement.INSTANCE),
    RECEIVE_PAYMENT(BankingKeys.Transactions.PAYMENT_HEADING_RECEIVE, Permission.MY_PAYMENTS_RECEIVE),
    CONFIRM_RECEIVE_PAYMENT(BankingKeys.Transactions.PAYMENT_CONFIRMATION_HEADING, Permission.MY_PAYMENTS_RECEIVE),

    /**
     * Same pattern as `SYSTEM_PAYMENT_REQUESTS`: the system search is gated on both its view
     * permission and `SYSTEM_ACCOUNTS_VIEW`.
     */
    SYSTEM_EXTERNAL_PAYMENTS(BankingKeys.Transactions.EXTERNAL_PAYMENT_HEADING_SEARCH, new RequireAll(Permission.SYSTEM_EXTERNAL_PAYMENTS_VIEW, Permission.SYSTEM_ACCOUNTS_VIEW)),
    USER_EXTERNAL_PAYMENTS(BankingKeys.Transactions.EXTERNAL_PAYMENT_HEADING_SEARCH, Permission.USER_EXTERNAL_PAYMENTS_VIEW),
    MY_EXTERNAL_PAYMENTS(BankingKeys.Transactions.EXTERNAL_PAYMENT_HEADING_SEARCH, Permission.MY_EXTERNAL_PAYMENTS_VIEW),

    EXTERNAL_PAYMENT_SYSTEM_TO_USER(BankingKeys.Transactions.PAYMENT_HEADING_EXTERNAL_PAYMENT_SYSTEM_TO_USER, Permission.SYSTEM_EXTERNAL_PAYMENTS_PAY_TO_USER),
    EXTERNAL_PAYMENT_USER_TO_USER(BankingKeys.Transactions.PAYMENT_HEADING_EXTERNAL_PAYMENT_USER_TO_USER, Permission.MY_EXTERNAL_PAYMENTS_PAY_TO_USER),
    EXTERNAL_PAYMENT_AS_USER_TO_USER(BankingKeys.Transactions.PAYMENT_HEADING_EXTERNAL_PAYMENT_AS_USER_TO_USER, Permission.USER_EXTERNAL_PAYMENTS_PAY_TO_USER),
    EXTERNAL_PAYMENT_DETAILS(BankingKeys.Transactions.EXTERNAL_PAYMENT_HEADING_DETAILS, LoggedInSecurityElement.INSTANCE),
    CONFIRM_EXTERNAL_PAYMENT(BankingKeys.Transactions.PAYMENT_CONFIRMATION_HEADING, LoggedInSecurityElement.INSTANCE),

    TICKET_DETAILS(BankingKeys.Transactions.TICKET_HEADING_DETAILS, Permission.MY_PAYMENT_TICKETS_VIEW, Permission.USER_PAYMENT_TICKETS_VIEW),
    MY_TICKETS(BankingKeys.Transactions.TICKET_HEADING_SEARCH, Permission.MY_PAYMENT_TICKETS_VIEW),
    USER_TICKETS(BankingKeys.Transactions.TICKET_HEADING_SEARCH, Permission.USER_PAYMENT_TICKETS_VIEW);

    /**
     * Receives a transaction result and resolves the correct page anchor for details
     */
    public static TransactionsPageAnchor details(TransactionResultVO vo) {
        // Delegates to the nature switch, so the result is null for `IMPORT` and `CHARGEBACK`. A
        // nature the switch does not list raises `IllegalStateException`.
        return details(vo.getNature());
    }

    /**
     * Receives a transaction and resolves the correct page anchor for details
     */
    public static TransactionsPageAnchor details(TransactionVO vo) {
        // Same mapping as the `TransactionResultVO` overload; callers must be ready for a null
        // page.
        return details(vo.getNature());
    }

    /**
     * This method receives the transaction details and tries to resolve the menu anchor section for it
     */
    public static PageAnchor<?> resolveMenuAnchor(TransactionVO transaction) {
        // History checks run before anything about the transaction and win over it. The system
        // account history is tested before the authorizations page, so if both are in history,
        // `SYSTEM_ACCOUNT_HISTORY` is returned.
        if (Navigation.isInHistory(AccountsPageAnchor.SYSTEM_ACCOUNT_HISTORY)) {
            // If we come from the system accounts history, then menu token is that history
            return AccountsPageAnchor.SYSTEM_ACCOUNT_HISTORY;
        } else if (Navigation.isInHistory(AuthorizationsPageAnchor.TO_AUTHORIZE)) {
            // Coming from the authorizations page. Highlight the authorization menu
            return AuthorizationsPageAnchor.TO_AUTHORIZE;
        }

        final AccountVO from = transaction.getFrom();
        final AccountVO to = transaction.getTo();
        // Either account may be missing, so each owner falls back to null. The null then simply
        // fails both `instanceof` and ownership checks below.
        final InternalAccountOwner fromOwner = from == null ? null : from.getOwner();
        final AccountOwner toOwner = to == null ? null : to.getOwner();
        // Each of these finals is assigned exactly once on every branch, which the compiler
        // enforces. A new branch must therefore set both `systemAnchor` and `myAnchor`.
        final PageAnchor<?> menuTokenAnchor, systemAnchor, myAnchor;
        final PageAnchor<?> userAnchor = UsersPageAnchor.PROFILE;

        // Those special transaction kinds override the general default
        if (transaction instanceof PaymentRequestVO) {
            systemAnchor = SYSTEM_PAYMENT_REQUESTS;
            myAnchor = MY_PAYMENT_REQUESTS;
        } else if (transaction instanceof ExternalPaymentVO) {
            systemAnchor = SYSTEM_EXTERNAL_PAYMENTS;
            myAnchor = MY_EXTERNAL_PAYMENTS;
        }

        else if (transaction instanceof TicketVO) {
            // Tickets have no system-side list page here, so only `myAnchor` gets a real target.
            systemAnchor = null;
            myAnchor = MY_TICKETS;
        }

        // Default
        else {
            systemAnchor = AccountsPageAnchor.SYSTEM_ACCOUNTS_SUMMARY;
            myAnchor = AccountsPageAnchor.MY_ACCOUNTS_SUMMARY;
        }

        // Decide the menu token
        if (LoggedUser.isAdmin() && (fromOwner instanceof SystemAccountOwner || toOwner instanceof SystemAccountOwner)) {
            menuTokenAnchor = systemAnchor;
        } else if ((fromOwner != null && fromOwner.equals(LoggedUser.getUser())) || (toOwner != null && toOwner.equals(LoggedUser.getUser()))) {
            menuTokenAnchor = myAnchor;
        } else {
            // Anyone else, for example an operator looking at a payment between two other users,
            // falls back to the user profile page.
            menuTokenAnchor = userAnchor;
        }

        // The chosen anchor is passed through its own `menuPageAnchor()`. `MY_PAYMENT_REQUESTS`
        // returns itself, and `UsersPageAnchor.PROFILE` answers with whatever its own mapping
        // gives.
        return menuTokenAnchor.menuPageAnchor();
    }

    /**
     * `PAYMENT` and `ORDER_PAYMENT` share one details page, while imports and chargebacks have
     * none and yield null. A null nature makes the enum switch throw `NullPointerException` before
     * any case is tried.
     */
    private static TransactionsPageAnchor details(TransactionNature nature) {
        switch (nature) {
            case PAYMENT:
            case ORDER_PAYMENT:
                return PAYMENT_DETAILS;
            case SCHEDULED_PAYMENT:
                return SCHEDULED_PAYMENT_DETAILS;
            case RECURRING_PAYMENT:
                return RECURRING_PAYMENT_DETAILS;
            case IMPORT:
            case CHARGEBACK:
                return null;
            case PAYMENT_REQUEST:
                return PAYMENT_REQUEST_DETAILS;
            case EXTERNAL_PAYMENT:
                return EXTERNAL_PAYMENT_DETAILS;
            case TICKET:
                return TICKET_DETAILS;
            default:
                throw new IllegalStateException("Unhandled transaction nature: " + nature);
        }
    }

    /**
     * Holds the exact varargs array given to the constructor; `security()` hands out this same
     * array reference.
     */
    private SecurityElement[] security;
    private MessageKey headingKey;

    /**
     * With a single element, as in most constants, Java wraps it into a one-element array.
     */
    private TransactionsPageAnchor(final MessageKey headingKey, final SecurityElement... security) {
        this.headingKey = headingKey;
        this.security = security;
    }

    public MessageKey getHeadingKey() {
        return headingKey;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // Every constant is listed in one of three groups, so `default` is reached only by a
        // constant added without updating this switch.
        switch (this) {
            // We don't know the menu in those cases
            case DETAILS:
            // Detail and confirmation pages return null because their menu depends on the
            // transaction being shown, which `resolveMenuAnchor` works out.
            case CONFIRM_PAYMENT:
            case PAYMENT_DETAILS:
            case RECURRING_PAYMENT_DETAILS:
            case SCHEDULED_PAYMENT_DETAILS:
            case PAYMENT_REQUEST_DETAILS:
            case CONFIRM_RECEIVE_PAYMENT:
            case EXTERNAL_PAYMENT_DETAILS:
            case CONFIRM_EXTERNAL_PAYMENT:
            case TICKET_DETAILS:
                return null;

            // We know the menu token in those cases
            case PAYMENT_SYSTEM_TO_USER:
            case PAYMENT_SYSTEM_TO_SYSTEM:
            case PAYMENT_USER_TO_USER:
            case PAYMENT_USER_TO_SYSTEM:
            case PAYMENT_USER_TO_SELF:
            case MY_INSTALLMENTS:
            case SYSTEM_INSTALLMENTS:
            case INSTALLMENTS_OVERVIEW:
            case SYSTEM_PAYMENT_REQUESTS:
            case MY_PAYMENT_REQUESTS:
            case REQUEST_PAYMENT_SYSTEM_TO_USER:
            case REQUEST_PAYMENT_USER_TO_USER:
            case REQUEST_PAYMENT_USER_TO_SYSTEM:
            case RECEIVE_PAYMENT:
            case SYSTEM_EXTERNAL_PAYMENTS:
            case MY_EXTERNAL_PAYMENTS:
            case EXTERNAL_PAYMENT_SYSTEM_TO_USER:
            case EXTERNAL_PAYMENT_USER_TO_USER:
            case MY_TICKETS:
                return this;

            // Those anchors show the user profile menu as token
            case PAYMENT_AS_USER_TO_USER:
            // Pages that act on another user's behalf delegate to the profile anchor's own menu
            // mapping rather than returning `PROFILE` directly.
            case PAYMENT_AS_USER_TO_SYSTEM:
            case PAYMENT_AS_USER_TO_SELF:
            case USER_INSTALLMENTS:
            case USER_PAYMENT_REQUESTS:
            case REQUEST_PAYMENT_AS_USER_TO_USER:
            case REQUEST_PAYMENT_AS_USER_TO_SYSTEM:
            case USER_EXTERNAL_PAYMENTS:
            case EXTERNAL_PAYMENT_AS_USER_TO_USER:
            case USER_TICKETS:
                return UsersPageAnchor.PROFILE.menuPageAnchor();
            default:
                throw new IllegalStateException("Unhandled page token");
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public BankingSubmodule submodule() {
        // Every constant reports the same `TRANSACTIONS` submodule regardless of which page it is.
        return BankingSubmodule.TRANSACTIONS;
    }

}
