/*
 * Builds the editing form for administrator products. The constructor binds one widget per
 * AdminProductDTO property, fills options from AdminProductData and registers change handlers;
 * initializeComponents then lays the widgets out in titled sections. Many widgets depend on
 * others, so handlers recompute options, values, visibility, required flags or enabled state:
 * transfer-type options follow the selected account types, manage lists follow view lists, and
 * message permissions follow the viewable message categories. The adminGroupType argument and
 * whether the data has an admin group decide which configuration fields exist, which are
 * read-only, and whether the shared-product fields appear.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.event.dom.client.ChangeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.HierarchyLabelResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.TransferFilterMultiSelectionField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.AdminProductData;
import org.alnovel.model.users.products.ExternalPaymentOperation;
import org.alnovel.model.users.products.ImportOperation;
import org.alnovel.model.users.products.PaymentRequestOperation;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.ScheduledPaymentsOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.utils.CollectionHelper;

/**
 * Product form where the nature is ADMIN
 */
public class AdminProductForm extends UserManagementProductForm {
    /**
     * Null when the form is not tied to an admin group type. In that case the
     * specific-configuration selectors are created and the configuration and accessibility fields
     * stay editable; otherwise those selectors stay null and several fields become read-only.
     */
    private AdminGroupType adminGroupType;
    /**
     * True when the product data has no admin group. It switches on the applicability and
     * identification fields of the parent form.
     */
    private boolean sharedProduct;

    // Configuration
    private RadioButtonGroupField<ViewManageOperation> systemConfiguration;
    /**
     * Assigned only when adminGroupType is null, so its uses either check for null or run only in
     * that case. Its current selection is removed from the options of
     * manageContentSpecificConfigurations.
     */
    private MultiSelectionField<ConfigurationVO> manageSpecificConfigurations;
    private ViewManageField accountConfiguration;
    private ViewManageField userConfiguration;
    private ViewManageField accessibleGroups;
    private ProductManagementField managedProducts;
    private ViewManageField adConfiguration;

    // System
    private ProductRecordTypesField systemRecordTypes;
    private ViewManageField systemAlerts;
    private ViewManageField errorLog;
    private ViewManageField messageCategories;
    private ViewManageField systemReports;
    private BooleanField smsMessages;
    private ViewManageField systemImageCategories;
    private MultiSelectionField<CustomOperationVO> systemCustomOperationsRun;
    private ViewManageField documentCategories;
    private MultiSelectionField<ImportOperation> imports;
    private ViewManageField oidcClients;

    // System-accounts
    private MultiSelectionField<AccountTypeVO> systemAccounts;
    private OperationsField<ScheduledPaymentsOperation> systemScheduledPayments;
    // system-transfers
    private BooleanField systemAuthorizedPaymentsCancel;
    private MultiSelectionField<TransferTypeVO> systemToSystemPayments;
    private MultiSelectionField<TransferTypeVO> systemToUserPayments;
    private OperationsField<PaymentRequestOperation> systemPaymentRequests;
    private OperationsField<ExternalPaymentOperation> systemExternalPayments;
    private MultiSelectionField<TransferTypeVO> systemPaymentRequestsSend;
    private MultiSelectionField<TransferTypeVO> chargebackPaymentsToSystem;
    private MultiSelectionField<TransferTypeVO> systemToUserExternalPayments;
    private TransferFilterMultiSelectionField systemTransactionFilters;

    // accounts
    private ViewManageField voucherTypes;
    private MultiSelectionField<VoucherConfigurationVO> accessibleVoucherConfigurations;
    private ProductAdminVouchersField vouchers;
    private ProductAuthorizationRolesField authorizationRoles;
    private ViewManageField accountFeeCharges;

    // users fields
    private RadioButtonGroupField<AdminGroupAccessibility> adminGroupAccessibility;
    private MultiSelectionField<GroupVO> accessibleAdminGroups;
    private ViewManageField userGroup;
    private MultiSelectionField<ProductVO> manageIndividualProducts;
    private ViewManageField userAlerts;
    private BooleanField userRegistration;
    private BooleanField loginUsers;

    // messages
    private MultiSelectionField<MessageCategoryVO> viewMessagesSentToSysWithCat;
    private MultiSelectionField<MessageCategoryVO> manageMessagesSentToSysWithCat;
    private MultiSelectionField<MessageCategoryVO> sendMessagesFromSysWithCat;
    private BooleanField sendMessagesToGroups;

    //notifications
    private BooleanField notifications;
    private MultiSelectionField<MessageCategoryVO> fwdMessagesCategoriesToEmail;
    /**
     * Holds the default notification settings. Its value is copied into the DTO by onBeforeSave.
     */
    private AdminProductNotificationsField defaultNotifications;

    // content management
    private MultiSelectionField<LanguageVO> applicationTranslation;

    /**
     * Has the same lifetime as manageSpecificConfigurations: it is assigned only when
     * adminGroupType is null and left null otherwise.
     */
    private MultiSelectionField<ConfigurationVO> manageContentSpecificConfigurations;
    private MultiSelectionField<SystemImageCategoryVO> systemImageCategoriesView;
    private MultiSelectionField<SystemImageCategoryVO> systemImageCategoriesManage;
    private MultiSelectionField<DocumentCategoryVO> documentCategoryManage;

    /**
     * Sub-section heading for the notification defaults. It is assigned in addNotifications and
     * shown or hidden together with those fields by showDefaultNotifications.
     */
    private TableFlowPanel.Section informativeText;

    /**
     * Binds every field before any layout happens; initializeComponents adds them to sections
     * later. The last three calls set the initial transfer-type options, account permissions and
     * voucher requirement from the values the bindings loaded.
     */
    public AdminProductForm(final AdminGroupType adminGroupType, final AdminProductData data) {
        super(data);
        // An admin product without its own admin group counts as shared. canBeUsedBySeveralGroups
        // repeats this same test on the data.
        sharedProduct = data.getAdminGroup() == null;
        this.adminGroupType = adminGroupType;

        // Only without an admin group type does system configuration get a change handler and a
        // list of specific configurations to manage. In the other branch that list stays null.
        if (adminGroupType == null) {
            systemConfiguration = bind(AdminProductDTO.SYSTEM_CONFIGURATION,
                    new ViewManageField(message(UsersKeys.Products.SYSTEM_CONFIGURATION)));
            systemConfiguration.addChangeHandler(event -> onSystemConfigurationChange());

            manageSpecificConfigurations = bind(AdminProductDTO.MANAGE_SPECIFIC_CONFIGURATIONS,
                    new MultiSelectionField<>(message(UsersKeys.Products.MANAGE_SPECIFIC_CONFIGURATIONS)));
            // Labels come from a HierarchyLabelResolver keyed on ConfigurationDetailedVO.PARENT,
            // the same resolver the content-specific list uses.
            manageSpecificConfigurations.setOptionResolver(new ValueOptionResolver<>(new HierarchyLabelResolver(ConfigurationDetailedVO.PARENT)));
            manageSpecificConfigurations.setOptions(data.getConfigurations());
            // Each change re-filters manageContentSpecificConfigurations, so a configuration
            // selected here is no longer offered there.
            manageSpecificConfigurations.addChangeHandler(e -> this.updateManageContentSpecificConfigurationsOptions());
        } else {
            systemConfiguration = bind(AdminProductDTO.SYSTEM_CONFIGURATION,
                    new ViewManageField(message(UsersKeys.Products.SYSTEM_CONFIGURATION)));
        }

        accountConfiguration = bind(AdminProductDTO.ACCOUNT_CONFIGURATION,
                new ViewManageField(message(UsersKeys.Products.ACCOUNT_CONFIGURATION)));
        userConfiguration = bind(AdminProductDTO.USER_CONFIGURATION,
                new ViewManageField(message(UsersKeys.Products.USER_CONFIGURATION)));
        // userConfiguration carries two handlers: this one toggles accessibleGroups and the one
        // registered below toggles managedProducts. Both hide their field when the value is
        // MANAGE.
        userConfiguration.addChangeHandler(this::updateUserConfiguration);
        accessibleGroups = bind(AdminProductDTO.ACCESSIBLE_GROUPS,
                new ViewManageField(message(UsersKeys.Products.ACCESSIBLE_GROUPS)));
        userConfiguration.addChangeHandler(this::updateManagedProducts);
        managedProducts = bind(AdminProductDTO.MANAGED_PRODUCTS,
                new ProductManagementField(message(UsersKeys.Products.PRODUCT_MANAGEMENT), !data.isEditable()));
        adConfiguration = bind(AdminProductDTO.AD_CONFIGURATION,
                new ViewManageField(message(UsersKeys.Products.AD_CONFIGURATION)));

        systemRecordTypes = bind(AdminProductDTO.SYSTEM_RECORD_TYPE_FIELDS,
                new ProductRecordTypesField(message(UsersKeys.Products.SYSTEM_RECORD_TYPES), !data.isEditable()));
        systemAlerts = bind(AdminProductDTO.SYSTEM_ALERTS, new ViewManageField(message(UsersKeys.Products.SYSTEM_ALERTS)));
        errorLog = bind(AdminProductDTO.ERROR_LOG, new ViewManageField(message(UsersKeys.Products.ERROR_LOG)));
        messageCategories = bind(AdminProductDTO.MESSAGE_CATEGORIES,
                new ViewManageField(message(UsersKeys.Products.MESSAGE_CATEGORIES)));
        systemReports = bind(AdminProductDTO.SYSTEM_REPORTS, new ViewManageField(message(UsersKeys.Products.SYSTEM_REPORTS)));
        smsMessages = bind(AdminProductDTO.SMS_MESSAGES, new BooleanField(message(UsersKeys.Products.SMS_MESSAGES)));
        systemCustomOperationsRun = bind(AdminProductDTO.SYSTEM_CUSTOM_OPERATIONS_RUN,
                new MultiSelectionField<>(message(UsersKeys.Products.SYSTEM_CUSTOM_OPERATIONS_RUN)));
        systemCustomOperationsRun.setOptions(data.getSystemCustomOperations());
        systemImageCategories = bind(AdminProductDTO.SYSTEM_IMAGE_CATEGORIES,
                new ViewManageField(message(UsersKeys.Products.SYSTEM_IMAGE_CATEGORIES)));
        documentCategories = bind(AdminProductDTO.DOCUMENT_CATEGORIES, new ViewManageField(message(UsersKeys.Products.DOCUMENT_CATEGORIES)));
        imports = bind(AdminProductDTO.IMPORTS, new MultiSelectionField<>(message(UsersKeys.Products.IMPORTS)));
        // Every ImportOperation constant is offered; no other field narrows this list.
        imports.setOptions(Arrays.asList(ImportOperation.values()));
        oidcClients = bind(AdminProductDTO.OIDC_CLIENTS, new ViewManageField(message(UsersKeys.Products.OIDC_CLIENTS)));

        systemAccounts = bind(AdminProductDTO.SYSTEM_ACCOUNTS,
                new MultiSelectionField<>(message(UsersKeys.Products.SYSTEM_ACCOUNTS)));
        systemAccounts.addChangeHandler(getUpdateAccountsHandler());
        systemAccounts.setOptions(data.getSystemAccounts());
        // Built from all ScheduledPaymentsOperation values, with VIEW passed separately.
        // updateAccountsPermissions later reads the VIEW checkable to uncheck and disable it when
        // no system account is selected.
        systemScheduledPayments = bind(AdminProductDTO.SYSTEM_SCHEDULED_PAYMENTS,
                OperationsField.create(UsersKeys.Products.SYSTEM_SCHEDULED_PAYMENTS, ScheduledPaymentsOperation.VIEW,
                        ScheduledPaymentsOperation.values()));
        systemAuthorizedPaymentsCancel = bind(AdminProductDTO.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL,
                new BooleanField(message(UsersKeys.Products.SYSTEM_AUTHORIZED_PAYMENTS_CANCEL)));
        systemToSystemPayments = bind(AdminProductDTO.SYSTEM_TO_SYSTEM_PAYMENTS,
                new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.SYSTEM_TO_SYSTEM_PAYMENTS)));
        // None of the five system transfer-type lists gets options here; updateAccounts fills them
        // from the selected account types. Each of them calls
        // setAllowInvalidPreselectedValues(true).
        systemToSystemPayments.setOptionResolver(transferTypeOptionResolver);
        systemToSystemPayments.setAllowInvalidPreselectedValues(true);
        systemToUserPayments = bind(AdminProductDTO.SYSTEM_TO_USER_PAYMENTS,
                new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.SYSTEM_TO_USER_PAYMENTS)));
        systemToUserPayments.setOptionResolver(transferTypeOptionResolver);
        systemToUserPayments.setAllowInvalidPreselectedValues(true);
        systemPaymentRequests = bind(AdminProductDTO.SYSTEM_PAYMENT_REQUESTS,
                OperationsField.create(UsersKeys.Products.SYSTEM_PAYMENT_REQUESTS, PaymentRequestOperation.VIEW,
                        PaymentRequestOperation.values()));
        systemExternalPayments = bind(AdminProductDTO.SYSTEM_EXTERNAL_PAYMENTS,
                OperationsField.create(UsersKeys.Products.SYSTEM_EXTERNAL_PAYMENTS, ExternalPaymentOperation.VIEW,
                        ExternalPaymentOperation.values()));
        systemPaymentRequestsSend = bind(AdminProductDTO.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER,
                new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER)));
        systemPaymentRequestsSend.setOptionResolver(transferTypeOptionResolver);
        systemPaymentRequestsSend.setAllowInvalidPreselectedValues(true);
        chargebackPaymentsToSystem = bind(AdminProductDTO.CHARGEBACK_PAYMENTS_TO_SYSTEM,
                new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.CHARGEBACK_PAYMENTS_TO_SYSTEM)));
        chargebackPaymentsToSystem.setOptionResolver(transferTypeOptionResolver);
        chargebackPaymentsToSystem.setAllowInvalidPreselectedValues(true);
        systemToUserExternalPayments = bind(AdminProductDTO.SYSTEM_TO_USER_EXTERNAL_PAYMENTS,
                new MultiSelectionField<TransferTypeVO>(message(UsersKeys.Products.SYSTEM_TO_USER_EXTERNAL_PAYMENTS)));
        systemToUserExternalPayments.setOptionResolver(transferTypeOptionResolver);
        systemToUserExternalPayments.setAllowInvalidPreselectedValues(true);
        // Options are set later by updateAccounts, filtered against the selected system accounts.
        systemTransactionFilters = bind(AdminProductDTO.SYSTEM_TRANSFER_FILTERS,
                new TransferFilterMultiSelectionField(message(UsersKeys.Products.SYSTEM_TRANSFER_FILTERS)));
        authorizationRoles = bind(AdminProductDTO.AUTHORIZATION_ROLES,
                new ProductAuthorizationRolesField(message(UsersKeys.Products.AUTHORIZATION_ROLES), !data.isEditable()));
        accountFeeCharges = bind(AdminProductDTO.ACCOUNT_FEE_CHARGES,
                new ViewManageField(message(UsersKeys.Products.ACCOUNT_FEE_CHARGES)));
        voucherTypes = bind(AdminProductDTO.VOUCHER_TYPES, new ViewManageField(message(UsersKeys.Products.VOUCHER_TYPES)));
        // With voucher types at NONE, accessibleVoucherConfigurations is optional; at any other
        // level it is required. See onVoucherTypesChanged.
        voucherTypes.addChangeHandler(event -> onVoucherTypesChanged());
        accessibleVoucherConfigurations = bind(AdminProductDTO.ACCESSIBLE_VOUCHER_CONFIGURATIONS,
                new MultiSelectionField<>(message(UsersKeys.Products.ACCESSIBLE_VOUCHER_CONFIGURATIONS)));
        accessibleVoucherConfigurations.setOptions(data.getVoucherConfigurations());
        vouchers = bind(AdminProductDTO.VOUCHERS,
                new ProductAdminVouchersField(message(UsersKeys.Products.VOUCHERS), !data.isEditable()));

        adminGroupAccessibility = bind(AdminProductDTO.ADMIN_GROUP_ACCESSIBILITY,
                new RadioButtonGroupField<>(message(UsersKeys.Products.ADMIN_GROUP_ACCESSIBILITY)));
        adminGroupAccessibility.setOptions(Arrays.asList(AdminGroupAccessibility.values()));
        // accessibleAdminGroups is marked required but is shown only while the accessibility is
        // SPECIFIC.
        adminGroupAccessibility.addChangeHandler(event -> updateAccessibleAdminGroupsVisibility());
        accessibleAdminGroups = bind(AdminProductDTO.ACCESSIBLE_ADMIN_GROUPS,
                new MultiSelectionField<>(message(UsersKeys.Products.ACCESSIBLE_ADMIN_GROUPS)));
        accessibleAdminGroups.setOptions(data.getAdminGroups());
        accessibleAdminGroups.setRequired(true);
        userGroup = bind(AdminProductDTO.USER_GROUP, new ViewManageField(message(UsersKeys.Products.USER_GROUP)));
        manageIndividualProducts = bind(AdminProductDTO.MANAGE_INDIVIDUAL_PRODUCTS,
                new MultiSelectionField<>(message(UsersKeys.Products.MANAGE_INDIVIDUAL_PRODUCTS)));
        manageIndividualProducts.setOptions(data.getPossibleIndividualProducts());
        userAlerts = bind(AdminProductDTO.USER_ALERTS, new ViewManageField(message(UsersKeys.Products.USER_ALERTS)));
        userRegistration = bind(AdminProductDTO.USER_REGISTRATION,
                new BooleanField(message(UsersKeys.Products.USER_REGISTRATION)));
        loginUsers = bind(AdminProductDTO.LOGIN_USERS,
                new BooleanField(message(UsersKeys.Products.LOGIN_USERS)));
        notifications = bind(AdminProductDTO.NOTIFICATIONS, new BooleanField(message(UsersKeys.Products.NOTIFICATIONS)));
        // Shows or hides the notification defaults whenever the switch changes.
        // showDefaultNotifications uses informativeText, which addNotifications assigns.
        notifications.addChangeHandler(evt -> showDefaultNotifications(notifications.getValue()));

        viewMessagesSentToSysWithCat = bind(AdminProductDTO.VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT,
                new MultiSelectionField<>(message(UsersKeys.Products.VIEW_MESSAGES_SENT_TO_SYS_WITH_CAT)));
        viewMessagesSentToSysWithCat.setEmptyLabel(message(UsersKeys.Products.MESSAGES_DISABLED));
        // Changing the viewable categories rebuilds the manage and send lists and re-evaluates the
        // recipient limit, because sending is allowed only for viewable categories.
        viewMessagesSentToSysWithCat.addChangeHandler(event -> {
            updateManageMessagesSentToSysWithCat();
            prepareMaxMessageRecipients();
        });
        Collection<MessageCategoryVO> messageCats = data.getMessageCategories();
        // With no categories at all, the view list gets a dedicated empty label and no options.
        // updateManageMessagesSentToSysWithCat then leaves manage and send empty as well.
        if (CollectionHelper.isEmpty(messageCats)) {
            viewMessagesSentToSysWithCat.setEmptyLabelNoOptions(message(UsersKeys.Products.MESSAGES_NO_CATEGORIES));
            viewMessagesSentToSysWithCat.clearOptions();
        } else {
            viewMessagesSentToSysWithCat.setOptions(messageCats);
        }
        manageMessagesSentToSysWithCat = bind(AdminProductDTO.MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT,
                new MultiSelectionField<>(message(UsersKeys.Products.MANAGE_MESSAGES_SENT_TO_SYS_WITH_CAT)));
        sendMessagesFromSysWithCat = bind(AdminProductDTO.SEND_MESSAGES_FROM_SYS_WITH_CAT,
                new MultiSelectionField<>(message(UsersKeys.Products.SEND_MESSAGES_FROM_SYS_WITH_CAT)));
        sendMessagesFromSysWithCat.addChangeHandler(event -> {
            updateSendToGroups();
            prepareMaxMessageRecipients();
        });
        // These options are provisional: the call on the next line clears them and re-adds only
        // the categories selected for viewing.
        sendMessagesFromSysWithCat.setOptions(messageCats);
        updateManageMessagesSentToSysWithCat();
        sendMessagesToGroups = bind(AdminProductDTO.SEND_MESSAGES_TO_GROUPS,
                new BooleanField(message(UsersKeys.Products.SEND_MESSAGES_TO_GROUPS)));
        // This call is placed after sendMessagesToGroups is bound because it writes to that field.
        // It unchecks and disables group sending when no send category is selected.
        updateSendToGroups();
        fwdMessagesCategoriesToEmail = bind(AdminProductDTO.FWD_MESSAGE_CATEGORIES_TO_EMAIL_TO_NOTIFY,
                new MultiSelectionField<MessageCategoryVO>(message(UsersKeys.Products.NOTIFICATIONS_FWD_MESSAGES_TO_EMAIL)) {
            // The collapsed text shows how many categories are selected, through
            // NOTIFICATIONS_BY_DEFAULT. With three selected, 3 is passed to the message; with
            // none, the normal text is used.
            @Override
            protected String getDisplayText() {
                if (getOptionList().getSelectedValues().size() == 0) {
                    return super.getDisplayText();
                }
                return message(UsersKeys.Products.NOTIFICATIONS_BY_DEFAULT, getOptionList().getSelectedValues().size());
            }
        });
        fwdMessagesCategoriesToEmail.setDisplaySize("135px");
        fwdMessagesCategoriesToEmail.addOptions(data.getMessageCategories());
        // Built from the model and the data. onBeforeSave copies its value back into the model.
        defaultNotifications = bind(AdminProductDTO.DEFAULT_NOTIFICATIONS, new AdminProductNotificationsField(getModel(), data));
        // Created under the same condition as manageSpecificConfigurations, because
        // updateManageContentSpecificConfigurationsOptions reads both.
        if (adminGroupType == null) {
            manageContentSpecificConfigurations = bind(AdminProductDTO.MANAGE_CONTENT_SPECIFIC_CONFIGURATIONS,
                    new MultiSelectionField<>(message(UsersKeys.Products.MANAGE_CONTENT_SPECIFIC_CONFIGURATIONS)));
            manageContentSpecificConfigurations.setOptionResolver(new ValueOptionResolver<>(new HierarchyLabelResolver(ConfigurationDetailedVO.PARENT)));
            manageContentSpecificConfigurations.setOptions(data.getConfigurations());
        }

        applicationTranslation = bind(AdminProductDTO.APPLICATION_TRANSLATION, new MultiSelectionField<>(message(UsersKeys.Products.APPLICATION_TRANSLATION)));
        applicationTranslation.setOptions(data.getAppTranslationLanguages());
        systemImageCategoriesView = bind(AdminProductDTO.SYSTEM_IMAGE_CATEGORIES_VIEW, new MultiSelectionField<>(message(UsersKeys.Products.SYSTEM_IMAGE_CATEGORIES_VIEW)));
        systemImageCategoriesView.addChangeHandler(event -> updateSystemImageCategoriesManage());
        systemImageCategoriesView.setOptions(data.getSystemImageCategories());
        systemImageCategoriesManage = bind(AdminProductDTO.SYSTEM_IMAGE_CATEGORIES_MANAGE, new MultiSelectionField<>(message(UsersKeys.Products.SYSTEM_IMAGE_CATEGORIES_MANAGE)));
        // Managing is offered only for categories already selected for viewing. The following call
        // also drops managed categories that are no longer viewable.
        systemImageCategoriesManage.setOptions(systemImageCategoriesView.getValue());
        updateSystemImageCategoriesManage();

        // documentCategoryView is inherited from the parent form. Its selection bounds the options
        // and value of documentCategoryManage, in the same way as the image categories above.
        documentCategoryView.addChangeHandler(event -> updateDocumentCategoryManage());
        documentCategoryManage = bind(AdminProductDTO.DOCUMENT_CATEGORY_MANAGE, new MultiSelectionField<>(message(UsersKeys.Products.DOCUMENT_CATEGORY_MANAGE)));
        documentCategoryManage.setOptions(documentCategoryView.getValue());
        updateDocumentCategoryManage();

        // Runs after every system transfer-type field is bound, so the early return in
        // updateAccounts is not taken here and all option lists are filled from the loaded account
        // selections.
        updateAccounts();
        updateAccountsPermissions();
        onVoucherTypesChanged();
    }

    @Override
    public AdminProductDTO getModel() {
        // Narrows the parent's model to AdminProductDTO; the cast fails if a different DTO type
        // was supplied.
        return (AdminProductDTO) super.getModel();
    }

    @Override
    public ProductNature getProductNature() {
        return ProductNature.ADMIN;
    }

    @Override
    public void initializeComponents() {
        // Each startSection is followed by the adds that belong to it, so the order of calls
        // decides the on-screen layout.
        super.initializeComponents();
        // Permissions are refreshed before layout, so the enabled state of the system-account
        // fields is already set when they are added.
        updateAccountsPermissions();

        startSection(message(UsersKeys.Products.SECTION_CONFIGURATION));
        addConfiguration();

        startSection(message(UsersKeys.Products.SECTION_SYSTEM));
        addSystem();

        startSection(message(UsersKeys.Products.SECTION_ACCOUNTS));
        addAccounts();

        startSection(message(UsersKeys.Products.SECTION_SYSTEM_ACCOUNTS));
        addSystemAccounts();

        addUserSections();

        startSection(message(UsersKeys.Products.SECTION_MESSAGES));
        // The recipient limit is prepared before the message fields are added and its visibility
        // is set afterwards. Both depend on whether any category is selected for sending.
        prepareMaxMessageRecipients();
        addMessages();
        updateMaxMessageRecipientsVisibility(canSendMessagesToUsers());

        startSection(message(UsersKeys.Products.SECTION_NOTIFICATIONS));
        addNotifications();

        startSection(message(UsersKeys.Products.SECTION_CONTENT_MANAGEMENT));
        addContentManagement();

        // Runs once after the content section exists, so both specific-configuration lists start
        // with the right visibility. Afterwards the change handler keeps them in step.
        onSystemConfigurationChange();

        // A fixed admin group type also locks both group accessibility choices, on top of the
        // configuration fields that addConfiguration locks.
        if (adminGroupType != null) {
            userGroupAccessibility.setReadOnly(true);
            adminGroupAccessibility.setReadOnly(true);
        }
    }

    /**
     * Copies the current default notification settings into the model, so the DTO carries the
     * field's latest value when it is saved.
     */
    public void onBeforeSave() {
        getModel().setDefaultNotifications(defaultNotifications.getValue());
    }

    /**
     * voucherTypes is added before accessibleVoucherConfigurations, whose required flag it
     * controls.
     */
    protected void addAccounts() {
        add(authorizationRoles);
        add(visibleTransactionFields);
        add(transferStatusFlows);
        add(runTransferCustomOperations);
        add(voucherTypes);
        add(accessibleVoucherConfigurations);
        add(vouchers);
    }

    @Override
    protected void addAfterConnectedUsers() {
        add(loginUsers);
    }

    @Override
    protected boolean addApplicability() {
        // Only shared products, those without an admin group, show applicability settings.
        return sharedProduct;
    }

    protected void addContentManagement() {
        // The list exists only when adminGroupType is null. After it is added, its options are
        // filtered once against the current specific configurations, because its change handler
        // reacts only to later edits.
        if (manageContentSpecificConfigurations != null) {
            add(manageContentSpecificConfigurations);
            updateManageContentSpecificConfigurationsOptions();
        }
        add(systemImageCategoriesView);
        add(systemImageCategoriesManage);
        add(applicationTranslation);
    }

    @Override
    protected boolean addIdentificationFields() {
        // Identification fields appear only for shared products, like applicability.
        return sharedProduct;
    }

    protected void addMessages() {
        add(viewMessagesSentToSysWithCat);
        add(manageMessagesSentToSysWithCat);
        add(sendMessagesFromSysWithCat);
        add(sendMessagesToGroups);
        // maxMessageRecipients and maxSmsPerMonth are inherited from the parent form.
        add(maxMessageRecipients);
        add(maxSmsPerMonth);
    }

    protected void addSystem() {
        add(systemRecordTypes);
        add(systemAlerts);
        add(errorLog);
        add(systemReports);
        add(smsMessages);
        add(systemCustomOperationsRun);
        add(messageCategories);
        add(systemImageCategories);
        add(documentCategories);
        add(imports);
        add(oidcClients);
    }

    protected void addSystemAccounts() {
        add(systemAccounts);
        add(systemToSystemPayments);
        add(systemToUserPayments);
        add(chargebackPaymentsToSystem);
        add(systemTransactionFilters);
        add(systemPaymentRequests);
        add(systemPaymentRequestsSend);
        add(systemExternalPayments);
        add(systemToUserExternalPayments);
        add(systemScheduledPayments);
        add(systemAuthorizedPaymentsCancel);
        add(accountFeeCharges);
    }

    @Override
    protected void addUserData() {
        add(userAdvertisements);
        add(userWebShop);
        super.addUserData();
        add(documentCategoryManage);
    }

    @Override
    protected void addUserManagement() {
        add(userGroupAccessibility);
        add(accessibleUserGroups);
        add(userDirectoryGroups);
        add(groupsForUserDirectory);
        add(adminGroupAccessibility);
        add(accessibleAdminGroups);
        add(userProfileFields);
        add(privacyControls);
        add(viewHiddenProfileFields);
        add(userGroup);
        add(manageIndividualProducts);
        add(userActiveConfigurationAndProducts);
        add(userRegistration);
        add(userAlerts);
        super.addUserManagement();
        // Visibility is recomputed after all user-management fields are added, so each dependent
        // group list starts in the state that matches its accessibility choice.
        updateAccessibleUserGroupsVisibility();
        updateUserDirectoryGroupsVisibility();
        updateAccessibleAdminGroupsVisibility();
    }

    @Override
    protected boolean canBeUsedBySeveralGroups() {
        // Gives the same result as sharedProduct, computed again from the data.
        if (((AdminProductData) data).getAdminGroup() == null) {
            return true;
        }
        return false;
    }

    @Override
    protected List<UserGroupAccessibility> getAllowedUserGroupAccessibility() {
        // Removals act on a copy of the parent's list. OWN_GROUP and OWN_GROUP_SET are never
        // offered for admin products.
        final List<UserGroupAccessibility> options = new ArrayList<>(super.getAllowedUserGroupAccessibility());
        options.remove(UserGroupAccessibility.OWN_GROUP);
        options.remove(UserGroupAccessibility.OWN_GROUP_SET);
        return options;
    }

    @Override
    protected void updateAccounts() {
        // Returns early until the constructor has bound systemToSystemPayments; before that, the
        // system transfer-type fields this method writes are not yet assigned.
        if (systemToSystemPayments == null) {
            return;
        }
        AdminProductData data = (AdminProductData) this.data;
        // Each filterTransferTypes call states the source side, then the destination side. true
        // means a selected system account type, false means a type in userAccountsAccess, and null
        // means no check. For example, (false, true) keeps types from a user-accessible account to
        // a selected system account.
        userPaymentsAsUser.setOptions(filterTransferTypes(false, false, data.getPaymentsAsUserToUser()));
        userTransferFilters.setOptions(filterTransferFilters(data.getUserTransferFilters(), userAccountsAccess));
        systemPaymentsAsUser.setOptions(filterTransferTypes(false, null, data.getPaymentsAsUserToSystem()));
        selfPaymentsAsUser.setOptions(filterTransferTypes(false, null, data.getPaymentsAsUserToSelf()));
        chargebackPaymentsToUser.setOptions(filterTransferTypes(null, false, data.getChargebackPaymentsToUser()));
        systemToSystemPayments.setOptions(filterTransferTypes(true, null, data.getSystemToSystemPayments()));
        systemToUserPayments.setOptions(filterTransferTypes(true, null, data.getSystemToUserPayments()));
        systemToUserExternalPayments.setOptions(filterTransferTypes(true, null, data.getSystemToUserExternalPayments()));
        systemPaymentRequestsSend.setOptions(filterTransferTypes(false, true, data.getUserToSystemPayments()));
        userPaymentRequestsSendToUser.setOptions(filterTransferTypes(false, false, data.getPaymentsAsUserToUser()));
        userPaymentRequestsSendToSystem.setOptions(filterTransferTypes(true, false, data.getSystemToUserPayments()));
        chargebackPaymentsToSystem.setOptions(filterTransferTypes(null, true, data.getChargebackPaymentsToSystem()));
        // systemAccounts is passed as the selection to filter against, mirroring how
        // userTransferFilters is filtered with userAccountsAccess above.
        systemTransactionFilters.setOptions(filterTransferFilters(data.getSystemTransferFilters(), systemAccounts));
        userExternalPaymentsAsUser.setOptions(filterTransferTypes(false, false, data.getExternalPaymentsAsUser()));
    }

    @Override
    protected void updateAccountsPermissions() {
        super.updateAccountsPermissions();

        final boolean hasSystemAccounts = CollectionHelper.isNotEmpty(systemAccounts.getValue());
        final CheckableImage<ScheduledPaymentsOperation> viewSystemScheduledPayments = systemScheduledPayments.getCheckable(ScheduledPaymentsOperation.VIEW);
        // Without a selected system account, scheduled-payment viewing is unchecked, updateFields
        // is called, and then that checkable and the authorized-payment cancel option are
        // disabled. Selecting an account re-enables them but leaves VIEW unchecked.
        if (!hasSystemAccounts) {
            viewSystemScheduledPayments.setChecked(false);
            systemScheduledPayments.updateFields();
            viewSystemScheduledPayments.setEnabled(false);
            systemAuthorizedPaymentsCancel.setEnabled(false);
        } else {
            viewSystemScheduledPayments.setEnabled(true);
            systemAuthorizedPaymentsCancel.setEnabled(true);
        }
    }

    private void addConfiguration() {
        add(systemConfiguration);
        // Present only when adminGroupType is null.
        if (manageSpecificConfigurations != null) {
            add(manageSpecificConfigurations);
        }
        add(accountConfiguration);
        add(userConfiguration);
        add(accessibleGroups);
        add(managedProducts);
        add(adConfiguration);

        // With a fixed admin group type, system, account and user configuration are shown but
        // cannot be edited.
        if (adminGroupType != null) {
            systemConfiguration.setReadOnly(true);
            accountConfiguration.setReadOnly(true);
            userConfiguration.setReadOnly(true);
        }
        // Both handlers ignore their event, so passing null just sets the initial visibility of
        // managedProducts and accessibleGroups now that they are added.
        updateManagedProducts(null);
        updateUserConfiguration(null);
    }

    private void addNotifications() {
        add(notifications);

        // Starts a lighter, top-bordered sub-section for the informative text and keeps a
        // reference so showDefaultNotifications can toggle it.
        informativeText = startSection(message(UsersKeys.Products.NOTIFICATIONS_INFORMATIVE_TEXT),
                new TableFlowPanel.SectionStyle[]{TableFlowPanel.SectionStyle.REGULAR,
                TableFlowPanel.SectionStyle.LIGHT, TableFlowPanel.SectionStyle.TOP_BORDER});

        add(fwdMessagesCategoriesToEmail);

        // Each sub-field of the notification defaults is added on its own, which lets
        // showDefaultNotifications hide them one by one.
        defaultNotifications.getFields().forEach(field -> add(field));

        // Applies the current switch value right away, so the defaults start hidden when
        // notifications are off.
        showDefaultNotifications(notifications.getValue());
    }

    private boolean canSendMessagesToUsers() {
        // Reads the model rather than the widget; true when at least one category is selected for
        // sending.
        final Set<MessageCategoryVO> cats = getModel().getSendMessagesFromSysWithCat();
        return CollectionHelper.isNotEmpty(cats);
    }

    /**
     * Returns the transfer types whose source and destination account types are among the chosen
     * selections. A null flag skips that side. If a checked side has an empty selection, an empty
     * list is returned without looking at the types.
     */
    private Collection<TransferTypeVO> filterTransferTypes(final Boolean fromSystem, final Boolean toSystem,
            final Collection<TransferTypeVO> transferTypes) {
        Collection<AccountTypeVO> from = null;
        if (fromSystem != null) {
            // true picks the selected system account types; false picks those in
            // userAccountsAccess.
            from = fromSystem ? systemAccounts.getValue() : userAccountsAccess.getValue();
            if (CollectionHelper.isEmpty(from)) {
                return Collections.emptyList();
            }
        }
        Collection<AccountTypeVO> to = null;
        if (toSystem != null) {
            to = Boolean.TRUE.equals(toSystem) ? systemAccounts.getValue() : userAccountsAccess.getValue();
            if (CollectionHelper.isEmpty(to)) {
                return Collections.emptyList();
            }
        }
        // Example: with fromSystem true, toSystem null, systemAccounts {S1} and types S1→U1 and
        // S2→U1, only S1→U1 is kept. Adding toSystem false with userAccountsAccess {U2} would keep
        // nothing.
        final Collection<TransferTypeVO> collection = new ArrayList<>();
        for (final TransferTypeVO transferType : transferTypes) {
            // && binds tighter than ||, so a type is skipped when it fails either checked side.
            // from and to are non-null whenever their flag is non-null.
            if (fromSystem != null && !from.contains(transferType.getFrom()) || toSystem != null && !to.contains(transferType.getTo())) {
                continue;
            }
            collection.add(transferType);
        }
        return collection;
    }

    private void onSystemConfigurationChange() {
        // Both specific lists are shown for any value other than MANAGE.
        setVisible(manageSpecificConfigurations, systemConfiguration.getValue() != ViewManageOperation.MANAGE);
        setVisible(manageContentSpecificConfigurations, systemConfiguration.getValue() != ViewManageOperation.MANAGE);
    }

    private void onVoucherTypesChanged() {
        // Required for every level except NONE.
        accessibleVoucherConfigurations.setRequired(voucherTypes.getValue() != ViewManageOperation.NONE);
    }

    /**
     * Shortcut used by the change handlers; it passes whether any send category is selected.
     */
    private void prepareMaxMessageRecipients() {
        prepareMaxMessageRecipients(canSendMessagesToUsers());
    }

    private void showDefaultNotifications(final Boolean visible) {
        // informativeText is assigned in addNotifications, so this method needs that method to
        // have run.
        informativeText.setVisible(visible);
        setVisible(fwdMessagesCategoriesToEmail, visible);
        defaultNotifications.getFields().forEach(field -> setVisible(field, visible));
    }

    private void updateAccessibleAdminGroupsVisibility() {
        // accessibleAdminGroups is visible only for SPECIFIC accessibility.
        final boolean isSpecific = adminGroupAccessibility.getValue() == AdminGroupAccessibility.SPECIFIC;
        setVisible(accessibleAdminGroups, isSpecific);
    }

    private void updateDocumentCategoryManage() {
        // Keeps a managed category only if it is still selected for viewing. Example: view {A, B}
        // and manage {A, C} give manage options {A, B} and value {A}.
        final Set<DocumentCategoryVO> newSelectedList = new HashSet<>();
        final Collection<DocumentCategoryVO> alreadySelected = documentCategoryManage.getValue();
        final Collection<DocumentCategoryVO> possibleValues = documentCategoryView.getValue();
        for (final DocumentCategoryVO documentCategoryVO : alreadySelected) {
            if (!newSelectedList.contains(documentCategoryVO) && possibleValues.contains(documentCategoryVO)) {
                newSelectedList.add(documentCategoryVO);
            }
        }
        // Sets the options to the view selection and writes the pruned set through the model
        // rather than the widget.
        documentCategoryManage.setOptions(documentCategoryView.getValue());
        getModel().setDocumentCategoryManage(newSelectedList);
    }

    private void updateManageContentSpecificConfigurationsOptions() {

        // Removes from both the options and the current value every configuration already selected
        // in manageSpecificConfigurations. Example: configurations X, Y, Z, specific {X} and
        // content {X, Y} give options Y, Z and value {Y}.
        final Set<ConfigurationVO> manageSpecificValue = manageSpecificConfigurations.getValue();
        final Set<ConfigurationVO> oldValue = manageContentSpecificConfigurations.getValue();
        // removeAll works on the set returned by getValue; the trimmed set is then set back as the
        // value after the options change.
        oldValue.removeAll(manageSpecificValue);
        final List<ConfigurationDetailedVO> newOptions = new ArrayList<>(((AdminProductData) data).getConfigurations());
        newOptions.removeAll(manageSpecificValue);
        manageContentSpecificConfigurations.setOptions(newOptions);
        manageContentSpecificConfigurations.setValue(oldValue);
        // Fires a change event after this programmatic update so listeners see the new value.
        manageContentSpecificConfigurations.fireChangeEvent();
    }

    private void updateManagedProducts(final ChangeEvent event) {
        // managedProducts is hidden when user configuration is MANAGE.
        setVisible(managedProducts, userConfiguration.getValue() != ViewManageOperation.MANAGE);
    }

    private void updateManageMessagesSentToSysWithCat() {
        final AdminProductDTO product = getModel();

        // Collects the selected view categories in option order, so the manage and send lists
        // follow the view list's order. Null options leave the list empty.
        final Collection<MessageCategoryVO> visibleCategories = viewMessagesSentToSysWithCat.getValue();
        final List<MessageCategoryVO> orderedVisibleCategories = new ArrayList<>();
        if (viewMessagesSentToSysWithCat.getOptions() != null) {
            for (final MessageCategoryVO messageCategoryVO : viewMessagesSentToSysWithCat.getOptions()) {
                if (visibleCategories.contains(messageCategoryVO)) {
                    orderedVisibleCategories.add(messageCategoryVO);
                }
            }
        }
        final boolean canViewSystemMessages = CollectionHelper.isNotEmpty(orderedVisibleCategories);

        // Both lists are rebuilt from scratch. When nothing is viewable, the model's manage and
        // send sets are set to null too, so no category can be managed or sent without being
        // viewable.
        manageMessagesSentToSysWithCat.clearOptions();
        sendMessagesFromSysWithCat.clearOptions();

        if (!canViewSystemMessages) {
            product.setManageMessagesSentToSysWithCat(null);
            product.setSendMessagesFromSysWithCat(null);
        } else {
            manageMessagesSentToSysWithCat.addOptions(orderedVisibleCategories);
            sendMessagesFromSysWithCat.addOptions(orderedVisibleCategories);

            // Existing selections are trimmed with retainAll to the categories still viewable.
            // Example: view {A, B} and manage {B, C} leave manage {B}.
            final Set<MessageCategoryVO> manage = product.getManageMessagesSentToSysWithCat();
            if (manage != null) {
                manage.retainAll(orderedVisibleCategories);
                manageMessagesSentToSysWithCat.setValue(manage);
            }
            final Set<MessageCategoryVO> send = product.getSendMessagesFromSysWithCat();
            if (send != null) {
                send.retainAll(orderedVisibleCategories);
                sendMessagesFromSysWithCat.setValue(send);
            }
        }

    }

    private void updateSendToGroups() {
        // With no send category, group sending is forced off and disabled. With some, it is only
        // enabled and keeps its current value.
        final boolean hasCategories = !CollectionHelper.isEmpty(sendMessagesFromSysWithCat.getValue());
        if (!hasCategories) {
            sendMessagesToGroups.setValue(false);
        }
        sendMessagesToGroups.setEnabled(hasCategories);
    }

    private void updateSystemImageCategoriesManage() {
        // Same pruning as updateDocumentCategoryManage: an image category can be managed only
        // while it is selected for viewing.
        final Set<SystemImageCategoryVO> newSelectedList = new HashSet<>();
        final Collection<SystemImageCategoryVO> alreadySelected = systemImageCategoriesManage.getValue();
        final Collection<SystemImageCategoryVO> possibleValues = systemImageCategoriesView.getValue();
        for (final SystemImageCategoryVO systemImageCategoryVO : alreadySelected) {
            if (!newSelectedList.contains(systemImageCategoryVO) && possibleValues.contains(systemImageCategoryVO)) {
                newSelectedList.add(systemImageCategoryVO);
            }
        }
        systemImageCategoriesManage.setOptions(systemImageCategoriesView.getValue());
        getModel().setSystemImageCategoriesManage(newSelectedList);
    }

    private void updateUserConfiguration(final ChangeEvent event) {
        // accessibleGroups is hidden when user configuration is MANAGE, like managedProducts.
        setVisible(accessibleGroups, userConfiguration.getValue() != ViewManageOperation.MANAGE);
    }
}
