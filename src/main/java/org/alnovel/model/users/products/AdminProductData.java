/*
 * Holds the data an admin product screen needs: one admin group and sixteen lists of related value
 * objects, on top of the fields inherited from UserManagementProductData. Each field has a getter
 * and a setter, and a static descriptor that pairs that getter and setter with a property name and
 * an element class. Code that works through the descriptors can read and write fields without
 * calling the accessors by name. The accessors only store and return references, with no
 * validation, so calls can come in any order.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * What is needed to show admin product
 */
public class AdminProductData extends UserManagementProductData {

    /**
     * Fixed serialization version for Java serialization; changing it makes forms written with the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = -1514524670L;

    /**
     * ADMIN_GROUP is the only single-valued descriptor here; every other descriptor is a
     * ListProperty. The string "adminGroup" and the method references are set separately, so
     * renaming one does not update the other.
     */
    public static final BasicProperty<AdminGroupVO, AdminProductData> ADMIN_GROUP = new BasicProperty<>(AdminProductData.class, "adminGroup", AdminGroupVO.class, AdminProductData::getAdminGroup, AdminProductData::setAdminGroup);
    /**
     * Each list descriptor names the element class, here GroupVO, and that class must match the
     * list's generic type. This one deliberately uses GroupVO while USER_GROUPS uses BasicGroupVO.
     */
    public static final ListProperty<GroupVO, AdminProductData> ADMIN_GROUPS = new ListProperty<>(AdminProductData.class, "adminGroups", GroupVO.class, AdminProductData::getAdminGroups, AdminProductData::setAdminGroups);
    public static final ListProperty<LanguageVO, AdminProductData> APP_TRANSLATION_LANGUAGES = new ListProperty<>(AdminProductData.class, "appTranslationLanguages", LanguageVO.class, AdminProductData::getAppTranslationLanguages, AdminProductData::setAppTranslationLanguages);
    /**
     * Five descriptors share the TransferTypeVO element type: chargeback, system-to-system,
     * system-to-user external, system-to-user and user-to-system. The compiler cannot catch a
     * getter from one paired with a setter from another, so check both references together when
     * editing.
     */
    public static final ListProperty<TransferTypeVO, AdminProductData> CHARGEBACK_PAYMENTS_TO_SYSTEM = new ListProperty<>(AdminProductData.class, "chargebackPaymentsToSystem", TransferTypeVO.class, AdminProductData::getChargebackPaymentsToSystem, AdminProductData::setChargebackPaymentsToSystem);
    public static final ListProperty<ConfigurationDetailedVO, AdminProductData> CONFIGURATIONS = new ListProperty<>(AdminProductData.class, "configurations", ConfigurationDetailedVO.class, AdminProductData::getConfigurations, AdminProductData::setConfigurations);
    public static final ListProperty<MessageCategoryVO, AdminProductData> MESSAGE_CATEGORIES = new ListProperty<>(AdminProductData.class, "messageCategories", MessageCategoryVO.class, AdminProductData::getMessageCategories, AdminProductData::setMessageCategories);
    public static final ListProperty<ProductVO, AdminProductData> POSSIBLE_INDIVIDUAL_PRODUCTS = new ListProperty<>(AdminProductData.class, "possibleIndividualProducts", ProductVO.class, AdminProductData::getPossibleIndividualProducts, AdminProductData::setPossibleIndividualProducts);
    public static final ListProperty<AccountTypeWithCurrencyVO, AdminProductData> SYSTEM_ACCOUNTS = new ListProperty<>(AdminProductData.class, "systemAccounts", AccountTypeWithCurrencyVO.class, AdminProductData::getSystemAccounts, AdminProductData::setSystemAccounts);
    public static final ListProperty<CustomOperationVO, AdminProductData> SYSTEM_CUSTOM_OPERATIONS = new ListProperty<>(AdminProductData.class, "systemCustomOperations", CustomOperationVO.class, AdminProductData::getSystemCustomOperations, AdminProductData::setSystemCustomOperations);
    public static final ListProperty<SystemImageCategoryVO, AdminProductData> SYSTEM_IMAGE_CATEGORIES = new ListProperty<>(AdminProductData.class, "systemImageCategories", SystemImageCategoryVO.class, AdminProductData::getSystemImageCategories, AdminProductData::setSystemImageCategories);
    public static final ListProperty<TransferTypeVO, AdminProductData> SYSTEM_TO_SYSTEM_PAYMENTS = new ListProperty<>(AdminProductData.class, "systemToSystemPayments", TransferTypeVO.class, AdminProductData::getSystemToSystemPayments, AdminProductData::setSystemToSystemPayments);
    public static final ListProperty<TransferTypeVO, AdminProductData> SYSTEM_TO_USER_EXTERNAL_PAYMENTS = new ListProperty<>(AdminProductData.class, "systemToUserExternalPayments", TransferTypeVO.class, AdminProductData::getSystemToUserExternalPayments, AdminProductData::setSystemToUserExternalPayments);
    public static final ListProperty<TransferTypeVO, AdminProductData> SYSTEM_TO_USER_PAYMENTS = new ListProperty<>(AdminProductData.class, "systemToUserPayments", TransferTypeVO.class, AdminProductData::getSystemToUserPayments, AdminProductData::setSystemToUserPayments);
    public static final ListProperty<TransferFilterWithAccountTypeVO, AdminProductData> SYSTEM_TRANSFER_FILTERS = new ListProperty<>(AdminProductData.class, "systemTransferFilters", TransferFilterWithAccountTypeVO.class, AdminProductData::getSystemTransferFilters, AdminProductData::setSystemTransferFilters);
    public static final ListProperty<BasicGroupVO, AdminProductData> USER_GROUPS = new ListProperty<>(AdminProductData.class, "userGroups", BasicGroupVO.class, AdminProductData::getUserGroups, AdminProductData::setUserGroups);
    public static final ListProperty<TransferTypeVO, AdminProductData> USER_TO_SYSTEM_PAYMENTS = new ListProperty<>(AdminProductData.class, "userToSystemPayments", TransferTypeVO.class, AdminProductData::getUserToSystemPayments, AdminProductData::setUserToSystemPayments);
    /**
     * Declared last although its accessors sit alphabetically among the others. Declaration order
     * among these static finals has no effect, because each one refers only to methods, not to
     * other fields.
     */
    public static final ListProperty<AuthorizationRoleVO, AdminProductData> AUTHORIZATION_ROLES = new ListProperty<>(AdminProductData.class, "authorizationRoles", AuthorizationRoleVO.class, AdminProductData::getAuthorizationRoles, AdminProductData::setAuthorizationRoles);

    /**
     * Starts null and stays null until setAdminGroup is called; nothing here supplies a default.
     */
    private AdminGroupVO adminGroup;
    /**
     * Every list field also starts null rather than empty, so a reader must tell "never set"
     * (null) apart from "set to no entries" (empty list).
     */
    private List<GroupVO> adminGroups;
    private List<LanguageVO> appTranslationLanguages;
    private List<TransferTypeVO> chargebackPaymentsToSystem;
    private List<ConfigurationDetailedVO> configurations;
    private List<MessageCategoryVO> messageCategories;
    private List<ProductVO> possibleIndividualProducts;
    /**
     * Element type is AccountTypeWithCurrencyVO, the same type the SYSTEM_ACCOUNTS descriptor
     * declares.
     */
    private List<AccountTypeWithCurrencyVO> systemAccounts;
    private List<CustomOperationVO> systemCustomOperations;
    private List<SystemImageCategoryVO> systemImageCategories;
    private List<TransferTypeVO> systemToSystemPayments;
    private List<TransferTypeVO> systemToUserExternalPayments;
    private List<TransferTypeVO> systemToUserPayments;
    /**
     * Element type is TransferFilterWithAccountTypeVO, matching SYSTEM_TRANSFER_FILTERS.
     */
    private List<TransferFilterWithAccountTypeVO> systemTransferFilters;
    private List<BasicGroupVO> userGroups;
    private List<TransferTypeVO> userToSystemPayments;
    private List<AuthorizationRoleVO> authorizationRoles;

    /**
     * Returns the stored reference itself, null if the group was never set.
     */
    public AdminGroupVO getAdminGroup() {
        return adminGroup;
    }

    /**
     * Accepts null, which clears the group; nothing is checked.
     */
    public void setAdminGroup(final AdminGroupVO adminGroup) {
        this.adminGroup = adminGroup;
    }

    /**
     * Hands out the stored list directly, so a caller that changes it changes this object's state.
     */
    public List<GroupVO> getAdminGroups() {
        return adminGroups;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes the caller makes to that list show up
     * here too.
     */
    public void setAdminGroups(final List<GroupVO> adminGroups) {
        this.adminGroups = adminGroups;
    }

    public List<LanguageVO> getAppTranslationLanguages() {
        return appTranslationLanguages;
    }

    public void setAppTranslationLanguages(final List<LanguageVO> appTranslationLanguages) {
        this.appTranslationLanguages = appTranslationLanguages;
    }

    /**
     * Holds the list behind AUTHORIZATION_ROLES, which reaches it only through this getter and the
     * setter below.
     */
    public List<AuthorizationRoleVO> getAuthorizationRoles() {
        return authorizationRoles;
    }

    /**
     * Replaces the whole list at once; to add one role, a caller must read the list, change it,
     * and set it again, or change it in place.
     */
    public void setAuthorizationRoles(final List<AuthorizationRoleVO> authorizationRoles) {
        this.authorizationRoles = authorizationRoles;
    }

    public List<TransferTypeVO> getChargebackPaymentsToSystem() {
        return chargebackPaymentsToSystem;
    }

    public void setChargebackPaymentsToSystem(final List<TransferTypeVO> chargebackPaymentsToSystem) {
        this.chargebackPaymentsToSystem = chargebackPaymentsToSystem;
    }

    public List<ConfigurationDetailedVO> getConfigurations() {
        return configurations;
    }

    public void setConfigurations(final List<ConfigurationDetailedVO> configurations) {
        this.configurations = configurations;
    }

    public List<MessageCategoryVO> getMessageCategories() {
        return messageCategories;
    }

    public void setMessageCategories(final List<MessageCategoryVO> messageCategories) {
        this.messageCategories = messageCategories;
    }

    /**
     * Holds ProductVO entries, a type from this same package, so it needs no import.
     */
    public List<ProductVO> getPossibleIndividualProducts() {
        return possibleIndividualProducts;
    }

    /**
     * No check that entries differ from the product this data describes, or from one another.
     */
    public void setPossibleIndividualProducts(final List<ProductVO> possibleIndividualProducts) {
        this.possibleIndividualProducts = possibleIndividualProducts;
    }

    public List<AccountTypeWithCurrencyVO> getSystemAccounts() {
        return systemAccounts;
    }

    public void setSystemAccounts(final List<AccountTypeWithCurrencyVO> systemAccounts) {
        this.systemAccounts = systemAccounts;
    }

    public List<CustomOperationVO> getSystemCustomOperations() {
        return systemCustomOperations;
    }

    public void setSystemCustomOperations(final List<CustomOperationVO> systemCustomOperations) {
        this.systemCustomOperations = systemCustomOperations;
    }

    public List<SystemImageCategoryVO> getSystemImageCategories() {
        return systemImageCategories;
    }

    public void setSystemImageCategories(final List<SystemImageCategoryVO> systemImageCategories) {
        this.systemImageCategories = systemImageCategories;
    }

    /**
     * Same element type as the other four TransferTypeVO lists. Which list an entry belongs to
     * comes only from which field it is stored in.
     */
    public List<TransferTypeVO> getSystemToSystemPayments() {
        return systemToSystemPayments;
    }

    /**
     * Stores the reference as given. Passing the same list instance to two of the payment setters
     * makes both fields share it.
     */
    public void setSystemToSystemPayments(final List<TransferTypeVO> systemToSystemPayments) {
        this.systemToSystemPayments = systemToSystemPayments;
    }

    public List<TransferTypeVO> getSystemToUserExternalPayments() {
        return systemToUserExternalPayments;
    }

    /**
     * Returns the external system-to-user list, which is a separate field from the one returned by
     * getSystemToUserPayments.
     */
    public void setSystemToUserExternalPayments(final List<TransferTypeVO> systemToUserExternalPayments) {
        this.systemToUserExternalPayments = systemToUserExternalPayments;
    }

    public List<TransferTypeVO> getSystemToUserPayments() {
        return systemToUserPayments;
    }

    /**
     * Setting this list leaves getSystemToUserExternalPayments unchanged; the two are independent.
     */
    public void setSystemToUserPayments(final List<TransferTypeVO> systemToUserPayments) {
        this.systemToUserPayments = systemToUserPayments;
    }

    public List<TransferFilterWithAccountTypeVO> getSystemTransferFilters() {
        return systemTransferFilters;
    }

    public void setSystemTransferFilters(final List<TransferFilterWithAccountTypeVO> systemTransferFilters) {
        this.systemTransferFilters = systemTransferFilters;
    }

    /**
     * Element type is BasicGroupVO, narrower in name than the GroupVO used for adminGroups; the
     * two lists are not interchangeable.
     */
    public List<BasicGroupVO> getUserGroups() {
        return userGroups;
    }

    /**
     * Null clears the user groups, leaving the other lists as they were.
     */
    public void setUserGroups(final List<BasicGroupVO> userGroups) {
        this.userGroups = userGroups;
    }

    public List<TransferTypeVO> getUserToSystemPayments() {
        return userToSystemPayments;
    }

    /**
     * Last setter. Like the others it only assigns the field, so a new field added to this class
     * also needs its own accessor pair and descriptor.
     */
    public void setUserToSystemPayments(final List<TransferTypeVO> userToSystemPayments) {
        this.userToSystemPayments = userToSystemPayments;
    }

}
