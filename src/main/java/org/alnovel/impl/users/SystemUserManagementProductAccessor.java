/*
 * Answers the user management questions for the system by listing entities directly instead of
 * reading what products grant, since the system manages every user. The payment type getters
 * differ only in the transfer directions they pass to the inherited listPaymentTypes. The boolean
 * property getters pass an entity query path and a resolver class to toBooleanPropertiesHolder.
 * Each of those resolver classes matches the @Resolver on the same getter in
 * UserManagementProductAccessor. Everything else, including document category and transfer filter
 * listing, comes from SystemProductAccessor.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.QAccessClientPrincipalType;
import org.alnovel.entities.access.QPasswordType;
import org.alnovel.entities.access.QTokenPrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QUserAccountType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.QAdCustomField;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.PrivacyControl;
import org.alnovel.entities.users.QContactCustomField;
import org.alnovel.entities.users.QPrivacyControl;
import org.alnovel.entities.users.QUserRecordType;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.springframework.context.ApplicationContext;

/**
 * System product accessor which returns elements from the system: the system manages every user
 */
public class SystemUserManagementProductAccessor extends SystemProductAccessor implements UserManagementProductAccessor {

    public SystemUserManagementProductAccessor(final ApplicationContext applicationContext, final Network network) {
        super(applicationContext, network);
    }

    @Override
    public List<DocumentCategory> getDocumentCategoryManage() {
        // Whatever the system can view, it may also manage, so the view list is reused unchanged.
        return getDocumentCategoryView();
    }

    @Override
    public List<PaymentTransferType> getExternalPaymentsAsUser() {
        // External payments use only the user-to-user direction, the same list
        // getUserPaymentsAsUser and getUserPaymentRequestsSendToUser return.
        return listPaymentTypes(TransferTypeDirection.USER_TO_USER);
    }

    @Override
    public List<PaymentTransferType> getPaymentsAsUser() {
        // Union of the three directions a user can pay in: to another user, to the system, or
        // between the user's own accounts.
        return listPaymentTypes(TransferTypeDirection.USER_TO_USER, TransferTypeDirection.USER_TO_SYSTEM, TransferTypeDirection.USER_TO_SELF);
    }

    @Override
    public List<PrivacyControl> getPrivacyControls() {
        // No condition is added, so every privacy control is returned.
        return selectFrom(QPrivacyControl.privacyControl).fetch();
    }

    @Override
    public List<PaymentTransferType> getSelfPaymentsAsUser() {
        return listPaymentTypes(TransferTypeDirection.USER_TO_SELF);
    }

    @Override
    public List<PaymentTransferType> getSystemPaymentsAsUser() {
        return listPaymentTypes(TransferTypeDirection.USER_TO_SYSTEM);
    }

    @Override
    public BooleanPropertiesHolder<AccessClientPrincipalType> getUserAccessClients() {
        // Access client principal types are paired with the same resolver the interface names for
        // this getter; the other holder getters follow the same pattern.
        return toBooleanPropertiesHolder(QAccessClientPrincipalType.accessClientPrincipalType, ProductUserAccessClientsPropertyResolver.class);
    }

    @Override
    public List<UserAccountType> getUserAccountsAccess() {
        // Every user account type is returned unfiltered, as the system may access any account.
        return selectFrom(QUserAccountType.userAccountType).fetch();
    }

    @Override
    public BooleanPropertiesHolder<AdCustomField> getUserAdFields() {
        return toBooleanPropertiesHolder(QAdCustomField.adCustomField, ProductUserAdFieldPropertyResolver.class);
    }

    @Override
    public BooleanPropertiesHolder<ContactCustomField> getUserContactFields() {
        return toBooleanPropertiesHolder(QContactCustomField.contactCustomField, ProductUserContactFieldPropertyResolver.class);
    }

    @Override
    public List<CustomOperation> getUserCustomOperationsRun() {
        // Only custom operations with user scope apply to managed users.
        return listCustomOperations(CustomOperationScope.USER);
    }

    @Override
    public BooleanPropertiesHolder<PasswordType> getUserPasswordActions() {
        return toBooleanPropertiesHolder(QPasswordType.passwordType, UserPasswordActionsPropertyResolver.class);
    }

    /**
     * Payment requests the system receives as user are paid by the system to a user
     */
    @Override
    public List<PaymentTransferType> getUserPaymentRequestsSendToSystem() {
        return listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER);
    }

    @Override
    public List<PaymentTransferType> getUserPaymentRequestsSendToUser() {
        // A request sent to a user is paid user to user, so the direction is the same as for user
        // payments.
        return listPaymentTypes(TransferTypeDirection.USER_TO_USER);
    }

    @Override
    public List<PaymentTransferType> getUserPaymentsAsUser() {
        return listPaymentTypes(TransferTypeDirection.USER_TO_USER);
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getUserRecordFields(final UserRecordType recordType) {
        // A null record type is passed through, which per the interface means the fields of all
        // record types.
        return forRecordFields(recordType);
    }

    @Override
    public BooleanPropertiesHolder<UserRecordType> getUserRecordTypes() {
        return toBooleanPropertiesHolder(QUserRecordType.userRecordType, ProductUserRecordTypesPropertyResolver.class);
    }

    @Override
    public BooleanPropertiesHolder<TokenPrincipalType> getUserTokenTypes() {
        return toBooleanPropertiesHolder(QTokenPrincipalType.tokenPrincipalType, ProductUserTokenTypePropertyResolver.class);
    }

    @Override
    public List<TransferFilter> getUserTransferFilters() {
        // Only filters over user account types; filters of system accounts are left out.
        return listTransferFilter(AccountTypeNature.USER);
    }

    @Override
    public boolean isIncludeBalancesInExportUsersCSV() {
        // The system may always include balances when exporting users to CSV.
        return true;
    }
}
