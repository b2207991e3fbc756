/*
 * Holds the settings of a product for users who manage other users, almost all as sets of entities
 * or enum values. The many-to-many sets are owned here through products_* join tables. The
 * one-to-many sets are inverse sides keyed by each element's product attribute and use cascade ALL
 * and orphan removal. The enum sets are element collections stored by constant name. Payment types
 * performed as user are kept in one set, and the getters at the top pass that set, or the set of
 * requests as user, to withDirection with a transfer direction. Being abstract, it is persisted
 * only through subclasses.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;

/**
 * A product of users who manage other users: administrators and brokers
 */
@Entity
public abstract class UserManagementProduct extends Product {

    static final long serialVersionUID = 1460092444940963531L;

    /**
     * The only single-column setting on the product row; every other setting here is a collection
     * stored in its own table.
     */
    @Column(name = "include_balances_in_export_users_csv")
    private boolean includeBalancesInExportUsersCSV;

    /**
     * Owned many-to-many: adding or removing a category here and flushing inserts or deletes rows
     * in products_document_categories_manage, while the categories themselves are untouched.
     */
    @ManyToMany
    @JoinTable(name = "products_document_categories_manage", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "document_category_id"))
    private Set<DocumentCategory> documentCategoryManage = new HashSet<>();

    /**
     * Each PaymentTransferType set that follows has its own join table, so the same type may
     * appear in several sets for different purposes.
     */
    @ManyToMany
    @JoinTable(name = "products_chargeback_payments_to_user", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> chargebackPaymentsToUser = new HashSet<>();

    /**
     * Holds payment types of every direction together; the three getters below read this one set
     * with different directions instead of each direction having its own table.
     */
    @ManyToMany
    @JoinTable(name = "products_payments_as_user", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> paymentsAsUser = new HashSet<>();

    /**
     * Also shared by direction and read through the two request getters below.
     */
    @ManyToMany
    @JoinTable(name = "products_request_payments_as_user", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> requestPaymentsAsUser = new HashSet<>();

    /**
     * Unlike the two sets above, it is not read by direction; its getter returns the whole set.
     */
    @ManyToMany
    @JoinTable(name = "products_external_payments_as_user", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> externalPaymentsAsUser = new HashSet<>();

    /**
     * Owned link to privacy controls through products_privacy_controls.
     */
    @ManyToMany
    @JoinTable(name = "products_privacy_controls", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "privacy_control_id"))
    private Set<PrivacyControl> privacyControls = new HashSet<>();

    /**
     * Inverse side with cascade ALL and orphan removal: persisting the product persists new
     * elements, and removing an element from this set deletes that element's row, not just a link.
     * Each element must have its product set to be linked.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductUserAccessClient> userAccessClients = new HashSet<>();

    /**
     * Account types in products_user_accounts_access, keyed by account_type_id.
     */
    @ManyToMany
    @JoinTable(name = "products_user_accounts_access", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "account_type_id"))
    private Set<UserAccountType> userAccountsAccess = new HashSet<>();

    /**
     * Same lifecycle as userAccessClients, as are the contact field, password action, record type
     * and token type sets below: their elements belong to this product and are deleted when
     * dropped from the set.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductUserAdField> userAdFields = new HashSet<>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductUserContactField> userContactFields = new HashSet<>();

    /**
     * Custom operations in products_user_custom_operations, keyed by custom_operation_id.
     */
    @ManyToMany
    @JoinTable(name = "products_user_custom_operations", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "custom_operation_id"))
    private Set<CustomOperation> userCustomOperationsRun = new HashSet<>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<UserProductPasswordAction> userPasswordActions = new HashSet<>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductUserRecordType> userRecordTypes = new HashSet<>();

    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductUserTokenType> userTokenTypes = new HashSet<>();

    /**
     * Transfer filters in products_user_transfer_filters.
     */
    @ManyToMany
    @JoinTable(name = "products_user_transfer_filters", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_filter_id"))
    private Set<TransferFilter> userTransferFilters = new HashSet<>();

    /**
     * Separate from paymentsAsUser: a type may be listed here without being in that set, and the
     * other way round.
     */
    @ManyToMany
    @JoinTable(name = "products_payments_to_notify", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> paymentsToNotify = new HashSet<>();

    /**
     * The following three sets also each use their own join table keyed by transfer_type_id.
     */
    @ManyToMany
    @JoinTable(name = "products_authorizable_payments_to_notify", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> authorizablePaymentsToNotify = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_external_payments_failed_to_notify", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> externalPaymentsFailedToNotify = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_external_payments_expired_to_notify", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> externalPaymentsExpiredToNotify = new HashSet<>();

    /**
     * Voucher configurations; the buying set below uses a different join table, so each
     * configuration can be picked for either list independently.
     */
    @ManyToMany
    @JoinTable(name = "products_voucher_configurations_to_notify", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "voucher_configuration_id"))
    private Set<VoucherConfiguration> voucherConfigurationsToNotify = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_voucher_configurations_buying_to_notify", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "voucher_configuration_id"))
    private Set<VoucherConfiguration> voucherConfigurationsBuyingToNotify = new HashSet<>();

    /**
     * Groups in products_user_groups_to_notify, keyed by group_id.
     */
    @ManyToMany
    @JoinTable(name = "products_user_groups_to_notify", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<BasicGroup> userGroupsToNotify = new HashSet<>();

    /**
     * Element collection: enum names of up to 50 characters stored in
     * products_user_alerts_to_notify with no entity of their own, so the rows go with the product
     * and renaming a constant leaves stored rows unreadable.
     */
    @ElementCollection
    @CollectionTable(name = "products_user_alerts_to_notify", joinColumns = @JoinColumn(name = "product_id"))
    @Enumerated(EnumType.STRING)
    @Column(name = "alert_type", length = 50)
    private Set<UserAlertType> userAlertsToNotify = new HashSet<>();

    /**
     * Same storage as the user alerts, in a separate table that also uses an alert_type column.
     */
    @ElementCollection
    @CollectionTable(name = "products_system_alerts_to_notify", joinColumns = @JoinColumn(name = "product_id"))
    @Enumerated(EnumType.STRING)
    @Column(name = "alert_type", length = 50)
    private Set<SystemAlertType> systemAlertsToNotify = new HashSet<>();

    /**
     * Returns the payment types performed as user to other users. They are kept, together with the
     * payments as user to system and to self, in the single set of payments as user.
     */
    public Set<PaymentTransferType> getUserPaymentsAsUser() {
        // Passes the whole paymentsAsUser set with the USER_TO_USER direction to withDirection;
        // the system and self getters below read the same set with their own direction.
        return withDirection(paymentsAsUser, TransferTypeDirection.USER_TO_USER);
    }

    /**
     * Returns the payment types performed as user to system, kept in the payments as user
     */
    public Set<PaymentTransferType> getSystemPaymentsAsUser() {
        return withDirection(paymentsAsUser, TransferTypeDirection.USER_TO_SYSTEM);
    }

    /**
     * Returns the payment types performed as user to the user itself, kept in the payments as user
     */
    public Set<PaymentTransferType> getSelfPaymentsAsUser() {
        return withDirection(paymentsAsUser, TransferTypeDirection.USER_TO_SELF);
    }

    /**
     * Returns the payment request types sent as user to system, kept in the requests as user
     */
    public Set<PaymentTransferType> getUserPaymentRequestsSendToSystem() {
        // Reads requestPaymentsAsUser rather than paymentsAsUser, passing it to withDirection with
        // the SYSTEM_TO_USER direction.
        return withDirection(requestPaymentsAsUser, TransferTypeDirection.SYSTEM_TO_USER);
    }

    /**
     * Returns the payment request types sent as user to users, kept in the requests as user
     */
    public Set<PaymentTransferType> getUserPaymentRequestsSendToUser() {
        // Reads the same requests set as the getter above, with the USER_TO_USER direction.
        return withDirection(requestPaymentsAsUser, TransferTypeDirection.USER_TO_USER);
    }

    public Set<PaymentTransferType> getAuthorizablePaymentsToNotify() {
        return authorizablePaymentsToNotify;
    }

    public void setAuthorizablePaymentsToNotify(final Set<PaymentTransferType> authorizablePaymentsToNotify) {
        this.authorizablePaymentsToNotify = authorizablePaymentsToNotify;
    }

    public Set<PaymentTransferType> getChargebackPaymentsToUser() {
        return chargebackPaymentsToUser;
    }

    public void setChargebackPaymentsToUser(final Set<PaymentTransferType> chargebackPaymentsToUser) {
        this.chargebackPaymentsToUser = chargebackPaymentsToUser;
    }

    public Set<DocumentCategory> getDocumentCategoryManage() {
        return documentCategoryManage;
    }

    public void setDocumentCategoryManage(final Set<DocumentCategory> documentCategoryManage) {
        this.documentCategoryManage = documentCategoryManage;
    }

    public Set<PaymentTransferType> getExternalPaymentsAsUser() {
        return externalPaymentsAsUser;
    }

    public void setExternalPaymentsAsUser(final Set<PaymentTransferType> externalPaymentsAsUser) {
        this.externalPaymentsAsUser = externalPaymentsAsUser;
    }

    public Set<PaymentTransferType> getExternalPaymentsExpiredToNotify() {
        return externalPaymentsExpiredToNotify;
    }

    public void setExternalPaymentsExpiredToNotify(final Set<PaymentTransferType> externalPaymentsExpiredToNotify) {
        this.externalPaymentsExpiredToNotify = externalPaymentsExpiredToNotify;
    }

    public Set<PaymentTransferType> getExternalPaymentsFailedToNotify() {
        return externalPaymentsFailedToNotify;
    }

    public void setExternalPaymentsFailedToNotify(final Set<PaymentTransferType> externalPaymentsFailedToNotify) {
        this.externalPaymentsFailedToNotify = externalPaymentsFailedToNotify;
    }

    public boolean isIncludeBalancesInExportUsersCSV() {
        return includeBalancesInExportUsersCSV;
    }

    public void setIncludeBalancesInExportUsersCSV(final boolean includeBalancesInExportUsersCSV) {
        this.includeBalancesInExportUsersCSV = includeBalancesInExportUsersCSV;
    }

    public Set<PaymentTransferType> getPaymentsAsUser() {
        // Returns the field itself, not a copy, so adding to or removing from the returned set
        // changes what is stored for a managed product.
        return paymentsAsUser;
    }

    /**
     * Replaces the stored set, which changes the result of the three direction getters at the top.
     */
    public void setPaymentsAsUser(final Set<PaymentTransferType> paymentsAsUser) {
        this.paymentsAsUser = paymentsAsUser;
    }

    public Set<PaymentTransferType> getPaymentsToNotify() {
        return paymentsToNotify;
    }

    public void setPaymentsToNotify(final Set<PaymentTransferType> paymentsToNotify) {
        this.paymentsToNotify = paymentsToNotify;
    }

    public Set<PrivacyControl> getPrivacyControls() {
        return privacyControls;
    }

    public void setPrivacyControls(final Set<PrivacyControl> privacyControls) {
        this.privacyControls = privacyControls;
    }

    public Set<PaymentTransferType> getRequestPaymentsAsUser() {
        return requestPaymentsAsUser;
    }

    /**
     * Replaces the set that the two request getters at the top read.
     */
    public void setRequestPaymentsAsUser(final Set<PaymentTransferType> requestPaymentsAsUser) {
        this.requestPaymentsAsUser = requestPaymentsAsUser;
    }

    public Set<SystemAlertType> getSystemAlertsToNotify() {
        return systemAlertsToNotify;
    }

    public void setSystemAlertsToNotify(final Set<SystemAlertType> systemAlertsToNotify) {
        this.systemAlertsToNotify = systemAlertsToNotify;
    }

    public Set<ProductUserAccessClient> getUserAccessClients() {
        return userAccessClients;
    }

    /**
     * Replaces the whole collection of an orphan-removal relation, so elements of the previous set
     * are no longer linked to this product.
     */
    public void setUserAccessClients(final Set<ProductUserAccessClient> userAccessClients) {
        this.userAccessClients = userAccessClients;
    }

    public Set<UserAccountType> getUserAccountsAccess() {
        return userAccountsAccess;
    }

    public void setUserAccountsAccess(final Set<UserAccountType> userAccountsAccess) {
        this.userAccountsAccess = userAccountsAccess;
    }

    public Set<ProductUserAdField> getUserAdFields() {
        return userAdFields;
    }

    public void setUserAdFields(final Set<ProductUserAdField> userAdFields) {
        this.userAdFields = userAdFields;
    }

    public Set<UserAlertType> getUserAlertsToNotify() {
        return userAlertsToNotify;
    }

    public void setUserAlertsToNotify(final Set<UserAlertType> userAlertsToNotify) {
        this.userAlertsToNotify = userAlertsToNotify;
    }

    public Set<ProductUserContactField> getUserContactFields() {
        return userContactFields;
    }

    public void setUserContactFields(final Set<ProductUserContactField> userContactFields) {
        this.userContactFields = userContactFields;
    }

    public Set<CustomOperation> getUserCustomOperationsRun() {
        return userCustomOperationsRun;
    }

    public void setUserCustomOperationsRun(final Set<CustomOperation> userCustomOperationsRun) {
        this.userCustomOperationsRun = userCustomOperationsRun;
    }

    public Set<BasicGroup> getUserGroupsToNotify() {
        return userGroupsToNotify;
    }

    public void setUserGroupsToNotify(final Set<BasicGroup> userGroupsToNotify) {
        this.userGroupsToNotify = userGroupsToNotify;
    }

    public Set<UserProductPasswordAction> getUserPasswordActions() {
        return userPasswordActions;
    }

    public void setUserPasswordActions(final Set<UserProductPasswordAction> userPasswordActions) {
        this.userPasswordActions = userPasswordActions;
    }

    public Set<ProductUserRecordType> getUserRecordTypes() {
        return userRecordTypes;
    }

    public void setUserRecordTypes(final Set<ProductUserRecordType> userRecordTypes) {
        this.userRecordTypes = userRecordTypes;
    }

    public Set<ProductUserTokenType> getUserTokenTypes() {
        return userTokenTypes;
    }

    public void setUserTokenTypes(final Set<ProductUserTokenType> userTokenTypes) {
        this.userTokenTypes = userTokenTypes;
    }

    public Set<TransferFilter> getUserTransferFilters() {
        return userTransferFilters;
    }

    public void setUserTransferFilters(final Set<TransferFilter> userTransferFilters) {
        this.userTransferFilters = userTransferFilters;
    }

    public Set<VoucherConfiguration> getVoucherConfigurationsBuyingToNotify() {
        return voucherConfigurationsBuyingToNotify;
    }

    public void setVoucherConfigurationsBuyingToNotify(final Set<VoucherConfiguration> voucherConfigurationsBuyingToNotify) {
        this.voucherConfigurationsBuyingToNotify = voucherConfigurationsBuyingToNotify;
    }

    public Set<VoucherConfiguration> getVoucherConfigurationsToNotify() {
        return voucherConfigurationsToNotify;
    }

    public void setVoucherConfigurationsToNotify(final Set<VoucherConfiguration> voucherConfigurationsToNotify) {
        this.voucherConfigurationsToNotify = voucherConfigurationsToNotify;
    }

}
