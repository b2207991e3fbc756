/*
 * Bundles the data that describes a user and what it can reach: the user object and its regional
 * settings, the current network, the lists of networks and configurations, permission flags,
 * counters such as cart items and new messages, limits on custom and profile images, and lists of
 * types, categories, records, accounts, identity providers and custom operations. The bean only
 * stores values. Each property has a plain getter and setter with no checks, and no property is
 * derived from another. Lists start empty, object properties start null, and flags and counters
 * start false or zero.
 */
package org.alnovel.model.access;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.Bean;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.recordtypes.SystemRecordTypeVO;
import org.alnovel.model.users.recordtypes.UserRecordTypeVO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.RegionalSettingsDTO;

/**
 * Declares no equals, hashCode or toString of its own, so any such behavior comes from Bean.
 */
public class UserInitializationData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * None of the flags is computed here. Each stays false until its setter is called, so an unset
     * flag reads the same as one set to false.
     */
    private boolean canHaveContactInfos;
    private boolean canSearchSharedRecordFields;
    private boolean canSendMessage;
    private boolean canViewMessages;
    private boolean canViewProducts;
    /**
     * Counts are stored as given with no range check, and they read 0 until set.
     */
    private int cartItems;
    /**
     * Every list field gets its own new empty ArrayList per instance, so two beans never share a
     * default list. Getters return an empty list, not null, unless a setter stores null.
     */
    private List<ConfigurationDetailedVO> configurations = new ArrayList<>();
    private List<CurrencyVO> currencies = new ArrayList<>();
    /**
     * Has no default, so it is null until set. Nothing checks that it is one of the entries of
     * networks.
     */
    private NetworkVO currentNetwork;
    private List<RunnableCustomOperationVO> customOperations = new ArrayList<>();
    /**
     * The manage and view categories are two independent lists, and filling one does not add to
     * the other; the same holds for the two system image category lists.
     */
    private List<DocumentCategoryVO> documentCategoryManage = new ArrayList<>();
    private List<DocumentCategoryVO> documentCategoryView = new ArrayList<>();
    /**
     * The three global flags are set independently, and no combination is enforced between them.
     */
    private boolean global;
    private boolean globalAdminOnNetwork;
    private boolean globalSystemAdmin;
    private boolean hasDashboardActions;
    private boolean hasDocuments;
    private boolean hasOperatorGroupsRequiringPaymentAuthorization;
    private boolean hasTrustedDevices;
    private List<IdentityProviderVO> identityProviders = new ArrayList<>();
    /**
     * Null until set. It is stored as a plain string, with no URL parsing or validation.
     */
    private String licenseServerUrl;
    /**
     * Both image limits read 0 until set and take any int as given.
     */
    private int maxCustomImages;
    private int maxProfileImages;
    /**
     * These my-prefixed lists are separate from the user-prefixed ones declared further down, and
     * this bean never merges or compares the two groups.
     */
    private List<PrincipalTypeVO> myAccessClientTypes = new ArrayList<>();
    private List<UserRecordTypeVO> myRecordTypes = new ArrayList<>();
    private List<TokenPrincipalTypeVO> myTokenPrincipalTypes = new ArrayList<>();
    private List<ProfileField> myVisibleProfileFields = new ArrayList<>();
    private List<NetworkVO> networks = new ArrayList<>();
    private int newMessages;
    /**
     * Null until set, unlike the list properties, which start empty.
     */
    private NotificationsStatusVO notificationsStatus;
    /**
     * Two independent flags for restricted operators; setting one leaves the other unchanged.
     */
    private boolean restrictedOperatorAuthorize;
    private boolean restrictedOperatorRequiresAuthorization;
    /**
     * Holds RecordVO instances rather than types, unlike the other record lists here.
     */
    private List<RecordVO> singleFormRecords = new ArrayList<>();
    private List<SystemImageCategoryVO> systemImageCategoriesManage = new ArrayList<>();
    private List<SystemImageCategoryVO> systemImageCategoriesView = new ArrayList<>();
    private List<SystemRecordTypeVO> systemRecordTypes = new ArrayList<>();
    /**
     * Null until set, and no other property is checked against it.
     */
    private UserAuthVO user;
    /**
     * Declared here, but its accessors sit at the end of the class.
     */
    private RegionalSettingsDTO regionalSettings;
    /**
     * Counterparts of the my-prefixed lists, each with the same element type: PrincipalTypeVO,
     * UserRecordTypeVO and TokenPrincipalTypeVO.
     */
    private List<PrincipalTypeVO> userAccessClientTypes = new ArrayList<>();
    private List<UserRecordTypeVO> userRecordTypes = new ArrayList<>();
    private List<TokenPrincipalTypeVO> userTokenPrincipalTypes = new ArrayList<>();
    private List<AccountVO> visibleAccounts = new ArrayList<>();

    public boolean isCanHaveContactInfos() {
        return canHaveContactInfos;
    }

    public void setCanHaveContactInfos(final boolean canHaveContactInfos) {
        this.canHaveContactInfos = canHaveContactInfos;
    }

    public boolean isCanSearchSharedRecordFields() {
        return canSearchSharedRecordFields;
    }

    public void setCanSearchSharedRecordFields(final boolean canSearchSharedRecordFields) {
        this.canSearchSharedRecordFields = canSearchSharedRecordFields;
    }

    public boolean isCanSendMessage() {
        return canSendMessage;
    }

    public void setCanSendMessage(final boolean canSendMessage) {
        this.canSendMessage = canSendMessage;
    }

    public boolean isCanViewMessages() {
        return canViewMessages;
    }

    public void setCanViewMessages(final boolean canViewMessages) {
        this.canViewMessages = canViewMessages;
    }

    public boolean isCanViewProducts() {
        return canViewProducts;
    }

    public void setCanViewProducts(final boolean canViewProducts) {
        this.canViewProducts = canViewProducts;
    }

    public int getCartItems() {
        return cartItems;
    }

    public void setCartItems(final int cartItems) {
        this.cartItems = cartItems;
    }

    public List<ConfigurationDetailedVO> getConfigurations() {
        // Returns the stored list itself, not a copy, so changes a caller makes to it show up in
        // this bean. Every list getter in this class works the same way.
        return configurations;
    }

    public void setConfigurations(final List<ConfigurationDetailedVO> configurations) {
        // Keeps the reference it is given, so later changes the caller makes to that list are seen
        // here. A null argument replaces the empty default, and the getter then returns null.
        this.configurations = configurations;
    }

    public List<CurrencyVO> getCurrencies() {
        return currencies;
    }

    public void setCurrencies(final List<CurrencyVO> currencies) {
        this.currencies = currencies;
    }

    public NetworkVO getCurrentNetwork() {
        return currentNetwork;
    }

    public void setCurrentNetwork(final NetworkVO currentNetwork) {
        // Replaces only the current network and leaves the networks list untouched.
        this.currentNetwork = currentNetwork;
    }

    public List<RunnableCustomOperationVO> getCustomOperations() {
        return customOperations;
    }

    public void setCustomOperations(final List<RunnableCustomOperationVO> customOperations) {
        this.customOperations = customOperations;
    }

    public List<DocumentCategoryVO> getDocumentCategoryManage() {
        return documentCategoryManage;
    }

    public void setDocumentCategoryManage(final List<DocumentCategoryVO> documentCategoryManage) {
        this.documentCategoryManage = documentCategoryManage;
    }

    public List<DocumentCategoryVO> getDocumentCategoryView() {
        return documentCategoryView;
    }

    public void setDocumentCategoryView(final List<DocumentCategoryVO> documentCategoryView) {
        this.documentCategoryView = documentCategoryView;
    }

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(final boolean global) {
        this.global = global;
    }

    public boolean isGlobalAdminOnNetwork() {
        return globalAdminOnNetwork;
    }

    public void setGlobalAdminOnNetwork(final boolean globalAdminOnNetwork) {
        this.globalAdminOnNetwork = globalAdminOnNetwork;
    }

    public boolean isGlobalSystemAdmin() {
        return globalSystemAdmin;
    }

    public void setGlobalSystemAdmin(final boolean globalSystemAdmin) {
        this.globalSystemAdmin = globalSystemAdmin;
    }

    public boolean isHasDashboardActions() {
        return hasDashboardActions;
    }

    public void setHasDashboardActions(final boolean hasDashboardActions) {
        this.hasDashboardActions = hasDashboardActions;
    }

    public boolean isHasDocuments() {
        return hasDocuments;
    }

    public void setHasDocuments(final boolean hasDocuments) {
        this.hasDocuments = hasDocuments;
    }

    public boolean isHasOperatorGroupsRequiringPaymentAuthorization() {
        return hasOperatorGroupsRequiringPaymentAuthorization;
    }

    public void setHasOperatorGroupsRequiringPaymentAuthorization(final boolean hasOperatorGroupsRequiringPaymentAuthorization) {
        this.hasOperatorGroupsRequiringPaymentAuthorization = hasOperatorGroupsRequiringPaymentAuthorization;
    }

    public boolean isHasTrustedDevices() {
        return hasTrustedDevices;
    }

    public void setHasTrustedDevices(final boolean hasTrustedDevices) {
        this.hasTrustedDevices = hasTrustedDevices;
    }

    public List<IdentityProviderVO> getIdentityProviders() {
        return identityProviders;
    }

    public void setIdentityProviders(final List<IdentityProviderVO> identityProviders) {
        this.identityProviders = identityProviders;
    }

    public String getLicenseServerUrl() {
        return licenseServerUrl;
    }

    public void setLicenseServerUrl(final String licenseServerUrl) {
        this.licenseServerUrl = licenseServerUrl;
    }

    public int getMaxCustomImages() {
        return maxCustomImages;
    }

    public void setMaxCustomImages(final int maxCustomImages) {
        this.maxCustomImages = maxCustomImages;
    }

    public int getMaxProfileImages() {
        return maxProfileImages;
    }

    public void setMaxProfileImages(final int maxProfileImages) {
        this.maxProfileImages = maxProfileImages;
    }

    public List<PrincipalTypeVO> getMyAccessClientTypes() {
        return myAccessClientTypes;
    }

    public void setMyAccessClientTypes(final List<PrincipalTypeVO> myAccessClientTypes) {
        this.myAccessClientTypes = myAccessClientTypes;
    }

    public List<UserRecordTypeVO> getMyRecordTypes() {
        return myRecordTypes;
    }

    public void setMyRecordTypes(final List<UserRecordTypeVO> myRecordTypes) {
        this.myRecordTypes = myRecordTypes;
    }

    public List<TokenPrincipalTypeVO> getMyTokenPrincipalTypes() {
        return myTokenPrincipalTypes;
    }

    public void setMyTokenPrincipalTypes(final List<TokenPrincipalTypeVO> myTokenPrincipalTypes) {
        this.myTokenPrincipalTypes = myTokenPrincipalTypes;
    }

    public List<ProfileField> getMyVisibleProfileFields() {
        // Keeps the ProfileField values exactly as the caller's list holds them, including order
        // and any duplicates.
        return myVisibleProfileFields;
    }

    public void setMyVisibleProfileFields(final List<ProfileField> myVisibleProfileFields) {
        this.myVisibleProfileFields = myVisibleProfileFields;
    }

    public List<NetworkVO> getNetworks() {
        // Returns the live list. Adding to it does not change currentNetwork.
        return networks;
    }

    public void setNetworks(final List<NetworkVO> networks) {
        this.networks = networks;
    }

    public int getNewMessages() {
        // Returns the stored value; nothing here counts or resets it.
        return newMessages;
    }

    public void setNewMessages(final int newMessages) {
        this.newMessages = newMessages;
    }

    public NotificationsStatusVO getNotificationsStatus() {
        return notificationsStatus;
    }

    public void setNotificationsStatus(final NotificationsStatusVO notificationsStatus) {
        this.notificationsStatus = notificationsStatus;
    }

    public boolean isRestrictedOperatorAuthorize() {
        return restrictedOperatorAuthorize;
    }

    public void setRestrictedOperatorAuthorize(final boolean restrictedOperatorAuthorize) {
        this.restrictedOperatorAuthorize = restrictedOperatorAuthorize;
    }

    public boolean isRestrictedOperatorRequiresAuthorization() {
        return restrictedOperatorRequiresAuthorization;
    }

    public void setRestrictedOperatorRequiresAuthorization(final boolean restrictedOperatorRequiresAuthorization) {
        this.restrictedOperatorRequiresAuthorization = restrictedOperatorRequiresAuthorization;
    }

    public List<RecordVO> getSingleFormRecords() {
        return singleFormRecords;
    }

    public void setSingleFormRecords(final List<RecordVO> singleFormRecords) {
        this.singleFormRecords = singleFormRecords;
    }

    public List<SystemImageCategoryVO> getSystemImageCategoriesManage() {
        return systemImageCategoriesManage;
    }

    public void setSystemImageCategoriesManage(final List<SystemImageCategoryVO> systemImageCategoriesManage) {
        this.systemImageCategoriesManage = systemImageCategoriesManage;
    }

    public List<SystemImageCategoryVO> getSystemImageCategoriesView() {
        return systemImageCategoriesView;
    }

    public void setSystemImageCategoriesView(final List<SystemImageCategoryVO> systemImageCategoriesView) {
        this.systemImageCategoriesView = systemImageCategoriesView;
    }

    public List<SystemRecordTypeVO> getSystemRecordTypes() {
        return systemRecordTypes;
    }

    public void setSystemRecordTypes(final List<SystemRecordTypeVO> systemRecordTypes) {
        this.systemRecordTypes = systemRecordTypes;
    }

    public UserAuthVO getUser() {
        // May return null before setUser is called, so callers that use it right away must check.
        return user;
    }

    public void setUser(final UserAuthVO user) {
        this.user = user;
    }

    public List<PrincipalTypeVO> getUserAccessClientTypes() {
        return userAccessClientTypes;
    }

    public void setUserAccessClientTypes(final List<PrincipalTypeVO> userAccessClientTypes) {
        this.userAccessClientTypes = userAccessClientTypes;
    }

    public List<UserRecordTypeVO> getUserRecordTypes() {
        return userRecordTypes;
    }

    public void setUserRecordTypes(final List<UserRecordTypeVO> userRecordTypes) {
        this.userRecordTypes = userRecordTypes;
    }

    public List<TokenPrincipalTypeVO> getUserTokenPrincipalTypes() {
        return userTokenPrincipalTypes;
    }

    public void setUserTokenPrincipalTypes(final List<TokenPrincipalTypeVO> userTokenPrincipalTypes) {
        this.userTokenPrincipalTypes = userTokenPrincipalTypes;
    }

    public List<AccountVO> getVisibleAccounts() {
        return visibleAccounts;
    }

    public void setVisibleAccounts(final List<AccountVO> visibleAccounts) {
        // Stores the reference. Passing null makes getVisibleAccounts return null instead of an
        // empty list.
        this.visibleAccounts = visibleAccounts;
    }

    public RegionalSettingsDTO getRegionalSettings() {
        return regionalSettings;
    }

    public void setRegionalSettings(final RegionalSettingsDTO regionalSettings) {
        // A null argument is accepted and stored like any other value.
        this.regionalSettings = regionalSettings;
    }

}
