/*
 * Builds the editing form for a user-management product. The constructor creates one widget per
 * UserManagementProductDTO property, binds it with a localized label, and fills option lists from
 * the UserManagementProductData it receives. Widgets appear on screen only when a subclass calls
 * addUserSections or the individual add methods, which place them in the user management, user
 * accounts and user data sections. Change handlers on contacts, advertisements, web shop and
 * account access show, hide, enable or disable dependent widgets, and two add methods run the
 * visibility updates once so the first layout matches the bound values. Subclasses implement
 * updateAccounts, which runs before the shared account permission logic on every account selection
 * change.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.TransferFilterMultiSelectionField;
import org.alnovel.client.ui.widgets.UserProductPasswordsField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersKeys.Products;
import org.alnovel.model.users.privacycontrols.PrivacyControlVO;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.ExternalPaymentOperation;
import org.alnovel.model.users.products.PaymentRequestOperation;
import org.alnovel.model.users.products.ScheduledPaymentsOperation;
import org.alnovel.model.users.products.TicketsOperation;
import org.alnovel.model.users.products.UserManagementProductDTO;
import org.alnovel.model.users.products.UserManagementProductData;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;

/**
 * Fields are protected so subclasses can reach the bound widgets, and the class is abstract
 * because updateAccounts has no body here.
 */
public abstract class UserManagementProductForm extends ProductForm {
    /**
     * Because it is initialized at its declaration, this binding runs right after super(data)
     * returns and before the constructor body. Every other field is bound inside the constructor.
     */
    protected ViewManageField mailingLists = bind(UserManagementProductDTO.MAILING_LISTS, new ViewManageField(message(Products.MAILING_LISTS)));

    protected MultiSelectionField<PrivacyControlVO> privacyControls;
    protected BooleanField viewHiddenProfileFields;
    protected BooleanField manageUserContactInfo;
    protected ViewManageField pendingUsers;
    protected BooleanField blockedUsersManage;
    protected ViewManageField disabledUsers;
    protected ViewManageField removedUsers;
    protected ViewManageField purgedUsers;
    protected ViewManageField connectedUsers;
    protected UserProductPasswordsField userPasswordActions;
    protected ProductUserAccessClientField userAccessClients;
    protected ViewManageField userTrustedDevices;
    protected ViewManageField userPins;
    protected ViewManageField userPrivacySettings;
    protected ViewManageField userOperators;
    protected ViewManageField userChannelsAccess;
    protected ViewManageField userOidcAuthorizations;
    protected ViewManageField userIdentityProviders;
    protected ViewManageField userBrokers;
    protected BooleanField userAgreementLog;
    protected BooleanField userCustomImages;
    protected BooleanField userActiveConfigurationAndProducts;

    protected MultiSelectionField<AccountTypeVO> userAccountsAccess;
    protected OperationsField<ScheduledPaymentsOperation> userScheduledPayments;
    protected BooleanField userAuthorizedPaymentsCancel;
    /**
     * These four transfer-type selections share transferTypeOptionResolver, but this constructor
     * never sets their options.
     */
    protected MultiSelectionField<TransferTypeVO> userPaymentsAsUser, systemPaymentsAsUser, selfPaymentsAsUser, chargebackPaymentsToUser;
    protected TransferFilterMultiSelectionField userTransferFilters;
    protected OperationsField<PaymentRequestOperation> userPaymentRequests;
    protected OperationsField<ExternalPaymentOperation> userExternalPayments;
    protected OperationsField<TicketsOperation> userTickets;
    protected MultiSelectionField<TransferTypeVO> userPaymentRequestsSendToSystem, userPaymentRequestsSendToUser;
    protected MultiSelectionField<TransferTypeVO> userExternalPaymentsAsUser;
    protected ViewManageField userImportedPayments;
    protected ViewManageField userBalanceLimit;
    protected ViewManageField userPaymentLimit;
    protected BooleanField includeBalancesInExportUsersCSV;
    protected BooleanField userReferences;
    protected BooleanField userTransactionFeedbacks;

    protected ViewManageField userDocuments;
    protected ViewManageField userContacts;
    protected ProductUserContactFieldsField userContactFields;
    protected ProductRecordTypesField userRecordTypes;
    protected MultiSelectionField<DocumentCategoryVO> documentCategoryView;
    protected ViewManageField userNotificationSettings;
    protected ViewManageField bulkActions;
    protected UserManagementProductCustomOperationsField userCustomOperationsRun;
    protected ViewManageField userAdvertisements;
    protected ViewManageField userWebShop;
    protected ViewManageField userWebShopSettings;
    protected BooleanField userWebShopPurchases;
    protected BooleanField userWebShopSales;
    protected ViewManageField userPendingWebShop;
    protected ViewManageField userPendingAds;
    protected ViewManageField userAdInterests;
    protected ProductUserTokenTypeField userTokenTypes;
    protected ProductUserAdFieldsField userAdFields;

    public UserManagementProductForm(UserManagementProductData data) {
        super(data);
        // The widget is read-only when the product data is not editable. The same
        // !data.isEditable() flag is passed to the access client, contact field, record type,
        // token type and ad field widgets.
        final UserProductPasswordsField passwordsField = new UserProductPasswordsField(message(Products.USER_PASSWORD_ACTIONS), !data.isEditable());
        userPrivacySettings = bind(UserManagementProductDTO.USER_PRIVACY_SETTINGS, new ViewManageField(message(Products.USER_PRIVACY_SETTINGS)));
        userOperators = bind(UserManagementProductDTO.USER_OPERATORS, new ViewManageField(message(Products.USER_OPERATORS)));
        userPasswordActions = bind(UserManagementProductDTO.USER_PASSWORD_ACTIONS, passwordsField);
        userAccessClients = bind(UserManagementProductDTO.USER_ACCESS_CLIENTS, new ProductUserAccessClientField(message(Products.ACCESS_CLIENTS), !data.isEditable()));
        userTrustedDevices = bind(UserManagementProductDTO.USER_TRUSTED_DEVICES, new ViewManageField(message(Products.USER_TRUSTED_DEVICES)));
        userPins = bind(UserManagementProductDTO.USER_PINS, new ViewManageField(message(Products.USER_PINS)));
        blockedUsersManage = bind(UserManagementProductDTO.BLOCKED_USERS_MANAGE, new BooleanField(message(Products.BLOCKED_USERS_MANAGE)));
        disabledUsers = bind(UserManagementProductDTO.DISABLED_USERS, new ViewManageField(message(Products.DISABLED_USERS)));
        removedUsers = bind(UserManagementProductDTO.REMOVED_USERS, new ViewManageField(message(Products.REMOVED_USERS)));
        purgedUsers = bind(UserManagementProductDTO.PURGED_USERS, new ViewManageField(message(Products.PURGED_USERS)));
        privacyControls = bind(UserManagementProductDTO.PRIVACY_CONTROLS, new MultiSelectionField<PrivacyControlVO>(message(Products.PRIVACY_CONTROLS)));
        // Privacy control options are resolved through a style-name resolver keyed on the
        // PrivacyControlVO.ENABLED property.
        privacyControls.setOptionResolver(new ValueOptionResolver<>(new DisabledPropertyStyleNameResolver(PrivacyControlVO.ENABLED)));
        // Options come from the product data passed in. userAccountsAccess, documentCategoryView
        // and userCustomOperationsRun are filled the same way further down.
        privacyControls.setOptions(data.getPrivacyControls());
        viewHiddenProfileFields = bind(UserManagementProductDTO.VIEW_HIDDEN_PROFILE_FIELDS, new BooleanField(Products.VIEW_HIDDEN_PROFILE_FIELDS));
        userChannelsAccess = bind(UserManagementProductDTO.USER_CHANNELS_ACCESS, new ViewManageField(message(Products.USER_CHANNELS_ACCESS)));
        userOidcAuthorizations = bind(UserManagementProductDTO.USER_OIDC_AUTHORIZATIONS, new ViewManageField(message(Products.USER_OIDC_AUTHORIZATIONS)));
        userIdentityProviders = bind(UserManagementProductDTO.USER_IDENTITY_PROVIDERS, new ViewManageField(message(Products.USER_IDENTITY_PROVIDERS)));
        manageUserContactInfo = bind(UserManagementProductDTO.USER_CONTACT_INFO_MANAGE, new BooleanField(message(Products.USER_CONTACT_INFO_MANAGE)));
        userContacts = bind(UserManagementProductDTO.USER_CONTACTS, new ViewManageField(message(Products.USER_CONTACTS)));
        // Every change to the contacts permission re-evaluates whether userContactFields is shown;
        // that dependent widget is bound on the next line.
        userContacts.addChangeHandler(e -> updateUserContactsVisibility());
        userContactFields = bind(UserManagementProductDTO.USER_CONTACT_FIELDS, new ProductUserContactFieldsField(message(Products.USER_CONTACT_FIELDS), !data.isEditable()));
        pendingUsers = bind(UserManagementProductDTO.PENDING_USERS, new ViewManageField(message(Products.PENDING_USERS)));
        connectedUsers = bind(UserManagementProductDTO.CONNECTED_USERS, new ViewManageField(message(Products.CONNECTED_USERS)));
        userBrokers = bind(UserManagementProductDTO.USER_BROKERS, new ViewManageField(message(Products.USER_BROKERS)));
        userAgreementLog = bind(AdminProductDTO.USER_AGREEMENT_LOG, new BooleanField(message(Products.USER_AGREEMENT_LOG)));
        userCustomImages = bind(UserManagementProductDTO.USER_CUSTOM_IMAGES, new BooleanField(message(Products.USER_CUSTOM_IMAGES)));

        // User accounts
        userAccountsAccess = bind(UserManagementProductDTO.USER_ACCOUNTS_ACCESS, new MultiSelectionField<AccountTypeVO>(message(Products.USER_ACCOUNTS_ACCESS)));
        // The handler is registered before the options are loaded. On each change it runs the
        // subclass's updateAccounts and then updateAccountsPermissions.
        userAccountsAccess.addChangeHandler(getUpdateAccountsHandler());
        userAccountsAccess.setOptions(data.getUserAccounts());
        // The VIEW operation is passed separately from the full operation list.
        // updateAccountsPermissions later fetches its checkbox to uncheck and disable it when no
        // account type is selected.
        userScheduledPayments = bind(UserManagementProductDTO.USER_SCHEDULED_PAYMENTS, OperationsField.create(Products.USER_SCHEDULED_PAYMENTS, ScheduledPaymentsOperation.VIEW, ScheduledPaymentsOperation.values()));
        userAuthorizedPaymentsCancel = bind(UserManagementProductDTO.USER_AUTHORIZED_PAYMENTS_CANCEL, new BooleanField(message(Products.USER_AUTHORIZED_PAYMENTS_CANCEL)));
        userPaymentsAsUser = bind(UserManagementProductDTO.USER_PAYMENTS_AS_USER, new MultiSelectionField<TransferTypeVO>(message(Products.USER_PAYMENTS_AS_USER)));
        userPaymentsAsUser.setOptionResolver(transferTypeOptionResolver);
        // Lets the field keep values already present in the model even when they are not among its
        // current options. The same setting is applied to each transfer-type selection in this
        // constructor.
        userPaymentsAsUser.setAllowInvalidPreselectedValues(true);
        systemPaymentsAsUser = bind(UserManagementProductDTO.SYSTEM_PAYMENTS_AS_USER, new MultiSelectionField<TransferTypeVO>(message(Products.SYSTEM_PAYMENTS_AS_USER)));
        systemPaymentsAsUser.setOptionResolver(transferTypeOptionResolver);
        systemPaymentsAsUser.setAllowInvalidPreselectedValues(true);
        selfPaymentsAsUser = bind(UserManagementProductDTO.SELF_PAYMENTS_AS_USER, new MultiSelectionField<TransferTypeVO>(message(Products.SELF_PAYMENTS_AS_USER)));
        selfPaymentsAsUser.setOptionResolver(transferTypeOptionResolver);
        selfPaymentsAsUser.setAllowInvalidPreselectedValues(true);
        chargebackPaymentsToUser = bind(UserManagementProductDTO.CHARGEBACK_PAYMENTS_TO_USER, new MultiSelectionField<TransferTypeVO>(message(Products.CHARGEBACK_PAYMENTS_TO_USER)));
        chargebackPaymentsToUser.setOptionResolver(transferTypeOptionResolver);
        chargebackPaymentsToUser.setAllowInvalidPreselectedValues(true);
        userPaymentRequests = bind(UserManagementProductDTO.USER_PAYMENT_REQUESTS, OperationsField.create(Products.USER_PAYMENT_REQUESTS, PaymentRequestOperation.VIEW, PaymentRequestOperation.values()));
        userPaymentRequestsSendToSystem = bind(UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM, new MultiSelectionField<TransferTypeVO>(message(Products.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM)));
        userPaymentRequestsSendToSystem.setOptionResolver(transferTypeOptionResolver);
        userPaymentRequestsSendToSystem.setAllowInvalidPreselectedValues(true);
        userPaymentRequestsSendToUser = bind(UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_USER, new MultiSelectionField<TransferTypeVO>(message(Products.USER_PAYMENT_REQUESTS_SEND_TO_USER)));
        userPaymentRequestsSendToUser.setOptionResolver(transferTypeOptionResolver);
        userPaymentRequestsSendToUser.setAllowInvalidPreselectedValues(true);
        userExternalPayments = bind(UserManagementProductDTO.USER_EXTERNAL_PAYMENTS, OperationsField.create(Products.USER_EXTERNAL_PAYMENTS, ExternalPaymentOperation.VIEW, ExternalPaymentOperation.values()));
        userTickets = bind(UserManagementProductDTO.USER_TICKETS, OperationsField.create(Products.USER_TICKETS, TicketsOperation.VIEW, TicketsOperation.values()));
        userExternalPaymentsAsUser = bind(UserManagementProductDTO.EXTERNAL_PAYMENTS_AS_USER, new MultiSelectionField<TransferTypeVO>(message(Products.EXTERNAL_PAYMENTS_AS_USER)));
        userExternalPaymentsAsUser.setOptionResolver(transferTypeOptionResolver);
        userExternalPaymentsAsUser.setAllowInvalidPreselectedValues(true);
        userImportedPayments = bind(UserManagementProductDTO.USER_IMPORTED_PAYMENTS, new ViewManageField(message(Products.USER_IMPORTED_PAYMENTS)));
        userTransferFilters = bind(UserManagementProductDTO.USER_TRANSFER_FILTERS, new TransferFilterMultiSelectionField(message(Products.USER_TRANSFER_FILTERS)));
        userBalanceLimit = bind(AdminProductDTO.USER_BALANCE_LIMIT, new ViewManageField(message(Products.USER_BALANCE_LIMIT)));
        userPaymentLimit = bind(AdminProductDTO.USER_PAYMENT_LIMIT, new ViewManageField(message(Products.USER_PAYMENT_LIMIT)));
        includeBalancesInExportUsersCSV = bind(UserManagementProductDTO.INCLUDE_BALANCES_IN_EXPORT_USERS_CSV, new BooleanField(message(Products.INCLUDE_BALANCES_IN_EXPORT_USERS_CSV)));

        userReferences = bind(UserManagementProductDTO.MANAGE_REFERENCES, new BooleanField(message(Products.MANAGE_REFERENCES)));
        userTransactionFeedbacks = bind(UserManagementProductDTO.MANAGE_TRANSACTION_FEEDBACKS, new BooleanField(message(Products.MANAGE_TRANSACTION_FEEDBACKS)));

        // User data
        userNotificationSettings = bind(UserManagementProductDTO.USER_NOTIFICATION_SETTINGS, new ViewManageField(message(Products.USER_NOTIFICATION_SETTINGS)));
        userDocuments = bind(UserManagementProductDTO.USER_DOCUMENTS, new ViewManageField(message(Products.USER_DOCUMENTS)));
        documentCategoryView = bind(UserManagementProductDTO.DOCUMENT_CATEGORY_VIEW, new MultiSelectionField<DocumentCategoryVO>(message(Products.DOCUMENT_CATEGORY_VIEW)));
        documentCategoryView.setOptions(data.getDocumentCategories());
        userRecordTypes = bind(UserManagementProductDTO.USER_RECORD_TYPE_FIELDS, new ProductRecordTypesField(message(Products.USER_RECORD_TYPES), !data.isEditable()));
        userTokenTypes = bind(UserManagementProductDTO.USER_TOKEN_TYPES, new ProductUserTokenTypeField(message(Products.USER_TOKEN_TYPES), !data.isEditable()));
        userAdFields = bind(UserManagementProductDTO.USER_AD_FIELDS, new ProductUserAdFieldsField(message(Products.USER_AD_FIELDS), !data.isEditable()));
        bulkActions = bind(UserManagementProductDTO.BULK_ACTIONS, new ViewManageField(message(Products.BULK_ACTIONS)));
        userCustomOperationsRun = bind(UserManagementProductDTO.USER_CUSTOM_OPERATIONS_RUN, new UserManagementProductCustomOperationsField(message(Products.USER_CUSTOM_OPERATIONS_RUN)));
        userCustomOperationsRun.setOptions(data.getUserCustomOperations());

        // Ads section
        userAdvertisements = bind(UserManagementProductDTO.USER_ADVERTISEMENTS, new ViewManageField(message(Products.USER_ADVERTISEMENTS)));
        // The advertisements handler and the web shop handler call the same method. That method
        // recomputes the visibility of both userPendingAds and userPendingWebShop together.
        userAdvertisements.addChangeHandler(event -> updatePendingAdsVisibility());
        userPendingAds = bind(UserManagementProductDTO.USER_PENDING_ADS, new ViewManageField(message(Products.USER_PENDING_ADS)));
        userAdInterests = bind(UserManagementProductDTO.USER_AD_INTERESTS, new ViewManageField(message(Products.USER_AD_INTERESTS)));

        userWebShop = bind(UserManagementProductDTO.USER_WEB_SHOP, new ViewManageField(message(Products.USER_WEB_SHOP)));
        userWebShop.addChangeHandler(event -> updatePendingAdsVisibility());
        userWebShopSettings = bind(UserManagementProductDTO.USER_WEB_SHOP_SETTINGS, new ViewManageField(message(Products.USER_WEB_SHOP_SETTINGS)));
        userWebShopPurchases = bind(UserManagementProductDTO.USER_WEB_SHOP_PURCHASES, new BooleanField(message(Products.USER_WEB_SHOP_PURCHASES)));
        userWebShopSales = bind(UserManagementProductDTO.USER_WEB_SHOP_SALES, new BooleanField(message(Products.USER_WEB_SHOP_SALES)));
        userPendingWebShop = bind(UserManagementProductDTO.USER_PENDING_WEB_SHOP, new ViewManageField(message(Products.USER_PENDING_WEB_SHOP)));
        userActiveConfigurationAndProducts = bind(UserManagementProductDTO.USER_ACTIVE_CONFIGURATION_AND_PRODUCTS, new BooleanField(message(Products.USER_ACTIVE_CONFIGURATION_AND_PRODUCTS)));
    }

    @Override
    public UserManagementProductDTO getModel() {
        // The cast holds only while the superclass model is a UserManagementProductDTO; any other
        // type throws ClassCastException here.
        return (UserManagementProductDTO) super.getModel();
    }

    /**
     * Called from addUserManagement between connectedUsers and userPasswordActions, so anything
     * added here lands inside the user management section.
     */
    protected void addAfterConnectedUsers() {
        // Hook for subclasses to add fields after the connected users field
    }

    /**
     * Places the account-related widgets in display order, starting with the account selection
     * that drives the others. It does not call updateAccountsPermissions. In this class, the CSV
     * balance flag visibility and the enabled state of the scheduled payment and cancel controls
     * change only when the account selection fires its handler.
     */
    protected void addUserAccounts() {
        add(userAccountsAccess);
        add(userPaymentsAsUser);
        add(systemPaymentsAsUser);
        add(selfPaymentsAsUser);
        add(userExternalPayments);
        add(userExternalPaymentsAsUser);
        add(chargebackPaymentsToUser);
        add(userTickets);
        add(userPaymentRequests);
        add(userPaymentRequestsSendToSystem);
        add(userPaymentRequestsSendToUser);
        add(userTransferFilters);
        add(userScheduledPayments);
        add(userAuthorizedPaymentsCancel);
        add(userImportedPayments);
        add(userBalanceLimit);
        add(userPaymentLimit);
        add(includeBalancesInExportUsersCSV);
    }

    /**
     * After adding the data widgets, it runs updatePendingAdsVisibility. That gives the pending
     * ads and pending web shop fields a starting visibility that matches the current
     * advertisements and web shop values, before any change event has fired.
     */
    protected void addUserData() {
        add(userPendingAds);
        add(userWebShopSettings);
        add(userWebShopPurchases);
        add(userWebShopSales);
        add(userPendingWebShop);
        add(userAdFields);
        add(userAdInterests);
        add(userReferences);
        add(userTransactionFeedbacks);
        add(userNotificationSettings);
        add(userRecordTypes);
        add(userDocuments);
        add(documentCategoryView);
        updatePendingAdsVisibility();
    }

    /**
     * Its last step, updateUserContactsVisibility, sets the first visibility of userContactFields
     * from the current contacts permission. Later changes arrive through the handler registered in
     * the constructor.
     */
    protected void addUserManagement() {
        add(userPrivacySettings);
        add(userOperators);
        add(blockedUsersManage);
        add(disabledUsers);
        add(removedUsers);
        add(purgedUsers);
        add(userBrokers);
        add(pendingUsers);
        add(manageUserContactInfo);
        add(connectedUsers);
        addAfterConnectedUsers();
        add(userPasswordActions);
        add(userChannelsAccess);
        add(userOidcAuthorizations);
        add(userIdentityProviders);
        add(userContacts);
        add(userContactFields);
        add(userAgreementLog);
        add(userCustomImages);
        add(bulkActions);
        add(userCustomOperationsRun);
        add(mailingLists);
        add(userTokenTypes);
        add(userAccessClients);
        add(userTrustedDevices);
        add(userPins);
        updateUserContactsVisibility();
    }

    /**
     * Each startSection call comes right before the add method for that section. The three calls
     * must stay paired in the order user management, user accounts, user data.
     */
    protected void addUserSections() {
        startSection(message(UsersKeys.Products.SECTION_USER_MANAGEMENT));
        addUserManagement();

        startSection(message(UsersKeys.Products.SECTION_USER_ACCOUNTS));
        addUserAccounts();

        startSection(message(UsersKeys.Products.SECTION_USER_DATA));
        addUserData();
    }

    /**
     * Filter transfer filters that are visible, given the selected user
     * accounts
     */
    protected Collection<TransferFilterWithAccountTypeVO> filterTransferFilters(Collection<TransferFilterWithAccountTypeVO> transferFilters, MultiSelectionField<AccountTypeVO> accounts) {
        // An empty input returns Collections.emptyList(), which is immutable, while any other
        // input produces a new ArrayList. A caller that modifies the result cannot count on it
        // being mutable.
        if (CollectionHelper.isEmpty(transferFilters)) {
            return Collections.emptyList();
        }
        Collection<TransferFilterWithAccountTypeVO> collection = new ArrayList<TransferFilterWithAccountTypeVO>();
        for (TransferFilterWithAccountTypeVO transferFilter : transferFilters) {
            // Keeps a filter only when its account type is among the selected account types. For
            // example, with account type A selected, filters for A and B reduce to the one for A.
            // The selection is read again on every iteration.
            if (!accounts.getValue().contains(transferFilter.getAccountType())) {
                continue;
            }
            collection.add(transferFilter);
        }
        return collection;
    }

    /**
     * The lambda runs updateAccounts before updateAccountsPermissions, so the subclass refresh
     * always precedes the shared enable and visibility logic.
     */
    protected ChangeHandler getUpdateAccountsHandler() {
        return event -> {
            updateAccounts();
            updateAccountsPermissions();
        };
    }

    /**
     * Invoked on each change of userAccountsAccess, before updateAccountsPermissions.
     */
    protected abstract void updateAccounts();

    protected void updateAccountsPermissions() {
        // An empty selection means no account type is granted, which sends the method into the
        // restricted branch below.
        boolean hasUserAccounts = CollectionHelper.isNotEmpty(userAccountsAccess.getValue());
        final CheckableImage<ScheduledPaymentsOperation> viewUserScheduledPayments = userScheduledPayments.getCheckable(ScheduledPaymentsOperation.VIEW);
        if (!hasUserAccounts) {
            setVisible(includeBalancesInExportUsersCSV, false);

            // VIEW is unchecked before it is disabled, and updateFields then refreshes the
            // operations field after that change, so a disabled checkbox is not left checked.
            viewUserScheduledPayments.setChecked(false);
            userScheduledPayments.updateFields();
            viewUserScheduledPayments.setEnabled(false);
            // The cancel flag is only disabled; its current value is kept.
            userAuthorizedPaymentsCancel.setEnabled(false);
        } else {
            setVisible(includeBalancesInExportUsersCSV, true);

            // Re-enabling does not check VIEW again, so a box cleared by the restricted branch
            // stays cleared until the user checks it.
            viewUserScheduledPayments.setEnabled(true);
            userAuthorizedPaymentsCancel.setEnabled(true);
        }
    }

    private void updatePendingAdsVisibility() {
        // A pending field is shown only when its parent permission is VIEW or MANAGE; any other
        // value hides it. Each pending field follows only its own parent: ads for pending ads, web
        // shop for pending web shop.
        setVisible(userPendingAds, ObjectHelper.isOneOf(userAdvertisements.getValue(), ViewManageOperation.VIEW, ViewManageOperation.MANAGE));
        setVisible(userPendingWebShop, ObjectHelper.isOneOf(userWebShop.getValue(), ViewManageOperation.VIEW, ViewManageOperation.MANAGE));
    }

    private void updateUserContactsVisibility() {
        // Visibility follows ViewManageOperation.isAccessible applied to the current contacts
        // value.
        boolean accessible = ViewManageOperation.isAccessible(userContacts.getValue());
        setVisible(userContactFields, accessible);
    }
}
