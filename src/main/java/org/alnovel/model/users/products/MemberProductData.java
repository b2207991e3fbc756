/*
 * Holds the reference lists a member product is shown with, on top of whatever ProductData
 * provides: transfer types grouped by kind of payment, custom fields, groups, account types,
 * account fees, currencies, message categories, token principal types, transfer filters and custom
 * operations. Each list lives in its own field behind a getter and setter that store and return
 * the same reference with no copying, checking or defaulting. All but one field also has a static
 * ListProperty constant that bundles the property name, element class and both accessors as method
 * references. No field depends on another, and no call order is required.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.accountfees.AccountFeeWithTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * What is needed to show member product
 */
public class MemberProductData extends ProductData {

    /**
     * Fixes the serialization version of this class; changing the number makes streams written
     * under the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -558156478L;

    /**
     * Each ListProperty pairs a string name with the accessors given by method reference. The
     * compiler never checks the string against those methods, so renaming a field or its accessors
     * leaves the string stale unless it is edited by hand. For example, ACCOUNT_FEES names
     * accountFees and points at getAccountFees and setAccountFees.
     */
    public static final ListProperty<AccountFeeWithTypeVO, MemberProductData> ACCOUNT_FEES = new ListProperty<>(MemberProductData.class, "accountFees", AccountFeeWithTypeVO.class, MemberProductData::getAccountFees, MemberProductData::setAccountFees);
    public static final ListProperty<TokenPrincipalTypeVO, MemberProductData> ACTIVATE_USER_TOKEN_TYPES = new ListProperty<>(MemberProductData.class, "activateUserTokenTypes", TokenPrincipalTypeVO.class, MemberProductData::getActivateUserTokenTypes, MemberProductData::setActivateUserTokenTypes);
    /**
     * Nine of these properties, this one included, hold TransferTypeVO lists. The compiler
     * therefore cannot catch a chargeback list handed to, say, setPosPayments; only the constant's
     * name and accessors tell them apart.
     */
    public static final ListProperty<TransferTypeVO, MemberProductData> CHARGEBACK_PAYMENTS = new ListProperty<>(MemberProductData.class, "chargebackPayments", TransferTypeVO.class, MemberProductData::getChargebackPayments, MemberProductData::setChargebackPayments);
    /**
     * CONTACT_INFO_FIELDS and AD_CUSTOM_FIELDS share the element class CustomFieldVO and differ
     * only by name and accessors.
     */
    public static final ListProperty<CustomFieldVO, MemberProductData> CONTACT_INFO_FIELDS = new ListProperty<>(MemberProductData.class, "contactInfoFields", CustomFieldVO.class, MemberProductData::getContactInfoFields, MemberProductData::setContactInfoFields);
    public static final ListProperty<TransferTypeVO, MemberProductData> MY_EXTERNAL_PAYMENTS = new ListProperty<>(MemberProductData.class, "myExternalPayments", TransferTypeVO.class, MemberProductData::getMyExternalPayments, MemberProductData::setMyExternalPayments);
    public static final ListProperty<TransferTypeVO, MemberProductData> POS_PAYMENTS = new ListProperty<>(MemberProductData.class, "posPayments", TransferTypeVO.class, MemberProductData::getPosPayments, MemberProductData::setPosPayments);
    public static final ListProperty<TransferTypeVO, MemberProductData> SELF_PAYMENTS = new ListProperty<>(MemberProductData.class, "selfPayments", TransferTypeVO.class, MemberProductData::getSelfPayments, MemberProductData::setSelfPayments);
    public static final ListProperty<MessageCategoryVO, MemberProductData> SEND_ADMIN_MESSAGES = new ListProperty<>(MemberProductData.class, "sendAdminMessages", MessageCategoryVO.class, MemberProductData::getSendAdminMessages, MemberProductData::setSendAdminMessages);
    public static final ListProperty<TransferTypeVO, MemberProductData> SYSTEM_PAYMENTS = new ListProperty<>(MemberProductData.class, "systemPayments", TransferTypeVO.class, MemberProductData::getSystemPayments, MemberProductData::setSystemPayments);
    public static final ListProperty<TransferTypeVO, MemberProductData> SYSTEM_TO_USER_GENERATED_TYPES = new ListProperty<>(MemberProductData.class, "systemToUserGeneratedTypes", TransferTypeVO.class, MemberProductData::getSystemToUserGeneratedTypes, MemberProductData::setSystemToUserGeneratedTypes);
    public static final ListProperty<TransferTypeVO, MemberProductData> SYSTEM_TO_USER_PAYMENTS = new ListProperty<>(MemberProductData.class, "systemToUserPayments", TransferTypeVO.class, MemberProductData::getSystemToUserPayments, MemberProductData::setSystemToUserPayments);
    public static final ListProperty<TransferTypeVO, MemberProductData> TICKET_PAYMENTS = new ListProperty<>(MemberProductData.class, "ticketPayments", TransferTypeVO.class, MemberProductData::getTicketPayments, MemberProductData::setTicketPayments);
    public static final ListProperty<TransferFilterWithAccountTypeVO, MemberProductData> TRANSFER_FILTERS = new ListProperty<>(MemberProductData.class, "transferFilters", TransferFilterWithAccountTypeVO.class, MemberProductData::getTransferFilters, MemberProductData::setTransferFilters);
    public static final ListProperty<AccountTypeWithCurrencyVO, MemberProductData> USER_ACCOUNTS = new ListProperty<>(MemberProductData.class, "userAccounts", AccountTypeWithCurrencyVO.class, MemberProductData::getUserAccounts, MemberProductData::setUserAccounts);
    public static final ListProperty<BasicGroupVO, MemberProductData> USER_GROUPS = new ListProperty<>(MemberProductData.class, "userGroups", BasicGroupVO.class, MemberProductData::getUserGroups, MemberProductData::setUserGroups);
    public static final ListProperty<TransferTypeVO, MemberProductData> USER_PAYMENTS = new ListProperty<>(MemberProductData.class, "userPayments", TransferTypeVO.class, MemberProductData::getUserPayments, MemberProductData::setUserPayments);
    public static final ListProperty<CurrencyVO, MemberProductData> VIEW_ADS_IN_OTHER_CURRENCIES = new ListProperty<>(MemberProductData.class, "viewAdsInOtherCurrencies", CurrencyVO.class, MemberProductData::getViewAdsInOtherCurrencies, MemberProductData::setViewAdsInOtherCurrencies);
    public static final ListProperty<CustomOperationVO, MemberProductData> CUSTOM_OPERATIONS = new ListProperty<>(MemberProductData.class, "customOperations", CustomOperationVO.class, MemberProductData::getCustomOperations, MemberProductData::setCustomOperations);
    public static final ListProperty<CustomFieldVO, MemberProductData> AD_CUSTOM_FIELDS = new ListProperty<>(MemberProductData.class, "adCustomFields", CustomFieldVO.class, MemberProductData::getAdCustomFields, MemberProductData::setAdCustomFields);

    /**
     * Every list field starts null and stays null until its setter runs. The getters never
     * substitute an empty list, so callers must handle null.
     */
    private List<AccountFeeWithTypeVO> accountFees;
    private List<TokenPrincipalTypeVO> activateUserTokenTypes;
    private List<TransferTypeVO> chargebackPayments;
    private List<CustomFieldVO> contactInfoFields;
    private List<TransferTypeVO> myExternalPayments;
    private List<TransferTypeVO> posPayments;
    private List<TransferTypeVO> selfPayments;
    private List<MessageCategoryVO> sendAdminMessages;
    private List<TransferTypeVO> systemPayments;
    private List<TransferTypeVO> systemToUserGeneratedTypes;
    private List<TransferTypeVO> systemToUserPayments;
    private List<TransferTypeVO> ticketPayments;
    private List<TransferFilterWithAccountTypeVO> transferFilters;
    private List<AccountTypeWithCurrencyVO> userAccounts;
    private List<BasicGroupVO> userGroups;
    private List<TransferTypeVO> userPayments;
    /**
     * The field is declared with a wildcard, so a List of any BasicGroupVO subtype can be stored,
     * but nothing except null can be added through this type. It is the only list field here
     * without a ListProperty constant, so among the members of this class it is reached only by
     * its getter and setter.
     */
    private List<? extends BasicGroupVO> userRegistrationGroups;
    private List<CurrencyVO> viewAdsInOtherCurrencies;
    private List<CustomOperationVO> customOperations;
    private List<CustomFieldVO> adCustomFields;

    /**
     * Returns the stored reference itself, or null if no list was ever set. Adding to or removing
     * from the result changes this object's state.
     */
    public List<AccountFeeWithTypeVO> getAccountFees() {
        return accountFees;
    }

    /**
     * Stores the caller's list as is, so later changes the caller makes to that list show through
     * this object. Passing null clears the field.
     */
    public void setAccountFees(final List<AccountFeeWithTypeVO> accountFees) {
        this.accountFees = accountFees;
    }

    public List<TokenPrincipalTypeVO> getActivateUserTokenTypes() {
        return activateUserTokenTypes;
    }

    public void setActivateUserTokenTypes(final List<TokenPrincipalTypeVO> activateUserTokenTypes) {
        this.activateUserTokenTypes = activateUserTokenTypes;
    }

    /**
     * Accessors run alphabetically by property name, not in field order, so adCustomFields is
     * declared last but its accessors sit here.
     */
    public List<CustomFieldVO> getAdCustomFields() {
        return adCustomFields;
    }

    public void setAdCustomFields(final List<CustomFieldVO> adCustomFields) {
        this.adCustomFields = adCustomFields;
    }

    public List<TransferTypeVO> getChargebackPayments() {
        return chargebackPayments;
    }

    public void setChargebackPayments(final List<TransferTypeVO> chargebackPayments) {
        this.chargebackPayments = chargebackPayments;
    }

    public List<CustomFieldVO> getContactInfoFields() {
        return contactInfoFields;
    }

    public void setContactInfoFields(final List<CustomFieldVO> contactInfoFields) {
        this.contactInfoFields = contactInfoFields;
    }

    public List<CustomOperationVO> getCustomOperations() {
        return customOperations;
    }

    public void setCustomOperations(final List<CustomOperationVO> customOperations) {
        this.customOperations = customOperations;
    }

    public List<TransferTypeVO> getMyExternalPayments() {
        return myExternalPayments;
    }

    public void setMyExternalPayments(final List<TransferTypeVO> myExternalPayments) {
        this.myExternalPayments = myExternalPayments;
    }

    public List<TransferTypeVO> getPosPayments() {
        return posPayments;
    }

    public void setPosPayments(final List<TransferTypeVO> posPayments) {
        this.posPayments = posPayments;
    }

    public List<TransferTypeVO> getSelfPayments() {
        return selfPayments;
    }

    public void setSelfPayments(final List<TransferTypeVO> selfPayments) {
        this.selfPayments = selfPayments;
    }

    public List<MessageCategoryVO> getSendAdminMessages() {
        return sendAdminMessages;
    }

    public void setSendAdminMessages(final List<MessageCategoryVO> sendAdminMessages) {
        this.sendAdminMessages = sendAdminMessages;
    }

    public List<TransferTypeVO> getSystemPayments() {
        return systemPayments;
    }

    public void setSystemPayments(final List<TransferTypeVO> systemPayments) {
        this.systemPayments = systemPayments;
    }

    /**
     * This shares the TransferTypeVO element type with systemToUserPayments, so keep the two
     * setters apart when filling this object.
     */
    public List<TransferTypeVO> getSystemToUserGeneratedTypes() {
        return systemToUserGeneratedTypes;
    }

    public void setSystemToUserGeneratedTypes(final List<TransferTypeVO> systemToUserGeneratedTypes) {
        this.systemToUserGeneratedTypes = systemToUserGeneratedTypes;
    }

    public List<TransferTypeVO> getSystemToUserPayments() {
        return systemToUserPayments;
    }

    public void setSystemToUserPayments(final List<TransferTypeVO> systemToUserPayments) {
        this.systemToUserPayments = systemToUserPayments;
    }

    public List<TransferTypeVO> getTicketPayments() {
        return ticketPayments;
    }

    public void setTicketPayments(final List<TransferTypeVO> ticketPayments) {
        this.ticketPayments = ticketPayments;
    }

    public List<TransferFilterWithAccountTypeVO> getTransferFilters() {
        return transferFilters;
    }

    public void setTransferFilters(final List<TransferFilterWithAccountTypeVO> transferFilters) {
        this.transferFilters = transferFilters;
    }

    public List<AccountTypeWithCurrencyVO> getUserAccounts() {
        return userAccounts;
    }

    public void setUserAccounts(final List<AccountTypeWithCurrencyVO> userAccounts) {
        this.userAccounts = userAccounts;
    }

    /**
     * Returns the exactly typed group list; unlike getUserRegistrationGroups, callers can add
     * BasicGroupVO elements to it.
     */
    public List<BasicGroupVO> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(final List<BasicGroupVO> userGroups) {
        this.userGroups = userGroups;
    }

    public List<TransferTypeVO> getUserPayments() {
        return userPayments;
    }

    public void setUserPayments(final List<TransferTypeVO> userPayments) {
        this.userPayments = userPayments;
    }

    /**
     * The wildcard return type lets callers read elements as BasicGroupVO but not add them. The
     * result is the stored reference or null.
     */
    public List<? extends BasicGroupVO> getUserRegistrationGroups() {
        return userRegistrationGroups;
    }

    /**
     * Accepts a List of any BasicGroupVO subtype and keeps that reference. A caller still holding
     * the list under its specific type can add to it, and the change shows here.
     */
    public void setUserRegistrationGroups(final List<? extends BasicGroupVO> userRegistrationGroups) {
        this.userRegistrationGroups = userRegistrationGroups;
    }

    public List<CurrencyVO> getViewAdsInOtherCurrencies() {
        return viewAdsInOtherCurrencies;
    }

    /**
     * Like every setter here, it does no validation: empty, null and duplicate-containing lists
     * are all stored unchanged.
     */
    public void setViewAdsInOtherCurrencies(final List<CurrencyVO> viewAdsInOtherCurrencies) {
        this.viewAdsInOtherCurrencies = viewAdsInOtherCurrencies;
    }

}
