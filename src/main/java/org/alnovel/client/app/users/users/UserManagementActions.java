/*
 * Builds the grouped action links shown on a user's profile page from the permission flags and
 * lists in a ViewProfileData. The constructor stores the profile's action data and admin flag and
 * then calls the inherited initialize(). createActionSections creates four sections in a fixed
 * order: information, accounts, advertisements and user management. Each enabled flag appends one
 * or more entries: a page anchor, optionally with parameters, or a click handler. Once all four
 * exist, each section also receives the record types and custom operations tagged with its
 * section. The add/remove contact callbacks are injected through setters and read only at click
 * time.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.access.agreementlogs.AgreementLogsPageAnchor;
import org.alnovel.client.app.access.clients.ClientsPageAnchor;
import org.alnovel.client.app.access.devices.DevicesPageAnchor;
import org.alnovel.client.app.access.oidcauthorizations.OidcAuthorizationsPageAnchor;
import org.alnovel.client.app.access.passwords.PasswordsPageAnchor;
import org.alnovel.client.app.access.userchannels.UserChannelsPageAnchor;
import org.alnovel.client.app.access.useridentityproviders.UserIdentityProvidersPageAnchor;
import org.alnovel.client.app.banking.accounts.AccountsPageAnchor;
import org.alnovel.client.app.banking.authorizations.AuthorizationsPageAnchor;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.banking.vouchers.VouchersPageAnchor;
import org.alnovel.client.app.contentmanagement.documents.DocumentsPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.marketplace.deliverymethods.DeliveryMethodsPageAnchor;
import org.alnovel.client.app.marketplace.interests.InterestsPageAnchor;
import org.alnovel.client.app.marketplace.webshoporders.OrdersPageAnchor;
import org.alnovel.client.app.marketplace.webshopsettings.WebShopSettingsPageAnchor;
import org.alnovel.client.app.messaging.messages.MessagesPageAnchor;
import org.alnovel.client.app.messaging.notificationsettings.NotificationSettingsPageAnchor;
import org.alnovel.client.app.system.entitylogs.EntityLogsPageAnchor;
import org.alnovel.client.app.system.imports.ImportsPageAnchor;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.system.operations.RunCustomOperationPage;
import org.alnovel.client.app.users.brokering.BrokeringPageAnchor;
import org.alnovel.client.app.users.contacts.ContactsPageAnchor;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.app.users.operatorgroups.OperatorGroupsPageAnchor;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.privacysettings.PrivacySettingsPageAnchor;
import org.alnovel.client.app.users.products.ProductsPageAnchor;
import org.alnovel.client.app.users.records.RecordsPageAnchor;
import org.alnovel.client.app.users.references.ReferencesPageAnchor;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.UsersKeys.Users;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;
import org.alnovel.model.users.recordtypes.UserRecordTypeVO;
import org.alnovel.model.users.users.ProfileActionsData;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class UserManagementActions extends AbstractManagementActions {
    /**
     * Permission flags, counts and lists for the viewed user, taken from ViewProfileData in the
     * constructor; every branch in createActionSections reads from it.
     */
    private ProfileActionsData actions;
    /**
     * Copied from data.isAdmin(); when true, the brokers and products entries are left out of the
     * user management section.
     */
    private boolean forAdmin;
    /**
     * Read only inside the click handler of the add-to-contacts entry, so it may be assigned
     * before or after the sections are built, as long as it is set before a click.
     */
    private Runnable addToContactsHandler;
    private Runnable removeFromContactsHandler;

    /**
     * Both fields are assigned before initialize() runs, so anything reached from initialize()
     * already sees the action data and admin flag; the id goes to the superclass constructor.
     */
    public UserManagementActions(ViewProfileData data) {
        super(data.getId());
        actions = data.getActions();
        forAdmin = data.isAdmin();

        initialize();
    }

    public Runnable getAddToContactsHandler() {
        return addToContactsHandler;
    }

    public Runnable getRemoveFromContactsHandler() {
        return removeFromContactsHandler;
    }

    /**
     * Nothing in this class calls this setter; the stored value is looked up each time the entry
     * is clicked, so setting it again later replaces the action.
     */
    public void setAddToContactsHandler(Runnable addToContactsHandler) {
        this.addToContactsHandler = addToContactsHandler;
    }

    /**
     * Same as the add handler: the value is read when the remove-from-contacts entry is clicked,
     * not when the sections are built.
     */
    public void setRemoveFromContactsHandler(Runnable removeFromContactsHandler) {
        this.removeFromContactsHandler = removeFromContactsHandler;
    }

    /**
     * Returns the four sections in the order they are added to the list, each checked flag
     * appending an entry in the order written. Every section is added to the list even when none
     * of its flags are set. Record-type and custom-operation entries are appended last, by the
     * loop at the end.
     */
    @Override
    protected List<ActionsSection> createActionSections() {
        List<ActionsSection> sections = new ArrayList<ActionsSection>();

        // Information
        ActionsSection information = newSection(ProfileManagementSection.INFORMATION, Icon.USER);
        if (actions.isViewReferences()) {
            information.add(Users.PROFILE_ACTIONS_INFORMATION_REFERENCES, ReferencesPageAnchor.REFERENCES_SEARCH);
        }
        if (actions.isViewTransactionFeedbacks()) {
            information.add(Users.PROFILE_ACTIONS_INFORMATION_TRANSACTION_FEEDBACK, ReferencesPageAnchor.USER_TRANSACTION_FEEDBACK_SEARCH);
        }
        if (actions.isAddToContactList()) {
            // The anonymous handler reads the field when clicked rather than capturing its value
            // now, which is why the setter can run after this method.
            information.add(Users.PROFILE_ACTIONS_INFORMATION_ADD_TO_CONTACTS, new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    addToContactsHandler.run();
                }
            });
        }
        if (actions.isRemoveFromContactList()) {
            information.add(Users.PROFILE_ACTIONS_INFORMATION_REMOVE_FROM_CONTACTS, new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    removeFromContactsHandler.run();
                }
            });
        }
        if (actions.isSendMessage()) {
            // The label depends on LoggedUser.isAdmin(), the logged-in user's own role, not on the
            // forAdmin field from the profile data.
            MessageKey key = LoggedUser.isAdmin() ? Users.PROFILE_ACTIONS_INFORMATION_SEND_MESSAGE_FROM_SYSTEM : Users.PROFILE_ACTIONS_INFORMATION_SEND_MESSAGE;
            information.add(key, MessagesPageAnchor.SEND);
        }
        if (actions.isViewNotificationSettings()) {
            information.add(Users.PROFILE_ACTIONS_INFORMATION_NOTIFICATION_SETTINGS, NotificationSettingsPageAnchor.USER_SETTINGS);
        }
        if (actions.isViewDocuments()) {
            // The label joins the translated message with the document count, so a translation of
            // "Documents" and a count of 3 give "Documents (3)".
            final String label = Translation.message(Users.PROFILE_ACTIONS_INFORMATION_DOCUMENTS) + " (" + actions.getDocumentCount() + ")";
            information.add(label, DocumentsPageAnchor.USER_DOCUMENTS);
        }
        if (actions.isViewAgreementLog()) {
            information.add(Users.PROFILE_ACTIONS_INFORMATION_REGISTRATION_AGREEMENT_LOG, AgreementLogsPageAnchor.USER);
        }
        sections.add(information);


        // Accounts
        ActionsSection accounts = newSection(ProfileManagementSection.ACCOUNTS, Icon.ACCOUNT_BALANCE_COLOR);
        if (actions.isViewAccounts()) {
            // With more than one account the entry links to the accounts summary; otherwise it
            // opens the history of the first account, passing its id as "id". The else branch
            // reads index 0, so it relies on the accounts list holding at least one entry whenever
            // this flag is set.
            if (actions.getAccounts().size() > 1) {
                accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_ACCOUNTS, AccountsPageAnchor.USER_ACCOUNTS_SUMMARY);
            } else {
                Parameters p = new Parameters();
                p.add("id", actions.getAccounts().get(0).getId());
                accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_INFORMATION, AccountsPageAnchor.USER_ACCOUNT_HISTORY, p);
            }
        }
        if (actions.isViewScheduledPayments()) {
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_SCHEDULED_PAYMENTS, TransactionsPageAnchor.USER_INSTALLMENTS);
        }
        if (actions.isViewPendingTransactions()) {
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_PENDING_TRANSACTIONS, AuthorizationsPageAnchor.USER_AUTHORIZED_PAYMENTS_SEARCH);
        }
        // Same rule as above: several accounts lead to the credit limit list page, a single
        // account to that account's credit limit page with its id.
        if (actions.isViewCreditLimit()) {
            if (actions.getAccounts().size() > 1) {
                accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_ACCOUNT_BALANCE_LIMIT, AccountsPageAnchor.ACCOUNT_CREDIT_LIMIT_LIST_PAGE);
            } else {
                Parameters p = new Parameters();
                p.add("id", actions.getAccounts().get(0).getId());
                accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_ACCOUNT_BALANCE_LIMIT, AccountsPageAnchor.ACCOUNT_CREDIT_LIMIT, p);
            }
        }
        // Same split by account count as the credit limit entry, here for payment limits.
        if (actions.isViewPaymentLimits()) {
            if (actions.getAccounts().size() > 1) {
                accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_ACCOUNT_PAYMENT_LIMIT, AccountsPageAnchor.ACCOUNT_PAYMENT_LIMIT_LIST_PAGE);
            } else {
                Parameters p = new Parameters("id", actions.getAccounts().get(0).getId());
                p.add("id", actions.getAccounts().get(0).getId());
                accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_ACCOUNT_PAYMENT_LIMIT, AccountsPageAnchor.ACCOUNT_PAYMENT_LIMIT, p);
            }
        }
        if (actions.isViewPaymentRequests()) {
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_VIEW_PAYMENT_REQUESTS, TransactionsPageAnchor.USER_PAYMENT_REQUESTS);
        }
        // "to" carries the profile user's id, so the payment form is opened with this user as the
        // recipient.
        if (actions.isPaymentUserToUser()) {
            Parameters p = new Parameters();
            p.add("to", userId);
            accounts.add(Users.USER_ACTIONS_MAKE_PAYMENT, TransactionsPageAnchor.PAYMENT_USER_TO_USER, p);
        }
        if (actions.isPaymentSystemToUser()) {
            Parameters p = new Parameters();
            p.add("to", userId);
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_PAYMENT_SYSTEM_TO_USER, TransactionsPageAnchor.PAYMENT_SYSTEM_TO_USER, p);
        }
        // "asUserId" means the logged user acts on behalf of the profile user; the other
        // "asUserId" entries below follow the same rule.
        if (actions.isPaymentAsUserToUser()) {
            Parameters p = new Parameters();
            p.add("asUserId", userId);
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_PAYMENT_AS_USER_TO_USER, TransactionsPageAnchor.PAYMENT_AS_USER_TO_USER, p);
        }
        // Both parameters hold the same id: the payment is performed as the profile user and
        // directed to that same user.
        if (actions.isPaymentAsUserToSelf()) {
            Parameters p = new Parameters();
            p.add("asUserId", userId);
            p.add("to", userId);
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_PAYMENT_AS_USER_TO_SELF, TransactionsPageAnchor.PAYMENT_AS_USER_TO_SELF, p);
        }
        if (actions.isPaymentAsUserToSystem()) {
            Parameters p = new Parameters();
            p.add("asUserId", userId);
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_PAYMENT_AS_USER_TO_SYSTEM, TransactionsPageAnchor.PAYMENT_AS_USER_TO_SYSTEM, p);
        }
        // Like the user-to-user payment, the request form gets the profile user in "to".
        if (actions.isRequestPaymentUserToUser()) {
            Parameters p = new Parameters();
            p.add("to", userId);
            accounts.add(Users.USER_ACTIONS_REQUEST_PAYMENT, TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_USER, p);
        }
        if (actions.isRequestPaymentSystemToUser()) {
            Parameters p = new Parameters();
            p.add("to", userId);
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_REQUEST_PAYMENT_TO_SYSTEM, TransactionsPageAnchor.REQUEST_PAYMENT_SYSTEM_TO_USER, p);
        }
        if (actions.isRequestPaymentAsUserToUser()) {
            Parameters p = new Parameters();
            p.add("asUserId", userId);
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_REQUEST_PAYMENT_AS_USER_TO_USER, TransactionsPageAnchor.REQUEST_PAYMENT_AS_USER_TO_USER, p);
        }
        if (actions.isRequestPaymentAsUserToSystem()) {
            Parameters p = new Parameters();
            p.add("asUserId", userId);
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_REQUEST_PAYMENT_AS_USER_TO_SYSTEM, TransactionsPageAnchor.REQUEST_PAYMENT_AS_USER_TO_SYSTEM, p);
        }
        if (actions.isViewTickets()) {
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_VIEW_TICKETS, TransactionsPageAnchor.USER_TICKETS);
        }
        if (actions.isExternalPaymentAsUserToUser()) {
            Parameters p = new Parameters();
            p.add("asUserId", userId);
            accounts.add(Users.USER_ACTIONS_MAKE_EXTERNAL_PAYMENT, TransactionsPageAnchor.EXTERNAL_PAYMENT_AS_USER_TO_USER, p);
        }
        if (actions.isViewExternalPayments()) {
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_VIEW_EXTERNAL_PAYMENTS, TransactionsPageAnchor.USER_EXTERNAL_PAYMENTS);
        }
        if (actions.isImportedPayments()) {
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_IMPORTED_PAYMENTS, ImportsPageAnchor.USER_PAYMENT_SEARCH);
        }
        if (actions.isViewBoughtVouchers()) {
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_VIEW_BOUGHT_VOUCHERS, VouchersPageAnchor.USER_BOUGHT);
        }
        if (actions.isBuyVouchers()) {
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_BUY_VOUCHERS, VouchersPageAnchor.USER_TYPE_BUY);
        }
        if (actions.isViewRedeemedVouchers()) {
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_VIEW_REDEEMED_VOUCHERS, VouchersPageAnchor.USER_REDEEMED);
        }
        if (actions.isRedeemVoucher()) {
            accounts.add(Users.PROFILE_ACTIONS_ACCOUNTS_REDEEM_VOUCHER, VouchersPageAnchor.USER_REDEEM);
        }
        sections.add(accounts);

        // Advertisements
        ActionsSection advertisements = newSection(ProfileManagementSection.ADVERTISEMENTS, Icon.AD);
        if (actions.isViewAds()) {
            advertisements.add(Users.PROFILE_ACTIONS_ADVERTISEMENTS_ADS, AdvertisementsPageAnchor.USER_ADS);
        }
        if (actions.isViewWebShop()) {
            advertisements.add(Users.PROFILE_ACTIONS_ADVERTISEMENTS_WEB_SHOP, AdvertisementsPageAnchor.USER_WEB_SHOP);
        }
        if (actions.isViewWebShopSettings()) {
            // One flag adds two entries; only the delivery methods link passes "userId"
            // explicitly.
            advertisements.add(Users.PROFILE_ACTIONS_ADVERTISEMENTS_DELIVERY_METHODS, DeliveryMethodsPageAnchor.USER_SEARCH, new Parameters("userId", userId));
            advertisements.add(Users.PROFILE_ACTIONS_ADVERTISEMENTS_SETTINGS, WebShopSettingsPageAnchor.USER_SETTINGS);
        }
        if (actions.isViewPurchases()) {
            advertisements.add(Users.PROFILE_ACTIONS_ADVERTISEMENTS_PURCHASES, OrdersPageAnchor.USER_PURCHASES);
        }
        if (actions.isViewSales()) {
            advertisements.add(Users.PROFILE_ACTIONS_ADVERTISEMENTS_SALES, OrdersPageAnchor.USER_SALES);
        }
        if (actions.isViewAdInterests()) {
            advertisements.add(Users.PROFILE_ACTIONS_ADVERTISEMENTS_INTERESTS, InterestsPageAnchor.SEARCH);
        }
        sections.add(advertisements);

        // User management
        ActionsSection userManagement = newSection(ProfileManagementSection.USER_MANAGEMENT, Icon.USER_MANAGEMENT);
        // The user management section follows; its entries cover access, contacts, logs,
        // brokering, groups, status and operators.
        if (actions.isManagePasswords()) {
            userManagement.add(Users.PROFILE_ACTIONS_ACCESS_PASSWORDS, PasswordsPageAnchor.USER);
        }
        if (actions.isViewContacts()) {
            userManagement.add(Users.PROFILE_ACTIONS_USER_MANAGEMENT_CONTACTS, ContactsPageAnchor.USER, new Parameters("userId", userId));
        }
        if (actions.isViewPrivacySettings()) {
            userManagement.add(Users.PROFILE_ACTIONS_USER_MANAGEMENT_PRIVACY_SETTINGS, PrivacySettingsPageAnchor.USER);
        }
        if (actions.isResetSecurityQuestion()) {
            // Unlike the contact handlers, this inherited handler is checked for null at click
            // time, so a click with no handler set does nothing.
            userManagement.add(Users.PROFILE_ACTIONS_ACCESS_RESET_SECURITY_QUESTION, new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    if (resetSecurityQuestionHandler != null) {
                        resetSecurityQuestionHandler.run();
                    }
                }
            });
        }
        if (actions.isViewHistoryLog()) {
            // The history search is filtered by two chained parameters: this user's id and the
            // USER entity log type.
            userManagement.add(Users.PROFILE_ACTIONS_HISTORY_LOG, EntityLogsPageAnchor.SEARCH, new Parameters().addParameter("id", userId).addParameter("type", EntityLogType.USER));
        }
        if (actions.isViewChannelsAccess()) {
            userManagement.add(Users.PROFILE_ACTIONS_ACCESS_CHANNELS_ACCESS, UserChannelsPageAnchor.USER_CHANNELS);
        }
        // A null list adds nothing; otherwise each access client type becomes its own entry,
        // labelled with its plural name and passing its id as "type".
        if (actions.getAccessClientTypes() != null) {
            for (PrincipalTypeVO accessClientType : actions.getAccessClientTypes()) {
                Parameters params = new Parameters("type", accessClientType.getId());
                userManagement.add(accessClientType.getPluralName(), ClientsPageAnchor.USER, params);
            }
        }
        if (actions.isViewTrustedDevices()) {
            userManagement.add(Users.PROFILE_ACTIONS_USER_MANAGEMENT_TRUSTED_DEVICES, DevicesPageAnchor.LIST);
        }
        if (actions.isViewOidcAuthorizations()) {
            userManagement.add(Users.PROFILE_ACTIONS_USER_MANAGEMENT_OIDC_AUTHORIZATIONS, OidcAuthorizationsPageAnchor.USER);
        }
        if (actions.isViewIdentityProviders()) {
            userManagement.add(Users.PROFILE_ACTIONS_USER_MANAGEMENT_IDENTITY_PROVIDERS, UserIdentityProvidersPageAnchor.USER);
        }
        // Hidden whenever the profile data marks the view as admin, even when the brokers flag is
        // set.
        if (actions.isViewBrokers() && !forAdmin) {
            userManagement.add(Users.PROFILE_ACTIONS_USER_MANAGEMENT_BROKERS, BrokeringPageAnchor.LIST);
        }
        if (actions.isViewBrokeredUsers()) {
            userManagement.add(Users.PROFILE_ACTIONS_USER_MANAGEMENT_ASSIGNED_MEMBERS, UsersPageAnchor.USER_BROKERED_SEARCH);
        }
        if (actions.isViewGroupHistory()) {
            userManagement.add(Users.PROFILE_ACTIONS_USER_MANAGEMENT_CHANGE_GROUP, GroupsPageAnchor.CHANGE_GROUP);
        }
        // Either the view or the manage permission is enough, but the entry is still omitted when
        // forAdmin is true.
        if ((actions.isViewProducts() || actions.isManageProducts()) && !forAdmin) {
            userManagement.add(Users.PROFILE_ACTIONS_USER_MANAGEMENT_PRODUCTS, ProductsPageAnchor.USERS);
        }
        if (actions.isManageUserCustomImages()) {
            userManagement.add(Users.PROFILE_ACTIONS_USER_MANAGEMENT_USER_CUSTOM_IMAGES, UsersPageAnchor.USER_CUSTOM_IMAGES);
        }
        if (actions.isViewStatusHistory()) {
            // The label is computed by the inherited getChangeStatusLabel from the statuses the
            // user may move to.
            String label = getChangeStatusLabel(actions.getPossibleNewStatuses());
            userManagement.add(label, UsersPageAnchor.CHANGE_STATUS);
        }
        // One flag yields two consecutive entries: operator groups, then operators.
        if (actions.isViewOperators()) {
            userManagement.add(Users.PROFILE_ACTIONS_USER_MANAGEMENT_OPERATOR_GROUPS, OperatorGroupsPageAnchor.USER_LIST);
            userManagement.add(Users.PROFILE_ACTIONS_USER_MANAGEMENT_OPERATORS, OperatorsPageAnchor.USER_SEARCH);
        }
        if (actions.isDisconnect()) {
            userManagement.add(Users.DISCONNECT_USER, new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    disconnectUserHandler.run();
                }
            });
        }
        // Token type entries are appended to the user management section before that section goes
        // into the list.
        addTokenTypes(actions, userManagement);
        sections.add(userManagement);

        // Records and custom operations
        for (ActionsSection section : sections) {
            // Runs after all four sections are built, so in each section the record entries come
            // after the fixed entries and the custom operations come last.
            addRecords(section);
            addCustomOperations(section);
        }
        return sections;
    }

    /**
     * Appends one entry per custom operation whose profile section equals this section, compared
     * with ==. Clicking it runs the operation through RunCustomOperationPage with the user run
     * anchor and the profile user's id as "userId".
     */
    private void addCustomOperations(ActionsSection actionsSection) {
        for (RunnableCustomOperationVO operation : CollectionHelper.orEmpty(actions.getCustomOperations())) {
            if (operation.getProfileSection() == actionsSection.getSection()) {
                // The lambda captures the operation of the current iteration, so each entry runs
                // its own operation.
                ClickHandler run = e -> {
                    RunCustomOperationPage.run(operation, OperationsPageAnchor.RUN_USER,
                            new Parameters("userId", userId));
                };
                actionsSection.add(operation.getLabel(), run);
            }
        }
    }

    /**
     * Appends an entry for each user record type assigned to this section. Types that are not
     * UserRecordTypeVO, or that belong to another section, are skipped. The target page and its
     * parameters are chosen by the record type's results layout.
     */
    private void addRecords(ActionsSection actionsSection) {
        for (RecordTypeCountVO count : CollectionHelper.orEmpty(actions.getViewRecordTypes())) {
            if (count.getType() instanceof UserRecordTypeVO) {
                UserRecordTypeVO recordType = (UserRecordTypeVO) count.getType();
                if (recordType.getProfileSection() != actionsSection.getSection()) {
                    continue;
                }
                Parameters params = new Parameters();
                boolean addNewParameters = true;
                PageAnchor<?> page;
                // TILED and LIST open a search page for the user's records; SINGLE_FORM opens a
                // single record; any other layout skips the type.
                switch (recordType.getResultsLayout()) {
                    case TILED:
                        page = RecordsPageAnchor.USER_TILED;
                        break;
                    case LIST:
                        page = RecordsPageAnchor.USER_SEARCH;
                        break;
                    case SINGLE_FORM:
                        page = RecordsPageAnchor.DETAILS;
                        Long recordId = count.getSingleRecordId();
                        // A single-form type with no existing record and no right to create one
                        // gets no entry at all.
                        if (!count.isCanCreateNew() && recordId == null) {
                            // Not possible to view nor create - skip
                            continue;
                        }
                        // An existing record is opened by its id alone, without userId or
                        // recordTypeId. For example, singleRecordId 42 gives "id"=42 on DETAILS,
                        // or on VIEW when the type uses a view page.
                        if (recordId != null) {
                            addNewParameters = false;
                            params.setLong("id", recordId);
                            if (recordType.isUseViewPage()) {
                                page = RecordsPageAnchor.VIEW;
                            }
                        }
                        break;
                    default:
                        // Here continue moves on to the next record type count, so unknown layouts
                        // add nothing.
                        continue;
                }
                // Reached for TILED, LIST and for a SINGLE_FORM with no record but creation
                // allowed; the page then needs the owner and the type to search or create.
                if (addNewParameters) {
                    params.setLong("userId", userId);
                    params.setLong("recordTypeId", recordType.getId());
                }
                // Layouts allowing several records show the plural name with the count, for
                // example a plural of "Contracts" and a count of 5 give "Contracts (5)"; otherwise
                // the singular name is used alone.
                String label = recordType.getResultsLayout().isAllowMultiple() ? recordType.getPluralName() + " (" + count.getCount() + ")" : recordType.getName();
                actionsSection.add(label, page, params);
            }
        }
    }
}
