/*
 * Builds the application's top-level popup menus from what the logged user may see, with separate
 * layouts for administrators and for other users. initialize() creates one wrapper per top menu,
 * chains labelled entries and section headers onto it, and then passes it to the inherited add, so
 * the order of calls is the order of entries on screen. Each wrapper records which MainMenu it
 * stands for and reads UserInitializationData from Alnovel. Its dynamic helpers turn that data
 * into entries: accounts, record types, token types, access clients, documents and custom
 * operations. Record types and custom operations are compared with the wrapper's MainMenu, so each
 * configured item appears only under the menu it was assigned to.
 */
package org.alnovel.client.ui.layout;

import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.access.agreementlogs.AgreementLogsPageAnchor;
import org.alnovel.client.app.access.agreements.AgreementsPageAnchor;
import org.alnovel.client.app.access.channels.ChannelsPageAnchor;
import org.alnovel.client.app.access.clients.ClientsPageAnchor;
import org.alnovel.client.app.access.devices.DevicesPageAnchor;
import org.alnovel.client.app.access.identityproviders.IdentityProvidersPageAnchor;
import org.alnovel.client.app.access.oidcauthorizations.OidcAuthorizationsPageAnchor;
import org.alnovel.client.app.access.oidcclients.OidcClientsPageAnchor;
import org.alnovel.client.app.access.passwords.PasswordsPageAnchor;
import org.alnovel.client.app.access.passwordtypes.PasswordTypesPageAnchor;
import org.alnovel.client.app.access.principaltypes.PrincipalTypesPageAnchor;
import org.alnovel.client.app.access.tokens.TokensPageAnchor;
import org.alnovel.client.app.access.userchannels.UserChannelsPageAnchor;
import org.alnovel.client.app.access.useridentityproviders.UserIdentityProvidersPageAnchor;
import org.alnovel.client.app.banking.accountfees.AccountFeesPageAnchor;
import org.alnovel.client.app.banking.accounts.AccountsPageAnchor;
import org.alnovel.client.app.banking.accounttypes.AccountTypesPageAnchor;
import org.alnovel.client.app.banking.authorizationroles.AuthorizationRolesPageAnchor;
import org.alnovel.client.app.banking.authorizations.AuthorizationsPageAnchor;
import org.alnovel.client.app.banking.currencies.CurrenciesPageAnchor;
import org.alnovel.client.app.banking.transactionfields.TransactionFieldsPageAnchor;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.banking.transferstatus.TransferStatusPageAnchor;
import org.alnovel.client.app.banking.voucherconfigurations.VoucherConfigurationsPageAnchor;
import org.alnovel.client.app.banking.vouchers.VouchersPageAnchor;
import org.alnovel.client.app.banking.vouchertypes.VoucherTypesPageAnchor;
import org.alnovel.client.app.contentmanagement.documentcategories.DocumentCategoriesPageAnchor;
import org.alnovel.client.app.contentmanagement.documents.DocumentsPageAnchor;
import org.alnovel.client.app.contentmanagement.imagecategories.ImageCategoriesPageAnchor;
import org.alnovel.client.app.contentmanagement.translations.TranslationsPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.marketplace.categories.CategoriesPageAnchor;
import org.alnovel.client.app.marketplace.deliverymethods.DeliveryMethodsPageAnchor;
import org.alnovel.client.app.marketplace.fields.MarketplaceFieldsPageAnchor;
import org.alnovel.client.app.marketplace.interests.InterestsPageAnchor;
import org.alnovel.client.app.marketplace.webshoporders.OrdersPageAnchor;
import org.alnovel.client.app.marketplace.webshopsettings.WebShopSettingsPageAnchor;
import org.alnovel.client.app.messaging.alerts.AlertsPageAnchor;
import org.alnovel.client.app.messaging.errorlogs.ErrorLogsPageAnchor;
import org.alnovel.client.app.messaging.mailinglists.MailingListsPageAnchor;
import org.alnovel.client.app.messaging.messagecategories.MessageCategoriesPageAnchor;
import org.alnovel.client.app.messaging.messages.MessagesPageAnchor;
import org.alnovel.client.app.messaging.notifications.NotificationsPageAnchor;
import org.alnovel.client.app.messaging.notificationsettings.NotificationSettingsPageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.app.system.exportformats.ExportFormatPageAnchor;
import org.alnovel.client.app.system.extensionpoints.ExtensionPointsPageAnchor;
import org.alnovel.client.app.system.images.SystemImagesPageAnchor;
import org.alnovel.client.app.system.imports.ImportsPageAnchor;
import org.alnovel.client.app.system.interceptors.InterceptorsPageAnchor;
import org.alnovel.client.app.system.languages.LanguagesPageAnchor;
import org.alnovel.client.app.system.licensing.LicensingPageAnchor;
import org.alnovel.client.app.system.networks.NetworksPageAnchor;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.system.operations.RunCustomOperationPage;
import org.alnovel.client.app.system.reports.ReportsPageAnchor;
import org.alnovel.client.app.system.scheduledtasks.ScheduledTasksPageAnchor;
import org.alnovel.client.app.system.scripts.ScriptsPageAnchor;
import org.alnovel.client.app.system.webservices.WebServicesPageAnchor;
import org.alnovel.client.app.users.bulkactions.BulkActionsPageAnchor;
import org.alnovel.client.app.users.contactfields.ContactFieldsPageAnchor;
import org.alnovel.client.app.users.contactinfofields.ContactInfoFieldsPageAnchor;
import org.alnovel.client.app.users.contacts.ContactsPageAnchor;
import org.alnovel.client.app.users.dashboardsettings.DashboardSettingsPageAnchor;
import org.alnovel.client.app.users.fields.UsersFieldsPageAnchor;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.app.users.operatorgroups.OperatorGroupsPageAnchor;
import org.alnovel.client.app.users.operators.OperatorsPageAnchor;
import org.alnovel.client.app.users.privacycontrols.PrivacyControlsPageAnchor;
import org.alnovel.client.app.users.privacysettings.PrivacySettingsPageAnchor;
import org.alnovel.client.app.users.products.ProductsPageAnchor;
import org.alnovel.client.app.users.recordfields.RecordFieldsPageAnchor;
import org.alnovel.client.app.users.records.RecordsPageAnchor;
import org.alnovel.client.app.users.recordtypes.RecordTypesPageAnchor;
import org.alnovel.client.app.users.references.ReferencesPageAnchor;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.recordtypes.SystemRecordTypeVO;
import org.alnovel.model.users.recordtypes.UserRecordTypeVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.MainMenu;
import org.alnovel.model.utils.UserMainMenu;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Builds the main menu of the logged user
 */
public class UserMenu extends Menu {

    /**
     * Fluent wrapper around a PopupMenuItemBuilder for one top menu. Every method returns this, so
     * initialize() can build a whole menu in one chain. The mainMenu field is the key the helpers
     * compare, with ==, against the menu stored on record types and custom operations.
     */
    private class UserPopupMenuItemBuilderWrapper {
        /**
         * Receives every entry and section. The outer add(wrapper) passes this builder, not the
         * wrapper, to the Menu.
         */
        private PopupMenuItemBuilder builder;
        /**
         * Which top menu is being built. addMyRecords, addSystemRecords and addCustomOperations
         * keep only the items whose assigned menu is this same enum constant.
         */
        private MainMenu mainMenu;
        /**
         * Snapshot taken once in the constructor. The record, token, access-client and document
         * helpers read it, while addAccountSummary and addCustomOperations fetch the data again
         * from Alnovel.
         */
        private UserInitializationData userData;

        /**
         * The builder gets its identifier from getIdentifier(mainMenu). That call uses the
         * parameter because the mainMenu field is assigned only on the next line. The user data is
         * read here so that later helpers work from the same snapshot.
         */
        private UserPopupMenuItemBuilderWrapper(final String label, final MainMenu mainMenu) {
            this.builder = new PopupMenuItemBuilder(label, getIdentifier(mainMenu));
            this.mainMenu = mainMenu;
            this.userData = Alnovel.getUserInitializationData();
        }

        /**
         * Plain entry: a translated label and the page anchor it navigates to, with no parameters.
         */
        private UserPopupMenuItemBuilderWrapper add(final String label, final PageAnchor<?> page) {
            this.builder.add(label, page);
            return this;
        }

        /**
         * Entry that also carries an internal state string for the target page. It passes null as
         * the builder's fourth argument. The Personal menu uses this form to open separate parts
         * of the edit-profile page.
         */
        private UserPopupMenuItemBuilderWrapper add(final String label, final PageAnchor<?> page, final String internalState) {
            this.builder.add(label, page, internalState, null);
            return this;
        }

        /**
         * Opens the accounts section and adds one entry that leads either to an account summary or
         * straight to a single account. The section heading depends on whether this wrapper is the
         * SYSTEM_BANKING menu. The entry's label and anchor depend on LoggedUser.isAdmin(), so the
         * two tests are made separately.
         */
        private UserPopupMenuItemBuilderWrapper addAccountSummary() {
            section(message(AdminMainMenu.SYSTEM_BANKING == mainMenu ? //
                    GeneralKeys.Menu.SYSTEM_BANKING_ACCOUNTS : //
                    GeneralKeys.Menu.MY_BANKING_ACCOUNTS));
            // Reads the user data again from Alnovel; this local variable hides the wrapper field
            // of the same name.
            final UserInitializationData userData = Alnovel.getUserInitializationData();
            final List<AccountVO> accounts = userData.getVisibleAccounts();
            final boolean system = LoggedUser.isAdmin();
            // These defaults give the summary page with no parameters. They apply whenever the
            // visible account list does not hold exactly one element.
            MessageKey accountsKey = system ? GeneralKeys.Menu.SYSTEM_BANKING_ACCOUNTS_ACCOUNTS : GeneralKeys.Menu.MY_BANKING_ACCOUNTS_ACCOUNT_SUMMARY;
            AccountsPageAnchor accountsAnchor = system ? AccountsPageAnchor.SYSTEM_ACCOUNTS_SUMMARY : AccountsPageAnchor.MY_ACCOUNTS_SUMMARY;
            // A null Parameters value means the summary entry carries no account id.
            Parameters params = null;
            // Shortcut for a single account. With one visible account whose id is 42, the label
            // becomes the account-information key, the anchor becomes the account history page and
            // params holds id=42. The menu then opens that account directly instead of a one-row
            // summary.
            if (CollectionHelper.hasOnlyOneElement(accounts)) {
                accountsKey = system ? GeneralKeys.Menu.SYSTEM_BANKING_ACCOUNTS_INFORMATION : GeneralKeys.Menu.MY_BANKING_ACCOUNTS_ACCOUNT_INFORMATION;
                accountsAnchor = system ? AccountsPageAnchor.SYSTEM_ACCOUNT_HISTORY : AccountsPageAnchor.MY_ACCOUNT_HISTORY;
                params = new Parameters();
                params.setLong("id", CollectionHelper.first(accounts).getId());
            }
            // Calls the builder directly because the wrapper has no add overload that takes
            // Parameters. The entry is added in both cases, only its target differs.
            builder.add(message(accountsKey), accountsAnchor, params);
            return this;
        }

        /**
         * Appends the custom operations assigned to this menu under an Operations heading. The
         * heading is written before the emptiness check, so it is added even when the user has no
         * runnable operations. Each menu in initialize() ends with this call, so operations come
         * last in every menu.
         */
        private UserPopupMenuItemBuilderWrapper addCustomOperations() {
            section(message(GeneralKeys.Menu.OPERATIONS));
            UserInitializationData userData = Alnovel.getUserInitializationData();
            List<RunnableCustomOperationVO> customOperations = userData.getCustomOperations();
            if (CollectionHelper.isEmpty(customOperations)) {
                return this;
            }
            // Each operation is matched by scope. SYSTEM-scoped operations are compared with their
            // admin menu, and USER-scoped ones with their user menu. An operation of another
            // scope, or one assigned to a different menu, adds nothing. For example, a USER
            // operation whose user menu is BANKING shows only in the wrapper built with
            // UserMainMenu.BANKING.
            for (final RunnableCustomOperationVO operation : customOperations) {
                final CustomOperationScope scope = operation.getScope();
                // Created once per operation and captured by the lambda below, so the action
                // always carries that operation's own customOperationId.
                final Parameters parameters = new Parameters("customOperationId", operation.getId());
                if (scope == CustomOperationScope.SYSTEM && operation.getAdminMenu() == mainMenu) {
                    // The entry gets both an anchor and a runnable. When selected, runFromMenu
                    // receives the operation, the same RUN anchor and the id parameters.
                    builder.add(operation.getLabel(), OperationsPageAnchor.RUN, () -> {
                        RunCustomOperationPage.runFromMenu(operation, OperationsPageAnchor.RUN, parameters);
                    });
                } else if (scope == CustomOperationScope.USER && operation.getUserMenu() == mainMenu) {
                    // Same as the system case but with the RUN_USER anchor, so user-scoped
                    // operations go through their own page anchor.
                    builder.add(operation.getLabel(), OperationsPageAnchor.RUN_USER, () -> {
                        RunCustomOperationPage.runFromMenu(operation, OperationsPageAnchor.RUN_USER, parameters);
                    });
                }
            }
            return this;
        }

        /**
         * Adds one entry per access-client principal type the user owns, labelled with the type's
         * plural name. Each entry opens ClientsPageAnchor.MINE with a "type" parameter holding the
         * type id. No heading is written, so the entries join whatever section is open; in the
         * Personal menu that is the settings section. An empty list adds nothing.
         */
        private UserPopupMenuItemBuilderWrapper addMyAccessClients() {
            List<PrincipalTypeVO> types = userData.getMyAccessClientTypes();
            if (CollectionHelper.isEmpty(types)) {
                return this;
            }
            for (final PrincipalTypeVO type : types) {
                builder.add(type.getPluralName(), ClientsPageAnchor.MINE, "type", type.getId());
            }
            return this;
        }

        /**
         * The documents entry appears only when the user data reports that the user has documents.
         * Otherwise the chain continues unchanged.
         */
        private UserPopupMenuItemBuilderWrapper addMyDocuments() {
            if (userData.isHasDocuments()) {
                add(message(GeneralKeys.Menu.PERSONAL_INFORMATION_DOCUMENTS), DocumentsPageAnchor.MY_DOCUMENTS);
            }
            return this;
        }

        /**
         * Keeps only the user's own record types assigned to this wrapper's menu, then lets
         * addRecords lay them out under a My records heading. initialize() calls this from the
         * Banking, Community, Marketplace and Personal menus, so this filter keeps each record
         * type from being listed more than once.
         */
        private UserPopupMenuItemBuilderWrapper addMyRecords() {
            List<UserRecordTypeVO> recordTypes = userData.getMyRecordTypes()
                    .stream()
                    .filter(t -> t.getUserMenu() == mainMenu)
                    .collect(Collectors.toList());
            // Passes the three "my" anchors. DETAILS as the single-form anchor lets addRecords
            // switch to the view page for types that ask for it.
            return addRecords(GeneralKeys.Menu.MY_RECORDS, recordTypes, RecordsPageAnchor.MY_SEARCH, RecordsPageAnchor.MY_TILED, RecordsPageAnchor.DETAILS);
        }

        /**
         * Passes a null section key, so token types are appended to the current section instead of
         * opening their own. The LIST anchor makes addTokens scope each entry to the logged user.
         */
        private UserPopupMenuItemBuilderWrapper addMyTokens() {
            return addTokens(null, userData.getMyTokenPrincipalTypes(), TokensPageAnchor.LIST);
        }

        /**
         * Shared layout for record types. An empty list adds nothing, not even the heading; a null
         * section key adds entries without a heading. Each record type gets a recordTypeId
         * parameter, and its results layout chooses the anchor. A type whose layout matches none
         * of the three cases adds nothing, and a null layout would make the enum switch throw a
         * NullPointerException.
         */
        private UserPopupMenuItemBuilderWrapper addRecords(MessageKey sectionKey, List<? extends RecordTypeVO> recordTypes, RecordsPageAnchor search, RecordsPageAnchor tiled, RecordsPageAnchor singleForm) {
            if (CollectionHelper.isEmpty(recordTypes)) {
                return this;
            }
            if (sectionKey != null) {
                section(message(sectionKey));
            }
            for (RecordTypeVO recordType : recordTypes) {
                Parameters params = new Parameters();
                params.add("recordTypeId", recordType.getId());
                switch (recordType.getResultsLayout()) {
                    // Tiled and list layouts are labelled with the plural name, since they show
                    // many records.
                    case TILED:
                        builder.add(recordType.getPluralName(), tiled, params);
                        break;
                    case LIST:
                        builder.add(recordType.getPluralName(), search, params);
                        break;
                    // A single-form type is labelled with its singular name because it opens one
                    // record. The view page replaces the details page only when the type sets
                    // useViewPage and the caller passed DETAILS. addUserRecords passes USER_SEARCH
                    // for all three anchors, so its single-form types stay on the search page.
                    case SINGLE_FORM:
                        RecordsPageAnchor actualSingleForm = singleForm;
                        if (recordType.isUseViewPage() && singleForm == RecordsPageAnchor.DETAILS) {
                            actualSingleForm = RecordsPageAnchor.VIEW;
                        }
                        builder.add(recordType.getName(), actualSingleForm, params);
                        break;
                }
            }
            return this;
        }

        /**
         * Admin counterpart of addMyRecords. System record types are filtered by their admin menu
         * against this wrapper's menu. Every admin menu calls it, and each type appears under its
         * assigned menu only.
         */
        private UserPopupMenuItemBuilderWrapper addSystemRecords() {
            List<SystemRecordTypeVO> recordTypes = userData
                    .getSystemRecordTypes()
                    .stream()
                    .filter(t -> t.getAdminMenu() == mainMenu)
                    .collect(Collectors.toList());
            return addRecords(GeneralKeys.Menu.SYSTEM_RECORDS, recordTypes, RecordsPageAnchor.SYSTEM_SEARCH, RecordsPageAnchor.SYSTEM_TILED, RecordsPageAnchor.DETAILS);
        }

        /**
         * Adds one entry per token principal type, labelled with the plural name and carrying a
         * "type" parameter. An empty list adds nothing and opens no section. Unlike the wrapper's
         * own section method, this writes the heading directly on the builder.
         */
        private UserPopupMenuItemBuilderWrapper addTokens(MessageKey sectionKey, List<TokenPrincipalTypeVO> tokenPrincipalTypes, TokensPageAnchor tokenSearchAnchor) {
            if (CollectionHelper.isEmpty(tokenPrincipalTypes)) {
                return this;
            }
            if (sectionKey != null) {
                builder.section(message(sectionKey));
            }
            for (TokenPrincipalTypeVO tokenType : tokenPrincipalTypes) {
                final Parameters params = new Parameters();
                params.add("type", tokenType.getId());
                // Only the LIST anchor, used for the user's own tokens, adds the logged user's id.
                // The admin SEARCH anchor gets just the type, so the search is not tied to one
                // user.
                if (tokenSearchAnchor == TokensPageAnchor.LIST) {
                    params.add("userId", LoggedUser.getBasicUser().getId());
                }
                builder.add(tokenType.getPluralName(), tokenSearchAnchor, params);
            }
            return this;
        }

        /**
         * Record types that belong to users, shown to admins under user management and to brokers
         * under a community heading. These types are not filtered by menu, unlike the "my" and
         * system variants. All three anchors are USER_SEARCH, so every layout opens the user
         * record search.
         */
        private UserPopupMenuItemBuilderWrapper addUserRecords() {
            MessageKey sectionKey = LoggedUser.isAdmin() ? GeneralKeys.Menu.USER_MANAGEMENT_USER_RECORDS : GeneralKeys.Menu.COMMUNITY_RECORDS;
            addRecords(sectionKey, userData.getUserRecordTypes(), RecordsPageAnchor.USER_SEARCH, RecordsPageAnchor.USER_SEARCH, RecordsPageAnchor.USER_SEARCH);
            // addRecords writes the heading only when there are types. When there are none, the
            // heading is added here so the shared-fields search below still sits under it. Both
            // branches use the same CollectionHelper.isEmpty test, so the heading is written once
            // in either case.
            if (CollectionHelper.isEmpty(userData.getUserRecordTypes())) {
                section(message(sectionKey));
            }
            // This entry is added even when no user record types exist.
            add(message(GeneralKeys.Menu.USER_MANAGEMENT_SHARED_RECORD_FIELDS_SEARCH), RecordsPageAnchor.SHARED_FIELDS_SEARCH);
            return this;
        }

        /**
         * Admin token search under its own heading. The SEARCH anchor means no userId is attached,
         * and the heading appears only when token types exist.
         */
        private UserPopupMenuItemBuilderWrapper addUserTokens() {
            return addTokens(GeneralKeys.Menu.USER_MANAGEMENT_TOKENS, userData.getUserTokenPrincipalTypes(), TokensPageAnchor.SEARCH);
        }

        /**
         * The reports menu gets the fixed identifier "reportsAndAlerts". Every other menu passes
         * its enum constant name through StringHelper.camelize.
         */
        private String getIdentifier(final MainMenu menu) {
            if (menu == AdminMainMenu.REPORTS) {
                return "reportsAndAlerts";
            } else {
                return StringHelper.camelize(menu.name());
            }
        }

        /**
         * Starts a new section in the underlying builder, and returns this so section headings can
         * sit inside a chain.
         */
        private UserPopupMenuItemBuilderWrapper section(final String label) {
            builder.section(label);
            return this;
        }

    }

    /**
     * Unwraps the wrapper and registers its builder with the inherited Menu add. A null wrapper is
     * ignored instead of failing.
     */
    protected void add(final UserPopupMenuItemBuilderWrapper item) {
        if (item != null) {
            add(item.builder);
        }
    }

    /**
     * Builds the top menus in a fixed order: banking, user management or community, content and
     * system management or marketplace, reports for admins only, and personal unless the user is a
     * global admin on the network. Each block calls LoggedUser.isAdmin() again instead of caching
     * it. Every block ends by appending custom operations before the wrapper is added.
     */
    @Override
    protected void initialize() {
        // Read once for the Personal block, which needs the global-admin flag, the visible profile
        // fields and the contact-info flag.
        final UserInitializationData userInitializationData = Alnovel.getUserInitializationData();
        if (LoggedUser.isAdmin()) {
            // Admin banking menu. The account summary comes first, system record types assigned to
            // SYSTEM_BANKING come after the overviews, and the payment import tool and custom
            // operations close it.
            UserPopupMenuItemBuilderWrapper banking = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.SYSTEM_BANKING), AdminMainMenu.SYSTEM_BANKING)
                    .addAccountSummary()
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_ACCOUNTS_SCHEDULED_PAYMENTS), TransactionsPageAnchor.SYSTEM_INSTALLMENTS)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_EXTERNAL_PAYMENTS_SEARCH), TransactionsPageAnchor.SYSTEM_EXTERNAL_PAYMENTS)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_PAYMENT_REQUESTS_SEARCH), TransactionsPageAnchor.SYSTEM_PAYMENT_REQUESTS)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_ACCOUNTS_ACOUNT_FEE_LOGS), AccountFeesPageAnchor.EXECUTIONS)
                    .section(message(GeneralKeys.Menu.SYSTEM_BANKING_AUTHORIZATIONS))
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_AUTHORIZATIONS_TO_AUTHORIZE), AuthorizationsPageAnchor.TO_AUTHORIZE)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_AUTHORIZATIONS_VIEW_AUTHORIZATIONS), AuthorizationsPageAnchor.ADMIN_AUTHORIZED_PAYMENTS_SEARCH)
                    .section(message(GeneralKeys.Menu.SYSTEM_BANKING_PAYMENT))
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_PAYMENTS_TO_USER), TransactionsPageAnchor.PAYMENT_SYSTEM_TO_USER)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_EXTERNAL_PAYMENTS_TO_USER), TransactionsPageAnchor.EXTERNAL_PAYMENT_SYSTEM_TO_USER)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_PAYMENTS_TO_SYSTEM), TransactionsPageAnchor.PAYMENT_SYSTEM_TO_SYSTEM)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_PAYMENT_REQUESTS_SEND_TO_USER), TransactionsPageAnchor.REQUEST_PAYMENT_SYSTEM_TO_USER)
                    .section(message(GeneralKeys.Menu.SYSTEM_BANKING_VOUCHERS))
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_VOUCHERS_TYPES), VoucherTypesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_VOUCHERS_VOUCHERS), VouchersPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_VOUCHERS_GENERATE), VouchersPageAnchor.TYPE_FOR_GENERATE)
                    .section(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS))
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS_ACCOUNT_HISTORIES), AccountsPageAnchor.ACCOUNT_HISTORIES_OVERVIEW)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS_SCHEDULED_PAYMENTS), TransactionsPageAnchor.INSTALLMENTS_OVERVIEW)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS_USER_BALANCES), AccountsPageAnchor.USER_BALANCES_OVERVIEW)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS_ACCOUNT_LIMITS), AccountsPageAnchor.ACCOUNT_BALANCE_LIMITS_OVERVIEW)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS_ACCOUNT_PAYMENT_LIMIT), AccountsPageAnchor.ACCOUNT_PAYMENT_LIMITS_OVERVIEW)
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_GENERAL_OVERVIEWS_PAYMENT_REQUESTS), AccountsPageAnchor.PAYMENT_REQUEST_OVERVIEW)
                    .addSystemRecords()
                    .section(message(GeneralKeys.Menu.SYSTEM_BANKING_TOOLS))
                    .add(message(GeneralKeys.Menu.SYSTEM_BANKING_TOOLS_IMPORT_PAYMENTS), ImportsPageAnchor.PAYMENT_SEARCH)
                    .addCustomOperations();
            // Hands the finished banking builder to the Menu; the order of these adds is the order
            // of the top menus.
            add(banking);
        } else {
            // Banking menu for non-admin users. It uses the "my" anchors and labels, and
            // addAccountSummary uses the user variants because isAdmin() is false. It ends with
            // the user's record types and the custom operations assigned to UserMainMenu.BANKING.
            UserPopupMenuItemBuilderWrapper banking = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.BANKING), UserMainMenu.BANKING)
                    .addAccountSummary()
                    .add(message(GeneralKeys.Menu.MY_BANKING_ACCOUNTS_SCHEDULED_PAYMENTS), TransactionsPageAnchor.MY_INSTALLMENTS)
                    .add(message(GeneralKeys.Menu.MY_BANKING_EXTERNAL_PAYMENTS), TransactionsPageAnchor.MY_EXTERNAL_PAYMENTS)
                    .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENT_REQUESTS_SEARCH), TransactionsPageAnchor.MY_PAYMENT_REQUESTS)
                    .add(message(GeneralKeys.Menu.MY_BANKING_ACCOUNTS_IMPORTED_PAYMENTS), ImportsPageAnchor.MY_PAYMENT_SEARCH)
                    .add(message(GeneralKeys.Menu.MY_BANKING_TICKETS_SEARCH), TransactionsPageAnchor.MY_TICKETS)
                    .section(message(GeneralKeys.Menu.MY_BANKING_VOUCHERS))
                    .add(message(GeneralKeys.Menu.MY_BANKING_VOUCHERS_REDEEMED), VouchersPageAnchor.MY_REDEEMED)
                    .add(message(GeneralKeys.Menu.MY_BANKING_VOUCHERS_REDEEM), VouchersPageAnchor.MY_REDEEM)
                    .section(message(GeneralKeys.Menu.MY_BANKING_AUTHORIZATIONS))
                    .add(message(GeneralKeys.Menu.MY_BANKING_AUTHORIZATIONS_TO_AUTHORIZE), AuthorizationsPageAnchor.TO_AUTHORIZE)
                    .add(message(GeneralKeys.Menu.MY_BANKING_AUTHORIZATIONS_VIEW_AUTHORIZATIONS), AuthorizationsPageAnchor.MY_AUTHORIZED_PAYMENTS_SEARCH)
                    .section(message(GeneralKeys.Menu.MY_BANKING_PAYMENT))
                    .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENTS_TO_USER), TransactionsPageAnchor.PAYMENT_USER_TO_USER)
                    .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENTS_TO_SYSTEM), TransactionsPageAnchor.PAYMENT_USER_TO_SYSTEM)
                    .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENTS_TO_SELF), TransactionsPageAnchor.PAYMENT_USER_TO_SELF)
                    .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENTS_RECEIVE), TransactionsPageAnchor.RECEIVE_PAYMENT)
                    .add(message(GeneralKeys.Menu.MY_BANKING_EXTERNAL_PAYMENTS_TO_USER), TransactionsPageAnchor.EXTERNAL_PAYMENT_USER_TO_USER)
                    .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENT_REQUESTS_SEND_TO_USER), TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_USER)
                    .add(message(GeneralKeys.Menu.MY_BANKING_PAYMENT_REQUESTS_SEND_TO_SYSTEM), TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_SYSTEM)
                    .addMyRecords()
                    .addCustomOperations();
            // Registers the user banking menu in the same position the admin banking menu takes.
            add(banking);
        }
        // USER MANAGEMENT
        if (LoggedUser.isAdmin()) {
            // Admin user management. addUserRecords and addUserTokens each open their own section.
            // The records heading always appears, with at least the shared-fields search, while
            // the tokens heading appears only when token types exist.
            UserPopupMenuItemBuilderWrapper userManagement = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.USER_MANAGEMENT), AdminMainMenu.USER_MANAGEMENT)
                    .section(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS))
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_SEARCH_USERS), UsersPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_MAP_DIRECTORY), UsersPageAnchor.MAP_DIRECTORY)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_SEARCH_OPERATORS), OperatorsPageAnchor.GLOBAL_SEARCH)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_CONTACTS), ContactsPageAnchor.MY)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_CONNECTED_USERS), UsersPageAnchor.CONNECTED_USERS)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_ACCESS_CLIENTS), ClientsPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OPERATIONS_INVITE_EXTERNAL_USER), MessagesPageAnchor.SEND_INVITE_MESSAGE)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_BULK_ACTIONS), BulkActionsPageAnchor.SEARCH)
                    .section(message(GeneralKeys.Menu.USER_MANAGEMENT_MESSAGES))
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_SYSTEM_MESSAGES_SEARCH), MessagesPageAnchor.SYSTEM_MESSAGES)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_SYSTEM_MESSAGES_NEW), MessagesPageAnchor.SEND)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_MAILING_LISTS_SEARCH), MailingListsPageAnchor.SEARCH)
                    .addUserRecords()
                    .addUserTokens()
                    .section(message(GeneralKeys.Menu.USER_MANAGEMENT_ADVERTISEMENTS))
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_ADVERTISEMENTS_SEARCH), AdvertisementsPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_ADVERTISEMENTS_PENDINGS_SEARCH), AdvertisementsPageAnchor.PENDING_SEARCH)
                    .section(message(GeneralKeys.Menu.USER_MANAGEMENT_OIDC))
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OIDC_CLIENTS), OidcClientsPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.USER_MANAGEMENT_OIDC_AUTHORIZATIONS), OidcAuthorizationsPageAnchor.SEARCH)
                    .addSystemRecords()
                    .addCustomOperations();
            // Registers the user management menu as the second top menu for admins.
            add(userManagement);
        } else {
            // Community menu for non-admin users. It starts with the user and operator sections
            // that every non-admin gets; broker items, record types and custom operations are
            // appended below.
            UserPopupMenuItemBuilderWrapper community = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.COMMUNITY), UserMainMenu.COMMUNITY)
                    .section(message(GeneralKeys.Menu.COMMUNITY_USERS))
                    .add(message(GeneralKeys.Menu.COMMUNITY_USERS_SEARCH), UsersPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.COMMUNITY_USERS_MAP_DIRECTORY), UsersPageAnchor.MAP_DIRECTORY)
                    .add(message(GeneralKeys.Menu.COMMUNITY_USERS_CONTACTS), ContactsPageAnchor.MY)
                    .add(message(GeneralKeys.Menu.COMMUNITY_USERS_INVITE_EXTERNAL_USER), MessagesPageAnchor.SEND_INVITE_MESSAGE)
                    .section(message(GeneralKeys.Menu.COMMUNITY_OPERATORS))
                    .add(message(GeneralKeys.Menu.COMMUNITY_OPERATORS_GROUPS), OperatorGroupsPageAnchor.MY_LIST)
                    .add(message(GeneralKeys.Menu.COMMUNITY_OPERATORS), OperatorsPageAnchor.MY_SEARCH)
                    .add(message(GeneralKeys.Menu.COMMUNITY_OPERATORS_CONNECTED), OperatorsPageAnchor.CONNECTED_OPERATORS)
                    .add(message(GeneralKeys.Menu.COMMUNITY_OPERATORS_OIDC_AUTHORIZATIONS), OidcAuthorizationsPageAnchor.MY_OPERATORS);
            // Brokers also get community records and a brokering section. These are appended after
            // the operator entries and before the user's own record types.
            if (LoggedUser.isBroker()) {
                // addUserRecords here writes the COMMUNITY_RECORDS heading, because isAdmin() is
                // false on this path. The brokering section then follows it.
                community.addUserRecords()
                        .section(message(GeneralKeys.Menu.COMMUNITY_BROKERING))
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_SEARCH), UsersPageAnchor.MY_BROKERED_SEARCH)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_SEARCH_OPERATORS), OperatorsPageAnchor.GLOBAL_SEARCH)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_CONNECTED_USERS), UsersPageAnchor.CONNECTED_USERS)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_ACCESS_CLIENTS), ClientsPageAnchor.SEARCH)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_OIDC_AUTHORIZATIONS), OidcAuthorizationsPageAnchor.SEARCH)
                        .add(message(GeneralKeys.Menu.USER_MANAGEMENT_MAILING_LISTS_SEARCH), MailingListsPageAnchor.SEARCH)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_ADS_SEARCH), AdvertisementsPageAnchor.BROKER_SEARCH)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_PENDING_ADS_SEARCH), AdvertisementsPageAnchor.BROKER_PENDING_ADS_SEARCH)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_ACCOUNT_HISTORIES_OVERVIEW), AccountsPageAnchor.ACCOUNT_HISTORIES_OVERVIEW)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_PAYMENT_REQUEST_OVERVIEW), AccountsPageAnchor.PAYMENT_REQUEST_OVERVIEW)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_SCHEDULED_PAYMENTS_OVERVIEW), TransactionsPageAnchor.INSTALLMENTS_OVERVIEW)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_BALANCES_OVERVIEW), AccountsPageAnchor.USER_BALANCES_OVERVIEW)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_ACCOUNT_LIMITS_OVERVIEW), AccountsPageAnchor.ACCOUNT_BALANCE_LIMITS_OVERVIEW)
                        .add(message(GeneralKeys.Menu.COMMUNITY_BROKERING_AUTHORIZED_PAYMENTS), AuthorizationsPageAnchor.BROKER_AUTHORIZED_PAYMENTS_SEARCH)
                        .add(message(GeneralKeys.Menu.USER_MANAGEMENT_BULK_ACTIONS), BulkActionsPageAnchor.SEARCH);

            }
            // Runs for all non-admin users, brokers or not. My record types assigned to COMMUNITY
            // and the custom operations therefore always close this menu.
            community.addMyRecords()
                    .addCustomOperations();
            // Registers the community menu as the second top menu for non-admins.
            add(community);
        }

        // Content management
        if (LoggedUser.isAdmin()) {
            // Admin content management. One section of fixed entries, followed by system record
            // types assigned to CONTENT_MANAGEMENT and custom operations.
            UserPopupMenuItemBuilderWrapper contentManagement = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.CONTENT_MANAGEMENT), AdminMainMenu.CONTENT_MANAGEMENT)
                    .section(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_CONTENT_MANAGEMENT))
                    .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_DOCUMENTS), DocumentsPageAnchor.SYSTEM_DOCUMENTS)
                    .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_CUSTOM_IMAGES), SystemImagesPageAnchor.CUSTOM)
                    .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_APPLICATION_TRANSLATION), TranslationsPageAnchor.LANGUAGE_FOR_APPLICATION_TRANSLATION)
                    .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_DATA_TRANSLATION), TranslationsPageAnchor.LANGUAGE_FOR_DATA_TRANSLATION)
                    .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_STATIC_CONTENT), ConfigurationsPageAnchor.SELECTION_FOR_STATIC_CONTENT)
                    .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_MENU_ENTRIES), ConfigurationsPageAnchor.SELECTION_FOR_MENU_ENTRIES)
                    .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_BANNERS), ConfigurationsPageAnchor.SELECTION_FOR_BANNERS)
                    .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_MOBILE_PAGES), ConfigurationsPageAnchor.SELECTION_FOR_MOBILE_PAGES)
                    .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_SMS_TEXTS), ConfigurationsPageAnchor.SELECTION_FOR_SMS_TEXTS)
                    .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_LOGOS), ConfigurationsPageAnchor.SELECTION_FOR_LOGOS)
                    .add(message(GeneralKeys.Menu.CONTENT_MANAGEMENT_THEMES), ConfigurationsPageAnchor.SELECTION_FOR_THEME)
                    .addSystemRecords()
                    .addCustomOperations();
            // Registers content management. Within this same admin branch, system management is
            // then built and added as the next top menu.
            add(contentManagement);


            // SYSTEM MANAGEMENT
            UserPopupMenuItemBuilderWrapper systemManagement = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT), AdminMainMenu.SYSTEM_MANAGEMENT)
                    .section(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS))
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_NETWORKS), NetworksPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_CONFIGURATIONS), ConfigurationsPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_LICENSE), LicensingPageAnchor.LICENSE)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_LANGUAGES), LanguagesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_RECORD_TYPES), RecordTypesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SHARED_RECORD_FIELDS), RecordFieldsPageAnchor.SHARED_LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_MESSAGE_CATEGORIES), MessageCategoriesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_ADVERTISEMENT_CATEGORIES), CategoriesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_ADVERTISEMENT_FIELDS), MarketplaceFieldsPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_IMAGE_CATEGORIES), ImageCategoriesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_DOCUMENT_CATEGORIES), DocumentCategoriesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_CHANNELS), ChannelsPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_PRINCIPAL_TYPES), PrincipalTypesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_IDENTITY_PROVIDERS), IdentityProvidersPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_EXPORT_FORMATS), ExportFormatPageAnchor.LIST)
                    .section(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION))
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_PRODUCTS), ProductsPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_GROUPS), GroupsPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_GROUPS), GroupsPageAnchor.GLOBAL_LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_PASSWORD_TYPES), PasswordTypesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_PROFILE_FIELDS), UsersFieldsPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_PRIVACY_CONTROLS), PrivacyControlsPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_CONTACT_FIELDS), ContactFieldsPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_CONTACT_INFO_FIELDS), ContactInfoFieldsPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_AGREEMENTS), AgreementsPageAnchor.LIST)
                    .section(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS))
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_CURRENCIES), CurrenciesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_TYPES), AccountTypesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_AUTHORIZATION_ROLES), AuthorizationRolesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_CUSTOM_FIELDS), TransactionFieldsPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_TRANSFER_STATUS_FLOWS), TransferStatusPageAnchor.FLOWS)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_VOUCHER_CONFIGURATIONS), VoucherConfigurationsPageAnchor.LIST)
                    .addSystemRecords()
                    .section(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS))
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_IMPORTS), ImportsPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_CUSTOM_SCRIPTS), ScriptsPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_RUN_SCRIPT), ScriptsPageAnchor.RUN)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_EXTENSION_POINTS), ExtensionPointsPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_CUSTOM_OPERATIONS), OperationsPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_CUSTOM_WEB_SERVICES), WebServicesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_SERVICE_INTERCEPTORS), InterceptorsPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_TOOLS_CUSTOM_SCHEDULED_TASKS), ScheduledTasksPageAnchor.LIST)
                    .addCustomOperations();
            // Registers system management, so admins get two top menus from this block while
            // non-admins get only the marketplace.
            add(systemManagement);
        } else {
            // Marketplace menu for non-admin users, covering advertisements, voucher purchases and
            // the web shop. It ends with record types and custom operations assigned to
            // MARKETPLACE.
            UserPopupMenuItemBuilderWrapper marketplace = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.MARKETPLACE), UserMainMenu.MARKETPLACE)
                    .section(message(GeneralKeys.Menu.MARKETPLACE_ADVERTISEMENTS))
                    .add(message(GeneralKeys.Menu.MARKETPLACE_ADVERTISEMENTS_SEARCH), AdvertisementsPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.MARKETPLACE_ADVERTISEMENTS_MY_ADS), AdvertisementsPageAnchor.MY_ADS)
                    .add(message(GeneralKeys.Menu.MARKETPLACE_ADVERTISEMENTS_INTERESTS), InterestsPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.MARKETPLACE_ADVERTISEMENTS_PURCHASES), OrdersPageAnchor.MY_PURCHASES)
                    .add(message(GeneralKeys.Menu.MARKETPLACE_ADVERTISEMENTS_UNANSWERED_QUESTIONS), AdvertisementsPageAnchor.UNANSWERED_ADS_QUESTIONS)
                    .section(message(GeneralKeys.Menu.MARKETPLACE_VOUCHERS))
                    .add(message(GeneralKeys.Menu.MY_BANKING_VOUCHERS_BOUGHT), VouchersPageAnchor.MY_BOUGHT)
                    .add(message(GeneralKeys.Menu.MY_BANKING_VOUCHERS_BUY), VouchersPageAnchor.MY_TYPE_BUY)
                    .section(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP))
                    .add(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP_WEB_SHOP), AdvertisementsPageAnchor.MY_WEB_SHOP)
                    .add(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP_SALES), OrdersPageAnchor.MY_SALES)
                    .add(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP_UNANSWERED_QUESTIONS), AdvertisementsPageAnchor.UNANSWERED_WEB_SHOP_QUESTIONS)
                    .add(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP_DELIVERY_METHODS), DeliveryMethodsPageAnchor.MY_SEARCH)
                    .add(message(GeneralKeys.Menu.MARKETPLACE_WEB_SHOP_SETTINGS), WebShopSettingsPageAnchor.MY_SETTINGS)
                    .addMyRecords()
                    .addCustomOperations();
            // Registers the marketplace menu as the third top menu for non-admins.
            add(marketplace);
        }

        // Reports
        if (LoggedUser.isAdmin()) {
            // Reports menu, admins only. Its builder identifier is the fixed "reportsAndAlerts"
            // from getIdentifier, not the camelized enum name.
            UserPopupMenuItemBuilderWrapper reports = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.REPORTS), AdminMainMenu.REPORTS)
                    .section(message(GeneralKeys.Menu.REPORTS_REPORTS))
                    .add(message(GeneralKeys.Menu.REPORTS_SYSTEM_REPORTS), ReportsPageAnchor.SYSTEM_REPORTS)
                    .section(message(GeneralKeys.Menu.REPORTS_ALERTS_AND_LOGS))
                    .add(message(GeneralKeys.Menu.REPORTS_ALERTS_AND_LOGS_SYSTEM_ALERTS), AlertsPageAnchor.SYSTEM)
                    .add(message(GeneralKeys.Menu.REPORTS_ALERTS_AND_LOGS_USER_ALERTS), AlertsPageAnchor.USER)
                    .add(message(GeneralKeys.Menu.REPORTS_ALERTS_AND_LOGS_ERROR_LOGS), ErrorLogsPageAnchor.SEARCH)
                    .section(message(GeneralKeys.Menu.REPORTS_SMS))
                    .add(message(GeneralKeys.Menu.REPORTS_SMS_INBOUND), MessagesPageAnchor.SMS_INBOUND_MESSAGES)
                    .add(message(GeneralKeys.Menu.REPORTS_SMS_OUTBOUND), MessagesPageAnchor.SMS_OUTBOUND_MESSAGES)
                    .addSystemRecords()
                    .addCustomOperations();
            // Registers the reports menu, so admins end up with one more top menu than other
            // users.
            add(reports);
        }

        // Personal
        if (!userInitializationData.isGlobalAdminOnNetwork()) {
            // Personal menu, built for everyone except a global admin on the network. It is keyed
            // to UserMainMenu.PERSONAL even for admins, so its record and operation filters use
            // that constant. The first section always holds the profile entry at
            // OperatorsPageAnchor.MY_PROFILE.
            UserPopupMenuItemBuilderWrapper personal = new UserPopupMenuItemBuilderWrapper(message(GeneralKeys.Menu.PERSONAL), UserMainMenu.PERSONAL)
                    .section(message(GeneralKeys.Menu.PERSONAL_PROFILE))
                    .add(message(GeneralKeys.Menu.PERSONAL_PROFILE), OperatorsPageAnchor.MY_PROFILE);
            // The user-profile section is skipped only for restricted operators. Because || stops
            // at a non-operator, the cast to OperatorVO runs only when isOperator() is true. An
            // unrestricted operator gets the user-profile heading, since its own profile sits in
            // the section above.
            if (!LoggedUser.isOperator() || !((OperatorVO) LoggedUser.getBasicUser()).isRestricted()) {
                // The address, phone and image entries below appear only when the matching basic
                // field is in this list of visible profile fields.
                List<ProfileField> visibleProfileFields = userInitializationData.getMyVisibleProfileFields();
                personal.section(message(LoggedUser.isOperator() ? GeneralKeys.Menu.PERSONAL_USER_PROFILE : GeneralKeys.Menu.PERSONAL_PROFILE))
                    .add(message(GeneralKeys.Menu.PERSONAL_PROFILE), UsersPageAnchor.MY_PROFILE);
                if (visibleProfileFields.contains(BasicProfileField.ADDRESS)) {
                    // Each profile part opens the same edit page, told apart by the internal state
                    // string: "addresses", "phones", "images" or "contactInfos".
                    personal.add(message(GeneralKeys.Menu.PERSONAL_PROFILE_ADDRESSES), UsersPageAnchor.EDIT_MY_PROFILE, "addresses");
                }
                if (visibleProfileFields.contains(BasicProfileField.PHONE)) {
                    personal.add(message(GeneralKeys.Menu.PERSONAL_PROFILE_PHONES), UsersPageAnchor.EDIT_MY_PROFILE, "phones");
                }
                if (visibleProfileFields.contains(BasicProfileField.IMAGE)) {
                    personal.add(message(GeneralKeys.Menu.PERSONAL_PROFILE_PROFILE_IMAGES), UsersPageAnchor.EDIT_MY_PROFILE, "images");
                }
                // Contact info is controlled by its own flag in the user data, not by the visible
                // profile fields.
                if (userInitializationData.isCanHaveContactInfos()) {
                    personal.add(message(GeneralKeys.Menu.PERSONAL_PROFILE_CONTACT_INFO), UsersPageAnchor.EDIT_MY_PROFILE, "contactInfos");
                }
            }
            // Written for every user who gets this menu, whatever happened in the profile block.
            personal.section(message(GeneralKeys.Menu.PERSONAL_INFORMATION));
            // Admins do not get a personal messages entry here.
            if (!LoggedUser.isAdmin()) {
                personal.add(message(GeneralKeys.Menu.PERSONAL_INFORMATION_MESSAGES), MessagesPageAnchor.MY_MESSAGES);
            }
            // Middle of the chain: addMyDocuments may add nothing, and addMyRecords opens a My
            // records section only for record types assigned to PERSONAL. The settings section
            // therefore always starts after any personal record types. addMyAccessClients adds its
            // entries without a heading, so they sit among the settings entries.
            personal.add(message(GeneralKeys.Menu.PERSONAL_INFORMATION_NOTIFICATIONS), NotificationsPageAnchor.SEARCH)
                    .add(message(GeneralKeys.Menu.PERSONAL_INFORMATION_REFERENCES), ReferencesPageAnchor.MY_REFERENCES_SEARCH)
                    .add(message(GeneralKeys.Menu.PERSONAL_INFORMATION_FEEDBACKS), ReferencesPageAnchor.MY_TRANSACTION_FEEDBACK_SEARCH)
                    .addMyDocuments()
                    .add(message(GeneralKeys.Menu.PERSONAL_INFORMATION_CONTENT_IMAGES), UsersPageAnchor.MY_CUSTOM_IMAGES)
                    .addMyRecords()
                    .section(message(GeneralKeys.Menu.PERSONAL_SETTINGS))
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_PASSWORDS), PasswordsPageAnchor.MINE)
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_PRIVACY_SETTINGS), PrivacySettingsPageAnchor.MINE)
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_CHANNELS), UserChannelsPageAnchor.MY_CHANNELS)
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_AGREEMENTS), AgreementLogsPageAnchor.MINE)
                    .addMyAccessClients()
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_TRUSTED_DEVICES), DevicesPageAnchor.LIST)
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_OIDC_AUTHORIZATIONS), OidcAuthorizationsPageAnchor.MINE)
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_IDENTITY_PROVIDERS), UserIdentityProvidersPageAnchor.MINE)
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_FEEDBACKS), ReferencesPageAnchor.TRANSACTION_FEEDBACK_IGNORED_USERS_LIST)
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_DASHBOARD_ACTIONS), DashboardSettingsPageAnchor.ACTIONS_LIST)
                    .add(message(GeneralKeys.Menu.PERSONAL_SETTINGS_NOTIFICATIONS), NotificationSettingsPageAnchor.MY_SETTINGS);
            // Members also get their own tokens. Because addMyTokens passes no section key, the
            // token entries stay in the settings section after the notification settings entry.
            if (LoggedUser.isMember()) {
                personal.addMyTokens();
            }
            // Custom operations for the Personal menu go last; then the menu is registered as the
            // final top menu.
            personal.addCustomOperations();
            add(personal);
        }
    }
}
