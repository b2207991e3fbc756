/*
 * Turns dashboard actions into navigation. resolveToken maps each action to a page anchor and
 * builds its history token, and resolveHandler builds a click handler that reacts to the
 * documentation action only. For some actions the page depends on the logged user's role (admin,
 * operator or broker-only), which is read from LoggedUser each time a token is resolved. Placing
 * an ad or a web shop ad also adds an adType parameter to the token. Any action not listed in the
 * switch, including DOCUMENTATION, gets a null token.
 */
package org.alnovel.client.app.users.dashboard;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.accounts.AccountsPageAnchor;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.banking.vouchers.VouchersPageAnchor;
import org.alnovel.client.app.contentmanagement.documents.DocumentsPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.marketplace.interests.InterestsPageAnchor;
import org.alnovel.client.app.marketplace.webshoporders.OrdersPageAnchor;
import org.alnovel.client.app.messaging.messages.MessagesPageAnchor;
import org.alnovel.client.app.messaging.notifications.NotificationsPageAnchor;
import org.alnovel.client.app.users.contacts.ContactsPageAnchor;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.references.ReferencesPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.users.dashboard.DashboardAction;

/**
 * Handles dashboard actions
 * 
 */
public class DashboardActionHandler {

    /**
     * Resolves a click handler for the given action.
     */
    public static ClickHandler resolveHandler(final DashboardAction dashboardAction) {
        // Each call creates a new handler that keeps the given action, so one handler serves
        // exactly one action.
        return new ClickHandler() {

            @Override
            public void onClick(final ClickEvent event) {
                // Clicks for every other action are ignored here, so those actions need a token
                // from resolveToken to navigate. A null action is only compared, so it does
                // nothing and does not throw.
                if (dashboardAction == DashboardAction.DOCUMENTATION) {
                    UIHelper.showHelp();
                }
            }
        };
    }

    /**
     * Returns the history token for the given action
     */
    public static String resolveToken(final DashboardAction dashboardAction) {
        // Stays null for any action without a case below, and that makes the method return null.
        PageAnchor<?> page = null;
        // Starts empty, and only the two ad-placing cases add an entry, so most tokens carry no
        // parameters.
        Parameters parameters = new Parameters();
        // Switching on a null action throws NullPointerException before any page is chosen.
        switch (dashboardAction) {
            case ACCOUNT_INFO:
                page = AccountsPageAnchor.MY_ACCOUNTS_SUMMARY;
                break;
            case PAYMENT_USER_TO_USER:
                page = TransactionsPageAnchor.PAYMENT_USER_TO_USER;
                break;
            case PAYMENT_USER_TO_SYSTEM:
                page = TransactionsPageAnchor.PAYMENT_USER_TO_SYSTEM;
                break;
            case SEND_PAYMENT_REQUEST_USER_TO_USER:
                page = TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_USER;
                break;
            case SEND_PAYMENT_REQUEST_USER_TO_SYSTEM:
                page = TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_SYSTEM;
                break;
            case ACCOUNT_INFO_SYSTEM:
                page = AccountsPageAnchor.SYSTEM_ACCOUNTS_SUMMARY;
                break;
            case PAYMENTS_OVERVIEW:
                page = AccountsPageAnchor.ACCOUNT_HISTORIES_OVERVIEW;
                break;
            case PAYMENT_SYSTEM_TO_USER:
                page = TransactionsPageAnchor.PAYMENT_SYSTEM_TO_USER;
                break;
            case PAYMENT_SYSTEM_TO_SYSTEM:
                page = TransactionsPageAnchor.PAYMENT_SYSTEM_TO_SYSTEM;
                break;
            case SEND_PAYMENT_REQUEST_SYSTEM_TO_USER:
                page = TransactionsPageAnchor.REQUEST_PAYMENT_SYSTEM_TO_USER;
                break;
            case VIEW_PAYMENT_REQUESTS:
                // The role is checked on every call, so the same action can give different tokens
                // for an admin and a member.
                page = LoggedUser.isAdmin() ? TransactionsPageAnchor.SYSTEM_PAYMENT_REQUESTS
                        : TransactionsPageAnchor.MY_PAYMENT_REQUESTS;
                break;
            case VIEW_SCHEDULED_PAYMENTS:
                // Admins get the system-wide installments page and everyone else gets their own.
                page = LoggedUser.isAdmin() ? TransactionsPageAnchor.SYSTEM_INSTALLMENTS
                        : TransactionsPageAnchor.MY_INSTALLMENTS;
                break;
            case EXTERNAL_PAYMENT:
                // Admins get the system-to-user external payment page and everyone else gets the
                // user-to-user one.
                page = LoggedUser.isAdmin() ? TransactionsPageAnchor.EXTERNAL_PAYMENT_SYSTEM_TO_USER
                        : TransactionsPageAnchor.EXTERNAL_PAYMENT_USER_TO_USER;
                break;
            case SEARCH_USERS:
                page = UsersPageAnchor.SEARCH;
                break;
            case INVITE_NEW_USER:
                page = MessagesPageAnchor.SEND_INVITE_MESSAGE;
                break;
            case REGISTER_USER:
                page = UsersPageAnchor.GROUP_SELECTION;
                break;
            case VIEW_PENDING_USERS:
                page = UsersPageAnchor.PENDING_SEARCH;
                break;
            case CONTACTS:
                page = ContactsPageAnchor.MY;
                break;
            case UPDATE_PROFILE:
                // Operators edit their own record through the operators pages and not through the
                // user profile page.
                page = LoggedUser.isOperator() ? OperatorsPageAnchor.MY_EDIT : UsersPageAnchor.EDIT_MY_PROFILE;
                break;
            case SEND_MESSAGE:
                page = MessagesPageAnchor.SEND;
                break;
            case VIEW_MESSAGES:
                page = MessagesPageAnchor.MY_MESSAGES;
                break;
            // Reuses the same anchor as SEND_MESSAGE with no parameters, so both actions produce
            // the same token.
            case SEND_MESSAGE_SYSTEM:
                page = MessagesPageAnchor.SEND;
                break;
            case VIEW_MESSAGES_SYSTEM:
                page = MessagesPageAnchor.SYSTEM_MESSAGES;
                break;
            case SEARCH_ADS:
                // Only broker-only users get the broker search; brokers who are also something
                // else get the normal search.
                page = LoggedUser.isBrokerOnly() ? AdvertisementsPageAnchor.BROKER_SEARCH
                        : AdvertisementsPageAnchor.SEARCH;
                break;
            case PLACE_AD:
                page = AdvertisementsPageAnchor.AD_DETAILS;
                // The details page is shared by ad types, so the parameter picks which kind is
                // placed. For example, PLACE_AD produces the AD_DETAILS token carrying adType
                // ADVERTISEMENT.
                parameters.add("adType", AdType.ADVERTISEMENT);
                break;
            case PLACE_WEBSHOP_AD:
                page = AdvertisementsPageAnchor.WEB_SHOP_DETAILS;
                // Same pattern as PLACE_AD, but with the web shop details anchor and the WEB_SHOP
                // type.
                parameters.add("adType", AdType.WEB_SHOP);
                break;
            case VIEW_AD_INTERESTS:
                page = InterestsPageAnchor.SEARCH;
                break;
            case WEB_SHOP_PURCHASES:
                page = OrdersPageAnchor.MY_PURCHASES;
                break;
            case VIEW_TRANSACTION_FEEDBACK:
                page = ReferencesPageAnchor.MY_TRANSACTION_FEEDBACK_SEARCH;
                break;
            case VIEW_REFERENCES:
                page = ReferencesPageAnchor.MY_REFERENCES_SEARCH;
                break;
            case VIEW_NOTIFICATIONS:
                page = NotificationsPageAnchor.SEARCH;
                break;
            case MY_DOCUMENTS:
                page = DocumentsPageAnchor.MY_DOCUMENTS;
                break;
            case SYSTEM_DOCUMENTS:
                page = DocumentsPageAnchor.SYSTEM_DOCUMENTS;
                break;
            case VIEW_BOUGHT_VOUCHERS:
                page = VouchersPageAnchor.MY_BOUGHT;
                break;
            case REDEEM_VOUCHER:
                page = VouchersPageAnchor.MY_REDEEM;
                break;
        }
        // Parameters are only used when a page was found, so unmapped actions never build a token.
        if (page != null) {
            return Pages.token(page, parameters);
        }
        // Callers must handle null, which is returned for DOCUMENTATION and for any other action
        // without a case.
        return null;
    }

}
