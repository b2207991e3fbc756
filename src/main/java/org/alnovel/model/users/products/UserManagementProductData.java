/*
 * Holds fourteen lists of value objects describing what is needed to show a user management
 * product, each reachable both through a plain getter/setter pair and through a static
 * ListProperty descriptor that wraps those same two accessors under a string name. Generic code
 * can go through a descriptor while other callers use the accessors directly, and both reach the
 * same private field. No method does more than return or replace a field, so there is no required
 * call order and no validation, and each list stays null until its setter runs.
 */
package org.alnovel.model.users.products;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.privacycontrols.PrivacyControlVO;

/**
 * What is needed to show user management product
 */
public class UserManagementProductData extends ProductData {

    /**
     * Fixed explicitly so Java serialization checks compatibility against this value; changing it
     * makes instances serialized with the old value fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1065458553L;

    /**
     * Each descriptor pairs the owning class, a name string, the element class and method
     * references to one getter and setter, so reading or writing through it lands on the same
     * field as the direct accessor. The name string is a literal that equals the field name, so
     * keep them in step when renaming a field or adding a new list.
     */
    public static final ListProperty<DocumentCategoryVO, UserManagementProductData> DOCUMENT_CATEGORIES = new ListProperty<>(UserManagementProductData.class, "documentCategories", DocumentCategoryVO.class, UserManagementProductData::getDocumentCategories, UserManagementProductData::setDocumentCategories);
    public static final ListProperty<PrivacyControlVO, UserManagementProductData> PRIVACY_CONTROLS = new ListProperty<>(UserManagementProductData.class, "privacyControls", PrivacyControlVO.class, UserManagementProductData::getPrivacyControls, UserManagementProductData::setPrivacyControls);
    public static final ListProperty<AccountTypeWithCurrencyVO, UserManagementProductData> USER_ACCOUNTS = new ListProperty<>(UserManagementProductData.class, "userAccounts", AccountTypeWithCurrencyVO.class, UserManagementProductData::getUserAccounts, UserManagementProductData::setUserAccounts);
    public static final ListProperty<CustomOperationVO, UserManagementProductData> USER_CUSTOM_OPERATIONS = new ListProperty<>(UserManagementProductData.class, "userCustomOperations", CustomOperationVO.class, UserManagementProductData::getUserCustomOperations, UserManagementProductData::setUserCustomOperations);
    /**
     * Six descriptors here and below carry TransferTypeVO elements, so they share one static type
     * and are told apart only by their name and accessors; swapping one for another still
     * compiles, and the reference must be checked by eye.
     */
    public static final ListProperty<TransferTypeVO, UserManagementProductData> CHARGEBACK_PAYMENTS_TO_USER = new ListProperty<>(UserManagementProductData.class, "chargebackPaymentsToUser", TransferTypeVO.class, UserManagementProductData::getChargebackPaymentsToUser, UserManagementProductData::setChargebackPaymentsToUser);
    public static final ListProperty<TransferTypeVO, UserManagementProductData> EXTERNAL_PAYMENTS_AS_USER = new ListProperty<>(UserManagementProductData.class, "externalPaymentsAsUser", TransferTypeVO.class, UserManagementProductData::getExternalPaymentsAsUser, UserManagementProductData::setExternalPaymentsAsUser);
    public static final ListProperty<TransferTypeVO, UserManagementProductData> PAYMENTS_AS_USER_TO_SELF = new ListProperty<>(UserManagementProductData.class, "paymentsAsUserToSelf", TransferTypeVO.class, UserManagementProductData::getPaymentsAsUserToSelf, UserManagementProductData::setPaymentsAsUserToSelf);
    public static final ListProperty<TransferTypeVO, UserManagementProductData> PAYMENTS_AS_USER_TO_SYSTEM = new ListProperty<>(UserManagementProductData.class, "paymentsAsUserToSystem", TransferTypeVO.class, UserManagementProductData::getPaymentsAsUserToSystem, UserManagementProductData::setPaymentsAsUserToSystem);
    public static final ListProperty<TransferTypeVO, UserManagementProductData> PAYMENTS_AS_USER_TO_USER = new ListProperty<>(UserManagementProductData.class, "paymentsAsUserToUser", TransferTypeVO.class, UserManagementProductData::getPaymentsAsUserToUser, UserManagementProductData::setPaymentsAsUserToUser);
    public static final ListProperty<TransferFilterWithAccountTypeVO, UserManagementProductData> USER_TRANSFER_FILTERS = new ListProperty<>(UserManagementProductData.class, "userTransferFilters", TransferFilterWithAccountTypeVO.class, UserManagementProductData::getUserTransferFilters, UserManagementProductData::setUserTransferFilters);
    public static final ListProperty<TokenPrincipalTypeVO, UserManagementProductData> TOKEN_TYPES = new ListProperty<>(UserManagementProductData.class, "tokenTypes", TokenPrincipalTypeVO.class, UserManagementProductData::getTokenTypes, UserManagementProductData::setTokenTypes);
    public static final ListProperty<CustomFieldVO, UserManagementProductData> AD_FIELDS = new ListProperty<>(UserManagementProductData.class, "adFields", CustomFieldVO.class, UserManagementProductData::getAdFields, UserManagementProductData::setAdFields);
    public static final ListProperty<VoucherConfigurationVO, UserManagementProductData> VOUCHER_CONFIGURATIONS = new ListProperty<>(UserManagementProductData.class, "voucherConfigurations", VoucherConfigurationVO.class, UserManagementProductData::getVoucherConfigurations, UserManagementProductData::setVoucherConfigurations);
    /**
     * Although it sits apart from the other five TransferTypeVO descriptors, it is wired the same
     * way, to getPaymentsFromSystemToUser and setPaymentsFromSystemToUser.
     */
    public static final ListProperty<TransferTypeVO, UserManagementProductData> PAYMENTS_FROM_SYSTEM_TO_USER = new ListProperty<>(UserManagementProductData.class, "paymentsFromSystemToUser", TransferTypeVO.class, UserManagementProductData::getPaymentsFromSystemToUser, UserManagementProductData::setPaymentsFromSystemToUser);

    /**
     * No field has an initializer or constructor assignment here, so a getter returns null, not an
     * empty list, until the matching setter is called; callers must handle null.
     */
    private List<DocumentCategoryVO> documentCategories;
    private List<PrivacyControlVO> privacyControls;
    private List<AccountTypeWithCurrencyVO> userAccounts;
    private List<CustomOperationVO> userCustomOperations;
    private List<TransferTypeVO> chargebackPaymentsToUser;
    private List<TransferTypeVO> externalPaymentsAsUser;
    private List<TransferTypeVO> paymentsAsUserToSelf;
    private List<TransferTypeVO> paymentsAsUserToSystem;
    private List<TransferTypeVO> paymentsAsUserToUser;
    private List<TransferFilterWithAccountTypeVO> userTransferFilters;
    private List<TokenPrincipalTypeVO> tokenTypes;
    private List<CustomFieldVO> adFields;
    private List<VoucherConfigurationVO> voucherConfigurations;
    private List<TransferTypeVO> paymentsFromSystemToUser;

    /**
     * Hands back the stored list reference itself, so changes a caller makes to the returned list
     * are seen by this object and by the AD_FIELDS descriptor.
     */
    public List<CustomFieldVO> getAdFields() {
        return adFields;
    }

    /**
     * Stores the given reference without copying or null checking, so a later change to the
     * caller's list shows here, and passing null clears the field back to its unset state.
     */
    public void setAdFields(final List<CustomFieldVO> adFields) {
        this.adFields = adFields;
    }

    public List<TransferTypeVO> getChargebackPaymentsToUser() {
        return chargebackPaymentsToUser;
    }

    public void setChargebackPaymentsToUser(final List<TransferTypeVO> chargebackPaymentsToUser) {
        this.chargebackPaymentsToUser = chargebackPaymentsToUser;
    }

    public List<DocumentCategoryVO> getDocumentCategories() {
        return documentCategories;
    }

    public void setDocumentCategories(final List<DocumentCategoryVO> documentCategories) {
        this.documentCategories = documentCategories;
    }

    public List<TransferTypeVO> getExternalPaymentsAsUser() {
        return externalPaymentsAsUser;
    }

    public void setExternalPaymentsAsUser(final List<TransferTypeVO> externalPaymentsAsUser) {
        this.externalPaymentsAsUser = externalPaymentsAsUser;
    }

    public List<TransferTypeVO> getPaymentsAsUserToSelf() {
        return paymentsAsUserToSelf;
    }

    public void setPaymentsAsUserToSelf(final List<TransferTypeVO> paymentsAsUserToSelf) {
        this.paymentsAsUserToSelf = paymentsAsUserToSelf;
    }

    public List<TransferTypeVO> getPaymentsAsUserToSystem() {
        return paymentsAsUserToSystem;
    }

    public void setPaymentsAsUserToSystem(final List<TransferTypeVO> paymentsAsUserToSystem) {
        this.paymentsAsUserToSystem = paymentsAsUserToSystem;
    }

    public List<TransferTypeVO> getPaymentsAsUserToUser() {
        return paymentsAsUserToUser;
    }

    public void setPaymentsAsUserToUser(final List<TransferTypeVO> paymentsAsUserToUser) {
        this.paymentsAsUserToUser = paymentsAsUserToUser;
    }

    /**
     * Like every getter here, returns the last list given to its setter, or null if none was.
     */
    public List<TransferTypeVO> getPaymentsFromSystemToUser() {
        return paymentsFromSystemToUser;
    }

    public void setPaymentsFromSystemToUser(final List<TransferTypeVO> paymentsFromSystemToUser) {
        this.paymentsFromSystemToUser = paymentsFromSystemToUser;
    }

    public List<PrivacyControlVO> getPrivacyControls() {
        return privacyControls;
    }

    public void setPrivacyControls(final List<PrivacyControlVO> privacyControls) {
        this.privacyControls = privacyControls;
    }

    public List<TokenPrincipalTypeVO> getTokenTypes() {
        return tokenTypes;
    }

    public void setTokenTypes(final List<TokenPrincipalTypeVO> tokenTypes) {
        this.tokenTypes = tokenTypes;
    }

    /**
     * Returns AccountTypeWithCurrencyVO elements, the one list here typed that way, matching the
     * USER_ACCOUNTS descriptor.
     */
    public List<AccountTypeWithCurrencyVO> getUserAccounts() {
        return userAccounts;
    }

    public void setUserAccounts(final List<AccountTypeWithCurrencyVO> userAccounts) {
        this.userAccounts = userAccounts;
    }

    public List<CustomOperationVO> getUserCustomOperations() {
        return userCustomOperations;
    }

    public void setUserCustomOperations(final List<CustomOperationVO> userCustomOperations) {
        this.userCustomOperations = userCustomOperations;
    }

    public List<TransferFilterWithAccountTypeVO> getUserTransferFilters() {
        return userTransferFilters;
    }

    public void setUserTransferFilters(final List<TransferFilterWithAccountTypeVO> userTransferFilters) {
        this.userTransferFilters = userTransferFilters;
    }

    /**
     * As the last accessor pair, follows the same plain return and assign rule as the rest, with
     * the VOUCHER_CONFIGURATIONS descriptor bound to it.
     */
    public List<VoucherConfigurationVO> getVoucherConfigurations() {
        return voucherConfigurations;
    }

    public void setVoucherConfigurations(final List<VoucherConfigurationVO> voucherConfigurations) {
        this.voucherConfigurations = voucherConfigurations;
    }

}
