package org.alnovel.model.access;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.Bean;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.messaging.notifications.NotificationsStatusVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.recordtypes.SystemRecordTypeVO;
import org.alnovel.model.users.recordtypes.UserRecordTypeVO;
import org.alnovel.model.users.users.ProfileField;

public class UserInitializationData extends Bean {

    private static final long serialVersionUID = 1L;

    private boolean canHaveContactInfos;
    private boolean canViewProducts;
    private int cartItems;
    private List<RunnableCustomOperationVO> customOperations = new ArrayList<>();
    private boolean globalAdminOnNetwork;
    private boolean hasDocuments;
    private boolean hasOperatorGroupsRequiringPaymentAuthorization;
    private boolean hasTrustedDevices;
    private List<IdentityProviderVO> identityProviders = new ArrayList<>();
    private String licenseServerUrl;
    private List<PrincipalTypeVO> myAccessClientTypes = new ArrayList<>();
    private List<UserRecordTypeVO> myRecordTypes = new ArrayList<>();
    private List<PrincipalTypeVO> myTokenPrincipalTypes = new ArrayList<>();
    private List<ProfileField> myVisibleProfileFields = new ArrayList<>();
    private List<NetworkVO> networks = new ArrayList<>();
    private int newMessages;
    private NotificationsStatusVO notificationsStatus;
    private boolean restrictedOperatorAuthorize;
    private List<SystemRecordTypeVO> systemRecordTypes = new ArrayList<>();
    private UserAuthVO user;
    private List<UserRecordTypeVO> userRecordTypes = new ArrayList<>();
    private List<PrincipalTypeVO> userTokenPrincipalTypes = new ArrayList<>();
    private List<AccountVO> visibleAccounts = new ArrayList<>();

    public boolean isCanHaveContactInfos() {
        return canHaveContactInfos;
    }

    public void setCanHaveContactInfos(final boolean canHaveContactInfos) {
        this.canHaveContactInfos = canHaveContactInfos;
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

    public List<RunnableCustomOperationVO> getCustomOperations() {
        return customOperations;
    }

    public void setCustomOperations(final List<RunnableCustomOperationVO> customOperations) {
        this.customOperations = customOperations;
    }

    public boolean isGlobalAdminOnNetwork() {
        return globalAdminOnNetwork;
    }

    public void setGlobalAdminOnNetwork(final boolean globalAdminOnNetwork) {
        this.globalAdminOnNetwork = globalAdminOnNetwork;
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

    public List<PrincipalTypeVO> getMyTokenPrincipalTypes() {
        return myTokenPrincipalTypes;
    }

    public void setMyTokenPrincipalTypes(final List<PrincipalTypeVO> myTokenPrincipalTypes) {
        this.myTokenPrincipalTypes = myTokenPrincipalTypes;
    }

    public List<ProfileField> getMyVisibleProfileFields() {
        return myVisibleProfileFields;
    }

    public void setMyVisibleProfileFields(final List<ProfileField> myVisibleProfileFields) {
        this.myVisibleProfileFields = myVisibleProfileFields;
    }

    public List<NetworkVO> getNetworks() {
        return networks;
    }

    public void setNetworks(final List<NetworkVO> networks) {
        this.networks = networks;
    }

    public int getNewMessages() {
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

    public List<SystemRecordTypeVO> getSystemRecordTypes() {
        return systemRecordTypes;
    }

    public void setSystemRecordTypes(final List<SystemRecordTypeVO> systemRecordTypes) {
        this.systemRecordTypes = systemRecordTypes;
    }

    public UserAuthVO getUser() {
        return user;
    }

    public void setUser(final UserAuthVO user) {
        this.user = user;
    }

    public List<UserRecordTypeVO> getUserRecordTypes() {
        return userRecordTypes;
    }

    public void setUserRecordTypes(final List<UserRecordTypeVO> userRecordTypes) {
        this.userRecordTypes = userRecordTypes;
    }

    public List<PrincipalTypeVO> getUserTokenPrincipalTypes() {
        return userTokenPrincipalTypes;
    }

    public void setUserTokenPrincipalTypes(final List<PrincipalTypeVO> userTokenPrincipalTypes) {
        this.userTokenPrincipalTypes = userTokenPrincipalTypes;
    }

    public List<AccountVO> getVisibleAccounts() {
        return visibleAccounts;
    }

    public void setVisibleAccounts(final List<AccountVO> visibleAccounts) {
        this.visibleAccounts = visibleAccounts;
    }

}
