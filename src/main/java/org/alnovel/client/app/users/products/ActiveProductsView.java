/*
 * Renders a read-only summary of what a product data object allows, as a form of titled sections
 * and labelled rows. update resets the shared state, casts the data to its admin or user subtype,
 * and reads the member and broker flags from its roles. It then builds the form in three chained
 * deferred steps: group and user accessibility, general settings, and finally the admin sections
 * or the member and broker sections. Each step checks a generation counter, so a newer update
 * cancels the steps still pending from an older one. The helpers all read the same fields and
 * append rows in call order, so the order of calls sets the order of rows on screen.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.access.agreements.AgreementsPageAnchor;
import org.alnovel.client.app.access.principaltypes.PrincipalTypesPageAnchor;
import org.alnovel.client.app.banking.accountfees.AccountFeesPageAnchor;
import org.alnovel.client.app.banking.accounttypes.AccountTypesPageAnchor;
import org.alnovel.client.app.banking.transactionfields.TransactionFieldsPageAnchor;
import org.alnovel.client.app.banking.transferfilters.TransferFiltersPageAnchor;
import org.alnovel.client.app.banking.transfertypes.TransferTypesPageAnchor;
import org.alnovel.client.app.banking.voucherconfigurations.VoucherConfigurationsPageAnchor;
import org.alnovel.client.app.contentmanagement.documentcategories.DocumentCategoriesPageAnchor;
import org.alnovel.client.app.messaging.messagecategories.MessageCategoriesPageAnchor;
import org.alnovel.client.app.system.configurations.ConfigurationsPageAnchor;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.DefaultEmptyLabelResolver;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.UserProductPasswordsField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.Role;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.products.ActiveAdminProductsData;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ActiveUserAccountData;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.AdminProductNotificationDTO;
import org.alnovel.model.users.products.GeneralOperation;
import org.alnovel.model.users.products.MemberProductCustomOperationDTO;
import org.alnovel.model.users.products.ProductDashboardActionDTO;
import org.alnovel.model.users.products.ProductMyAccessClientDTO;
import org.alnovel.model.users.products.ProductMyAdFieldDTO;
import org.alnovel.model.users.products.ProductMyContactFieldDTO;
import org.alnovel.model.users.products.ProductMyProfileFieldDTO;
import org.alnovel.model.users.products.ProductMyRecordFieldDTO;
import org.alnovel.model.users.products.ProductMyTokenTypeDTO;
import org.alnovel.model.users.products.ProductOperatorProfileFieldDTO;
import org.alnovel.model.users.products.ProductRecordFieldDTO;
import org.alnovel.model.users.products.ProductUserAccessClientDTO;
import org.alnovel.model.users.products.ProductUserAdFieldDTO;
import org.alnovel.model.users.products.ProductUserContactFieldDTO;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.ProductUserTokenTypeDTO;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * Rows and sections are appended through helpers inherited from SimpleForm (startSection,
 * addValue, addEntities, addEntity, addWidget, message), so each add method must run in display
 * order.
 */
public class ActiveProductsView extends SimpleForm {

    /**
     * Non-null only while the current data is an ActiveUserProductsData; every member or broker
     * helper reads it without a null check, so those helpers may only run when isMember or
     * isBroker is set.
     */
    private ActiveUserProductsData userData;
    /**
     * Non-null only while the current data is an ActiveAdminProductsData; at most one of adminData
     * and userData is set after update, and both stay null for any other subtype.
     */
    private ActiveAdminProductsData adminData;
    /**
     * Same object as whichever typed field is set; helpers shared by admins and users read common
     * getters through it.
     */
    private ActiveProductsData data;
    /**
     * Taken from the roles of user data only; both flags stay false for admin data, which keeps
     * member-only and broker-only rows out of the admin form.
     */
    private boolean isMember;
    private boolean isBroker;
    /**
     * Bumped once per update call; each deferred step compares the value it captured with this
     * field and does nothing if a later update has run since.
     */
    private int updateGeneration;

    /**
     * Only installs the label resolver; no rows exist until update is called, and the constructor
     * argument is not stored.
     */
    public ActiveProductsView(final ActiveProductsData data) {
        // Set once here; update never changes it, so it stays in force across repeated updates.
        setDefaultLabelResolver(DefaultEmptyLabelResolver.getDefault());
    }

    /**
     * Replaces the whole form with rows for the given data. The rows appear over three later
     * event-loop turns rather than before this method returns.
     */
    public void update(final ActiveProductsData data) {
        // Clearing first and resetting every field below keeps rows and typed references from the
        // previous data out of the new form.
        this.clear();
        this.data = data;
        adminData = null;
        userData = null;
        isBroker = false;
        isMember = false;
        // instanceof picks the typed view. If data is neither subtype, both typed fields stay null
        // and both flags false, so later steps add only the general section.
        if (data instanceof ActiveAdminProductsData) {
            adminData = (ActiveAdminProductsData) data;
        } else if (data instanceof ActiveUserProductsData) {
            userData = (ActiveUserProductsData) data;
            // The flags are independent: roles holding both MEMBER and BROKER set both, and the
            // final step then adds the member sections followed by the user management sections.
            isBroker = data.getRoles().contains(Role.BROKER);
            isMember = data.getRoles().contains(Role.MEMBER);
        }
        final Scheduler scheduler = Scheduler.get();
        // Example: update(A) captures 1 and update(B) captures 2 before A's steps run; A's
        // callbacks then see 1 != 2 and return, so only B's rows are added to the form cleared by
        // update(B).
        final int generation = ++updateGeneration;
        // Each block schedules the next from inside itself, so the three groups of sections always
        // run in this order, each on its own deferred turn.
        scheduler.scheduleDeferred(() -> {
            if (generation != updateGeneration) {
                return;
            }
            addGroupAndUsers();
            scheduler.scheduleDeferred(() -> {
                if (generation != updateGeneration) {
                    return;
                }
                addGeneral();
                scheduler.scheduleDeferred(() -> {
                    if (generation != updateGeneration) {
                        return;
                    }
                    // The else branch also covers user data with no member or broker role;
                    // addMemberOfBrokerData then adds nothing.
                    if (adminData != null) {
                        addAdminData();
                    } else {
                        addMemberOfBrokerData();
                    }
                });
            });
        });
    }

    /**
     * Accounts section of the admin form, called from addAdminData after the system section.
     */
    private void addAdminAccounts() {
        startSection(message(UsersKeys.Products.SECTION_ACCOUNTS));
        // Authorization roles
        if (CollectionHelper.isNotEmpty(adminData.getAuthorizationRoles())) {
            // Shown only when roles exist; unlike vouchers below, an empty list adds no row at
            // all.
            final ProductAuthorizationRolesField authorizationRoles = new ProductAuthorizationRolesField(null, true);
            authorizationRoles.setValue(adminData.getAuthorizationRoles());
            addWidget(UsersKeys.Products.AUTHORIZATION_ROLES, authorizationRoles);
        }
        // Reads the transfer status flows from the shared data object, the same helper the member
        // and broker account sections use.
        addTransferStatusFlows();
        // An empty voucher list gets a fixed "none" label instead of an empty field widget.
        if (CollectionHelper.isEmpty(adminData.getVouchers())) {
            addWidget(message(UsersKeys.Products.VOUCHERS), new Label(message(UsersKeys.Products.VOUCHERS_NONE)));
        } else {
            final ProductAdminVouchersField vouchersField = new ProductAdminVouchersField(null, true);
            vouchersField.setValue(adminData.getVouchers());
            addWidget(message(UsersKeys.Products.VOUCHERS), vouchersField);
        }
        addValue(UsersKeys.Products.VOUCHER_TYPES, adminData.getVoucherTypes());
        addEntities(UsersKeys.Products.ACCESSIBLE_VOUCHER_CONFIGURATIONS, VoucherConfigurationsPageAnchor.DETAILS, adminData.getAccessibleVoucherConfigurations());
        addEntities(UsersKeys.Products.SYSTEM_TRANSFER_FILTERS, TransferFiltersPageAnchor.DETAILS, adminData.getSystemTransferFilters());
        addValue(UsersKeys.Products.SYSTEM_PAYMENT_REQUESTS, adminData.getSystemPaymentRequests());
        addValue(UsersKeys.Products.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER, adminData.getSystemPaymentRequestsSendToUser());
        addValue(UsersKeys.Products.SYSTEM_EXTERNAL_PAYMENTS, adminData.getSystemExternalPayments());
        addValue(UsersKeys.Products.ACCOUNT_FEE_CHARGES, adminData.getAccountFeeCharges());

    }

    /**
     * The call order here is the section order of the admin form. addUserManagementSections is
     * shared with brokers and checks adminData itself to add admin-only rows.
     */
    private void addAdminData() {
        addConfiguration();
        addSystem();
        addAdminAccounts();
        addSystemAccounts();
        addUserManagementSections();
        addMessages();
        addNotifications();
        addContentManagement();
    }

    /**
     * Configuration section for admins; the product management rows depend on the user
     * configuration level.
     */
    private void addConfiguration() {
        startSection(message(UsersKeys.Products.SECTION_CONFIGURATION));
        addValue(UsersKeys.Products.SYSTEM_CONFIGURATION, adminData.getSystemConfiguration());
        addEntities(UsersKeys.Products.MANAGE_SPECIFIC_CONFIGURATIONS, ConfigurationsPageAnchor.DETAILS, adminData.getManageSpecificConfigurations());
        addValue(UsersKeys.Products.ACCOUNT_CONFIGURATION, adminData.getAccountConfiguration());
        addValue(UsersKeys.Products.USER_CONFIGURATION, adminData.getUserConfiguration());
        // Accessible groups and the managed products field appear only when user configuration is
        // anything other than MANAGE, for example VIEW or none.
        if (adminData.getUserConfiguration() != ViewManageOperation.MANAGE) {
            addValue(UsersKeys.Products.ACCESSIBLE_GROUPS, adminData.getAccessibleGroups());
            ProductManagementField managedProducts = new ProductManagementField(null, true);
            managedProducts.setValue(adminData.getManagedProducts());
            addWidget(UsersKeys.Products.PRODUCT_MANAGEMENT, managedProducts);
        }
        addValue(UsersKeys.Products.AD_CONFIGURATION, adminData.getAdConfiguration());
    }

    /**
     * Content management section, the last one added to the admin form.
     */
    private void addContentManagement() {
        startSection(message(UsersKeys.Products.SECTION_CONTENT_MANAGEMENT));
        addEntities(UsersKeys.Products.MANAGE_CONTENT_SPECIFIC_CONFIGURATIONS, ConfigurationsPageAnchor.DETAILS, adminData.getManageContentSpecificConfigurations());
        addValue(UsersKeys.Products.SYSTEM_IMAGE_CATEGORIES_VIEW, adminData.getSystemImageCategoriesView());
        addValue(UsersKeys.Products.SYSTEM_IMAGE_CATEGORIES_MANAGE, adminData.getSystemImageCategoriesManage());
        addValue(UsersKeys.Products.APPLICATION_TRANSLATION, adminData.getApplicationTranslation());
    }

    /**
     * Adds the dashboard actions field only when the collection is non-empty; unlike most list
     * helpers here, an empty collection leaves no "none" row.
     */
    private void addDashboardActions() {
        final Collection<ProductDashboardActionDTO> dashboardActions = data.getDashboardActions();
        if (CollectionHelper.isEmpty(dashboardActions)) {
            return;
        }

        final ProductDashboardActionField field = new ProductDashboardActionField(
                message(UsersKeys.Products.DASHBOARD_ACTIONS), true);
        field.setValue(dashboardActions);
        addWidget(message(UsersKeys.Products.DASHBOARD_ACTIONS), field);
    }

    /**
     * Adds one row per admin notification type, showing the default mediums and, for some types,
     * the values notified by default.
     */
    private void addDefaultNotifications() {
        // Indexes the default settings by type. Collectors.toMap throws IllegalStateException if
        // two entries share a type, so the list may hold at most one entry per type.
        final Map<AdminNotificationType, AdminProductNotificationDTO> defaults = adminData.getDefaultNotifications()
                .stream()
                .collect(Collectors.toMap(defaultDto -> defaultDto.getType(), defaultDto -> defaultDto));
        // Walks every enum constant in declaration order, so rows follow the enum's order and not
        // the order of the default list.
        Stream.of(AdminNotificationType.values())
                .filter(t -> {
                    // These three types are skipped before the switch; every other type must have
                    // a case below, because the default branch throws.
                    boolean f = false;
                    f = t == AdminNotificationType.USER_IMPORT_REGISTRATION
                            || t == AdminNotificationType.GENERATED_VOUCHERS_ABOUT_TO_EXPIRE
                            || t == AdminNotificationType.NETWORK_CREATED;
                    return !f;
                })
                .forEach(type -> {
                    // A type with no entry in defaults passes null to createField, which shows the
                    // NONE label for that row.
                    switch (type) {
                        case APPLICATION_ERROR:
                            addWidget(message(MessagingKeys.NotificationSettings.ADMIN_APPLICATION_ERROR),
                                      createField(defaults.get(type), null));
                            break;
                        case AD_PENDING_AUTHORIZATION:
                            addWidget(message(MessagingKeys.NotificationSettings.ADMIN_AD_PENDING_AUTHORIZATION),
                                      createField(defaults.get(type), null));
                            break;
                        case PAYMENT_PERFORMED:
                            addWidget(message(MessagingKeys.NotificationSettings.ADMIN_PAYMENT_PERFORMED),
                                      createField(defaults.get(type), adminData.getPaymentsToNotify()));
                            break;
                        case PAYMENT_AWAITING_AUTHORIZATION:
                            addWidget(message(MessagingKeys.NotificationSettings.ADMIN_PAYMENT_AWAITING_AUTHORIZATION),
                                      createField(defaults.get(type), adminData.getAuthorizablePaymentsToNotify()));
                            break;
                        case EXTERNAL_PAYMENT_PERFORMED_FAILED:
                            addWidget(message(MessagingKeys.NotificationSettings.ADMIN_EXTERNAL_PAYMENT_PERFORMED_FAILED),
                                      createField(defaults.get(type), adminData.getExternalPaymentsFailedToNotify()));
                            break;
                        case EXTERNAL_PAYMENT_EXPIRED:
                            addWidget(message(MessagingKeys.NotificationSettings.ADMIN_EXTERNAL_PAYMENT_EXPIRED),
                                      createField(defaults.get(type), adminData.getExternalPaymentsExpiredToNotify()));
                            break;
                        case GENERATED_VOUCHERS_EXPIRED:
                            addWidget(message(MessagingKeys.NotificationSettings.ADMIN_GENERATED_VOUCHERS_EXPIRED),
                                      createField(defaults.get(type), adminData.getVoucherConfigurationsToNotify()));
                            break;
                        case VOUCHER_BUYING_ABOUT_TO_EXPIRE:
                            addWidget(message(MessagingKeys.NotificationSettings.ADMIN_VOUCHER_BUYING_ABOUT_TO_EXPIRE),
                                      createField(defaults.get(type), adminData.getVoucherConfigurationsBuyingToNotify()));
                            break;
                        case USER_REGISTRATION:
                            addWidget(message(MessagingKeys.NotificationSettings.ADMIN_USER_REGISTRATION),
                                      createField(defaults.get(type), adminData.getUserGroupsToNotify()));
                            break;
                        case USER_ALERT:
                            addWidget(message(MessagingKeys.NotificationSettings.ADMIN_USER_ALERT),
                                      createField(defaults.get(type), adminData.getUserAlertsToNotify()));
                            break;
                        case SYSTEM_ALERT:
                            addWidget(message(MessagingKeys.NotificationSettings.ADMIN_SYSTEM_ALERT),
                                      createField(defaults.get(type), adminData.getSystemAlertsToNotify()));
                            break;
                        default:
                            // Reached by any enum constant that is neither filtered out above nor
                            // handled by a case, which stops the deferred rendering at this row.
                            throw new IllegalArgumentException("Unsupported admin notification type:" + type.name());
                    }
                });
    }

    /**
     * General section added for every kind of data; member-only rows are guarded by isMember,
     * which also guarantees userData is set.
     */
    private void addGeneral() {
        startSection(message(UsersKeys.Products.SECTION_GENERAL));
        addDashboardActions();
        addEntities(UsersKeys.Products.AGREEMENTS, AgreementsPageAnchor.DETAILS, data.getAgreements());
        addValue(UsersKeys.Products.MY_AGREEMENT_LOG, data.isMyAgreementLog());
        addMyProfileFields();
        addValue(UsersKeys.Products.MY_PRIVACY_SETTINGS, data.getMyPrivacySettings());
        addMyRecords();
        addValue(UsersKeys.Products.USER_INVITE, data.isUserInvite());
        // The invitation recipient limit is shown only when invites are enabled, as it has no
        // meaning otherwise.
        if (data.isUserInvite()) {
            addValue(UsersKeys.Products.MAX_INVITATION_RECIPIENTS, data.getMaxInvitationRecipients());
        }
        if (isMember) {
            // The label key depends on the broker flag: a member who is also a broker sees
            // USER_REGISTRATION_AS_MEMBER, a plain member sees USER_REGISTRATION, both showing the
            // same registration groups.
            addValue(isBroker ? UsersKeys.Products.USER_REGISTRATION_AS_MEMBER : UsersKeys.Products.USER_REGISTRATION, userData.getUserRegistrationGroups());
        }
        addValue(UsersKeys.Products.MAX_PROFILE_IMAGES, data.getMaxProfileImages());
        addValue(UsersKeys.Products.MAX_CUSTOM_IMAGES, data.getMaxCustomImages());
        // Password actions are shown only when present; no "none" row is added for an empty list.
        if (CollectionHelper.isNotEmpty(data.getPasswordActions())) {
            MyProductPasswordsField myPasswordActions = new MyProductPasswordsField(message(UsersKeys.Products.MY_PASSWORDS_MANAGE), true);
            myPasswordActions.setValue(data.getPasswordActions());
            addWidget(message(UsersKeys.Products.MY_PASSWORDS_MANAGE), myPasswordActions);
        }
        addValue(UsersKeys.Products.MY_CHANNELS_ACCESS_ENABLE, data.isMyChannelsAccessEnable());
        addValue(UsersKeys.Products.MY_OIDC_AUTHORIZATIONS_ENABLE, data.isMyOidcAuthorizationsEnable());
        addValue(UsersKeys.Products.MY_IDENTITY_PROVIDERS_ENABLE, data.isMyIdentityProvidersEnable());
        addValue(UsersKeys.Products.MY_DASHBOARD_SETTINGS_ENABLE, data.isMyDashboardSettingsEnable());
        addValue(UsersKeys.Products.MY_CONTACTS_ENABLE, data.isMyContactsEnable());
        addMyContactFields();
        addValue(UsersKeys.Products.MY_NOTIFICATION_SETTINGS_ENABLE, data.isMyNotificationSettingsEnable());
        addMyAccessClients();
        addValue(UsersKeys.Products.MAX_ADDRESSES, data.getMaxAddresses());
        addValue(UsersKeys.Products.MAX_MOBILE_PHONES, data.getMaxMobilePhones());
        addValue(UsersKeys.Products.MAX_LANDLINE_PHONES, data.getMaxLandlinePhones());
        // Member-only block; operator, contact info, custom operation and token rows come from
        // userData.
        if (userData != null && isMember) {
            addValue(UsersKeys.Products.MAX_CONTACT_INFOS, userData.getMaxContactInfos());
            addValue(UsersKeys.Products.CONTACT_INFO_FIELDS, userData.getContactInfoFields());
            addValue(UsersKeys.Products.MY_OPERATORS, userData.getMyOperators());
            addValue(UsersKeys.Products.MAX_OPERATORS, userData.getMaxOperators());
            addOperatorProfileFields();
            addValue(UsersKeys.Products.MY_INDIVIDUAL_DOCUMENTS, userData.isMyIndividualDocuments());
            // Document category view comes from the shared data, the same getter addUserData uses
            // for the user data section.
            addEntities(UsersKeys.Products.DOCUMENT_CATEGORY_VIEW, DocumentCategoriesPageAnchor.DETAILS, data.getDocumentCategoryView());
            final List<MemberProductCustomOperationDTO> customOperations = userData.getCustomOperations();
            // No custom operations gives a "none" label rather than an empty field.
            if (CollectionHelper.isEmpty(customOperations)) {
                addWidget(message(UsersKeys.Products.CUSTOM_OPERATIONS), new Label(message(UsersKeys.Products.CUSTOM_OPERATIONS_NONE)));
            } else {
                final MemberProductCustomOperationsField field = new MemberProductCustomOperationsField(message(UsersKeys.Products.CUSTOM_OPERATIONS), true);
                field.setValue(customOperations);
                addWidget(message(UsersKeys.Products.CUSTOM_OPERATIONS), field);
            }
            addMyTokens(userData);
            // Token types to activate link to the principal types list page rather than a details
            // page.
            addEntities(message(UsersKeys.Products.ACTIVATE_USER_TOKEN_TYPES), PrincipalTypesPageAnchor.LIST, userData.getActivateUserTokenTypes());
            addValue(UsersKeys.Products.SHOW_BROKERS, userData.getShowBrokers());
            addValue(UsersKeys.Products.SHOW_ACTIVATION_DATE_IN_PROFILE, userData.isShowActivationDateInProfile());
        }
    }

    /**
     * Member account rows that apply across all accounts, added after the per-account sections in
     * a lighter-styled section.
     */
    private void addGeneralUserAccounts() {
        startSection(message(UsersKeys.Products.SECTION_ACCOUNTS_ALL), TableFlowPanel.SectionStyle.LIGHT);
        addEntities(message(UsersKeys.Products.VISIBLE_TRANSACTION_FIELDS), TransactionFieldsPageAnchor.DETAILS, userData.getVisibleTransactionFields());
        addValue(UsersKeys.Products.MY_PAYMENT_REQUESTS, userData.getMyPaymentRequests());
        addValue(UsersKeys.Products.MY_SCHEDULED_PAYMENTS, userData.getMyScheduledPayments());
        addValue(UsersKeys.Products.MY_AUTHORIZED_PAYMENTS, userData.getMyAuthorizedPayments());
        addValue(UsersKeys.Products.MY_EXTERNAL_PAYMENTS, userData.getMyExternalPayments());
        addValue(UsersKeys.Products.MY_IMPORTED_PAYMENTS, userData.isMyImportedPayments());
        addValue(UsersKeys.Products.MY_TICKETS, userData.getMyTickets());
        // Transfer status flows come from the shared data; a member who is also a broker sees this
        // row again in the user accounts section.
        addTransferStatusFlows();
        addEntities(message(UsersKeys.Products.RUN_TRANSFER_CUSTOM_OPERATIONS), OperationsPageAnchor.DETAILS, userData.getRunTransferCustomOperations());
        // An empty voucher list gets the same "none" label as the admin and broker voucher rows,
        // but under the MY_VOUCHERS title.
        if (CollectionHelper.isEmpty(userData.getVouchers())) {
            addWidget(message(UsersKeys.Products.MY_VOUCHERS), new Label(message(UsersKeys.Products.VOUCHERS_NONE)));
        } else {
            final ProductMemberVouchersField vouchersField = new ProductMemberVouchersField(message(UsersKeys.Products.MY_VOUCHERS), true);
            vouchersField.setValue(userData.getVouchers());
            addWidget(message(UsersKeys.Products.MY_VOUCHERS), vouchersField);
        }
        addValue(UsersKeys.Products.USER_OPERATORS_PAY, userData.isUserOperatorsPay());
    }

    /**
     * Only members get this section; admins, plain brokers and other data get nothing from this
     * first deferred step.
     */
    private void addGroupAndUsers() {
        if (isMember) {
            startSection(message(UsersKeys.Products.SECTION_USER_ACCESIBILITY));
            // Each call passes an "all" flag, the group list, the row label and the labels for
            // "all" and "none".
            addGroupField(userData.isAllUserGroupAccessibility(), userData.getUserGroupAccessibility(), UsersKeys.Products.USER_GROUP_ACCESSIBILITY, UsersKeys.Products.USER_GROUP_ACCESSIBILITY_ALL, UsersKeys.Products.USER_GROUP_ACCESSIBILITY_NONE);
            addGroupField(userData.isAllSearchUsersOnGroups(), userData.getGroupsForUserSearch(), UsersKeys.Products.SEARCH_USERS_ON_GROUPS, UsersKeys.Products.ALL_ACCESSIBLE_GROUPS, UsersKeys.Products.USER_GROUP_ACCESSIBILITY_NONE);
            addGroupField(userData.isAllViewProfileOnGroups(), userData.getGroupsForViewProfile(), UsersKeys.Products.VIEW_PROFILE_ON_GROUPS, UsersKeys.Products.ALL_ACCESSIBLE_GROUPS, UsersKeys.Products.USER_GROUP_ACCESSIBILITY_NONE);
            addGroupField(userData.isAllUserDirectoryOnGroups(), userData.getGroupsForUserDirectory(), UsersKeys.Products.USER_DIRECTORY_ON_GROUPS, UsersKeys.Products.ALL_ACCESSIBLE_GROUPS, UsersKeys.Products.USER_GROUP_ACCESSIBILITY_NONE);
            // false selects the plain user profile field list and marks the field as not a user
            // manager view.
            addUserProfileFields(false);
            addValue(UsersKeys.Products.GROUP_VISIBILITY, userData.getGroupVisibility());
            // The default group filter row is skipped when group visibility is NONE.
            if (userData.getGroupVisibility() != GroupVisibility.NONE) {
                addGroupField(userData.isAllGroupFilterDefault(), userData.getGroupFilterDefault(), UsersKeys.Products.GROUP_FILTER_DEFAULT, UsersKeys.Products.GROUP_FILTER_DEFAULT_ALL, UsersKeys.Products.GROUP_FILTER_DEFAULT_NONE);
            }
        }
    }

    /**
     * Renders one group row with three outcomes checked in order: the all flag wins even if items
     * are given, an empty list shows noneLabel, otherwise the items are split into plain groups
     * and group sets.
     */
    private void addGroupField(boolean all, Collection<? extends BasicGroupVO> items, MessageKey label, MessageKey allLabel, MessageKey noneLabel) {
        if (all) {
            addValue(label, message(allLabel));
        } else if (CollectionHelper.isEmpty(items)) {
            addValue(label, message(noneLabel));
        } else {
            // Example: items [Sales, a GroupSetVO Partners, Support] give groups [Sales, Support]
            // and groupSets [Partners], shown as a "Group" line followed by a "Group set" line.
            List<GroupSetVO> groupSets = new ArrayList<GroupSetVO>();
            List<BasicGroupVO> groups = new ArrayList<BasicGroupVO>();
            for (BasicGroupVO group : items) {
                if (group instanceof GroupSetVO) {
                    groupSets.add((GroupSetVO) group);
                } else {
                    groups.add(group);
                }
            }
            FlowPanel container = new FlowPanel();
            // Plain groups are always added before group sets; a kind with no items adds no line.
            if (CollectionHelper.isNotEmpty(groups)) {
                addGroupItems(message(UsersKeys.Users.GROUP), groups, container);
            }
            if (CollectionHelper.isNotEmpty(groupSets)) {
                addGroupItems(message(UsersKeys.Users.GROUP_SET), groupSets, container);
            }
            // The container holds one line per kind present, one or two lines under the single row
            // label.
            addWidget(label, container);
        }
    }

    /**
     * Adds one line "label: a, b, c" to the container, joining the items with comma separators.
     */
    private void addGroupItems(String label, List<? extends BasicGroupVO> items, FlowPanel container) {
        FlowPanel wrapper = new FlowPanel();

        // Returns with the container unchanged for an empty list; addGroupField already checks
        // both lists before calling.
        if (CollectionHelper.isEmpty(items)) {
            return;
        }
        StringBuilder results = new StringBuilder();
        results.append(StringHelper.join(items, ", "));
        Widget panel;
        // The whole joined text becomes one link to the groups search page when the current user
        // can access that page, otherwise plain inline text.
        if (Pages.isAccessible(GroupsPageAnchor.SEARCH)) {
            final HyperlinkPanel hyperLinkPanel = new HyperlinkPanel(results.toString());
            panel = hyperLinkPanel;
            hyperLinkPanel.setPage(GroupsPageAnchor.SEARCH);
        } else {
            panel = new InlineLabel(results.toString());
        }
        // The label prefix and the names sit in one wrapper so they stay on one line inside the
        // container.
        wrapper.add(new InlineLabel(label + ": "));
        wrapper.add(panel);
        container.add(wrapper);
    }

    /**
     * Advertisement and web shop section for members, read entirely from userData.
     */
    private void addMemberAds() {
        startSection(message(UsersKeys.Products.SECTION_ADVERTISEMENTS));
        addValue(UsersKeys.Products.USER_ADS_VIEW, userData.isUserAdsView());
        addValue(UsersKeys.Products.USER_WEB_SHOP_VIEW, userData.isUserWebShopView());
        addValue(UsersKeys.Products.AD_INTERESTS, userData.isAdInterests());
        addValue(UsersKeys.Products.MY_ADS_ENABLE, userData.isMyAdsEnable());
        addValue(UsersKeys.Products.MY_ADS_MANAGE, userData.isMyAdsManage());
        addValue(UsersKeys.Products.MY_AD_QUESTIONS_ENABLE, userData.isMyAdQuestionsEnable());
        addValue(UsersKeys.Products.ADS_REQUIRE_AUTHORIZATION, userData.isAdsRequireAuthorization());
        addValue(UsersKeys.Products.MY_WEB_SHOP_ENABLE, userData.isMyWebShopEnable());
        addValue(UsersKeys.Products.MY_WEB_SHOP_MANAGE, userData.isMyWebShopManage());
        addValue(UsersKeys.Products.MY_WEB_SHOP_QUESTIONS_ENABLE, userData.isMyWebShopQuestionsEnable());
        addValue(UsersKeys.Products.WEB_SHOP_ADS_REQUIRE_AUTHORIZATION, userData.isWebShopAdsRequireAuthorization());
        addValue(UsersKeys.Products.VIEW_ADS_IN_OTHER_CURRENCIES, userData.getViewAdsInOtherCurrencies());
        addValue(UsersKeys.Products.MAX_ADS, userData.getMaxAds());
        addValue(UsersKeys.Products.MAX_AD_DESCRIPTION_SIZE, userData.getMaxAdDescriptionSize());
        addValue(UsersKeys.Products.MAX_CATEGORIES_PER_AD, userData.getMaxCategoriesPerAd());
        addValue(UsersKeys.Products.MAX_ADDRESSES_PER_AD, userData.getMaxAddressesPerAd());
        addValue(UsersKeys.Products.MAX_AD_IMAGES, userData.getMaxAdImages());
        // Passes the userData field; empty ad fields give a "no ad fields" label.
        addMyAdFields(userData);
        addValue(UsersKeys.Products.DEFAULT_AD_PUBLICATION_TIME, userData.getDefaultAdPublicationTime());
        addValue(UsersKeys.Products.MAX_AD_PUBLICATION_TIME, userData.getMaxAdPublicationTime());
    }

    /**
     * Final deferred step for user data. A member gets one section per account, then the general
     * account, ads, messages and references sections; a broker then gets the user management
     * sections.
     */
    private void addMemberOfBrokerData() {
        if (isMember) {
            // Without accounts no per-account sections are added, but the general account section
            // still follows.
            if (CollectionHelper.isNotEmpty(userData.getAccounts())) {
                for (final ActiveUserAccountData account : userData.getAccounts()) {
                    addUserAccount(account);
                }
            }
            addGeneralUserAccounts();
            addMemberAds();
            addUserMessages();
            addMemberReferences();
        }

        // Checked independently of isMember, so a member broker gets both sets of sections and a
        // plain broker gets only these.
        if (isBroker) {
            addUserManagementSections();
        }
    }

    /**
     * References and transaction feedbacks section for members.
     */
    private void addMemberReferences() {
        startSection(message(UsersKeys.Products.SECTION_REFERENCES));
        addValue(UsersKeys.Products.MY_REFERENCES, userData.getMyReferences());
        addValue(UsersKeys.Products.MY_TRANSACTION_FEEDBACKS, userData.getMyTransactionFeedbacks());
    }

    /**
     * Messages section for admins; the member form uses addUserMessages instead.
     */
    private void addMessages() {
        startSection(message(UsersKeys.Products.SECTION_MESSAGES));
        addValue(UsersKeys.Products.VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT, adminData.getViewMessagesSentToSysWithCat());
        addValue(UsersKeys.Products.MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT, adminData.getManageMessagesSentToSysWithCat());
        addValue(UsersKeys.Products.SEND_MESSAGES_FROM_SYS_WITH_CAT, adminData.getSendMessagesFromSysWithCat());
        addValue(UsersKeys.Products.SEND_MESSAGES_TO_GROUPS, adminData.isSendMessagesToGroups());
        // The recipient limit only matters when the admin may send messages from the system, so it
        // is shown only when send categories exist.
        if (CollectionHelper.isNotEmpty(adminData.getSendMessagesFromSysWithCat())) {
            addValue(UsersKeys.Products.MAX_MESSAGE_RECIPIENTS, adminData.getMaxMessageRecipients());
        }
        addValue(UsersKeys.Products.MAX_SMS_PER_MONTH, adminData.getMaxSmsPerMonth());
    }

    /**
     * Access clients for the user's own account. The collection is used directly, so the getter
     * must not return null.
     */
    private void addMyAccessClients() {
        final Collection<ProductMyAccessClientDTO> accessClients = data.getMyAccessClients();
        if (accessClients.isEmpty()) {
            addWidget(message(UsersKeys.Products.MY_ACCESS_CLIENTS), new Label(message(UsersKeys.Products.ACCESS_CLIENTS_NONE)));
        } else {
            final ProductMyAccessClientField pac = new ProductMyAccessClientField(message(UsersKeys.Products.MY_ACCESS_CLIENTS), true);
            pac.setValue(accessClients);
            // The field's own label is the same message passed to its constructor above.
            addWidget(pac.getLabel(), pac);
        }
    }

    /**
     * Ad fields the member has on their own ads; the list must be non-null since isEmpty is called
     * directly.
     */
    private void addMyAdFields(ActiveUserProductsData userData) {
        final List<ProductMyAdFieldDTO> myAdFields = userData.getMyAdFields();
        if (myAdFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.MY_AD_FIELDS), new Label(message(UsersKeys.Products.AD_FIELDS_NO_AD_FIELDS)));
        } else {
            final ProductMyAdFieldsField field = new ProductMyAdFieldsField(message(UsersKeys.Products.MY_AD_FIELDS), true);
            field.setValue(myAdFields);
            addWidget(message(UsersKeys.Products.MY_AD_FIELDS), field);
        }
    }

    /**
     * Contact fields for the user's own contacts; an empty collection shows the "no contact
     * fields" label.
     */
    private void addMyContactFields() {
        final Collection<ProductMyContactFieldDTO> contactFields = data.getMyContactFields();
        if (contactFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.MY_CONTACT_FIELDS), new Label(message(UsersKeys.Products.CONTACT_FIELDS_NO_CONTACT_FIELDS)));
        } else {
            final ProductMyContactFieldsField pcf = new ProductMyContactFieldsField(message(UsersKeys.Products.MY_CONTACT_FIELDS), true);
            pcf.setValue(contactFields);
            addWidget(pcf.getLabel(), pcf);
        }
    }

    /**
     * The own profile field list is required to be non-null; empty shows the "no enabled custom
     * fields" label.
     */
    private void addMyProfileFields() {
        final List<ProductMyProfileFieldDTO> myProfileFields = data.getMyProfileFields();
        if (myProfileFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.PROFILE_FIELDS), new Label(message(UsersKeys.Products.PROFILE_FIELDS_NO_ENABLED_CUSTOM_FIELDS)));
        } else {
            final ProductMyProfileFieldsField field = new ProductMyProfileFieldsField(message(UsersKeys.Products.PROFILE_FIELDS), true);
            field.setValue(myProfileFields);
            addWidget(message(UsersKeys.Products.PROFILE_FIELDS), field);
        }
    }

    /**
     * Own record types; empty shows the shared NO_RECORDS label also used by system and user
     * records.
     */
    private void addMyRecords() {
        final Collection<ProductMyRecordFieldDTO> recordTypes = data.getMyRecordTypeFields();
        if (recordTypes.isEmpty()) {
            addWidget(message(UsersKeys.Products.MY_RECORD_TYPES), new Label(message(UsersKeys.Products.NO_RECORDS)));
        } else {
            final ProductMyRecordTypesField records = new ProductMyRecordTypesField(
                    message(UsersKeys.Products.MY_RECORD_TYPES), true);
            records.setValue(recordTypes);
            addWidget(message(UsersKeys.Products.MY_RECORD_TYPES), records);
        }
    }

    /**
     * Own token types for members; empty shows the "no token types" label.
     */
    private void addMyTokens(ActiveUserProductsData userData) {
        final List<ProductMyTokenTypeDTO> myTokenTypes = userData.getMyTokenTypes();
        if (myTokenTypes.isEmpty()) {
            addWidget(message(UsersKeys.Products.MY_TOKEN_TYPES), new Label(message(UsersKeys.Products.TOKEN_TYPE_NO_TOKEN_TYPES)));
        } else {
            final ProductMyTokenTypeField field = new ProductMyTokenTypeField(message(UsersKeys.Products.MY_TOKEN_TYPES), true);
            field.setValue(myTokenTypes);
            addWidget(message(UsersKeys.Products.MY_TOKEN_TYPES), field);
        }
    }

    /**
     * Notifications section for admins; the detail rows appear only when notifications are
     * enabled.
     */
    private void addNotifications() {
        startSection(message(UsersKeys.Products.SECTION_NOTIFICATIONS));
        addValue(UsersKeys.Products.NOTIFICATIONS, adminData.isNotifications());
        if (adminData.isNotifications()) {
            // startSection returns the section's widget, so extra style names can be added to this
            // nested informative-text section.
            final Widget informativeText = startSection(
                    message(UsersKeys.Products.NOTIFICATIONS_INFORMATIVE_TEXT), TableFlowPanel.SectionStyle.REGULAR);
            // GWT dependent style names are appended to the primary style, for example LIGHT gives
            // "light" and TOP_BORDER gives "top_border" as suffixes.
            informativeText.addStyleDependentName(TableFlowPanel.SectionStyle.LIGHT.name().toLowerCase());
            informativeText.addStyleDependentName(TableFlowPanel.SectionStyle.TOP_BORDER.name().toLowerCase());
            addValue(UsersKeys.Products.NOTIFICATIONS_FWD_MESSAGES_TO_EMAIL, adminData.getFwdMessageCategoriesToEmailToNotify());
            // The per-type default rows follow inside the informative section just started.
            addDefaultNotifications();
        }
    }

    /**
     * Operator profile fields, reached only from the member block of addGeneral; the list must be
     * non-null.
     */
    private void addOperatorProfileFields() {
        final List<ProductOperatorProfileFieldDTO> operatorProfileFields = userData.getOperatorProfileFields();
        if (operatorProfileFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.OPERATOR_PROFILE_FIELDS), new Label(message(UsersKeys.Products.OPERATOR_PROFILE_FIELDS_EMPTY)));
        } else {
            final ProductOperatorProfileFieldsField field = new ProductOperatorProfileFieldsField(
                    message(UsersKeys.Products.OPERATOR_PROFILE_FIELDS), true);
            field.setValue(operatorProfileFields);
            addWidget(message(UsersKeys.Products.OPERATOR_PROFILE_FIELDS), field);
        }
    }

    /**
     * System section for admins; records come first, then the individual system permissions.
     */
    private void addSystem() {
        startSection(message(UsersKeys.Products.SECTION_SYSTEM));
        addSystemRecords();
        addValue(UsersKeys.Products.SYSTEM_ALERTS, adminData.getSystemAlerts());
        addValue(UsersKeys.Products.ERROR_LOG, adminData.getErrorLog());
        addValue(UsersKeys.Products.SYSTEM_REPORTS, adminData.getSystemReports());
        addValue(UsersKeys.Products.SMS_MESSAGES, adminData.isSmsMessages());
        addValue(UsersKeys.Products.MESSAGE_CATEGORIES, adminData.getMessageCategories());
        addValue(UsersKeys.Products.SYSTEM_IMAGE_CATEGORIES, adminData.getSystemImageCategories());
        addValue(UsersKeys.Products.DOCUMENT_CATEGORIES, adminData.getDocumentCategories());
        addValue(UsersKeys.Products.MAX_MESSAGE_RECIPIENTS, data.getMaxMessageRecipients());
        addValue(UsersKeys.Products.MAX_SMS_PER_MONTH, adminData.getMaxSmsPerMonth());
        addValue(UsersKeys.Products.SYSTEM_CUSTOM_OPERATIONS_RUN, adminData.getSystemCustomOperationsRun());
        addValue(UsersKeys.Products.IMPORTS, adminData.getImports());
        addValue(UsersKeys.Products.OIDC_CLIENTS, adminData.getOidcClients());
    }

    /**
     * System account section. Each transfer-type list passes an isEnabled test on the transfer
     * type to addEntities; the account type list gets no such test.
     */
    private void addSystemAccounts() {
        startSection(message(UsersKeys.Products.SECTION_SYSTEM_ACCOUNTS));
        addEntities(UsersKeys.Products.SYSTEM_ACCOUNTS, AccountTypesPageAnchor.DETAILS, adminData.getSystemAccounts());
        addEntities(UsersKeys.Products.SYSTEM_TO_SYSTEM_PAYMENTS, TransferTypesPageAnchor.DETAILS, adminData.getSystemToSystemPayments(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.SYSTEM_TO_USER_PAYMENTS, TransferTypesPageAnchor.DETAILS, adminData.getSystemToUserPayments(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.CHARGEBACK_PAYMENTS_TO_SYSTEM, TransferTypesPageAnchor.DETAILS, adminData.getChargebackPaymentsToSystem(), tt -> tt.isEnabled());
        addValue(UsersKeys.Products.SYSTEM_SCHEDULED_PAYMENTS, adminData.getSystemScheduledPayments());
        addValue(UsersKeys.Products.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL,
                adminData.isSystemAuthorizedPaymentsCancel());
        addEntities(UsersKeys.Products.SYSTEM_TO_USER_EXTERNAL_PAYMENTS, TransferTypesPageAnchor.DETAILS, adminData.getSystemToUserExternalPayments(), tt -> tt.isEnabled());
    }

    /**
     * System record types; empty shows the NO_RECORDS label instead of a field.
     */
    private void addSystemRecords() {
        final Collection<ProductRecordFieldDTO> recordTypes = adminData.getSystemRecordTypeFields();
        if (recordTypes.isEmpty()) {
            addWidget(message(UsersKeys.Products.SYSTEM_RECORD_TYPES), new Label(message(UsersKeys.Products.NO_RECORDS)));
        } else {
            final ProductRecordTypesField records = new ProductRecordTypesField(
                    message(UsersKeys.Products.SYSTEM_RECORD_TYPES), true);
            records.setValue(recordTypes);
            addWidget(message(UsersKeys.Products.SYSTEM_RECORD_TYPES), records);
        }
    }

    /**
     * Called from the admin accounts, member general accounts and broker user accounts sections,
     * always reading the shared data object.
     */
    private void addTransferStatusFlows() {
        if (CollectionHelper.isEmpty(data.getTransferStatusFlows())) {
            addWidget(message(UsersKeys.Products.TRANSFER_STATUS_FLOWS), new Label(message(UsersKeys.Products.TRANSFER_STATUS_FLOWS_NONE)));
        } else {
            final ProductTransferStatusFlowsField transferStatusFlowsField = new ProductTransferStatusFlowsField(
                    message(UsersKeys.Products.TRANSFER_STATUS_FLOWS), true);
            transferStatusFlowsField.setValue(data.getTransferStatusFlows());
            addWidget(message(UsersKeys.Products.TRANSFER_STATUS_FLOWS), transferStatusFlowsField);
        }
    }

    /**
     * Access clients of managed users, added near the end of the user management section.
     */
    private void addUserAccessClients() {
        final Collection<ProductUserAccessClientDTO> accessClients = data.getUserAccessClients();
        if (accessClients.isEmpty()) {
            addWidget(message(UsersKeys.Products.ACCESS_CLIENTS), new Label(message(UsersKeys.Products.ACCESS_CLIENTS_NONE)));
        } else {
            final ProductUserAccessClientField pac = new ProductUserAccessClientField(message(UsersKeys.Products.ACCESS_CLIENTS), true);
            pac.setValue(accessClients);
            addWidget(pac.getLabel(), pac);
        }
    }

    /**
     * One section per member account, titled with the account. Amounts are formatted in that
     * account's currency.
     */
    private void addUserAccount(final ActiveUserAccountData account) {
        final CurrencyVO currency = account.getUserAccount().getCurrency();
        startSection(message(UsersKeys.Products.SECTION_ACCOUNT, account.getUserAccount()));
        addValue(UsersKeys.Products.ACCOUNT_ACCESSIBILITY, account.getAccountAccessibility());
        addEntities(UsersKeys.Products.MY_TRANSFER_FILTERS, TransferFiltersPageAnchor.DETAILS, account.getMyTransferFilters());
        addValue(UsersKeys.Products.SHOW_ACCOUNT_IN_PROFILE, account.isShowAccountInProfile());
        // The initial credit is formatted as it comes, with no null substitution here.
        addValue(UsersKeys.Products.INITIAL_CREDIT, ModelHelper.currencyAmount(currency, account.getInitialCredit()));
        addEntity(UsersKeys.Products.INITIAL_CREDIT_TYPE, TransferTypesPageAnchor.DETAILS, account.getInitialCreditType());
        // A null default credit limit becomes zero through zeroWhenNull, so it shows as a zero
        // amount in the account currency.
        addValue(UsersKeys.Products.DEFAULT_CREDIT_LIMIT, ModelHelper.currencyAmount(currency, BigDecimalHelper.zeroWhenNull(account.getDefaultCreditLimit())));
        addValue(UsersKeys.Products.INDIVIDUAL_CREDIT_LIMIT, ModelHelper.currencyAmount(currency, account.getIndividualCreditLimit()));
        // A null upper limit or payment limit shows the UNLIMITED key instead of an amount.
        // Example: defaultPaymentAmountPerDayLimit null gives LIMIT_MODE_UNLIMITED, and 100 gives
        // 100 formatted in the currency.
        addValue(UsersKeys.Products.DEFAULT_UPPER_CREDIT_LIMIT, account.getDefaultUpperCreditLimit() == null ? BankingKeys.Accounts.LIMIT_MODE_UNLIMITED : ModelHelper.currencyAmount(currency, account.getDefaultUpperCreditLimit()));
        addValue(UsersKeys.Products.DEFAULT_PAYMENT_AMOUNT_LIMIT, account.getDefaultPaymentAmountLimit() == null ? BankingKeys.Accounts.LIMIT_MODE_UNLIMITED : ModelHelper.currencyAmount(currency, account.getDefaultPaymentAmountLimit()));
        addValue(UsersKeys.Products.DEFAULT_PAYMENT_AMOUNT_PER_DAY_LIMIT, account.getDefaultPaymentAmountPerDayLimit() == null ? BankingKeys.Accounts.LIMIT_MODE_UNLIMITED : ModelHelper.currencyAmount(currency, account.getDefaultPaymentAmountPerDayLimit()));
        addValue(UsersKeys.Products.DEFAULT_PAYMENT_AMOUNT_PER_WEEK_LIMIT, account.getDefaultPaymentAmountPerWeekLimit() == null ? BankingKeys.Accounts.LIMIT_MODE_UNLIMITED : ModelHelper.currencyAmount(currency, account.getDefaultPaymentAmountPerWeekLimit()));
        addValue(UsersKeys.Products.DEFAULT_PAYMENT_AMOUNT_PER_MONTH_LIMIT, account.getDefaultPaymentAmountPerMonthLimit() == null ? BankingKeys.Accounts.LIMIT_MODE_UNLIMITED : ModelHelper.currencyAmount(currency, account.getDefaultPaymentAmountPerMonthLimit()));
        // Every transfer-type list of the account passes the isEnabled test; account fees at the
        // end do not.
        addEntities(UsersKeys.Products.SYSTEM_PAYMENTS, TransferTypesPageAnchor.DETAILS, account.getSystemPayments(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.USER_PAYMENTS, TransferTypesPageAnchor.DETAILS, account.getUserPayments(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.SELF_PAYMENTS, TransferTypesPageAnchor.DETAILS, account.getSelfPayments(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.RECEIVE_PAYMENTS, TransferTypesPageAnchor.DETAILS, account.getReceivePayments(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.MY_EXTERNAL_PAYMENT_TYPES, TransferTypesPageAnchor.DETAILS, account.getMyExternalPaymentTypes(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.CHARGEBACK_PAYMENT_TYPES, TransferTypesPageAnchor.DETAILS, account.getChargebackPaymentTypes(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.MY_PAYMENT_REQUESTS_SEND_TO_SYSTEM, TransferTypesPageAnchor.DETAILS, account.getMyPaymentRequestsSendToSystem(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.MY_PAYMENT_REQUESTS_SEND_TO_USER, TransferTypesPageAnchor.DETAILS, account.getMyPaymentRequestsSendToUser(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.RECEIVE_PAYMENT_REQUEST_TYPES, TransferTypesPageAnchor.DETAILS, account.getReceivePaymentRequestTypes(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.MY_CREATE_TICKET_PAYMENT_TYPES, TransferTypesPageAnchor.DETAILS, account.getMyCreateTicketPaymentTypes(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.MY_APPROVE_TICKET_PAYMENT_TYPES, TransferTypesPageAnchor.DETAILS, account.getMyApproveTicketPaymentTypes(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.ACCOUNT_FEES, AccountFeesPageAnchor.DETAILS, account.getAccountFees());
    }

    /**
     * User accounts section for admins and brokers, with broker-only rows after the common ones.
     */
    private void addUserAccounts() {
        startSection(message(UsersKeys.Products.SECTION_USER_ACCOUNTS));
        addEntities(UsersKeys.Products.USER_ACCOUNTS_ACCESS, AccountTypesPageAnchor.DETAILS, data.getUserAccountsAccess());
        addEntities(UsersKeys.Products.USER_PAYMENTS_AS_USER, TransferTypesPageAnchor.DETAILS, data.getUserPaymentsAsUser(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.SYSTEM_PAYMENTS_AS_USER, TransferTypesPageAnchor.DETAILS, data.getSystemPaymentsAsUser(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.SELF_PAYMENTS_AS_USER, TransferTypesPageAnchor.DETAILS, data.getSelfPaymentsAsUser(), tt -> tt.isEnabled());
        addValue(UsersKeys.Products.USER_EXTERNAL_PAYMENTS, data.getUserExternalPayments());
        addEntities(UsersKeys.Products.EXTERNAL_PAYMENTS_AS_USER, TransferTypesPageAnchor.DETAILS, data.getExternalPaymentsAsUser(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.CHARGEBACK_PAYMENTS_TO_USER, TransferTypesPageAnchor.DETAILS, data.getChargebackPaymentsToUser(), tt -> tt.isEnabled());
        addValue(UsersKeys.Products.USER_TICKETS, data.getUserTickets());
        addValue(UsersKeys.Products.USER_PAYMENT_REQUESTS, data.getUserPaymentRequests());
        addEntities(UsersKeys.Products.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM, TransferTypesPageAnchor.DETAILS, data.getUserPaymentRequestsSendToSystem(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.USER_PAYMENT_REQUESTS_SEND_TO_USER, TransferTypesPageAnchor.DETAILS, data.getUserPaymentRequestsSendToUser(), tt -> tt.isEnabled());
        addEntities(UsersKeys.Products.USER_TRANSFER_FILTERS, TransferFiltersPageAnchor.DETAILS, data.getUserTransferFilters());
        addValue(UsersKeys.Products.USER_SCHEDULED_PAYMENTS, data.getUserScheduledPayments());
        // true shows the ENABLE operation label, while false or null shows NONE through the
        // resolver's default.
        addValue(UsersKeys.Products.USER_AUTHORIZED_PAYMENTS_CANCEL,
                data.isUserAuthorizedPaymentsCancel(),
                new BooleanOperationLabelResolver(GeneralOperation.ENABLE));
        addValue(UsersKeys.Products.USER_IMPORTED_PAYMENTS, data.getUserImportedPayments());
        addValue(UsersKeys.Products.USER_BALANCE_LIMIT, data.getUserBalanceLimit());
        addValue(UsersKeys.Products.USER_PAYMENT_LIMIT, data.getUserPaymentLimit());
        // isBroker is false for admin data, so these voucher and transaction field rows are broker
        // only; the voucher list here is getUserVouchers, not getVouchers.
        if (isBroker) {
            addValue(UsersKeys.Products.BROKER_AUTHORIZED_PAYMENTS, userData.getBrokerAuthorizedPayments());
            addEntities(message(UsersKeys.Products.VISIBLE_TRANSACTION_FIELDS), TransactionFieldsPageAnchor.DETAILS, userData.getVisibleTransactionFieldsAsBroker());
            addTransferStatusFlows();
            if (CollectionHelper.isEmpty(userData.getUserVouchers())) {
                addWidget(message(UsersKeys.Products.VOUCHERS), new Label(message(UsersKeys.Products.VOUCHERS_NONE)));
            } else {
                final ProductBrokerVouchersField vouchersField = new ProductBrokerVouchersField(message(UsersKeys.Products.VOUCHERS), true);
                vouchersField.setValue(userData.getUserVouchers());
                addWidget(message(UsersKeys.Products.VOUCHERS), vouchersField);
            }
        }
        // Added last for both admins and brokers, after any broker rows.
        addValue(UsersKeys.Products.INCLUDE_BALANCES_IN_EXPORT_USERS_CSV, data.isIncludeBalancesInExportUsersCSV());
    }

    /**
     * Ad fields of managed users, from the shared data; empty shows the same "no ad fields" label
     * as the member's own fields.
     */
    private void addUserAdFields() {
        final List<ProductUserAdFieldDTO> userAdFields = data.getUserAdFields();
        if (userAdFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.USER_AD_FIELDS), new Label(message(UsersKeys.Products.AD_FIELDS_NO_AD_FIELDS)));
        } else {
            final ProductUserAdFieldsField field = new ProductUserAdFieldsField(message(UsersKeys.Products.USER_AD_FIELDS), true);
            field.setValue(userAdFields);
            addWidget(message(UsersKeys.Products.USER_AD_FIELDS), field);
        }
    }

    /**
     * Contact fields of managed users, mirroring addMyContactFields but reading the user getter.
     */
    private void addUserContactFields() {
        final Collection<ProductUserContactFieldDTO> contactFields = data.getUserContactFields();
        if (contactFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.USER_CONTACT_FIELDS), new Label(message(UsersKeys.Products.CONTACT_FIELDS_NO_CONTACT_FIELDS)));
        } else {
            final ProductUserContactFieldsField pcf = new ProductUserContactFieldsField(message(UsersKeys.Products.USER_CONTACT_FIELDS), true);
            pcf.setValue(contactFields);
            addWidget(pcf.getLabel(), pcf);
        }
    }

    /**
     * User data section for admins and brokers; only the document category manage row is admin
     * only.
     */
    private void addUserData() {
        startSection(message(UsersKeys.Products.SECTION_USER_DATA));
        addValue(UsersKeys.Products.USER_PRIVACY_SETTINGS, data.getUserPrivacySettings());
        addValue(UsersKeys.Products.USER_ADVERTISEMENTS, data.getUserAdvertisements());
        addValue(UsersKeys.Products.USER_PENDING_ADS, data.getUserPendingAds());
        addValue(UsersKeys.Products.USER_WEB_SHOP, data.getUserWebShop());
        addValue(UsersKeys.Products.USER_PENDING_WEB_SHOP, data.getUserPendingWebShop());
        addValue(UsersKeys.Products.USER_WEB_SHOP_SETTINGS, data.getUserWebShopSettings());
        // The three-argument addValue calls use BooleanOperationLabelResolver so a flag shows as
        // an operation (VIEW or MANAGE) or NONE.
        addValue(UsersKeys.Products.USER_WEB_SHOP_PURCHASES,
                data.isUserWebShopPurchases(),
                new BooleanOperationLabelResolver(GeneralOperation.VIEW));
        addValue(UsersKeys.Products.USER_WEB_SHOP_SALES,
                data.isUserWebShopSales(),
                new BooleanOperationLabelResolver(GeneralOperation.VIEW));
        addValue(UsersKeys.Products.USER_AD_INTERESTS, data.getUserAdInterests());
        addValue(UsersKeys.Products.MANAGE_REFERENCES,
                data.isManageReferences(),
                new BooleanOperationLabelResolver(GeneralOperation.MANAGE));
        addValue(UsersKeys.Products.MANAGE_TRANSACTION_FEEDBACKS,
                data.isManageTransactionFeedbacks(),
                new BooleanOperationLabelResolver(GeneralOperation.MANAGE));
        addValue(UsersKeys.Products.USER_DOCUMENTS, data.getUserDocuments());
        addValue(UsersKeys.Products.USER_NOTIFICATION_SETTINGS, data.getUserNotificationSettings());
        addEntities(UsersKeys.Products.DOCUMENT_CATEGORY_VIEW, DocumentCategoriesPageAnchor.DETAILS, data.getDocumentCategoryView());
        // The local variable shadows the field and refers to the same object, so this row uses the
        // admin getter.
        if (adminData != null) {
            final ActiveAdminProductsData adminData = (ActiveAdminProductsData) data;
            addEntities(UsersKeys.Products.DOCUMENT_CATEGORY_MANAGE, DocumentCategoriesPageAnchor.DETAILS, adminData.getDocumentCategoryManage());
        }
        addUserRecords();
    }

    /**
     * User management section. Admins get group accessibility rows first; brokers get
     * broker-specific registration, visibility and message rows.
     */
    private void addUserManagement() {
        startSection(message(UsersKeys.Products.SECTION_USER_MANAGEMENT));
        if (adminData != null) {
            addGroupField(data.isAllUserGroupAccessibility(), data.getUserGroupAccessibility(), UsersKeys.Products.USER_GROUP_ACCESSIBILITY, UsersKeys.Products.USER_GROUP_ACCESSIBILITY_ALL, UsersKeys.Products.USER_GROUP_ACCESSIBILITY_NONE);
            // The user directory row reuses the user group accessibility "all" label rather than
            // the ALL_ACCESSIBLE_GROUPS key used in the member form.
            addGroupField(data.isAllUserDirectoryOnGroups(), data.getGroupsForUserDirectory(), UsersKeys.Products.USER_DIRECTORY_ON_GROUPS, UsersKeys.Products.USER_GROUP_ACCESSIBILITY_ALL, UsersKeys.Products.USER_GROUP_ACCESSIBILITY_NONE);
            addGroupField(adminData.isAllAdminGroupAccessibility(), adminData.getAccessibleAdminGroups(), UsersKeys.Products.ADMIN_GROUP_ACCESSIBILITY, UsersKeys.Products.ADMIN_GROUP_ACCESSIBILITY_ALL, UsersKeys.Products.ADMIN_GROUP_ACCESSIBILITY_NONE);
        }
        addValue(UsersKeys.Products.USER_ACTIVE_CONFIGURATION_AND_PRODUCTS, data.isUserActiveConfigurationAndProducts());
        if (isBroker) {
            addValue(UsersKeys.Products.USER_REGISTRATION, userData.getUserRegistrationGroupsAsBroker());
        }
        // true marks the profile field as a user manager view; for a broker it also switches to
        // the broker-specific field list.
        addUserProfileFields(true);
        addValue(UsersKeys.Products.PRIVACY_CONTROLS, data.getPrivacyControls());
        addValue(UsersKeys.Products.VIEW_HIDDEN_PROFILE_FIELDS, data.isViewHiddenProfileFields());
        addValue(UsersKeys.Products.USER_OPERATORS, data.getUserOperators());
        if (isBroker) {
            addValue(UsersKeys.Products.GROUP_VISIBILITY, userData.getGroupVisibilityAsBroker());
        }
        addValue(UsersKeys.Products.BLOCKED_USERS_MANAGE, data.isBlockedUsersManage());
        addValue(UsersKeys.Products.DISABLED_USERS, data.getDisabledUsers());
        addValue(UsersKeys.Products.REMOVED_USERS, data.getRemovedUsers());
        addValue(UsersKeys.Products.PURGED_USERS, data.getPurgedUsers());
        addValue(UsersKeys.Products.PENDING_USERS, data.getPendingUsers());
        addValue(UsersKeys.Products.USER_CONTACT_INFO_MANAGE, data.isUserContactInfoManage());
        addValue(UsersKeys.Products.CONNECTED_USERS, data.getConnectedUsers());
        if (adminData != null) {
            addValue(UsersKeys.Products.LOGIN_USERS, adminData.isLoginUsers());
        }
        addValue(UsersKeys.Products.USER_BROKERS, data.getUserBrokers());
        // User password actions appear only when present, with no "none" row.
        if (CollectionHelper.isNotEmpty(data.getUserPasswordActions())) {
            UserProductPasswordsField userPasswordActions = new UserProductPasswordsField(message(UsersKeys.Products.USER_PASSWORD_ACTIONS), true);
            userPasswordActions.setValue(data.getUserPasswordActions());
            addWidget(message(UsersKeys.Products.USER_PASSWORD_ACTIONS), userPasswordActions);
        }
        addValue(UsersKeys.Products.USER_CHANNELS_ACCESS, data.getUserChannelsAccess());
        addValue(UsersKeys.Products.USER_OIDC_AUTHORIZATIONS, data.getUserOidcAuthorizations());
        addValue(UsersKeys.Products.USER_IDENTITY_PROVIDERS, data.getUserIdentityProviders());
        addValue(UsersKeys.Products.USER_CONTACTS, data.getUserContacts());
        addUserContactFields();
        addValue(UsersKeys.Products.USER_AGREEMENT_LOG, data.isUserAgreementLog());
        if (isBroker) {
            addValue(UsersKeys.Products.BROKER_MESSAGES, userData.getBrokerMessages());
        }
        addValue(UsersKeys.Products.USER_CUSTOM_IMAGES, data.isUserCustomImages());
        addValue(UsersKeys.Products.BULK_ACTIONS, data.getBulkActions());
        addValue(UsersKeys.Products.USER_CUSTOM_OPERATIONS_RUN, data.getUserCustomOperationsRun());
        addValue(UsersKeys.Products.MAILING_LISTS, data.getMailingLists());
        addUserTokens();
        addUserAdFields();
        addUserAccessClients();
        addValue(UsersKeys.Products.USER_TRUSTED_DEVICES, data.getUserTrustedDevices());
        addValue(UsersKeys.Products.USER_PINS, data.getUserPins());
    }

    /**
     * Shared by admins (from addAdminData) and brokers (from addMemberOfBrokerData); the three
     * sections always follow this order.
     */
    private void addUserManagementSections() {
        addUserManagement();
        addUserAccounts();
        addUserData();
    }

    /**
     * Messages section for members, reached only from the member branch of addMemberOfBrokerData.
     */
    private void addUserMessages() {
        startSection(message(UsersKeys.Products.SECTION_MESSAGES));
        if (isMember) {
            addValue(UsersKeys.Products.MY_MESSAGES, userData.getMyMessages());
        }
        addEntities(UsersKeys.Products.SEND_MESSAGES_TO_ADMIN, MessageCategoriesPageAnchor.DETAILS, userData.getSendMessagesToAdmin());
        addValue(UsersKeys.Products.MAX_MESSAGE_RECIPIENTS, userData.getMaxMessageRecipients());
        addValue(UsersKeys.Products.MAX_SMS_PER_MONTH, userData.getMaxSmsPerMonth());
        addValue(UsersKeys.Products.FWD_MESSAGE_TO_EMAIL, userData.getFwdMessageToEmail());
        // The notifications field is shown only for a non-empty list, with no "none" row.
        if (CollectionHelper.isNotEmpty(userData.getNotifications()) && isMember) {
            final UserProductNotificationsField userNotifications = new UserProductNotificationsField(
                    message(UsersKeys.Products.NOTIFICATIONS), true);
            addWidget(message(UsersKeys.Products.NOTIFICATIONS), userNotifications);
            userNotifications.setValue(userData.getNotifications());
        }
    }

    /**
     * Picks the profile field list by caller and role: the member accessibility section passes
     * false and gets the plain list; user management passes true and a broker gets
     * getUserProfileFieldsAsBroker, while an admin still gets the plain list.
     */
    private void addUserProfileFields(final boolean forUserManagementSection) {
        final List<ProductUserProfileFieldDTO> userProfileFields;
        if (forUserManagementSection && isBroker) {
            userProfileFields = userData.getUserProfileFieldsAsBroker();
        } else {
            userProfileFields = data.getUserProfileFields();
        }
        if (userProfileFields.isEmpty()) {
            addWidget(message(UsersKeys.Products.USER_PROFILE_FIELDS), new Label(message(UsersKeys.Products.PROFILE_FIELDS_NO_ENABLED_CUSTOM_FIELDS)));
        } else {
            // The anonymous subclass reports the caller's flag through isUserManager, so the same
            // field class renders both the member view and the manager view.
            final ProductUserProfileFieldsField field = new ProductUserProfileFieldsField(message(UsersKeys.Products.USER_PROFILE_FIELDS), true) {
                @Override
                protected boolean isUserManager() {
                    return forUserManagementSection;
                }
            };
            field.setValue(userProfileFields);
            addWidget(message(UsersKeys.Products.USER_PROFILE_FIELDS), field);
        }
    }

    /**
     * User record types for admins and brokers; empty shows the shared NO_RECORDS label.
     */
    private void addUserRecords() {
        final Collection<ProductRecordFieldDTO> recordTypes = data.getUserRecordTypeFields();
        if (recordTypes.isEmpty()) {
            addWidget(message(UsersKeys.Products.USER_RECORD_TYPES), new Label(message(UsersKeys.Products.NO_RECORDS)));
        } else {
            final ProductRecordTypesField records = new ProductRecordTypesField(message(UsersKeys.Products.USER_RECORD_TYPES), true);
            records.setValue(recordTypes);
            addWidget(message(UsersKeys.Products.USER_RECORD_TYPES), records);
        }
    }

    /**
     * Token types of managed users; empty shows the same label as the member's own token types.
     */
    private void addUserTokens() {
        final List<ProductUserTokenTypeDTO> userTokenTypes = data.getUserTokenTypes();
        if (userTokenTypes.isEmpty()) {
            addWidget(message(UsersKeys.Products.USER_TOKEN_TYPES), new Label(message(UsersKeys.Products.TOKEN_TYPE_NO_TOKEN_TYPES)));
        } else {
            final ProductUserTokenTypeField field = new ProductUserTokenTypeField(message(UsersKeys.Products.USER_TOKEN_TYPES), true);
            field.setValue(userTokenTypes);
            addWidget(message(UsersKeys.Products.USER_TOKEN_TYPES), field);
        }
    }

    /**
     * Create a field that show a selected mediums and a list that show default values
     */
    private <T> Widget createField(final AdminProductNotificationDTO dto, final Set<T> defaultValues) {
        // A missing default setting for the type is shown only as the NONE label.
        if (dto == null) {
            return new Label(message(GeneralKeys.Ui.NONE));
        } else {
            // The internal medium is always listed first, and mail and SMS follow when enabled.
            // Example: mail on, SMS off gives "<mediums>: <internal>, <mail>".
            String result = message(UsersKeys.Products.NOTIFICATIONS_MEDIUMS) + ": " + message(UsersKeys.Products.NOTIFICATIONS_INTERNAL);
            if (dto.isDefaultMail()) {
                result += ", " + message(UsersKeys.Products.NOTIFICATIONS_MAIL);
            }
            if (dto.isDefaultSms()) {
                result += ", " + message(UsersKeys.Products.NOTIFICATIONS_SMS);
            }

            // With default values, the row is a two-column table holding a read-only selector and
            // the mediums text; without them it is just the text label.
            if (defaultValues != null) {
                final TableFlowPanel viewTable = new TableFlowPanel(2);
                viewTable.getColumnFormatter().setWidth(0, "150px");
                viewTable.getColumnFormatter().setWidth(1, "200px");

                // The collapsed text shows the count of selected values; since options and
                // selection are both the whole set, a set of three values shows
                // NOTIFICATIONS_BY_DEFAULT with 3.
                final MultiSelectionField<T> multiField = new MultiSelectionField<T>() {
                    @Override
                    protected String getDisplayText() {
                        return message(UsersKeys.Products.NOTIFICATIONS_BY_DEFAULT, getOptionList().getSelectedValues().size());
                    }
                };
                // View mode with no header makes the list a display of the values and not an
                // editable choice.
                multiField.getOptionList().setViewMode(true);
                multiField.getOptionList().setHeaderEnabled(false);
                multiField.setOptions(defaultValues);
                multiField.setValue(defaultValues);
                multiField.setDisplaySize("125px");

                // The selector is added before the mediums text, filling the two columns in that
                // order.
                viewTable.add(multiField);
                viewTable.add(new Label(result));
                return viewTable;
            } else {
                return new Label(result);
            }
        }

    }

    /**
     * Turns a Boolean into the translated message of one of two operations, so a yes/no permission
     * reads as an operation name.
     */
    private static class BooleanOperationLabelResolver implements LabelResolver<Boolean> {
        private final GeneralOperation operationWhenTrue;
        private final GeneralOperation operationWhenFalse;

        /**
         * The one-argument form uses NONE for false.
         */
        public BooleanOperationLabelResolver(GeneralOperation operationWhenTrue) {
            this(operationWhenTrue, GeneralOperation.NONE);
        }

        public BooleanOperationLabelResolver(GeneralOperation operationWhenTrue, GeneralOperation operationWhenFalse) {
            this.operationWhenTrue = operationWhenTrue;
            this.operationWhenFalse = operationWhenFalse;
        }

        @Override
        public String resolveLabelFor(final Boolean value) {
            // null is treated like false. Example: with (VIEW), TRUE gives the VIEW message and
            // null or FALSE gives the NONE message.
            final GeneralOperation operation = value != null && value ? operationWhenTrue : operationWhenFalse;
            return Translation.message(operation.getMessageKey());
        }
    }
}
