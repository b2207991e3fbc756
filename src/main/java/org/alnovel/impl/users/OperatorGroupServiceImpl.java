/*
 * Manages operator groups that a user owns: it converts them between entity and DTO, validates
 * them, answers authorization queries, and keeps the history of which group each operator belongs
 * to. toDTO builds one entry per account type, payment type and account notification setting that
 * the owner actually has, filling in unsaved defaults where the group has no configuration yet.
 * toEntity merges these lists back into the group's collections and drops the entries the DTO no
 * longer lists. resolveValidator checks that payment, notification and authorization settings
 * agree with the account access each account type grants. changeGroup disconnects the operator,
 * closes the latest OperatorGroupLog and opens a new one.
 */
package org.alnovel.impl.users;

import static org.alnovel.entities.users.QProductMyTokenType.productMyTokenType;
import static org.alnovel.entities.users.QProductRecordType.productRecordType;
import static org.alnovel.utils.CollectionHelper.isEmpty;
import static org.alnovel.utils.CollectionHelper.isNotEmpty;
import static org.alnovel.utils.CollectionHelper.join;
import static org.alnovel.utils.CollectionHelper.orEmpty;
import static org.alnovel.utils.CollectionHelper.sort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QAccountType;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupAccountNotificationSettings;
import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.users.OperatorGroupLog;
import org.alnovel.entities.users.OperatorGroupPaymentType;
import org.alnovel.entities.users.QMemberProductCustomOperation;
import org.alnovel.entities.users.QOperatorGroup;
import org.alnovel.entities.users.QOperatorGroupAccountType;
import org.alnovel.entities.users.QOperatorGroupLog;
import org.alnovel.entities.users.QOperatorGroupPaymentType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.SimpleUserPrincipal;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.messaging.NotificationSettingsServiceLocal;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.UserNotificationSettingsDTO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersKeys.OperatorGroups;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.UserGroupLogVO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.ChangeOperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupAccountTypeDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupListData;
import org.alnovel.model.users.operatorgroups.OperatorGroupPaymentTypeDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.Range;
import org.alnovel.server.utils.CallableRunnable;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OperatorGroupServiceImpl extends CRUDServiceImpl<OperatorGroup, QOperatorGroup, OperatorGroupDTO, OperatorGroupData, UserLocatorVO>
        implements OperatorGroupServiceLocal {

    /**
     * The three collection properties that toDTO and toEntity build or merge by hand. They are
     * returned for both conversion directions so that the generic copy never touches them.
     */
    private static final Object[] EXCLUDED_PROPERTIES = { OperatorGroupDTO.ACCOUNT_TYPES, OperatorGroupDTO.PAYMENT_TYPES,
            OperatorGroupDTO.ACCOUNT_NOTIFICATION_SETTINGS };

    /**
     * Used by toDTO to run the account and product lookups in a session built for the group's
     * owner.
     */
    @Autowired
    private InvokerHandler                          invokerHandler;
    @Autowired
    private AccountServiceLocal                     accountService;
    /**
     * Used by changeGroup to end the operator's connection before the group changes.
     */
    @Autowired
    private ConnectedUserServiceLocal               connectedUserService;
    /**
     * Supplies the payment amount checks for account notification settings in resolveValidator.
     */
    @Autowired
    private NotificationSettingsServiceLocal        notificationSettingsService;

    /**
     * Gives the base CRUD service the entity class, the query root and the DTO class it converts
     * to.
     */
    public OperatorGroupServiceImpl() {
        super(OperatorGroup.class, QOperatorGroup.operatorGroup, OperatorGroupDTO.class);
    }

    /**
     * True when at least one payment type configuration of this group has requiresAuthorization
     * set. A null group returns false without running a query, and hasResults only checks that a
     * row exists.
     */
    @Override
    public boolean anyRequiresAuthorization(final OperatorGroup group) {
        if (group == null) {
            return false;
        }
        final QOperatorGroupPaymentType ogpt = QOperatorGroupPaymentType.operatorGroupPaymentType;
        return from(ogpt).where(
                ogpt.group().eq(group),
                ogpt.requiresAuthorization.isTrue()).hasResults();
    }

    /**
     * Same existence check as the group overload, but over every operator group owned by the user,
     * reached through the group's user path.
     */
    @Override
    public boolean anyRequiresAuthorization(final User user) {
        if (user == null) {
            return false;
        }
        final QOperatorGroupPaymentType ogpt = QOperatorGroupPaymentType.operatorGroupPaymentType;
        return from(ogpt).where(
                ogpt.group().user().eq(user),
                ogpt.requiresAuthorization.isTrue()).hasResults();
    }

    /**
     * True when the group may authorize at least one payment type, that is, some configuration has
     * authorize set; a null group gives false.
     */
    @Override
    public boolean canAuthorizeAnyPayment(final OperatorGroup group) {
        if (group == null) {
            return false;
        }
        final QOperatorGroupPaymentType ogpt = QOperatorGroupPaymentType.operatorGroupPaymentType;
        return from(ogpt).where(
                ogpt.group().eq(group),
                ogpt.authorize.isTrue()).hasResults();
    }

    @Override
    public Long changeGroup(final ChangeOperatorGroupDTO dto) throws FrameworkException {
        // A removed operator can't change group. In that case nothing is disconnected or logged.
        final Operator operator = conversionHandler.convert(Operator.class, dto.getOperator());
        if (operator.isRemoved()) {
            throw new IllegalActionException();
        }
        // A null new group means removing the operator from its group. A group owned by another
        // user is reported as not found, so an operator can only move between groups of its own
        // owner.
        final OperatorGroup newGroup = conversionHandler.convert(OperatorGroup.class, dto.getGroup());
        if (newGroup != null && !newGroup.getUser().equals(operator.getUser())) {
            throw new EntityNotFoundException();
        }
        if (operator.getGroup() == null && newGroup == null) {
            // Trying to remove the group from an operator that has no group
            final String propertyLabel = message(UsersKeys.Groups.CHANGE_GROUP_NEW_GROUP);
            final String message = message(GeneralKeys.Errors.REQUIRED, propertyLabel);
            throw new ValidationException(ChangeOperatorGroupDTO.GROUP.getName(), message);
        }
        // The operator is disconnected before the group is set, so any current session ends before
        // the change takes effect.
        connectedUserService.disconnect(new UserLocatorVO(operator.getId()));
        operator.setGroup(newGroup);
        final Date now = new Date();
        // getLastLog returns the log with the newest start date. Its end date gets the same
        // instant that the new log starts with, so the history periods join without a gap.
        final OperatorGroupLog lastLog = getLastLog(operator);
        if (lastLog != null) {
            lastLog.setEndDate(now);
        }
        // createLog reads operator.getGroup(), so setGroup must run first. The new log therefore
        // records the new group, which is null when the group was removed.
        final OperatorGroupLog log = createLog(operator, now, dto.getComment());
        return log.getId();
    }

    /**
     * Opens the first history entry with the operator's current group, starting now, using the
     * initial-log description as comment. Unlike changeGroup, it closes no earlier log.
     */
    @Override
    public OperatorGroupLog createInitialGroupHistoryLog(final Operator operator) throws FrameworkException {
        return createLog(operator, new Date(), message(UsersKeys.Operators.INITIAL_LOG_DESCRIPTION));
    }

    @Override
    public ChangeOperatorGroupData getChangeGroupData(final UserLocatorVO locator) throws FrameworkException {
        // Any located user that is not an operator is reported as not found.
        final BasicUser basicUser = userLocatorHandler.locate(locator).getBasicUser();
        if (!(basicUser instanceof Operator)) {
            throw new EntityNotFoundException();
        }
        final Operator operator = (Operator) basicUser;

        // The candidates are the owner's groups minus the current one. The list is empty for a
        // removed operator, and the logs come newest first.
        final List<OperatorGroup> possibleNewGroups = getPossibleNewGroups(operator);
        final List<OperatorGroupLog> logs = getOperatorGroupLogs(operator);

        final ChangeOperatorGroupData result = new ChangeOperatorGroupData();
        result.setOperator(conversionHandler.convert(OperatorVO.class, operator));
        result.setStatus(operator.getStatus());
        result.setCurrentGroup(conversionHandler.convert(BasicGroupVO.class, operator.getGroup()));
        result.setPossibleNewGroups(conversionHandler.convertList(BasicGroupVO.class, possibleNewGroups));
        result.setLogs(conversionHandler.convertList(UserGroupLogVO.class, logs));
        return result;
    }

    @Override
    public OperatorGroupListData getListData(final UserLocatorVO locator) throws FrameworkException {
        // Groups are listed in name order. canManage is false once the owning user is removed,
        // though the groups are still returned.
        final User user = userLocatorHandler.locate(locator).getUser();
        final OperatorGroupListData data = new OperatorGroupListData();
        data.setUser(conversionHandler.convert(UserVO.class, user));
        data.setGroups(conversionHandler.convertList(OperatorGroupVO.class, list(user)));
        data.setCanManage(!user.isRemoved());
        return data;
    }

    @Override
    public List<OperatorGroup> list(final User user) {
        // Every group of the given user, sorted by name ascending.
        final QOperatorGroup operatorGroup = QOperatorGroup.operatorGroup;
        return from()
                .where(operatorGroup.user().eq(user))
                .orderBy(operatorGroup.name.asc())
                .list(operatorGroup);
    }

    @Override
    public List<AccountType> listAccountTypesWithAuthorization(final OperatorGroup group) {
        if (group == null) {
            return Collections.emptyList();
        }
        final QOperatorGroupPaymentType ogpt = QOperatorGroupPaymentType.operatorGroupPaymentType;
        final QAccountType at = QAccountType.accountType;
        return from(ogpt)
                .join(ogpt.paymentType().from(), at)
                .where(ogpt.group().eq(group),
                        ogpt.requiresAuthorization.isTrue().or(ogpt.authorize.isTrue()))
                .orderBy(at.name.asc())
                .distinct()
                .list(at);
    }

    @Override
    public List<PaymentTransferType> listPaymentTypesWithAuthorize(final OperatorGroup group) {
        if (group == null) {
            return Collections.emptyList();
        }
        final QOperatorGroupPaymentType ogpt = QOperatorGroupPaymentType.operatorGroupPaymentType;
        final QPaymentTransferType ptt = QPaymentTransferType.paymentTransferType;
        return from(ogpt)
                .join(ogpt.paymentType(), ptt)
                .where(ogpt.group().eq(group), ogpt.authorize.isTrue())
                .orderBy(ptt.name.asc())
                .list(ptt);
    }

    @Override
    public OperatorGroup newEntity(final UserLocatorVO locator) {
        // The owner is taken from the locator, or from the current user when the locator doesn't
        // name one. The group isn't persisted here.
        final User user = userLocatorHandler.toUserOrCurrent(locator);
        final OperatorGroup group = new OperatorGroup();
        group.setUser(user);
        return group;
    }

    @Override
    public OperatorGroupDTO toDTO(final OperatorGroup group) {
        // The three excluded collections are built by hand below. The others come from the base
        // conversion.
        final User user = group.getUser();
        final OperatorGroupDTO dto = super.toDTO(group);
        // A direct session for the owner, with urgent situations ignored. The lookups inside runAs
        // then see the owner's accounts and products instead of the caller's.
        final SessionData userSessionData = SessionDataFactory
                .direct(SimpleUserPrincipal.username(user))
                .ignoreAllUrgentSituations()
                .build();
        // Both lists are filled inside the callback. They are final locals, so the anonymous class
        // can capture and mutate them.
        final List<UserAccountType> accountTypes = new ArrayList<>();
        final List<PaymentTransferType> paymentTypes = new ArrayList<>();
        // Ensure we're calling the services in the user context, so account types and payment types data access work as the user
        invokerHandler.runAs(userSessionData, new CallableRunnable() {
            @Override
            public void run() {
                // Account types are taken from the user's accounts
                for (Account account : accountService.list(user)) {
                    // The account types come from the accounts the user really holds, one entry
                    // per account.
                    accountTypes.add((UserAccountType) account.getType());
                }
                // Payment types
                final MemberProductAccessor memberProducts = getProducts().member();
                paymentTypes.addAll(memberProducts.getSystemPayments());
                paymentTypes.addAll(memberProducts.getUserPayments());
                paymentTypes.addAll(memberProducts.getSelfPayments());
                // System, user and self payments are gathered first, then any whose source account
                // type the user doesn't hold is dropped. For example, with only account type A
                // held, a payment type from B is removed.
                paymentTypes.removeIf(tt -> !accountTypes.contains(tt.getFrom()));
            }
        });
        // For the account types the user actually has, take the existing operator group configuration, or create a default empty one
        final List<OperatorGroupAccountTypeDTO> accountTypeDTOs = new ArrayList<>();
        // A missing configuration gets a default with access NONE. It points at the group but
        // isn't added to the group's collection, so it only shapes the DTO.
        for (UserAccountType accountType : accountTypes) {
            OperatorGroupAccountType groupAccountType = group.getAccountType(accountType);
            if (groupAccountType == null) {
                groupAccountType = new OperatorGroupAccountType();
                groupAccountType.setGroup(group);
                groupAccountType.setAccountType(accountType);
                groupAccountType.setAccess(OperatorGroupAccountAccess.NONE);
            }
            accountTypeDTOs.add(conversionHandler.convert(OperatorGroupAccountTypeDTO.class, groupAccountType));
        }
        dto.setAccountTypes(accountTypeDTOs);
        // For the payment types the user actually has, take the existing operator group configuration, or create a default empty one
        final List<OperatorGroupPaymentTypeDTO> paymentTypeDTOs = new ArrayList<>();
        for (PaymentTransferType paymentType : paymentTypes) {
            // Same defaulting for payment types: a fresh OperatorGroupPaymentType with only the
            // group and type set, never added to the group.
            OperatorGroupPaymentType groupPaymentType = group.getPaymentType(paymentType);
            if (groupPaymentType == null) {
                groupPaymentType = new OperatorGroupPaymentType();
                groupPaymentType.setGroup(group);
                groupPaymentType.setPaymentType(paymentType);
            }
            final OperatorGroupPaymentTypeDTO gptDTO = conversionHandler.convert(OperatorGroupPaymentTypeDTO.class, groupPaymentType);
            // The daily maximum is rounded to the currency precision; for a precision of 2 it
            // leaves two decimal places.
            gptDTO.setMaxAmountPerDay(BigDecimalHelper.round(gptDTO.getMaxAmountPerDay(), paymentType.getCurrency().getPrecision()));
            paymentTypeDTOs.add(gptDTO);
        }
        dto.setPaymentTypes(paymentTypeDTOs);

        // For each user account type, provide an appropriate notification settings
        List<UserAccountType> userAccounts = productsHandler.getAccessor(user).member().getUserAccounts();
        List<AccountNotificationSettingsDTO> accountNotificationSettings = new ArrayList<>(userAccounts.size());
        // Keyed by account type. Collectors.toMap throws IllegalStateException on a duplicate key,
        // so the group must hold at most one settings entry per account type.
        Map<UserAccountType, OperatorGroupAccountNotificationSettings> byAccount = group.getAccountNotificationSettings().stream().collect(Collectors.toMap(s -> s.getAccountType(), s -> s));
        for (UserAccountType account : userAccounts) {
            OperatorGroupAccountNotificationSettings accountSettings = byAccount.get(account);
            // Default settings get only the account type, with no group, and aren't attached to
            // the group.
            if (accountSettings == null) {
                accountSettings = new OperatorGroupAccountNotificationSettings();
                accountSettings.setAccountType(account);
            }
            AccountNotificationSettingsDTO ansDTO = conversionHandler.convert(AccountNotificationSettingsDTO.class, accountSettings);
            DecimalRangeDTO paymentAmount = ansDTO.getPaymentAmount();
            // When a payment amount range is present, both bounds are rounded to the account
            // currency's precision.
            if (paymentAmount != null) {
                paymentAmount.setMin(BigDecimalHelper.round(paymentAmount.getMin(), account.getCurrency().getPrecision()));
                paymentAmount.setMax(BigDecimalHelper.round(paymentAmount.getMax(), account.getCurrency().getPrecision()));
            }
            accountNotificationSettings.add(ansDTO);
        }
        dto.setAccountNotificationSettings(accountNotificationSettings);
        return dto;
    }

    @Override
    public OperatorGroup toEntity(final OperatorGroupDTO dto) {
        // The base conversion skips the three collections, so the group keeps its current sets and
        // they are merged in place below.
        final OperatorGroup group = super.toEntity(dto);
        final Set<OperatorGroupAccountType> accountTypes = group.getAccountTypes();
        final Set<UserAccountType> existingAccountTypes = new HashSet<>();
        // orEmpty turns a null list into an empty one. In that case the removeIf below drops every
        // existing account type configuration.
        for (OperatorGroupAccountTypeDTO groupAccountTypeDTO : orEmpty(dto.getAccountTypes())) {
            final UserAccountType accountType = conversionHandler.convert(UserAccountType.class, groupAccountTypeDTO.getAccountType());
            existingAccountTypes.add(accountType);
            // An existing configuration is updated in place. A new one is created and added only
            // when the group has none for that type.
            OperatorGroupAccountType groupAccountType = group.getAccountType(accountType);
            if (groupAccountType == null) {
                groupAccountType = new OperatorGroupAccountType();
                groupAccountType.setGroup(group);
                groupAccountType.setAccountType(accountType);
                accountTypes.add(groupAccountType);
            }
            // Access is set explicitly. The remaining fields are then copied without the account
            // type reference, so the reference resolved above isn't overwritten.
            groupAccountType.setAccess(groupAccountTypeDTO.getAccess());
            conversionHandler.fillExcluding(groupAccountTypeDTO, groupAccountType, OperatorGroupAccountTypeDTO.ACCOUNT_TYPE);
        }
        // Remove deleted accountTypes
        accountTypes.removeIf(at -> !existingAccountTypes.contains(at.getAccountType()));

        final Set<OperatorGroupPaymentType> paymentTypes = group.getPaymentTypes();
        final Set<PaymentTransferType> existingPaymentTypes = new HashSet<>();
        for (OperatorGroupPaymentTypeDTO groupPaymentTypeDTO : orEmpty(dto.getPaymentTypes())) {
            final PaymentTransferType paymentType = conversionHandler.convert(PaymentTransferType.class, groupPaymentTypeDTO.getPaymentType());
            existingPaymentTypes.add(paymentType);
            OperatorGroupPaymentType groupPaymentType = group.getPaymentType(paymentType);
            if (groupPaymentType == null) {
                groupPaymentType = new OperatorGroupPaymentType();
                groupPaymentType.setGroup(group);
                groupPaymentType.setPaymentType(paymentType);
                paymentTypes.add(groupPaymentType);
            }
            // The rounding is written back into the incoming DTO before copying, so the caller's
            // DTO is changed as well.
            groupPaymentTypeDTO.setMaxAmountPerDay(BigDecimalHelper.round(groupPaymentTypeDTO.getMaxAmountPerDay(), paymentType.getCurrency().getPrecision()));
            conversionHandler.fillExcluding(groupPaymentTypeDTO, groupPaymentType, OperatorGroupPaymentTypeDTO.PAYMENT_TYPE);
        }
        // Remove deleted paymentTypes
        paymentTypes.removeIf(tt -> !existingPaymentTypes.contains(tt.getPaymentType()));

        // Account notification settings follow the same merge: update or create per listed account
        // type, then remove the unlisted ones.
        final Set<OperatorGroupAccountNotificationSettings> accountNotifications = group.getAccountNotificationSettings();
        final Set<UserAccountType> existingAccountNotifications = new HashSet<>();
        for (AccountNotificationSettingsDTO notificationDTO : orEmpty(dto.getAccountNotificationSettings())) {
            final UserAccountType accountType = conversionHandler.convert(UserAccountType.class, notificationDTO.getAccountType());
            existingAccountNotifications.add(accountType);
            OperatorGroupAccountNotificationSettings accountNotificationSettings = group.getAccountNotificationSettings(accountType);
            // The payment amount bounds are rounded on the DTO itself before its fields are copied
            // into the settings entity.
            DecimalRangeDTO amount = notificationDTO.getPaymentAmount();
            // Round the amount if provided
            if (amount != null) {
                amount.setMin(BigDecimalHelper.round(amount.getMin(), accountType.getCurrency().getPrecision()));
                amount.setMax(BigDecimalHelper.round(amount.getMax(), accountType.getCurrency().getPrecision()));
            }
            if (accountNotificationSettings == null) {
                accountNotificationSettings = new OperatorGroupAccountNotificationSettings();
                accountNotificationSettings.setGroup(group);
                accountNotificationSettings.setAccountType(accountType);
                accountNotifications.add(accountNotificationSettings);
            }
            // Copies the DTO's fields into the settings, excluding the account type property.
            conversionHandler.fillExcluding(notificationDTO, accountNotificationSettings, OperatorGroupAccountTypeDTO.ACCOUNT_TYPE);
        }
        // Remove deleted account notification settings
        accountNotifications.removeIf(at -> !existingAccountNotifications.contains(at.getAccountType()));

        return group;
    }

    // ============================================================================
    // Internal methods
    // ============================================================================

    @Override
    protected OperatorGroupData getData(final OperatorGroup group) {
        // Combines the DTO with flags that tell which features the owner's products allow. The
        // form can then offer only options the owner could ever grant.
        final OperatorGroupData data = new OperatorGroupData();
        data.setDto(toDTO(group));

        final User user = group.getUser();
        // Use the products accessor of the owner user
        final ProductsAccessor products = productsHandler.getAccessor(user);
        data.setCanHaveMessages(products.product().hasPermission(Permission.MY_MESSAGES_VIEW));
        data.setCanHaveNotifications(products.product().hasPermission(Permission.MY_NOTIFICATIONS_ENABLE));
        // Receiving counts as allowed when the owner may either receive payments or create payment
        // tickets. Likewise, ads management and viewing accept either the ads permission or the
        // web shop permission.
        data.setCanReceivePayments(products.product().hasPermission(Permission.MY_PAYMENTS_RECEIVE)
                || products.product().hasPermission(Permission.MY_PAYMENT_TICKETS_CREATE));
        data.setCanRequestPayments(products.product().hasPermission(Permission.MY_PAYMENT_REQUESTS_VIEW));
        data.setCanChargebackPayments(products.product().hasPermission(Permission.MY_PAYMENTS_CHARGEBACK));
        data.setCanManageAdvertisements(products.product().hasPermission(Permission.MY_ADS_MANAGE)
                || products.product().hasPermission(Permission.MY_WEB_SHOP_MANAGE));
        data.setCanViewAdvertisements(products.product().hasPermission(Permission.USER_ADS_VIEW)
                || products.product().hasPermission(Permission.USER_WEB_SHOP_VIEW));
        data.setCanRedeemVouchers(products.product().hasPermission(Permission.MY_VOUCHERS_REDEEM));
        // Record types whose product setting has view enabled, sorted before conversion.
        final Set<UserRecordType> recordTypes = products.member().getMyRecordTypes().keysSet(productRecordType.view);
        data.setRecordTypes(conversionHandler.convertList(RecordTypeVO.class, sort(recordTypes)));

        // Each token action flag is true when the action is set for any of the owner's token
        // types.
        data.setCanEnableTokenPrincipalTypes(products.member().getMyTokenTypes().isAnyKeySet(productMyTokenType.enable));
        data.setCanBlockTokenPrincipalTypes(products.member().getMyTokenTypes().isAnyKeySet(productMyTokenType.block));
        data.setCanUnblockTokenPrincipalTypes(products.member().getMyTokenTypes().isAnyKeySet(productMyTokenType.unblock));
        data.setCanCancelTokenPrincipalTypes(products.member().getMyTokenTypes().isAnyKeySet(productMyTokenType.cancel));

        // Use all operations that can be run or run on others, in order of scope and order
        final QMemberProductCustomOperation po = QMemberProductCustomOperation.memberProductCustomOperation;
        final BooleanPropertiesHolder<CustomOperation> operationPermissions = products.member().getCustomOperations();
        // The run and runOnOthers key sets are merged, so an operation granted both ways appears
        // once.
        final Set<CustomOperation> customOperations = operationPermissions.keysSet(po.run);
        customOperations.addAll(operationPermissions.keysSet(po.runOnOthers));
        // Sorted by scope, then by order, with a null order placed last. For example, two
        // operations in the same scope with orders 2 and null come out as 2, then null.
        final List<CustomOperation> ops = sort(customOperations,
                Comparator.comparing(CustomOperation::getScope)
                        .thenComparing(
                                ConfigurationOrderableEntity::getOrder,
                                Comparator.nullsLast(Comparator.naturalOrder())));
        data.setCustomOperations(conversionHandler.convertList(CustomOperationVO.class, ops));
        data.setBroker(user.isBroker());
        return data;
    }

    @Override
    protected Object[] getExcludedPropertiesToDTO(final OperatorGroup entity) {
        // The same array for both directions, so the collections are never copied generically
        // either way.
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final OperatorGroupDTO dto) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected Object onBeforeSave(final OperatorGroup group, final OperatorGroup currentCopy) {
        // Without permission to enable token principal types, the block, unblock and cancel
        // permissions are cleared too.
        if (!group.isEnableTokenPrincipalType()) {
            // Ensure also the other token type actions are disabled
            group.setBlockTokenPrincipalType(false);
            group.setUnblockTokenPrincipalType(false);
            group.setCancelTokenPrincipalType(false);
        }
        // A disabled payment type loses its daily maximum and its authorization requirement.
        // orEmpty lets a null set pass without error.
        CollectionHelper.orEmpty(group.getPaymentTypes()).stream().forEach(tt -> {
            if (!tt.isEnabled()) {
                tt.setMaxAmountPerDay(null);
                tt.setRequiresAuthorization(false);
            }
        });
        if (!group.isNotifications()) {
            // With notifications off, every per-account notification setting is deleted from the
            // group.
            group.getAccountNotificationSettings().clear();
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers, for the group, its account types and its payment types, the path that leads
        // through the owning user to that user's network.
        networkPathRegistry.register(QOperatorGroup.operatorGroup.user().network());
        networkPathRegistry.register(QOperatorGroupAccountType.operatorGroupAccountType.group().user().network());
        networkPathRegistry.register(QOperatorGroupPaymentType.operatorGroupPaymentType.group().user().network());
    }

    @Override
    protected Validator resolveValidator(final OperatorGroupDTO dto) {
        final Validator validator = new Validator();
        final User owner;
        // A new group must name its owner. An existing group always uses its stored owner,
        // whatever user the DTO carries.
        if (dto.isTransient()) {
            // User is required
            validator.property(OperatorGroupDTO.USER, UsersKeys.Users.USER).required();
            owner = conversionHandler.convert(User.class, dto.getUser());
        } else {
            final OperatorGroup group = find(dto.getId());
            owner = group.getUser();
        }
        // With no owner resolved, only the required-user check applies.
        if (owner != null) {
            final Property paymentTypes = validator.property(OperatorGroupDTO.PAYMENT_TYPES, OperatorGroups.PAYMENT_TYPES);
            // Check enabled payment types don't use an account type which is hidden
            final List<UserAccountType> noneVisibleAccounts = orEmpty(dto.getAccountTypes()).stream()
                    .filter(at -> at.getAccess().equals(OperatorGroupAccountAccess.NONE))
                    .map(OperatorGroupAccountTypeDTO::getAccountType)
                    .map(conversionHandler.convertingFunction(UserAccountType.class))
                    .collect(Collectors.toList());
            if (isNotEmpty(noneVisibleAccounts)) {
                // Enabled payment types drawing from a hidden account type are reported in one
                // error. The error lists the payment type names and the hidden account type names,
                // each sorted alphabetically.
                final List<String> invalidPaymentTypes = orEmpty(dto.getPaymentTypes()).stream()
                        .filter(OperatorGroupPaymentTypeDTO::isEnabled)
                        .map(OperatorGroupPaymentTypeDTO::getPaymentType)
                        .map(conversionHandler.convertingFunction(PaymentTransferType.class))
                        .filter(pt -> noneVisibleAccounts.contains(pt.getFrom()))
                        .map(dataTranslationHandler::getName)
                        .sorted()
                        .collect(Collectors.toList());
                if (isNotEmpty(invalidPaymentTypes)) {
                    final List<String> noneVisibleAccountNames = noneVisibleAccounts.stream()
                            .map(dataTranslationHandler::getName)
                            .sorted()
                            .collect(Collectors.toList());
                    paymentTypes.invalid(new ValidationError(OperatorGroups.ERROR_PAYMENT_TYPES_ACCOUNT_NOT_VISIBLE,
                            join(invalidPaymentTypes, ", "), join(noneVisibleAccountNames, ", ")));
                }
                // Notification settings are checked only while notifications are enabled. A hidden
                // account type is reported only when its payment amount range is not empty.
                if (dto.isNotifications()) {
                    // Check also account notifications
                    final List<String> invalidAccountNotificationSettings = orEmpty(dto.getAccountNotificationSettings()).stream()
                            .filter(s -> noneVisibleAccounts.contains(conversionHandler.convert(UserAccountType.class, s.getAccountType())))
                            .filter(s -> !Range.isEmpty(s.getPaymentAmount()))
                            .map(AccountNotificationSettingsDTO::getAccountType)
                            .map(conversionHandler.convertingFunction(UserAccountType.class))
                            .map(dataTranslationHandler::getName)
                            .sorted()
                            .collect(Collectors.toList());

                    if (isNotEmpty(invalidAccountNotificationSettings)) {
                        validator.property(OperatorGroupDTO.ACCOUNT_NOTIFICATION_SETTINGS, MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT)
                                .invalid(new ValidationError(OperatorGroups.ERROR_ACCOUNT_NOTIFICATION_ACCOUNT_NOT_VISIBLE, join(invalidAccountNotificationSettings, ", ")));
                    }
                }
                // Getting here means getAccountTypes() held at least one NONE entry, so it isn't
                // null. Equal sizes mean every listed account type is hidden; for example, 2 types
                // with both NONE gives 2 == 2.
                if (noneVisibleAccounts.size() == dto.getAccountTypes().size()) {
                    // Account must be available for payments, chargebacks, vouchers redeeming, etc
                    if (dto.isChargebackPayments()) {
                        validator.property(OperatorGroupDTO.CHARGEBACK_PAYMENTS, OperatorGroups.CHARGEBACK_PAYMENTS)
                                .invalid(new ValidationError(OperatorGroups.CHARGEBACK_PAYMENTS_ACCOUNT_ACCESS));
                    }
                    if (dto.isReceivePayments()) {
                        validator.property(OperatorGroupDTO.RECEIVE_PAYMENTS, OperatorGroups.RECEIVE_PAYMENTS)
                                .invalid(new ValidationError(OperatorGroups.RECEIVE_PAYMENTS_ACCOUNT_ACCESS));
                    }
                    if (dto.isRequestPayments()) {
                        validator.property(OperatorGroupDTO.REQUEST_PAYMENTS, OperatorGroups.REQUEST_PAYMENTS)
                                .invalid(new ValidationError(OperatorGroups.REQUEST_PAYMENTS_ACCOUNT_ACCESS));
                    }
                    if (dto.isRedeemVouchers()) {
                        validator.property(OperatorGroupDTO.REDEEM_VOUCHERS, OperatorGroups.REDEEM_VOUCHERS)
                                .invalid(new ValidationError(OperatorGroups.REDEEM_VOUCHERS_ACCOUNT_ACCESS));
                    }
                }
            }
            // Check authorization isn't used on accounts with access none, own payments or incoming payments
            final List<UserAccountType> incompatibleWithAuth = orEmpty(dto.getAccountTypes()).stream()
                    .filter(at -> ObjectHelper.isOneOf(at.getAccess(), OperatorGroupAccountAccess.NONE, OperatorGroupAccountAccess.OWN_PAYMENTS, OperatorGroupAccountAccess.INCOMING_PAYMENTS))
                    .map(at -> at.getAccountType())
                    .map(conversionHandler.convertingFunction(UserAccountType.class))
                    .collect(Collectors.toList());

            // Payment types that the group may authorize but whose source account type has one of
            // those accesses. sorted() uses PaymentTransferType's natural ordering.
            final List<PaymentTransferType> authorizedWithNoAccountAccess = orEmpty(dto.getPaymentTypes()).stream()
                    .filter(gpt -> gpt.isAuthorize())
                    .map(gpt -> conversionHandler.convert(PaymentTransferType.class, gpt.getPaymentType()))
                    .filter(tt -> incompatibleWithAuth.contains(tt.getFrom()))
                    .sorted()
                    .collect(Collectors.toList());
            if (isNotEmpty(authorizedWithNoAccountAccess)) {
                // What account types are not compatible with authorization?
                final Set<AccountType> affectedAccountTypes = authorizedWithNoAccountAccess.stream()
                        .map(tt -> tt.getFrom())
                        .collect(Collectors.toSet());
                affectedAccountTypes.retainAll(incompatibleWithAuth);
                paymentTypes.invalid(new ValidationError(OperatorGroups.ERROR_PAYMENT_TYPES_AUTHORIZE_NOT_ACCESSIBLE,
                        authorizedWithNoAccountAccess, CollectionHelper.sort(affectedAccountTypes)));
            }

            if (isNotEmpty(dto.getRestrictPaymentsToUsers())) {
                // Every restricted user that authHandler relates to the owner is removed. Any user
                // left over is reported as not visible to the owner.
                final Set<User> users = conversionHandler.convertSet(User.class, dto.getRestrictPaymentsToUsers());
                users.removeIf(u -> authHandler.relatesTo(owner, u));
                if (!users.isEmpty()) {
                    validator.property(OperatorGroupDTO.RESTRICT_PAYMENTS_TO_USERS, OperatorGroups.RESTRICT_PAYMENTS_TO_USERS)
                            .invalid(new ValidationError(OperatorGroups.RESTRICT_PAYMENTS_TO_USERS_ERROR_NOT_VISIBLE, owner, users));
                }
            }

            if (isNotEmpty(dto.getAccountNotificationSettings())) {
                // The checks on notification payment amounts are delegated to the notification
                // settings service for this owner.
                Property accountSettings = validator.property(UserNotificationSettingsDTO.ACCOUNT_NOTIFICATION_SETTINGS, MessagingKeys.NotificationSettings.ACCOUNT_SETTINGS_PAYMENT_AMOUNT);
                notificationSettingsService.appendAccountSettingsValidations(owner, accountSettings);
            }
        }
        return validator;
    }

    // ============================================================================
    // Helper methods
    // ============================================================================

    private OperatorGroupLog createLog(final Operator operator, final Date startDate, final String comment) {
        // The log takes the operator's current group, so callers must set the group beforehand.
        // The logged user is recorded as author, and the log is persisted straight away.
        final OperatorGroupLog log = new OperatorGroupLog();
        log.setOperator(operator);
        log.setGroup(operator.getGroup());
        log.setStartDate(startDate);
        log.setComment(comment);
        log.setBy(getLoggedBasicUser());
        persist(log);
        return log;
    }

    private OperatorGroupLog getLastLog(final Operator operator) {
        // Logs are sorted newest start first, so the first element is the latest one. Null is
        // returned when the operator has no history.
        final List<OperatorGroupLog> list = getOperatorGroupLogs(operator);
        if (isEmpty(list)) {
            return null;
        }
        return CollectionHelper.first(list);
    }

    private List<OperatorGroupLog> getOperatorGroupLogs(final Operator operator) {
        // The operator's whole group history, ordered by start date descending.
        final QOperatorGroupLog ogl = QOperatorGroupLog.operatorGroupLog;
        return from(ogl)
                .where(ogl.operator().eq(operator))
                .orderBy(ogl.startDate.desc())
                .list(ogl);
    }

    private List<OperatorGroup> getPossibleNewGroups(final Operator operator) {
        // A removed operator has no candidate groups.
        if (operator.isRemoved()) {
            return Collections.emptyList();
        }
        final List<OperatorGroup> groups = list(operator.getUser());
        // Removes the current group from the owner's name-ordered groups. For an operator with no
        // group, remove(null) finds nothing and the list stays whole.
        groups.remove(operator.getGroup());
        return groups;
    }
}
