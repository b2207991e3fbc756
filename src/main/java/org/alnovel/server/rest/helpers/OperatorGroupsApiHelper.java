/*
 * Converts operator groups between the REST model and the internal DTO model, in both directions.
 * Going in, toOperatorGroupDTO turns a new or edit form into an OperatorGroupDTO: nullable flags
 * become primitive booleans, identifier strings become VOs, and the string-keyed accounts and
 * payments maps become lists. Going out, toOperatorGroupDataForEdit, toOperatorGroupDataForNew and
 * toOperatorGroupView build response objects from OperatorGroupData. They share
 * newOperatorGroupBasicData for permissions and options, newOperatorGroupManage for form fields,
 * and the account and payment helpers. The only state is the injected helpers, which convert
 * nested users, operations, record types, account types and transfer types.
 */
package org.alnovel.server.rest.helpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.messaging.notificationsettings.AccountNotificationSettingsDTO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.operatorgroups.OperatorGroupAccountTypeDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.operatorgroups.OperatorGroupListData;
import org.alnovel.model.users.operatorgroups.OperatorGroupPaymentTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.OperatorGroupAccount;
import org.alnovel.server.rest.model.OperatorGroupAccountAccessEnum;
import org.alnovel.server.rest.model.OperatorGroupAccountView;
import org.alnovel.server.rest.model.OperatorGroupBasicData;
import org.alnovel.server.rest.model.OperatorGroupDataForEdit;
import org.alnovel.server.rest.model.OperatorGroupDataForNew;
import org.alnovel.server.rest.model.OperatorGroupEdit;
import org.alnovel.server.rest.model.OperatorGroupManage;
import org.alnovel.server.rest.model.OperatorGroupNew;
import org.alnovel.server.rest.model.OperatorGroupPayment;
import org.alnovel.server.rest.model.OperatorGroupPaymentView;
import org.alnovel.server.rest.model.OperatorGroupView;
import org.alnovel.server.rest.model.User;
import org.alnovel.server.rest.model.UserOperatorGroupsListData;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OperatorGroupsApiHelper {
    /**
     * Supplies base entity creation, references and conversions between decimal ranges and their
     * DTOs.
     */
    @Autowired
    private ApiHelper apiHelper;
    /**
     * Converts the user VOs on a group, both its owner and its restricted-payment users, into REST
     * users.
     */
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private OperationsApiHelper operationsApiHelper;
    @Autowired
    private RecordsApiHelper recordsApiHelper;

    /**
     * Converts account types and transfer types with currency into their REST forms for the option
     * lists and views.
     */
    @Autowired
    private AccountsApiHelper accountsApiHelper;

    /**
     * Returns null for null data; otherwise data.getDto() is read directly, here and in
     * newOperatorGroupBasicData, so it must be present. The form carries the group's version, and
     * restricted users are sorted by display text.
     */
    public OperatorGroupDataForEdit toOperatorGroupDataForEdit(final OperatorGroupData data) {
        if (data == null) {
            return null;
        }
        final OperatorGroupDataForEdit result = newOperatorGroupBasicData(OperatorGroupDataForEdit.class, data);
        result.setOperatorGroup(toOperatorGroupEdit(data.getDto()));
        result.setCanEdit(data.isEditable());
        result.setCanRemove(data.isRemovable());
        // edit and remove repeat canEdit and canRemove, so both property names carry the same
        // value.
        result.setEdit(result.getCanEdit());
        result.setRemove(result.getCanRemove());
        // Sorting uses natural String order on the display text, so users shown as "Bob" and "Ann"
        // come out as Ann, Bob. Uppercase sorts before lowercase.
        CollectionHelper.orEmpty(data.getDto().getRestrictPaymentsToUsers()).stream().map(usersApiHelper::toUser)
                .sorted(Comparator.comparing(User::getDisplay)).forEach(result.getRestrictPaymentsToUsers()::add);
        return result;
    }

    /**
     * Builds the same base data as the edit case, but the form has no version, and neither
     * edit/remove flags nor restricted users are filled on the wrapper.
     */
    public OperatorGroupDataForNew toOperatorGroupDataForNew(final OperatorGroupData data) {
        if (data == null) {
            return null;
        }
        final OperatorGroupDataForNew result = newOperatorGroupBasicData(OperatorGroupDataForNew.class, data);
        result.setOperatorGroup(toOperatorGroupNew(data.getDto()));
        return result;
    }

    /**
     * Inbound direction, and the reverse of newOperatorGroupManage: keys and identifiers produced
     * there are parsed back here with voFromString.
     */
    public OperatorGroupDTO toOperatorGroupDTO(final OperatorGroupManage group) {
        if (group == null) {
            return null;
        }
        final OperatorGroupDTO dto = new OperatorGroupDTO();
        dto.setName(group.getName());
        dto.setDescription(group.getDescription());
        // Boolean.TRUE.equals turns both null and FALSE into false, so a flag left out of the
        // request switches that permission off rather than keeping it.
        dto.setEditOwnProfile(Boolean.TRUE.equals(group.getEditOwnProfile()));
        dto.setMessages(Boolean.TRUE.equals(group.getMessages()));
        dto.setNotifications(Boolean.TRUE.equals(group.getNotifications()));
        dto.setReceivePayments(Boolean.TRUE.equals(group.getReceivePayments()));
        dto.setChargebackPayments(Boolean.TRUE.equals(group.getChargebackPayments()));
        dto.setRedeemVouchers(Boolean.TRUE.equals(group.getRedeemVouchers()));
        dto.setBrokering(Boolean.TRUE.equals(group.getBrokering()));
        dto.setRequestPayments(Boolean.TRUE.equals(group.getRequestPayments()));
        dto.setViewAdvertisements(Boolean.TRUE.equals(group.getViewAdvertisements()));
        dto.setManageAdvertisements(Boolean.TRUE.equals(group.getManageAdvertisements()));
        // The REST names enableToken, cancelToken, blockToken and unblockToken map to the DTO's
        // ...PrincipalType properties.
        dto.setEnableTokenPrincipalType(Boolean.TRUE.equals(group.getEnableToken()));
        dto.setCancelTokenPrincipalType(Boolean.TRUE.equals(group.getCancelToken()));
        dto.setBlockTokenPrincipalType(Boolean.TRUE.equals(group.getBlockToken()));
        dto.setUnblockTokenPrincipalType(Boolean.TRUE.equals(group.getUnblockToken()));

        // Unlike the DTO-side collections, these three lists are not wrapped in orEmpty, so the
        // form must supply them. Collecting into sets keeps VOs that are equal only once.
        dto.setRestrictPaymentsToUsers(group.getRestrictPaymentsToUsers().stream()
                .map(u -> ModelHelper.voFromString(UserVO.class, u))
                .collect(Collectors.toSet()));
        dto.setCustomOperations(group.getOperations().stream()
                .map(op -> ModelHelper.voFromString(CustomOperationVO.class, op))
                .collect(Collectors.toSet()));
        dto.setRecordTypes(group.getRecords().stream()
                .map(op -> ModelHelper.voFromString(RecordTypeVO.class, op))
                .collect(Collectors.toSet()));

        // The same accounts map feeds two lists, notification settings and account access. Each
        // list reparses every key as an AccountTypeWithCurrencyVO.
        dto.setAccountNotificationSettings(toAccountNotificationSettings(group.getAccounts()));
        dto.setAccountTypes(toAccountTypes(group.getAccounts()));
        dto.setPaymentTypes(toPaymentTypes(group.getPayments()));
        // Only an edit form carries a version. A new group leaves the DTO's version unset.
        if (group instanceof OperatorGroupEdit) {
            dto.setVersion(((OperatorGroupEdit) group).getVersion());
        }
        return dto;
    }

    /**
     * Unlike the other public converters, there is no null check, so data and its DTO must both be
     * non-null. canEdit and editable carry the same value.
     */
    public OperatorGroupView toOperatorGroupView(final OperatorGroupData data) {
        final OperatorGroupDTO dto = data.getDto();
        final OperatorGroupView view = apiHelper.newEntity(OperatorGroupView.class, dto);
        view.setUser(usersApiHelper.toUser(dto.getUser()));
        view.setCanEdit(data.isEditable());
        view.setEditable(view.getCanEdit());
        view.setDescription(dto.getDescription());
        view.setEditOwnProfile(dto.isEditOwnProfile());
        view.setMessages(dto.isMessages());
        view.setNotifications(dto.isNotifications());
        view.setReceivePayments(dto.isReceivePayments());
        view.setRedeemVouchers(dto.isRedeemVouchers());
        view.setBrokering(dto.isBrokering());
        view.setRequestPayments(dto.isRequestPayments());
        view.setChargebackPayments(dto.isChargebackPayments());
        view.setViewAdvertisements(dto.isViewAdvertisements());
        view.setManageAdvertisements(dto.isManageAdvertisements());
        view.setEnableToken(dto.isEnableTokenPrincipalType());
        view.setCancelToken(dto.isCancelTokenPrincipalType());
        view.setBlockToken(dto.isBlockTokenPrincipalType());
        view.setUnblockToken(dto.isUnblockTokenPrincipalType());

        // Restricted users are sorted by display text, as in the edit data. Operations, records
        // and payments below keep the iteration order of the DTO collections.
        CollectionHelper.orEmpty(dto.getRestrictPaymentsToUsers()).stream()
                .map(usersApiHelper::toUser)
                .sorted(Comparator.comparing(User::getDisplay))
                .forEach(view.getRestrictPaymentsToUsers()::add);

        CollectionHelper.orEmpty(dto.getCustomOperations()).stream()
                .map(operationsApiHelper::toOperation)
                .forEach(view.getOperations()::add);

        CollectionHelper.orEmpty(dto.getRecordTypes()).stream()
                .map(recordsApiHelper::toRecordType)
                .forEach(view.getRecords()::add);

        view.setAccounts(toAccountsView(dto));
        // toPaymentView maps a null entry to null, and that null is added to the payments list as
        // it is.
        CollectionHelper.orEmpty(dto.getPaymentTypes()).stream()
                .map(this::toPaymentView)
                .forEach(view.getPayments()::add);

        return view;
    }

    /**
     * One permission, isCanManage, sets canCreate, canEdit and canManage together. Returns null
     * for null data.
     */
    public UserOperatorGroupsListData toUserOperatorGroupsListData(final OperatorGroupListData data) {
        if (data == null) {
            return null;
        }
        final UserOperatorGroupsListData result = new UserOperatorGroupsListData();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setCanCreate(data.isCanManage());
        result.setCanEdit(data.isCanManage());
        result.setCanManage(result.getCanEdit());
        // Each group is reduced to a reference through apiHelper.toReference rather than converted
        // in full.
        CollectionHelper.orEmpty(data.getGroups()).stream().map(apiHelper::toReference).forEach(result.getOperatorGroups()::add);
        return result;
    }

    /**
     * Generic so that toAccounts and toAccountsView share it. The type is created through
     * ClassHelper.instantiate, so it needs a constructor that helper can use. Settings are found
     * through the account type VO's equals/hashCode. If that type has no entry, notificationAmount
     * stays unset.
     */
    private <T extends OperatorGroupAccount> T newOperatorGroupAccount(final Class<T> type, final OperatorGroupAccountTypeDTO dto, final Map<AccountTypeWithCurrencyVO, AccountNotificationSettingsDTO> notificationSettings) {
        final T result = ClassHelper.instantiate(type);
        result.setAccess(toOperatorGroupAccountAccessEnum(dto.getAccess()));
        final AccountNotificationSettingsDTO notifications = notificationSettings.get(dto.getAccountType());
        if (notifications != null) {
            result.setNotificationAmount(apiHelper.toDecimalRange(notifications.getPaymentAmount()));
        }
        return result;
    }

    /**
     * Fills what both edit and new responses share: capability flags from data, and option lists.
     * Operations and record types come from data. Account and payment types come from the types
     * configured on the group's DTO.
     */
    private <D extends OperatorGroupBasicData> D newOperatorGroupBasicData(final Class<D> type, final OperatorGroupData data) {
        final D result = ClassHelper.instantiate(type);
        result.setUser(usersApiHelper.toUser(data.getDto().getUser()));
        result.setCanChargebackPayments(data.isCanChargebackPayments());
        result.setCanReceivePayments(data.isCanReceivePayments());
        result.setCanRequestPayments(data.isCanRequestPayments());
        result.setCanRedeemVouchers(data.isCanRedeemVouchers());
        result.setCanViewAdvertisements(data.isCanViewAdvertisements());
        result.setCanManageAdvertisements(data.isCanManageAdvertisements());
        result.setCanBlockToken(data.isCanBlockTokenPrincipalTypes());
        result.setCanCancelToken(data.isCanCancelTokenPrincipalTypes());
        result.setCanEnableToken(data.isCanEnableTokenPrincipalTypes());
        result.setCanUnblockToken(data.isCanUnblockTokenPrincipalTypes());
        result.setBroker(data.isBroker());
        result.setCanHaveMessages(data.isCanHaveMessages());
        result.setCanHaveNotifications(data.isCanHaveNotifications());

        CollectionHelper.orEmpty(data.getCustomOperations()).stream()
                .map(operationsApiHelper::toOperation)
                .forEach(result.getOperations()::add);

        CollectionHelper.orEmpty(data.getRecordTypes()).stream()
                .map(recordsApiHelper::toRecordType)
                .forEach(result.getRecordTypes()::add);

        // Only the account type of each configured entry is kept. Access and notification settings
        // are left out of the option list.
        CollectionHelper.orEmpty(data.getDto().getAccountTypes()).stream()
                .map(t -> accountsApiHelper.toAccountType(t.getAccountType()))
                .forEach(result.getAccountTypes()::add);
        CollectionHelper.orEmpty(data.getDto().getPaymentTypes()).stream()
                .map(t -> accountsApiHelper.toTransferTypeWithCurrency(t.getPaymentType()))
                .forEach(result.getPaymentTypes()::add);
        return result;
    }

    /**
     * DTO-to-form direction, shared by the edit and new forms. Users become id strings through
     * ApiHelper.toId, and operations and records become a string or id through stringOrIdFromVO.
     */
    private <T extends OperatorGroupManage> T newOperatorGroupManage(final Class<T> type, final OperatorGroupDTO dto) {
        final T result = ClassHelper.instantiate(type);
        result.setName(dto.getName());
        result.setDescription(dto.getDescription());
        result.setEditOwnProfile(dto.isEditOwnProfile());
        result.setMessages(dto.isMessages());
        result.setNotifications(dto.isNotifications());
        result.setReceivePayments(dto.isReceivePayments());
        result.setChargebackPayments(dto.isChargebackPayments());
        result.setRedeemVouchers(dto.isRedeemVouchers());
        result.setBrokering(dto.isBrokering());
        result.setRequestPayments(dto.isRequestPayments());
        result.setViewAdvertisements(dto.isViewAdvertisements());
        result.setManageAdvertisements(dto.isManageAdvertisements());
        result.setEnableToken(dto.isEnableTokenPrincipalType());
        result.setCancelToken(dto.isCancelTokenPrincipalType());
        result.setBlockToken(dto.isBlockTokenPrincipalType());
        result.setUnblockToken(dto.isUnblockTokenPrincipalType());

        CollectionHelper.orEmpty(dto.getRestrictPaymentsToUsers()).stream()
                .map(u -> u.getId())
                .map(ApiHelper::toId)
                .forEach(result.getRestrictPaymentsToUsers()::add);

        CollectionHelper.orEmpty(dto.getCustomOperations()).stream()
                .map(ModelHelper::stringOrIdFromVO)
                .forEach(result.getOperations()::add);

        CollectionHelper.orEmpty(dto.getRecordTypes()).stream()
                .map(ModelHelper::stringOrIdFromVO)
                .forEach(result.getRecords()::add);

        result.setAccounts(toAccounts(dto));
        // Payments are keyed by internalNameOrId of the transfer type. If two payment types
        // produce the same key, the later one replaces the earlier in the map.
        for (final OperatorGroupPaymentTypeDTO pmt : CollectionHelper.orEmpty(dto.getPaymentTypes())) {
            result.getPayments().put(ModelHelper.internalNameOrId(pmt.getPaymentType()), toPayment(pmt));
        }
        return result;
    }

    /**
     * The DTO's enabled flag becomes perform. authorize, requiresAuthorization and maxAmountPerDay
     * are copied unchanged.
     */
    private <T extends OperatorGroupPayment> T newOperatorGroupPayment(final Class<T> type, final OperatorGroupPaymentTypeDTO dto) {
        final T result = ClassHelper.instantiate(type);
        result.setAuthorize(dto.isAuthorize());
        result.setPerform(dto.isEnabled());
        result.setRequiresAuthorization(dto.isRequiresAuthorization());
        result.setMaxAmountPerDay(dto.getMaxAmountPerDay());
        return result;
    }

    /**
     * A null or empty map gives an empty list. Entries with a null value are skipped, so a map
     * {"a": acc, "b": null} yields a single settings DTO for "a". Each key is parsed as the
     * account type, and the notification amount becomes a decimal range DTO.
     */
    private List<AccountNotificationSettingsDTO> toAccountNotificationSettings(final Map<String, OperatorGroupAccount> accounts) {
        if (CollectionHelper.isEmpty(accounts)) {
            return Collections.emptyList();
        }

        final List<AccountNotificationSettingsDTO> list = new ArrayList<AccountNotificationSettingsDTO>(accounts.size());
        for (final Map.Entry<String, OperatorGroupAccount> entry : accounts.entrySet()) {
            final OperatorGroupAccount value = entry.getValue();
            if (value == null) {
                continue;
            }

            final AccountNotificationSettingsDTO dto = new AccountNotificationSettingsDTO();
            dto.setAccountType(ModelHelper.voFromString(AccountTypeWithCurrencyVO.class, entry.getKey()));
            dto.setPaymentAmount(apiHelper.toDecimalRangeDTO(value.getNotificationAmount()));
            list.add(dto);
        }

        return list;
    }

    /**
     * With no account types the result is an empty map, and any notification settings are ignored.
     * Collectors.toMap throws IllegalStateException if two settings name equal account types. Map
     * keys come from internalNameOrId, and equal keys overwrite.
     */
    private Map<String, OperatorGroupAccount> toAccounts(final OperatorGroupDTO dto) {
        final List<OperatorGroupAccountTypeDTO> accountTypes = dto.getAccountTypes();
        if (CollectionHelper.isEmpty(accountTypes)) {
            return Collections.emptyMap();
        }

        final Map<AccountTypeWithCurrencyVO, AccountNotificationSettingsDTO> notificationSettings = CollectionHelper.orEmpty(dto.getAccountNotificationSettings()).stream()
                .collect(Collectors.toMap(s -> s.getAccountType(), s -> s));
        final Map<String, OperatorGroupAccount> map = new HashMap<String, OperatorGroupAccount>(accountTypes.size());
        for (final OperatorGroupAccountTypeDTO gaDTO : accountTypes) {
            final OperatorGroupAccount ga = newOperatorGroupAccount(OperatorGroupAccount.class, gaDTO, notificationSettings);
            map.put(ModelHelper.internalNameOrId(gaDTO.getAccountType()), ga);
        }
        return map;
    }

    /**
     * Same lookup as toAccounts, but the result is a list in the DTO's order. Each entry also
     * carries its converted account type instead of being keyed by name.
     */
    private List<OperatorGroupAccountView> toAccountsView(final OperatorGroupDTO dto) {
        final List<OperatorGroupAccountTypeDTO> accountTypes = dto.getAccountTypes();
        if (CollectionHelper.isEmpty(accountTypes)) {
            return Collections.emptyList();
        }

        final Map<AccountTypeWithCurrencyVO, AccountNotificationSettingsDTO> notificationSettings = CollectionHelper.orEmpty(dto.getAccountNotificationSettings()).stream()
                .collect(Collectors.toMap(s -> s.getAccountType(), s -> s));
        final List<OperatorGroupAccountView> list = new ArrayList<OperatorGroupAccountView>(accountTypes.size());
        for (final OperatorGroupAccountTypeDTO gaDTO : accountTypes) {
            final OperatorGroupAccountView ga = newOperatorGroupAccount(OperatorGroupAccountView.class, gaDTO, notificationSettings);
            ga.setAccountType(accountsApiHelper.toAccountType(gaDTO.getAccountType()));
            list.add(ga);
        }
        return list;
    }

    /**
     * Skips null values as toAccountNotificationSettings does. A null access on a value gives a
     * DTO with null access, because toOperatorGroupAccountAccess returns null for null.
     */
    private List<OperatorGroupAccountTypeDTO> toAccountTypes(final Map<String, OperatorGroupAccount> accounts) {
        if (CollectionHelper.isEmpty(accounts)) {
            return Collections.emptyList();
        }

        final List<OperatorGroupAccountTypeDTO> list = new ArrayList<OperatorGroupAccountTypeDTO>(accounts.size());
        for (final Map.Entry<String, OperatorGroupAccount> entry : accounts.entrySet()) {
            final OperatorGroupAccount value = entry.getValue();
            if (value == null) {
                continue;
            }

            final OperatorGroupAccountTypeDTO dto = new OperatorGroupAccountTypeDTO();
            dto.setAccountType(ModelHelper.voFromString(AccountTypeWithCurrencyVO.class, entry.getKey()));
            dto.setAccess(toOperatorGroupAccountAccess(value.getAccess()));
            list.add(dto);
        }

        return list;
    }

    /**
     * FULL maps to ALL_PAYMENTS, INCOMING to INCOMING_PAYMENTS, NONE to NONE, OUTGOING to
     * OUTGOING_PAYMENTS and OWN to OWN_PAYMENTS. A null input, or any constant not listed in the
     * switch, gives null.
     */
    private OperatorGroupAccountAccess toOperatorGroupAccountAccess(final OperatorGroupAccountAccessEnum access) {
        if (access != null) {
            switch (access) {
                case FULL:
                    return OperatorGroupAccountAccess.ALL_PAYMENTS;
                case INCOMING:
                    return OperatorGroupAccountAccess.INCOMING_PAYMENTS;
                case NONE:
                    return OperatorGroupAccountAccess.NONE;
                case OUTGOING:
                    return OperatorGroupAccountAccess.OUTGOING_PAYMENTS;
                case OWN:
                    return OperatorGroupAccountAccess.OWN_PAYMENTS;
            }
        }
        return null;
    }

    /**
     * Inverse of toOperatorGroupAccountAccess: a value converted one way and back returns to
     * itself for the five listed constants. Null or unlisted constants give null.
     */
    private OperatorGroupAccountAccessEnum toOperatorGroupAccountAccessEnum(final OperatorGroupAccountAccess access) {
        if (access != null) {
            switch (access) {
                case NONE:
                    return OperatorGroupAccountAccessEnum.NONE;
                case OWN_PAYMENTS:
                    return OperatorGroupAccountAccessEnum.OWN;
                case INCOMING_PAYMENTS:
                    return OperatorGroupAccountAccessEnum.INCOMING;
                case OUTGOING_PAYMENTS:
                    return OperatorGroupAccountAccessEnum.OUTGOING;
                case ALL_PAYMENTS:
                    return OperatorGroupAccountAccessEnum.FULL;
            }
        }
        return null;
    }

    /**
     * Copies the DTO's version onto the form so that toOperatorGroupDTO can set it on the DTO
     * again when the edit is submitted.
     */
    private OperatorGroupEdit toOperatorGroupEdit(final OperatorGroupDTO dto) {
        if (dto == null) {
            return null;
        }
        final OperatorGroupEdit edit = newOperatorGroupManage(OperatorGroupEdit.class, dto);
        edit.setVersion(dto.getVersion());
        return edit;
    }

    private OperatorGroupNew toOperatorGroupNew(final OperatorGroupDTO dto) {
        if (dto == null) {
            return null;
        }
        return newOperatorGroupManage(OperatorGroupNew.class, dto);
    }

    /**
     * Returns null for a null DTO. The null then sits in the payments map, and toPaymentTypes
     * skips it on the way back.
     */
    private OperatorGroupPayment toPayment(final OperatorGroupPaymentTypeDTO dto) {
        if (dto == null) {
            return null;
        }
        return newOperatorGroupPayment(OperatorGroupPayment.class, dto);
    }

    /**
     * Inbound counterpart of toPayment. Null Booleans become false, keys are parsed as
     * TransferTypeWithCurrencyVO, and null values are skipped. For example, {"t": {perform: null,
     * authorize: TRUE}} gives enabled false and authorize true.
     */
    private List<OperatorGroupPaymentTypeDTO> toPaymentTypes(final Map<String, OperatorGroupPayment> payments) {
        if (CollectionHelper.isEmpty(payments)) {
            return Collections.emptyList();
        }

        final List<OperatorGroupPaymentTypeDTO> list = new ArrayList<OperatorGroupPaymentTypeDTO>(payments.size());
        for (final Map.Entry<String, OperatorGroupPayment> entry : payments.entrySet()) {
            final OperatorGroupPayment value = entry.getValue();
            if (value == null) {
                continue;
            }

            final OperatorGroupPaymentTypeDTO dto = new OperatorGroupPaymentTypeDTO();
            dto.setPaymentType(ModelHelper.voFromString(TransferTypeWithCurrencyVO.class, entry.getKey()));
            dto.setAuthorize(Boolean.TRUE.equals(value.getAuthorize()));
            dto.setEnabled(Boolean.TRUE.equals(value.getPerform()));
            dto.setRequiresAuthorization(Boolean.TRUE.equals(value.getRequiresAuthorization()));
            dto.setMaxAmountPerDay(value.getMaxAmountPerDay());
            list.add(dto);
        }

        return list;
    }

    /**
     * Builds the same payment flags as toPayment and adds the converted transfer type, so the view
     * shows the type that the form would only hold as a map key.
     */
    private OperatorGroupPaymentView toPaymentView(final OperatorGroupPaymentTypeDTO dto) {
        if (dto == null) {
            return null;
        }

        final OperatorGroupPaymentView view = newOperatorGroupPayment(OperatorGroupPaymentView.class, dto);
        view.setPaymentType(accountsApiHelper.toTransferTypeWithCurrency(dto.getPaymentType()));
        return view;
    }
}
