/*
 * Stands in for user management products when nobody is managed. Each list getter returns an empty
 * list and each property holder getter an empty holder, so anything read from it grants nothing.
 * Other product getters come from EmptyProductAccessor. EmptyProductsAccessor.userManagement hands
 * out the one instance, and EmptyBrokerProductAccessor extends this class.
 */
package org.alnovel.impl.users;

import java.util.Collections;
import java.util.List;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.PrivacyControl;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;

/**
 * Empty implementation for {@link UserManagementProductAccessor}: no user is managed
 */
public class EmptyUserManagementProductAccessor extends EmptyProductAccessor implements UserManagementProductAccessor {

    /**
     * Shared stateless instance, so callers get the same object every time.
     */
    private static final UserManagementProductAccessor INSTANCE = new EmptyUserManagementProductAccessor();

    public static UserManagementProductAccessor getInstance() {
        return INSTANCE;
    }

    /**
     * Protected so EmptyBrokerProductAccessor can extend it, while everyone else goes through
     * getInstance.
     */
    protected EmptyUserManagementProductAccessor() {
    }

    @Override
    public List<DocumentCategory> getDocumentCategoryManage() {
        // Collections.emptyList is immutable, so a caller that wants to add items must copy the
        // list first; the same holds for every list returned here.
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getExternalPaymentsAsUser() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getPaymentsAsUser() {
        return Collections.emptyList();
    }

    @Override
    public List<PrivacyControl> getPrivacyControls() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getSelfPaymentsAsUser() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getSystemPaymentsAsUser() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<AccessClientPrincipalType> getUserAccessClients() {
        // Empty holders grant no key, whatever flag is asked about.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<UserAccountType> getUserAccountsAccess() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<AdCustomField> getUserAdFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<ContactCustomField> getUserContactFields() {
        // With this accessor, the filter in ContactCustomFieldServiceImpl for managed users keeps
        // no field.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<CustomOperation> getUserCustomOperationsRun() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<PasswordType> getUserPasswordActions() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<PaymentTransferType> getUserPaymentRequestsSendToSystem() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getUserPaymentRequestsSendToUser() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getUserPaymentsAsUser() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getUserRecordFields(final UserRecordType recordType) {
        // The record type is ignored, so every type gets an empty holder.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<UserRecordType> getUserRecordTypes() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<TokenPrincipalType> getUserTokenTypes() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<TransferFilter> getUserTransferFilters() {
        return Collections.emptyList();
    }

    @Override
    public boolean isIncludeBalancesInExportUsersCSV() {
        // Like the other getters, this grants nothing: balances are not included.
        return false;
    }
}
