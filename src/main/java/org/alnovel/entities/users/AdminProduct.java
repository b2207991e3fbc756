/*
 * Maps the product of an administrator group, told apart from other products by the ADMIN
 * discriminator value, and holds its administration permissions as collections of references to
 * other entities. Most permissions are many-to-many sets, each stored in its own join table keyed
 * by product_id. A few are one-to-many children that this product owns, so they are saved and
 * deleted with it. The two system-payment getters build their results from the single
 * systemPayments set rather than from fields of their own, and the plain collection getters hand
 * back the field itself.
 */
package org.alnovel.entities.users;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Language;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.ProductNature;

/**
 * The product of an administrator group, with its administration permissions
 */
@Entity
@DiscriminatorValue("ADMIN")
public class AdminProduct extends UserManagementProduct {

    static final long serialVersionUID = 3080504782321477034L;

    /**
     * Inverse side of the one-to-one link: the foreign key is kept by AdminGroup's adminProduct
     * mapping, so setting only this field does not store the link.
     */
    @OneToOne(mappedBy = "adminProduct")
    private AdminGroup adminGroup;

    /**
     * Stored as the constant's name in a 20-character column that allows null, so renaming a
     * constant leaves existing rows matching no constant.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "admin_group_accessibility", length = 20)
    private AdminGroupAccessibility adminGroupAccessibility;

    /**
     * Owning side: each element becomes a (product_id, group_id) row in the join table. No cascade
     * is set, so the groups must already be persisted, and the Set drops duplicates by equals.
     */
    @ManyToMany
    @JoinTable(name = "products_accessible_admin_groups", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<AdminGroup> accessibleAdminGroups = new HashSet<>();

    /**
     * Holds references only: taking a configuration out of this set deletes just its join row,
     * never the voucher configuration itself.
     */
    @ManyToMany
    @JoinTable(name = "products_accessible_voucher_configurations", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "voucher_configuration_id"))
    private Set<VoucherConfiguration> accessibleVoucherConfigurations = new HashSet<>();

    /**
     * The field name differs from its table, products_languages, which is the name to use when
     * querying the links directly.
     */
    @ManyToMany
    @JoinTable(name = "products_languages", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "language_id"))
    private Set<Language> applicationTranslation = new HashSet<>();

    /**
     * Owned children: cascade ALL saves, merges and deletes the roles with this product, and
     * orphanRemoval deletes a role's row once it leaves this set. Each role's product field holds
     * the foreign key, so it must point at this product before flushing.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<AdminProductAuthorizationRole> authorizationRoles = new HashSet<>();

    /**
     * Kept apart from systemPayments in its own join table, so the same payment type can sit in
     * both sets independently.
     */
    @ManyToMany
    @JoinTable(name = "products_chargeback_payments_to_system", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> chargebackPaymentsToSystem = new HashSet<>();

    /**
     * Has the same element type as manageContentSpecificConfigurations but its own join table, so
     * the two lists are granted and revoked independently.
     */
    @ManyToMany
    @JoinTable(name = "products_manage_configurations", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "configuration_id"))
    private Set<Configuration> manageSpecificConfigurations = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_manage_content_configurations", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "configuration_id"))
    private Set<Configuration> manageContentSpecificConfigurations = new HashSet<>();

    /**
     * managed_product_id points at any Product, while product_id is this admin product; these are
     * plain links, unlike the ProductManagement entities in managedProducts.
     */
    @ManyToMany
    @JoinTable(name = "products_manage_individual_products", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "managed_product_id"))
    private Set<Product> manageIndividualProducts = new HashSet<>();

    /**
     * Each message-category permission here and in the next four fields has its own join table, so
     * one category can be granted for some actions and not others.
     */
    @ManyToMany
    @JoinTable(name = "products_manage_messages_categories", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "message_category_id"))
    private Set<MessageCategory> manageMessagesSentToSysWithCat = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_send_messages_categories", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "message_category_id"))
    private Set<MessageCategory> sendMessagesFromSysWithCat = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_view_messages_categories", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "message_category_id"))
    private Set<MessageCategory> viewMessagesSentToSysWithCat = new HashSet<>();

    /**
     * Separate from messageCategoriesToNotify: a category listed in one of the two sets is not
     * implied in the other.
     */
    @ManyToMany
    @JoinTable(name = "products_fwd_message_categories_to_notify", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "message_category_id"))
    private Set<MessageCategory> fwdMessageCategoriesToEmailToNotify = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_message_categories_to_notify", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "message_category_id"))
    private Set<MessageCategory> messageCategoriesToNotify = new HashSet<>();

    /**
     * Owned entities with rows of their own, under the same cascade and orphan-removal rules as
     * authorizationRoles; each must reference this product through its product field.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductManagement> managedProducts = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_system_accounts", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "account_type_id"))
    private Set<SystemAccountType> systemAccounts = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_system_custom_operations", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "custom_operation_id"))
    private Set<CustomOperation> systemCustomOperationsRun = new HashSet<>();

    /**
     * Managing and viewing are separate sets; a category added here is not added to
     * systemImageCategoriesView by this class.
     */
    @ManyToMany
    @JoinTable(name = "products_system_image_categories_manage", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "image_category_id"))
    private Set<SystemImageCategory> systemImageCategoriesManage = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_system_image_categories_view", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "image_category_id"))
    private Set<SystemImageCategory> systemImageCategoriesView = new HashSet<>();

    /**
     * Payment types for requests sent from the system to users, stored apart from the payment
     * types in systemPayments.
     */
    @ManyToMany
    @JoinTable(name = "products_system_payment_requests", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> systemPaymentRequestsSendToUser = new HashSet<>();

    /**
     * Owned children: removing an element deletes its row on flush, and deleting the product
     * deletes them all.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductSystemRecordType> systemRecordTypes = new HashSet<>();

    /**
     * Single store for both system-to-system and system-to-user payment types; the two direction
     * getters read from it, so adding a type here is how either of their results grows.
     */
    @ManyToMany
    @JoinTable(name = "products_system_payments", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> systemPayments = new HashSet<>();

    /**
     * External payments from the system to users have their own join table and are not part of
     * either direction getter's result.
     */
    @ManyToMany
    @JoinTable(name = "products_system_external_payments", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<PaymentTransferType> systemToUserExternalPayments = new HashSet<>();

    @ManyToMany
    @JoinTable(name = "products_system_transfer_filters", joinColumns = @JoinColumn(name = "product_id"), inverseJoinColumns = @JoinColumn(name = "transfer_filter_id"))
    private Set<TransferFilter> systemTransferFilters = new HashSet<>();

    /**
     * Owned voucher permission entities; each must reference this product, and dropping one from
     * the set deletes its row.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<ProductAdminVoucher> vouchers = new HashSet<>();

    /**
     * Default notification settings per type, owned the same way; each AdminProductNotification
     * holds the product_id foreign key.
     */
    @OneToMany(mappedBy = "product", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<AdminProductNotification> defaultNotifications = new HashSet<>();

    /**
     * Returns a constant instead of reading stored data, so the nature of an admin product never
     * depends on a column value.
     */
    @Override
    public ProductNature getNature() {
        return ProductNature.ADMIN;
    }

    /**
     * Returns the payment types from system to system, kept in the single set of system payments
     */
    public Set<PaymentTransferType> getSystemToSystemPayments() {
        // Passes systemPayments to withDirection with SYSTEM_TO_SYSTEM; there is no field or
        // setter of its own, so changes go through systemPayments.
        return withDirection(systemPayments, TransferTypeDirection.SYSTEM_TO_SYSTEM);
    }

    /**
     * Returns the payment types from system to users, kept in the single set of system payments
     */
    public Set<PaymentTransferType> getSystemToUserPayments() {
        // Same source set as getSystemToSystemPayments, selected with SYSTEM_TO_USER instead.
        return withDirection(systemPayments, TransferTypeDirection.SYSTEM_TO_USER);
    }

    public Set<AdminGroup> getAccessibleAdminGroups() {
        // Returns the field, not a copy: adding to it changes the join table on flush when this
        // entity is managed.
        return accessibleAdminGroups;
    }

    public void setAccessibleAdminGroups(final Set<AdminGroup> accessibleAdminGroups) {
        this.accessibleAdminGroups = accessibleAdminGroups;
    }

    public Set<VoucherConfiguration> getAccessibleVoucherConfigurations() {
        return accessibleVoucherConfigurations;
    }

    public void setAccessibleVoucherConfigurations(final Set<VoucherConfiguration> accessibleVoucherConfigurations) {
        this.accessibleVoucherConfigurations = accessibleVoucherConfigurations;
    }

    public AdminGroup getAdminGroup() {
        return adminGroup;
    }

    public void setAdminGroup(final AdminGroup adminGroup) {
        // Sets only this side; the group's reference back to the product is left as it was.
        this.adminGroup = adminGroup;
    }

    public AdminGroupAccessibility getAdminGroupAccessibility() {
        return adminGroupAccessibility;
    }

    public void setAdminGroupAccessibility(final AdminGroupAccessibility adminGroupAccessibility) {
        this.adminGroupAccessibility = adminGroupAccessibility;
    }

    public Set<Language> getApplicationTranslation() {
        return applicationTranslation;
    }

    public void setApplicationTranslation(final Set<Language> applicationTranslation) {
        this.applicationTranslation = applicationTranslation;
    }

    public Set<AdminProductAuthorizationRole> getAuthorizationRoles() {
        return authorizationRoles;
    }

    public void setAuthorizationRoles(final Set<AdminProductAuthorizationRole> authorizationRoles) {
        // Swaps the whole collection; roles in the new set still need their product pointing here,
        // since the role side owns the foreign key.
        this.authorizationRoles = authorizationRoles;
    }

    public Set<PaymentTransferType> getChargebackPaymentsToSystem() {
        return chargebackPaymentsToSystem;
    }

    public void setChargebackPaymentsToSystem(final Set<PaymentTransferType> chargebackPaymentsToSystem) {
        this.chargebackPaymentsToSystem = chargebackPaymentsToSystem;
    }

    public Set<AdminProductNotification> getDefaultNotifications() {
        return defaultNotifications;
    }

    public void setDefaultNotifications(final Set<AdminProductNotification> defaultNotifications) {
        this.defaultNotifications = defaultNotifications;
    }

    public Set<MessageCategory> getFwdMessageCategoriesToEmailToNotify() {
        return fwdMessageCategoriesToEmailToNotify;
    }

    public void setFwdMessageCategoriesToEmailToNotify(final Set<MessageCategory> fwdMessageCategoriesToEmailToNotify) {
        this.fwdMessageCategoriesToEmailToNotify = fwdMessageCategoriesToEmailToNotify;
    }

    public Set<Configuration> getManageContentSpecificConfigurations() {
        return manageContentSpecificConfigurations;
    }

    public void setManageContentSpecificConfigurations(final Set<Configuration> manageContentSpecificConfigurations) {
        this.manageContentSpecificConfigurations = manageContentSpecificConfigurations;
    }

    public Set<Product> getManageIndividualProducts() {
        return manageIndividualProducts;
    }

    public void setManageIndividualProducts(final Set<Product> manageIndividualProducts) {
        this.manageIndividualProducts = manageIndividualProducts;
    }

    public Set<MessageCategory> getManageMessagesSentToSysWithCat() {
        return manageMessagesSentToSysWithCat;
    }

    public void setManageMessagesSentToSysWithCat(final Set<MessageCategory> manageMessagesSentToSysWithCat) {
        this.manageMessagesSentToSysWithCat = manageMessagesSentToSysWithCat;
    }

    public Set<Configuration> getManageSpecificConfigurations() {
        return manageSpecificConfigurations;
    }

    public void setManageSpecificConfigurations(final Set<Configuration> manageSpecificConfigurations) {
        this.manageSpecificConfigurations = manageSpecificConfigurations;
    }

    public Set<ProductManagement> getManagedProducts() {
        return managedProducts;
    }

    public void setManagedProducts(final Set<ProductManagement> managedProducts) {
        this.managedProducts = managedProducts;
    }

    public Set<MessageCategory> getMessageCategoriesToNotify() {
        return messageCategoriesToNotify;
    }

    public void setMessageCategoriesToNotify(final Set<MessageCategory> messageCategoriesToNotify) {
        this.messageCategoriesToNotify = messageCategoriesToNotify;
    }

    public Set<MessageCategory> getSendMessagesFromSysWithCat() {
        return sendMessagesFromSysWithCat;
    }

    public void setSendMessagesFromSysWithCat(final Set<MessageCategory> sendMessagesFromSysWithCat) {
        this.sendMessagesFromSysWithCat = sendMessagesFromSysWithCat;
    }

    public Set<SystemAccountType> getSystemAccounts() {
        return systemAccounts;
    }

    public void setSystemAccounts(final Set<SystemAccountType> systemAccounts) {
        this.systemAccounts = systemAccounts;
    }

    public Set<CustomOperation> getSystemCustomOperationsRun() {
        return systemCustomOperationsRun;
    }

    public void setSystemCustomOperationsRun(final Set<CustomOperation> systemCustomOperationsRun) {
        this.systemCustomOperationsRun = systemCustomOperationsRun;
    }

    public Set<SystemImageCategory> getSystemImageCategoriesManage() {
        return systemImageCategoriesManage;
    }

    public void setSystemImageCategoriesManage(final Set<SystemImageCategory> systemImageCategoriesManage) {
        this.systemImageCategoriesManage = systemImageCategoriesManage;
    }

    public Set<SystemImageCategory> getSystemImageCategoriesView() {
        return systemImageCategoriesView;
    }

    public void setSystemImageCategoriesView(final Set<SystemImageCategory> systemImageCategoriesView) {
        this.systemImageCategoriesView = systemImageCategoriesView;
    }

    public Set<PaymentTransferType> getSystemPaymentRequestsSendToUser() {
        return systemPaymentRequestsSendToUser;
    }

    public void setSystemPaymentRequestsSendToUser(final Set<PaymentTransferType> systemPaymentRequestsSendToUser) {
        this.systemPaymentRequestsSendToUser = systemPaymentRequestsSendToUser;
    }

    public Set<PaymentTransferType> getSystemPayments() {
        return systemPayments;
    }

    public void setSystemPayments(final Set<PaymentTransferType> systemPayments) {
        // Replacing this set changes what both direction getters return.
        this.systemPayments = systemPayments;
    }

    public Set<ProductSystemRecordType> getSystemRecordTypes() {
        return systemRecordTypes;
    }

    public void setSystemRecordTypes(final Set<ProductSystemRecordType> systemRecordTypes) {
        this.systemRecordTypes = systemRecordTypes;
    }

    public Set<PaymentTransferType> getSystemToUserExternalPayments() {
        return systemToUserExternalPayments;
    }

    public void setSystemToUserExternalPayments(final Set<PaymentTransferType> systemToUserExternalPayments) {
        this.systemToUserExternalPayments = systemToUserExternalPayments;
    }

    public Set<TransferFilter> getSystemTransferFilters() {
        return systemTransferFilters;
    }

    public void setSystemTransferFilters(final Set<TransferFilter> systemTransferFilters) {
        this.systemTransferFilters = systemTransferFilters;
    }

    public Set<MessageCategory> getViewMessagesSentToSysWithCat() {
        return viewMessagesSentToSysWithCat;
    }

    public void setViewMessagesSentToSysWithCat(final Set<MessageCategory> viewMessagesSentToSysWithCat) {
        this.viewMessagesSentToSysWithCat = viewMessagesSentToSysWithCat;
    }

    public Set<ProductAdminVoucher> getVouchers() {
        return vouchers;
    }

    public void setVouchers(final Set<ProductAdminVoucher> vouchers) {
        this.vouchers = vouchers;
    }

}
