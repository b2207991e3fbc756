/*
 * Supplies an admin product accessor that grants nothing: each method here returns an empty set,
 * an empty list, an empty boolean property holder, or the NONE accessibility. Parameters such as
 * record types are ignored, so the answer never depends on the input. A single shared instance is
 * exposed through getInstance, and members not declared here come from
 * EmptyUserManagementProductAccessor. Callers can use it wherever an admin has no product, instead
 * of checking for null.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.SystemAccountType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.SystemImageCategory;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.users.products.AdminGroupAccessibility;

public class EmptyAdminProductAccessor extends EmptyUserManagementProductAccessor implements AdminProductAccessor {

    /**
     * Created eagerly when the class loads. Since no method here keeps state, one instance can be
     * shared by all callers.
     */
    private static final AdminProductAccessor INSTANCE = new EmptyAdminProductAccessor();

    public static AdminProductAccessor getInstance() {
        return INSTANCE;
    }

    /**
     * The constructor is protected, so code outside the package or its subclasses must use
     * getInstance. Subclasses can still extend the empty behaviour.
     */
    protected EmptyAdminProductAccessor() {
    }

    @Override
    public Set<AdminGroup> getAccessibleAdminGroups() {
        // Collections.emptySet returns an immutable shared set, so a caller that tries to add to
        // it gets UnsupportedOperationException.
        return Collections.emptySet();
    }

    @Override
    public List<VoucherConfiguration> getAccessibleVoucherConfigurations() {
        return Collections.emptyList();
    }

    @Override
    public AdminGroupAccessibility getAdminGroupAccessibility() {
        // NONE is returned rather than null, so callers can compare the value without a null
        // check.
        return AdminGroupAccessibility.NONE;
    }

    @Override
    public List<AdminProduct> getAdminProducts() {
        return Collections.emptyList();
    }

    @Override
    public List<Language> getApplicationTranslation() {
        return Collections.emptyList();
    }

    @Override
    public Set<TransferType> getAuthorizablePaymentsToNotify() {
        return Collections.emptySet();
    }

    @Override
    public BooleanPropertiesHolder<AuthorizationRole> getAuthorizationRoles() {
        // Holders come from BooleanPropertiesHolderImpl.empty rather than null, so callers can
        // query them without a null check.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<TransferType> getChargebackPaymentsToSystem() {
        return Collections.emptyList();
    }

    /**
     * Declares the concrete BooleanPropertiesHolderImpl as its return type, unlike the other
     * holder methods here, which declare the BooleanPropertiesHolder interface.
     */
    @Override
    public BooleanPropertiesHolderImpl<AdminNotificationType> getDefaultNotifications() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public Set<TransferType> getExternalPaymentsExpiredToNotify() {
        return Collections.emptySet();
    }

    @Override
    public Set<TransferType> getExternalPaymentsFailedToNotify() {
        return Collections.emptySet();
    }

    @Override
    public Set<MessageCategory> getFwdMessageCategoriesToEmailToNotify() {
        return Collections.emptySet();
    }

    @Override
    public List<Configuration> getManageContentSpecificConfigurations() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<Product> getManagedProducts() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<Product> getManageIndividualProducts() {
        return Collections.emptyList();
    }

    @Override
    public List<MessageCategory> getManageMessagesSentToSysWithCat() {
        return Collections.emptyList();
    }

    @Override
    public List<Configuration> getManageSpecificConfigurations() {
        return Collections.emptyList();
    }

    @Override
    public Set<MessageCategory> getMessageCategoriesToNotify() {
        return Collections.emptySet();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getMyRecordFields(final UserRecordType recordType) {
        // The record type argument is not read; every type gets the same empty holder.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public Set<TransferType> getPaymentsToNotify() {
        return Collections.emptySet();
    }

    @Override
    public List<MessageCategory> getSendMessagesFromSysWithCat() {
        return Collections.emptyList();
    }

    @Override
    public List<SystemAccountType> getSystemAccounts() {
        return Collections.emptyList();
    }

    @Override
    public Set<SystemAlertType> getSystemAlertsToNotify() {
        return Collections.emptySet();
    }

    @Override
    public List<CustomOperation> getSystemCustomOperationsRun() {
        return Collections.emptyList();
    }

    @Override
    public List<SystemImageCategory> getSystemImageCategoriesManage() {
        return Collections.emptyList();
    }

    @Override
    public List<SystemImageCategory> getSystemImageCategoriesView() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getSystemPaymentRequestsSendToUser() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getSystemPayments() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getSystemRecordFields(final SystemRecordType recordType) {
        // As with user record fields, the system record type is ignored and the result is always
        // empty.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<SystemRecordType> getSystemRecordTypes() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<PaymentTransferType> getSystemToSystemPayments() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getSystemToUserExternalPayments() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getSystemToUserPayments() {
        return Collections.emptyList();
    }

    @Override
    public List<TransferFilter> getSystemTransferFilters() {
        return Collections.emptyList();
    }

    @Override
    public Set<UserAlertType> getUserAlertsToNotify() {
        return Collections.emptySet();
    }

    @Override
    public Set<Group> getUserGroupsToNotify() {
        return Collections.emptySet();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getUserRecordFields(final UserRecordType recordType) {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<MessageCategory> getViewMessagesSentToSysWithCat() {
        return Collections.emptyList();
    }

    @Override
    public Set<VoucherConfiguration> getVoucherConfigurationsBuyingToNotify() {
        return Collections.emptySet();
    }

    @Override
    public Set<VoucherConfiguration> getVoucherConfigurationsToNotify() {
        return Collections.emptySet();
    }

    @Override
    public BooleanPropertiesHolder<VoucherConfiguration> getVouchers() {
        // Like every other member of this class, this ends the accessor's answers with an empty
        // result, which keeps it safe for callers that iterate without checks.
        return BooleanPropertiesHolderImpl.empty();
    }

}
