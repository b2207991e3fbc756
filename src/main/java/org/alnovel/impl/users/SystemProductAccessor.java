/*
 * Answers the product questions for the system itself, as an administrator allowed everything.
 * Lists are built by querying every entity of a kind through the EntityManagerHandler bean, taken
 * from the Spring context on each call, and most filtering is done in memory afterwards. Holders
 * of boolean properties are built by allSet, which marks every property path as true for each key;
 * the paths come from a PropertyResolver looked up through ProductsHandler. Numeric limits are
 * Integer.MAX_VALUE, the "my" holders are empty, and permissions and roles are fixed to all
 * permissions and ADMIN. The protected helpers let subclasses build further lists the same way.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.access.QAgreement;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransactionCustomField;
import org.alnovel.entities.banking.QTransferFilter;
import org.alnovel.entities.banking.QTransferStatusFlow;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.QDocumentCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QProductRecordField;
import org.alnovel.entities.users.QRecordCustomField;
import org.alnovel.entities.users.QUserCustomField;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.springframework.context.ApplicationContext;

/**
 * System product accessor which returns elements from the system: the system may do anything, over everything in its network
 */
public class SystemProductAccessor implements ProductAccessor {

    /**
     * Beans are looked up from it on each query, so nothing is fetched at construction time.
     */
    private final ApplicationContext applicationContext;
    /**
     * Only exposed through getNetwork; no method here reads it.
     */
    private final Network network;

    public SystemProductAccessor(final ApplicationContext applicationContext, final Network network) {
        this.applicationContext = applicationContext;
        this.network = network;
    }

    @Override
    public Set<BasicGroup> getAccessibleUserGroups() {
        // The LinkedHashSet keeps the query order and drops duplicates.
        return new LinkedHashSet<>(selectFrom(QBasicGroup.basicGroup).fetch());
    }

    @Override
    public List<Agreement> getAgreements() {
        return selectFrom(QAgreement.agreement).fetch();
    }

    @Override
    public BooleanPropertiesHolder<DashboardAction> getDashboardActions() {
        // Keeps only the dashboard actions whose roles include ADMIN, each with every resolver
        // property set.
        return toBooleanPropertiesHolder(Arrays.stream(DashboardAction.values()).filter(a -> a.getRoles().contains(Role.ADMIN)),
                DashboardActionsPropertyResolver.class);
    }

    @Override
    public List<DocumentCategory> getDocumentCategoryView() {
        return selectFrom(QDocumentCategory.documentCategory).fetch();
    }

    @Override
    public Set<BasicGroup> getGroupsForUserDirectory() {
        // Runs the same query again and returns a new set, equal to getAccessibleUserGroups.
        return getAccessibleUserGroups();
    }

    @Override
    public int getMaxAddresses() {
        // Integer.MAX_VALUE, the largest int, so any count compared against it stays within the
        // limit.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxCustomImages() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxInvitationRecipients() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxLandlinePhones() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxMessageRecipients() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxMobilePhones() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxProfileImages() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getMaxSmsPerMonth() {
        return Integer.MAX_VALUE;
    }

    /**
     * The system has no access clients of its own
     */
    @Override
    public BooleanPropertiesHolder<AccessClientPrincipalType> getMyAccessClients() {
        return BooleanPropertiesHolderImpl.empty();
    }

    /**
     * The system has no contacts of its own
     */
    @Override
    public BooleanPropertiesHolder<ContactCustomField> getMyContactFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    /**
     * The system has no profile of its own
     */
    @Override
    public BooleanPropertiesHolder<ProfileField> getMyProfileFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<RecordCustomField> getMyRecordFields(final UserRecordType recordType) {
        // The record type is ignored; the result is empty for any type, including null.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<UserRecordType> getMyRecordTypes() {
        // Empty, since the system keeps no records of its own.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public BooleanPropertiesHolder<PasswordType> getPasswordActions() {
        // Empty, since the system has no passwords of its own.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public Set<Permission> getPermissions() {
        // A new set holding every Permission constant, created on each call.
        return EnumSet.allOf(Permission.class);
    }

    @Override
    public Set<Role> getRoles() {
        // Only ADMIN, matching hasRole.
        return EnumSet.of(Role.ADMIN);
    }

    @Override
    public List<CustomOperation> getRunTransferCustomOperations() {
        // Filtered in memory by scope from every custom operation.
        return listCustomOperations(CustomOperationScope.TRANSFER);
    }

    @Override
    public BooleanPropertiesHolder<TransferStatusFlow> getTransferStatusFlows() {
        // Every transfer status flow, with all resolver properties set.
        return toBooleanPropertiesHolder(QTransferStatusFlow.transferStatusFlow, ProductTransferStatusFlowsPropertyResolver.class);
    }

    @Override
    public Set<UserGroupAccessibility> getUserDirectoryOnGroups() {
        return EnumSet.of(UserGroupAccessibility.ALL);
    }

    @Override
    public Set<UserGroupAccessibility> getUserGroupAccessibility() {
        return EnumSet.of(UserGroupAccessibility.ALL);
    }

    @Override
    public BooleanPropertiesHolder<ProfileField> getUserProfileFields() {
        // Passing false includes all basic profile fields, not only those allowed for operators.
        return forProfileFields(ProductUserProfileFieldPropertyResolver.class, false);
    }

    @Override
    public List<TransactionCustomField> getVisibleTransactionFields() {
        return selectFrom(QTransactionCustomField.transactionCustomField).fetch();
    }

    @Override
    public boolean hasPermission(final Permission permission) {
        // True for any permission, null included, matching getPermissions.
        return true;
    }

    @Override
    public boolean hasRole(final Role role) {
        // Identity comparison works because Role is compared as an enum constant.
        return role == Role.ADMIN;
    }

    /**
     * Returns every field of records of the given type, or of every type when null, with every action allowed
     */
    protected BooleanPropertiesHolder<RecordCustomField> forRecordFields(final RecordType recordType) {
        final QRecordCustomField f = QRecordCustomField.recordCustomField;
        final DBQuery<RecordCustomField> query = selectFrom(f);
        // With a null type no where clause is added, so fields of every record type are returned.
        if (recordType != null) {
            query.where(f.recordType().eq(recordType));
        }
        final QProductRecordField prf = QProductRecordField.productRecordField;
        // The four paths are view, create, edit and remove, each set to true. "customField" is the
        // key property name stored in the holder.
        return allSet(query.fetch().stream(), new LinkedHashSet<>(Arrays.asList(prf.view, prf.create, prf.edit, prf.remove)), "customField");
    }

    /**
     * Returns the basic profile fields, or those operators have, and the user custom fields, with every property of the given
     * resolver set
     */
    protected BooleanPropertiesHolder<ProfileField> forProfileFields(final Class<? extends PropertyResolver<ProfileField>> resolverType,
            final boolean forOperators) {
        final List<ProfileField> fields = new ArrayList<>();
        // Basic fields come first in enum order. When forOperators is true, fields not allowed for
        // operators are skipped.
        for (final BasicProfileField field : BasicProfileField.values()) {
            if (!forOperators || field.isAllowedForOperator()) {
                fields.add(field);
            }
        }
        // Custom fields follow the basic ones, sorted by ascending order.
        fields.addAll(selectFrom(QUserCustomField.userCustomField).orderBy(QUserCustomField.userCustomField.order.asc()).fetch());
        return toBooleanPropertiesHolder(fields.stream(), resolverType);
    }

    protected ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    protected Network getNetwork() {
        return network;
    }

    /**
     * Returns the custom operations of the given scope
     */
    protected List<CustomOperation> listCustomOperations(final CustomOperationScope scope) {
        // Fetches every custom operation and filters by scope in memory; a null scope would match
        // only operations whose scope is null.
        return selectFrom(QCustomOperation.customOperation).fetch().stream().filter(o -> o.getScope() == scope).collect(Collectors.toList());
    }

    /**
     * Returns the payment types of the given directions
     */
    protected List<PaymentTransferType> listPaymentTypes(final TransferTypeDirection... directions) {
        // No arguments means every direction. The length check must come first because
        // EnumSet.copyOf throws IllegalArgumentException for an empty collection that is not an
        // EnumSet. Example: listPaymentTypes() gives every type, while listPaymentTypes(d) gives
        // only types with direction d.
        final Set<TransferTypeDirection> accepted = directions.length == 0 ? EnumSet.allOf(TransferTypeDirection.class) : EnumSet.copyOf(Arrays.asList(directions));
        return selectFrom(QPaymentTransferType.paymentTransferType).fetch().stream().filter(t -> accepted.contains(t.getDirection()))
                .collect(Collectors.toList());
    }

    /**
     * Returns the transfer filters of accounts of the given nature
     */
    protected List<TransferFilter> listTransferFilter(final AccountTypeNature nature) {
        // A null nature keeps every filter. Otherwise a filter without an account type is dropped,
        // and the null check avoids calling getNature on null.
        return selectFrom(QTransferFilter.transferFilter).fetch().stream()
                .filter(f -> nature == null || (f.getAccountType() != null && f.getAccountType().getNature() == nature)).collect(Collectors.toList());
    }

    /**
     * Returns the payment types of the given directions, as transfer types
     */
    protected List<TransferType> listTransferTypes(final TransferTypeDirection... directions) {
        // The copy widens the element type, since a List of PaymentTransferType cannot be returned
        // as a List of TransferType.
        return new ArrayList<>(listPaymentTypes(directions));
    }

    protected <T> DBQuery<T> selectFrom(final EntityPath<T> path) {
        // The bean is looked up on each call rather than stored.
        return applicationContext.getBean(EntityManagerHandler.class).selectFrom(path);
    }

    /**
     * Returns a holder of every entity of the given query, with every property of the given resolver set
     */
    protected <K> BooleanPropertiesHolder<K> toBooleanPropertiesHolder(final EntityPath<K> path, final Class<? extends PropertyResolver<K>> resolverType) {
        // Fetches every entity of the path and builds the holder with the stream overload.
        return toBooleanPropertiesHolder(selectFrom(path).fetch().stream(), resolverType);
    }

    /**
     * Returns a holder of every given key, with every property of the given resolver set
     */
    protected <K> BooleanPropertiesHolder<K> toBooleanPropertiesHolder(final Stream<K> keys, final Class<? extends PropertyResolver<K>> resolverType) {
        // The resolver supplies the property paths to set and the key property name for the
        // holder.
        final PropertyResolver<K> resolver = applicationContext.getBean(ProductsHandler.class).getPropertyResolver(resolverType);
        return allSet(keys, resolver.getPaths(), resolver.getKeyPropertyName());
    }

    private static <K> BooleanPropertiesHolder<K> allSet(final Stream<K> keys, final Set<BooleanPath> paths, final String keyPropertyName) {
        // The LinkedHashMap keeps key order. A duplicate key replaces the earlier value but keeps
        // its first position.
        final Map<K, BooleanProperties> map = new LinkedHashMap<>();
        keys.forEach(key -> {
            // Each key gets its own BooleanProperties, so setting one key's flags never affects
            // another key.
            final BooleanProperties properties = new BooleanProperties();
            for (final BooleanPath path : paths) {
                properties.set(path);
            }
            map.put(key, properties);
        });
        // An empty key stream gives a holder with no entries.
        return new BooleanPropertiesHolderImpl<>(map, keyPropertyName);
    }
}
