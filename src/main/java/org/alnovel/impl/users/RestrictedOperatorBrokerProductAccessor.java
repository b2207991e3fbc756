/*
 * Gives the operator of a broker the broker-specific settings of its owner's broker product
 * accessor. Every method declared here returns the delegate's value unchanged. The operator limits
 * come only from the parent classes: permissions cut down to the operator group's set, own-profile
 * fields narrowed when the group may not edit its profile, and an operator limit of zero. A caller
 * builds it from the operator's group, the owner's broker accessor and the group's permission set,
 * and then uses it wherever a BrokerProductAccessor is expected.
 */
package org.alnovel.impl.users;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.PrivacyControl;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.access.Permission;

/**
 * Gives the operators of brokers in a brokering operator group the broker products of the owner, within the group permissions
 */
public class RestrictedOperatorBrokerProductAccessor extends RestrictedOperatorMemberOrBrokerProductAccessor<BrokerProductAccessor> implements BrokerProductAccessor {

    /**
     * Arguments go straight to the base class. The delegate is the owner's broker accessor, and
     * permissions is the group's set, which hasPermission and getPermissions intersect with the
     * owner's.
     */
    public RestrictedOperatorBrokerProductAccessor(final OperatorGroup group, final BrokerProductAccessor delegate, final Set<Permission> permissions) {
        super(group, delegate, permissions);
    }

    @Override
    public List<DocumentCategory> getDocumentCategoryManage() {
        return delegate.getDocumentCategoryManage();
    }

    @Override
    public List<PaymentTransferType> getExternalPaymentsAsUser() {
        // Returned as the delegate gives it; no operator group payment type check is applied to
        // this list here.
        return delegate.getExternalPaymentsAsUser();
    }

    @Override
    public List<PaymentTransferType> getPaymentsAsUser() {
        // Same pass-through as the other payment lists of this class; the group filter used by the
        // member accessor is not applied.
        return delegate.getPaymentsAsUser();
    }

    @Override
    public List<PrivacyControl> getPrivacyControls() {
        return delegate.getPrivacyControls();
    }

    @Override
    public List<PaymentTransferType> getSelfPaymentsAsUser() {
        return delegate.getSelfPaymentsAsUser();
    }

    @Override
    public List<PaymentTransferType> getSystemPaymentsAsUser() {
        return delegate.getSystemPaymentsAsUser();
    }

    @Override
    public BooleanPropertiesHolder<AccessClientPrincipalType> getUserAccessClients() {
        // Returns the delegate's holder itself, so the owner's per-client flags reach the operator
        // as they are.
        return delegate.getUserAccessClients();
    }

    @Override
    public List<UserAccountType> getUserAccountsAccess() {
        return delegate.getUserAccountsAccess();
    }

    @Override
    public BooleanPropertiesHolder<AdCustomField> getUserAdFields() {
        return delegate.getUserAdFields();
    }

    @Override
    public BooleanPropertiesHolder<ContactCustomField> getUserContactFields() {
        // Contact field flags are the owner's; the operator group does not narrow them here.
        return delegate.getUserContactFields();
    }

    @Override
    public List<CustomOperation> getUserCustomOperationsRun() {
        return delegate.getUserCustomOperationsRun();
    }

    @Override
    public BooleanPropertiesHolder<PasswordType> getUserPasswordActions() {
        return delegate.getUserPasswordActions();
    }

    @Override
    public List<PaymentTransferType> getUserPaymentRequestsSendToSystem() {
        return delegate.getUserPaymentRequestsSendToSystem();
    }

    @Override
    public List<PaymentTransferType> getUserPaymentRequestsSendToUser() {
        return delegate.getUserPaymentRequestsSendToUser();
    }

    @Override
    public List<PaymentTransferType> getUserPaymentsAsUser() {
        return delegate.getUserPaymentsAsUser();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getUserRecordFields(final UserRecordType recordType) {
        // The record type is passed on unchanged, and so is any handling of a null type, which
        // belongs to the delegate.
        return delegate.getUserRecordFields(recordType);
    }

    @Override
    public BooleanPropertiesHolder<UserRecordType> getUserRecordTypes() {
        // Record type flags come straight from the owner; the permission check in hasPermission is
        // the only operator limit that can apply to them.
        return delegate.getUserRecordTypes();
    }

    @Override
    public BooleanPropertiesHolder<TokenPrincipalType> getUserTokenTypes() {
        return delegate.getUserTokenTypes();
    }

    @Override
    public List<TransferFilter> getUserTransferFilters() {
        return delegate.getUserTransferFilters();
    }

    @Override
    public boolean isIncludeBalancesInExportUsersCSV() {
        // Export setting shared with the owner; an operator exporting users gets the same balance
        // columns.
        return delegate.isIncludeBalancesInExportUsersCSV();
    }

    @Override
    public List<BrokerProduct> getBrokerProducts() {
        // The broker products are the owner's; operators do not have broker products of their own.
        return delegate.getBrokerProducts();
    }

    @Override
    public BooleanPropertiesHolder<VoucherConfiguration> getUserVouchers() {
        // Voucher flags are not narrowed by the operator group here.
        return delegate.getUserVouchers();
    }
}
