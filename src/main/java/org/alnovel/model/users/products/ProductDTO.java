/*
 * Abstract holder for a product's configuration. It mixes several kinds of state: enum choices
 * such as nature and two UserGroupAccessibility values; sets of referenced entities such as
 * groups, agreements, channels and principal types; lists of nested DTOs for dashboard actions,
 * profile, record and contact fields, access clients and transfer status flows; boxed Integer
 * limits; and primitive boolean switches. Every field has a getter, a setter and a static
 * BasicProperty, SetProperty or ListProperty constant holding its name, class and accessors.
 * Setters store what they receive, so collections are shared with the caller, and no paired values
 * are kept in step.
 */
package org.alnovel.model.users.products;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * The data of product that is saved
 */
public abstract class ProductDTO extends ConfigurationEntityDTO {

    /**
     * Fixes the serialization version; changing it breaks reading of streams written under the old
     * value.
     */
    private static final long serialVersionUID = -1324487224L;

    /**
     * The constants come in three kinds that match each field's declared container. BasicProperty
     * covers single values, SetProperty covers Set fields and ListProperty covers List fields, so
     * changing a field's container type means changing its constant's kind as well.
     */
    public static final BasicProperty<ProductNature, ProductDTO> NATURE = new BasicProperty<>(ProductDTO.class, "nature", ProductNature.class, ProductDTO::getNature, ProductDTO::setNature);
    public static final BasicProperty<UserGroupAccessibility, ProductDTO> USER_GROUP_ACCESSIBILITY = new BasicProperty<>(ProductDTO.class, "userGroupAccessibility", UserGroupAccessibility.class, ProductDTO::getUserGroupAccessibility, ProductDTO::setUserGroupAccessibility);
    /**
     * ACCESSIBLE_USER_GROUPS and GROUPS_FOR_USER_DIRECTORY both hold BasicGroupVO sets; only their
     * names and accessors tell them apart.
     */
    public static final SetProperty<BasicGroupVO, ProductDTO> ACCESSIBLE_USER_GROUPS = new SetProperty<>(ProductDTO.class, "accessibleUserGroups", BasicGroupVO.class, ProductDTO::getAccessibleUserGroups, ProductDTO::setAccessibleUserGroups);
    public static final BasicProperty<UserGroupAccessibility, ProductDTO> USER_DIRECTORY_ON_GROUPS = new BasicProperty<>(ProductDTO.class, "userDirectoryOnGroups", UserGroupAccessibility.class, ProductDTO::getUserDirectoryOnGroups, ProductDTO::setUserDirectoryOnGroups);
    public static final SetProperty<BasicGroupVO, ProductDTO> GROUPS_FOR_USER_DIRECTORY = new SetProperty<>(ProductDTO.class, "groupsForUserDirectory", BasicGroupVO.class, ProductDTO::getGroupsForUserDirectory, ProductDTO::setGroupsForUserDirectory);
    public static final SetProperty<AgreementVO, ProductDTO> AGREEMENTS = new SetProperty<>(ProductDTO.class, "agreements", AgreementVO.class, ProductDTO::getAgreements, ProductDTO::setAgreements);
    public static final SetProperty<ChannelVO, ProductDTO> CHANNELS = new SetProperty<>(ProductDTO.class, "channels", ChannelVO.class, ProductDTO::getChannels, ProductDTO::setChannels);
    public static final SetProperty<PrincipalTypeVO, ProductDTO> PRINCIPAL_TYPES = new SetProperty<>(ProductDTO.class, "principalTypes", PrincipalTypeVO.class, ProductDTO::getPrincipalTypes, ProductDTO::setPrincipalTypes);
    public static final SetProperty<CustomOperationVO, ProductDTO> RUN_TRANSFER_CUSTOM_OPERATIONS = new SetProperty<>(ProductDTO.class, "runTransferCustomOperations", CustomOperationVO.class, ProductDTO::getRunTransferCustomOperations, ProductDTO::setRunTransferCustomOperations);
    /**
     * VISIBLE_TRANSACTION_FIELDS and RUN_TRANSFER_CUSTOM_OPERATIONS hold VO references rather than
     * nested DTOs, so this object keeps no per-element settings for them.
     */
    public static final SetProperty<CustomFieldVO, ProductDTO> VISIBLE_TRANSACTION_FIELDS = new SetProperty<>(ProductDTO.class, "visibleTransactionFields", CustomFieldVO.class, ProductDTO::getVisibleTransactionFields, ProductDTO::setVisibleTransactionFields);
    public static final SetProperty<DocumentCategoryVO, ProductDTO> DOCUMENT_CATEGORY_VIEW = new SetProperty<>(ProductDTO.class, "documentCategoryView", DocumentCategoryVO.class, ProductDTO::getDocumentCategoryView, ProductDTO::setDocumentCategoryView);
    /**
     * From here, most collection constants hold nested DTO elements rather than VO references.
     * Each element has its own setters, so changing an element changes this product's state.
     */
    public static final ListProperty<ProductDashboardActionDTO, ProductDTO> DASHBOARD_ACTIONS = new ListProperty<>(ProductDTO.class, "dashboardActions", ProductDashboardActionDTO.class, ProductDTO::getDashboardActions, ProductDTO::setDashboardActions);
    public static final ListProperty<ProductMyProfileFieldDTO, ProductDTO> MY_PROFILE_FIELDS = new ListProperty<>(ProductDTO.class, "myProfileFields", ProductMyProfileFieldDTO.class, ProductDTO::getMyProfileFields, ProductDTO::setMyProfileFields);
    public static final ListProperty<ProductUserProfileFieldDTO, ProductDTO> USER_PROFILE_FIELDS = new ListProperty<>(ProductDTO.class, "userProfileFields", ProductUserProfileFieldDTO.class, ProductDTO::getUserProfileFields, ProductDTO::setUserProfileFields);
    /**
     * PASSWORD_ACTIONS is the only collection of DTOs held as a Set rather than a List, so its
     * elements' equals and hashCode decide what counts as a duplicate.
     */
    public static final SetProperty<MyProductPasswordActionDTO, ProductDTO> PASSWORD_ACTIONS = new SetProperty<>(ProductDTO.class, "passwordActions", MyProductPasswordActionDTO.class, ProductDTO::getPasswordActions, ProductDTO::setPasswordActions);
    public static final ListProperty<ProductTransferStatusFlowDTO, ProductDTO> TRANSFER_STATUS_FLOWS = new ListProperty<>(ProductDTO.class, "transferStatusFlows", ProductTransferStatusFlowDTO.class, ProductDTO::getTransferStatusFlows, ProductDTO::setTransferStatusFlows);
    public static final ListProperty<ProductMyRecordFieldDTO, ProductDTO> MY_RECORD_TYPE_FIELDS = new ListProperty<>(ProductDTO.class, "myRecordTypeFields", ProductMyRecordFieldDTO.class, ProductDTO::getMyRecordTypeFields, ProductDTO::setMyRecordTypeFields);
    public static final ListProperty<ProductMyAccessClientDTO, ProductDTO> MY_ACCESS_CLIENTS = new ListProperty<>(ProductDTO.class, "myAccessClients", ProductMyAccessClientDTO.class, ProductDTO::getMyAccessClients, ProductDTO::setMyAccessClients);
    public static final ListProperty<ProductMyContactFieldDTO, ProductDTO> MY_CONTACT_FIELDS = new ListProperty<>(ProductDTO.class, "myContactFields", ProductMyContactFieldDTO.class, ProductDTO::getMyContactFields, ProductDTO::setMyContactFields);
    /**
     * Both the limit descriptors and the accessors use Integer, so null passes through them
     * without being unboxed.
     */
    public static final BasicProperty<Integer, ProductDTO> MAX_ADDRESSES = new BasicProperty<>(ProductDTO.class, "maxAddresses", Integer.class, ProductDTO::getMaxAddresses, ProductDTO::setMaxAddresses);
    public static final BasicProperty<Integer, ProductDTO> MAX_MOBILE_PHONES = new BasicProperty<>(ProductDTO.class, "maxMobilePhones", Integer.class, ProductDTO::getMaxMobilePhones, ProductDTO::setMaxMobilePhones);
    public static final BasicProperty<Integer, ProductDTO> MAX_LANDLINE_PHONES = new BasicProperty<>(ProductDTO.class, "maxLandlinePhones", Integer.class, ProductDTO::getMaxLandlinePhones, ProductDTO::setMaxLandlinePhones);
    public static final BasicProperty<Integer, ProductDTO> MAX_PROFILE_IMAGES = new BasicProperty<>(ProductDTO.class, "maxProfileImages", Integer.class, ProductDTO::getMaxProfileImages, ProductDTO::setMaxProfileImages);
    public static final BasicProperty<Integer, ProductDTO> MAX_CUSTOM_IMAGES = new BasicProperty<>(ProductDTO.class, "maxCustomImages", Integer.class, ProductDTO::getMaxCustomImages, ProductDTO::setMaxCustomImages);
    public static final BasicProperty<Integer, ProductDTO> MAX_MESSAGE_RECIPIENTS = new BasicProperty<>(ProductDTO.class, "maxMessageRecipients", Integer.class, ProductDTO::getMaxMessageRecipients, ProductDTO::setMaxMessageRecipients);
    /**
     * maxSmsPerMonth is kept as a bare Integer; the monthly period appears only in its name, and
     * nothing here counts or resets it.
     */
    public static final BasicProperty<Integer, ProductDTO> MAX_SMS_PER_MONTH = new BasicProperty<>(ProductDTO.class, "maxSmsPerMonth", Integer.class, ProductDTO::getMaxSmsPerMonth, ProductDTO::setMaxSmsPerMonth);
    public static final BasicProperty<Integer, ProductDTO> MAX_INVITATION_RECIPIENTS = new BasicProperty<>(ProductDTO.class, "maxInvitationRecipients", Integer.class, ProductDTO::getMaxInvitationRecipients, ProductDTO::setMaxInvitationRecipients);
    /**
     * MY_AGREEMENT_LOG and the switches after it, apart from MY_PRIVACY_SETTINGS, wrap primitive
     * boolean accessors. Reads box the value, and a null Boolean handed to the setter throws
     * NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, ProductDTO> MY_AGREEMENT_LOG = new BasicProperty<>(ProductDTO.class, "myAgreementLog", Boolean.class, ProductDTO::isMyAgreementLog, ProductDTO::setMyAgreementLog);
    /**
     * Unlike the constants around it, this one holds a ViewManageOperation rather than a boolean,
     * so its field starts null rather than false.
     */
    public static final BasicProperty<ViewManageOperation, ProductDTO> MY_PRIVACY_SETTINGS = new BasicProperty<>(ProductDTO.class, "myPrivacySettings", ViewManageOperation.class, ProductDTO::getMyPrivacySettings, ProductDTO::setMyPrivacySettings);
    public static final BasicProperty<Boolean, ProductDTO> MY_OIDC_AUTHORIZATIONS_ENABLE = new BasicProperty<>(ProductDTO.class, "myOidcAuthorizationsEnable", Boolean.class, ProductDTO::isMyOidcAuthorizationsEnable, ProductDTO::setMyOidcAuthorizationsEnable);
    public static final BasicProperty<Boolean, ProductDTO> MY_IDENTITY_PROVIDERS_ENABLE = new BasicProperty<>(ProductDTO.class, "myIdentityProvidersEnable", Boolean.class, ProductDTO::isMyIdentityProvidersEnable, ProductDTO::setMyIdentityProvidersEnable);
    public static final BasicProperty<Boolean, ProductDTO> MY_CHANNELS_ACCESS_ENABLE = new BasicProperty<>(ProductDTO.class, "myChannelsAccessEnable", Boolean.class, ProductDTO::isMyChannelsAccessEnable, ProductDTO::setMyChannelsAccessEnable);
    public static final BasicProperty<Boolean, ProductDTO> MY_DASHBOARD_SETTINGS_ENABLE = new BasicProperty<>(ProductDTO.class, "myDashboardSettingsEnable", Boolean.class, ProductDTO::isMyDashboardSettingsEnable, ProductDTO::setMyDashboardSettingsEnable);
    public static final BasicProperty<Boolean, ProductDTO> MY_CONTACTS_ENABLE = new BasicProperty<>(ProductDTO.class, "myContactsEnable", Boolean.class, ProductDTO::isMyContactsEnable, ProductDTO::setMyContactsEnable);
    public static final BasicProperty<Boolean, ProductDTO> USER_INVITE = new BasicProperty<>(ProductDTO.class, "userInvite", Boolean.class, ProductDTO::isUserInvite, ProductDTO::setUserInvite);
    public static final BasicProperty<Boolean, ProductDTO> MY_NOTIFICATION_SETTINGS_ENABLE = new BasicProperty<>(ProductDTO.class, "myNotificationSettingsEnable", Boolean.class, ProductDTO::isMyNotificationSettingsEnable, ProductDTO::setMyNotificationSettingsEnable);

    /**
     * Starts null; nothing in this class chooses a default nature.
     */
    private ProductNature nature;
    /**
     * userGroupAccessibility and accessibleUserGroups are set independently, as are
     * userDirectoryOnGroups and groupsForUserDirectory. No setter in this class updates or clears
     * the partner field.
     */
    private UserGroupAccessibility userGroupAccessibility;
    /**
     * Sets keep no guaranteed order and drop elements equal to ones already present, as judged by
     * the elements' equals and hashCode.
     */
    private Set<BasicGroupVO> accessibleUserGroups;
    private UserGroupAccessibility userDirectoryOnGroups;
    private Set<BasicGroupVO> groupsForUserDirectory;
    private Set<AgreementVO> agreements;
    private Set<ChannelVO> channels;
    private Set<PrincipalTypeVO> principalTypes;
    private Set<CustomOperationVO> runTransferCustomOperations;
    private Set<CustomFieldVO> visibleTransactionFields;
    private Set<DocumentCategoryVO> documentCategoryView;
    /**
     * Lists keep the order the caller gave and may hold the same element more than once.
     */
    private List<ProductDashboardActionDTO> dashboardActions;
    private List<ProductMyProfileFieldDTO> myProfileFields;
    private List<ProductUserProfileFieldDTO> userProfileFields;
    private Set<MyProductPasswordActionDTO> passwordActions;
    private List<ProductTransferStatusFlowDTO> transferStatusFlows;
    private List<ProductMyRecordFieldDTO> myRecordTypeFields;
    private List<ProductMyAccessClientDTO> myAccessClients;
    private List<ProductMyContactFieldDTO> myContactFields;
    /**
     * Limits are boxed, so null stays distinct from 0. Callers that unbox a null limit into an int
     * get a NullPointerException.
     */
    private Integer maxAddresses;
    private Integer maxMobilePhones;
    private Integer maxLandlinePhones;
    private Integer maxProfileImages;
    private Integer maxCustomImages;
    private Integer maxMessageRecipients;
    private Integer maxSmsPerMonth;
    private Integer maxInvitationRecipients;
    /**
     * The boolean switches are primitives and start false, so an unset switch cannot be told apart
     * from one turned off.
     */
    private boolean myAgreementLog;
    private ViewManageOperation myPrivacySettings;
    private boolean myOidcAuthorizationsEnable;
    private boolean myIdentityProvidersEnable;
    private boolean myChannelsAccessEnable;
    private boolean myDashboardSettingsEnable;
    private boolean myContactsEnable;
    private boolean userInvite;
    private boolean myNotificationSettingsEnable;

    /**
     * Returns the held Set itself, or null if it was never set; edits to the result change this
     * object.
     */
    public Set<BasicGroupVO> getAccessibleUserGroups() {
        return accessibleUserGroups;
    }

    /**
     * Keeps the given Set reference without copying it, so the caller and this object share one
     * collection afterwards.
     */
    public void setAccessibleUserGroups(final Set<BasicGroupVO> accessibleUserGroups) {
        this.accessibleUserGroups = accessibleUserGroups;
    }

    public Set<AgreementVO> getAgreements() {
        return agreements;
    }

    public void setAgreements(final Set<AgreementVO> agreements) {
        this.agreements = agreements;
    }

    public Set<ChannelVO> getChannels() {
        return channels;
    }

    public void setChannels(final Set<ChannelVO> channels) {
        this.channels = channels;
    }

    /**
     * Returns the live list, so reordering it reorders this object's dashboard actions.
     */
    public List<ProductDashboardActionDTO> getDashboardActions() {
        return dashboardActions;
    }

    /**
     * Stores the list reference unchanged, so an empty list and null stay different values.
     */
    public void setDashboardActions(final List<ProductDashboardActionDTO> dashboardActions) {
        this.dashboardActions = dashboardActions;
    }

    public Set<DocumentCategoryVO> getDocumentCategoryView() {
        return documentCategoryView;
    }

    public void setDocumentCategoryView(final Set<DocumentCategoryVO> documentCategoryView) {
        this.documentCategoryView = documentCategoryView;
    }

    public Set<BasicGroupVO> getGroupsForUserDirectory() {
        return groupsForUserDirectory;
    }

    public void setGroupsForUserDirectory(final Set<BasicGroupVO> groupsForUserDirectory) {
        this.groupsForUserDirectory = groupsForUserDirectory;
    }

    /**
     * Returns null when no limit was set; read it into an Integer, not an int, unless null has
     * been ruled out.
     */
    public Integer getMaxAddresses() {
        return maxAddresses;
    }

    /**
     * Takes any Integer, including null, zero or negative values, without any range check.
     */
    public void setMaxAddresses(final Integer maxAddresses) {
        this.maxAddresses = maxAddresses;
    }

    public Integer getMaxCustomImages() {
        return maxCustomImages;
    }

    public void setMaxCustomImages(final Integer maxCustomImages) {
        this.maxCustomImages = maxCustomImages;
    }

    public Integer getMaxInvitationRecipients() {
        return maxInvitationRecipients;
    }

    public void setMaxInvitationRecipients(final Integer maxInvitationRecipients) {
        this.maxInvitationRecipients = maxInvitationRecipients;
    }

    public Integer getMaxLandlinePhones() {
        return maxLandlinePhones;
    }

    public void setMaxLandlinePhones(final Integer maxLandlinePhones) {
        this.maxLandlinePhones = maxLandlinePhones;
    }

    public Integer getMaxMessageRecipients() {
        return maxMessageRecipients;
    }

    public void setMaxMessageRecipients(final Integer maxMessageRecipients) {
        this.maxMessageRecipients = maxMessageRecipients;
    }

    public Integer getMaxMobilePhones() {
        return maxMobilePhones;
    }

    public void setMaxMobilePhones(final Integer maxMobilePhones) {
        this.maxMobilePhones = maxMobilePhones;
    }

    public Integer getMaxProfileImages() {
        return maxProfileImages;
    }

    public void setMaxProfileImages(final Integer maxProfileImages) {
        this.maxProfileImages = maxProfileImages;
    }

    public Integer getMaxSmsPerMonth() {
        return maxSmsPerMonth;
    }

    public void setMaxSmsPerMonth(final Integer maxSmsPerMonth) {
        this.maxSmsPerMonth = maxSmsPerMonth;
    }

    public List<ProductMyAccessClientDTO> getMyAccessClients() {
        return myAccessClients;
    }

    public void setMyAccessClients(final List<ProductMyAccessClientDTO> myAccessClients) {
        this.myAccessClients = myAccessClients;
    }

    public boolean isMyAgreementLog() {
        return myAgreementLog;
    }

    public void setMyAgreementLog(final boolean myAgreementLog) {
        this.myAgreementLog = myAgreementLog;
    }

    public boolean isMyChannelsAccessEnable() {
        return myChannelsAccessEnable;
    }

    public void setMyChannelsAccessEnable(final boolean myChannelsAccessEnable) {
        this.myChannelsAccessEnable = myChannelsAccessEnable;
    }

    public List<ProductMyContactFieldDTO> getMyContactFields() {
        return myContactFields;
    }

    public void setMyContactFields(final List<ProductMyContactFieldDTO> myContactFields) {
        this.myContactFields = myContactFields;
    }

    public boolean isMyContactsEnable() {
        return myContactsEnable;
    }

    public void setMyContactsEnable(final boolean myContactsEnable) {
        this.myContactsEnable = myContactsEnable;
    }

    public boolean isMyDashboardSettingsEnable() {
        return myDashboardSettingsEnable;
    }

    public void setMyDashboardSettingsEnable(final boolean myDashboardSettingsEnable) {
        this.myDashboardSettingsEnable = myDashboardSettingsEnable;
    }

    public boolean isMyIdentityProvidersEnable() {
        return myIdentityProvidersEnable;
    }

    public void setMyIdentityProvidersEnable(final boolean myIdentityProvidersEnable) {
        this.myIdentityProvidersEnable = myIdentityProvidersEnable;
    }

    public boolean isMyNotificationSettingsEnable() {
        return myNotificationSettingsEnable;
    }

    public void setMyNotificationSettingsEnable(final boolean myNotificationSettingsEnable) {
        this.myNotificationSettingsEnable = myNotificationSettingsEnable;
    }

    public boolean isMyOidcAuthorizationsEnable() {
        return myOidcAuthorizationsEnable;
    }

    public void setMyOidcAuthorizationsEnable(final boolean myOidcAuthorizationsEnable) {
        this.myOidcAuthorizationsEnable = myOidcAuthorizationsEnable;
    }

    /**
     * Returns null until set, whereas the boolean getters around it return false by default.
     */
    public ViewManageOperation getMyPrivacySettings() {
        return myPrivacySettings;
    }

    /**
     * Accepts null, which returns the field to its initial state.
     */
    public void setMyPrivacySettings(final ViewManageOperation myPrivacySettings) {
        this.myPrivacySettings = myPrivacySettings;
    }

    public List<ProductMyProfileFieldDTO> getMyProfileFields() {
        return myProfileFields;
    }

    public void setMyProfileFields(final List<ProductMyProfileFieldDTO> myProfileFields) {
        this.myProfileFields = myProfileFields;
    }

    public List<ProductMyRecordFieldDTO> getMyRecordTypeFields() {
        return myRecordTypeFields;
    }

    public void setMyRecordTypeFields(final List<ProductMyRecordFieldDTO> myRecordTypeFields) {
        this.myRecordTypeFields = myRecordTypeFields;
    }

    /**
     * Null until setNature has been called.
     */
    public ProductNature getNature() {
        return nature;
    }

    public void setNature(final ProductNature nature) {
        this.nature = nature;
    }

    /**
     * Returns the held Set; adding an element equal to one already present leaves its size
     * unchanged.
     */
    public Set<MyProductPasswordActionDTO> getPasswordActions() {
        return passwordActions;
    }

    /**
     * Stores the Set as given. If an element changes after insertion in a way that alters its
     * hashCode, a hash-based Set may no longer find it.
     */
    public void setPasswordActions(final Set<MyProductPasswordActionDTO> passwordActions) {
        this.passwordActions = passwordActions;
    }

    public Set<PrincipalTypeVO> getPrincipalTypes() {
        return principalTypes;
    }

    public void setPrincipalTypes(final Set<PrincipalTypeVO> principalTypes) {
        this.principalTypes = principalTypes;
    }

    public Set<CustomOperationVO> getRunTransferCustomOperations() {
        return runTransferCustomOperations;
    }

    public void setRunTransferCustomOperations(final Set<CustomOperationVO> runTransferCustomOperations) {
        this.runTransferCustomOperations = runTransferCustomOperations;
    }

    /**
     * Returns the ordered list of status flows by reference, or null.
     */
    public List<ProductTransferStatusFlowDTO> getTransferStatusFlows() {
        return transferStatusFlows;
    }

    public void setTransferStatusFlows(final List<ProductTransferStatusFlowDTO> transferStatusFlows) {
        this.transferStatusFlows = transferStatusFlows;
    }

    /**
     * Independent of getGroupsForUserDirectory; a value here neither fills nor validates that set.
     */
    public UserGroupAccessibility getUserDirectoryOnGroups() {
        return userDirectoryOnGroups;
    }

    public void setUserDirectoryOnGroups(final UserGroupAccessibility userDirectoryOnGroups) {
        this.userDirectoryOnGroups = userDirectoryOnGroups;
    }

    /**
     * Independent of getAccessibleUserGroups; reading one says nothing about the other.
     */
    public UserGroupAccessibility getUserGroupAccessibility() {
        return userGroupAccessibility;
    }

    public void setUserGroupAccessibility(final UserGroupAccessibility userGroupAccessibility) {
        this.userGroupAccessibility = userGroupAccessibility;
    }

    /**
     * Primitive getter that returns false both when the value was never set and when it was set to
     * false.
     */
    public boolean isUserInvite() {
        return userInvite;
    }

    public void setUserInvite(final boolean userInvite) {
        this.userInvite = userInvite;
    }

    /**
     * Returns the live list of ProductUserProfileFieldDTO elements, which is separate from
     * getMyProfileFields and its ProductMyProfileFieldDTO elements.
     */
    public List<ProductUserProfileFieldDTO> getUserProfileFields() {
        return userProfileFields;
    }

    public void setUserProfileFields(final List<ProductUserProfileFieldDTO> userProfileFields) {
        this.userProfileFields = userProfileFields;
    }

    /**
     * Returns the held Set or null; membership follows the equals method of the CustomFieldVO
     * elements.
     */
    public Set<CustomFieldVO> getVisibleTransactionFields() {
        return visibleTransactionFields;
    }

    /**
     * Like the other setters, it stores the reference and never throws.
     */
    public void setVisibleTransactionFields(final Set<CustomFieldVO> visibleTransactionFields) {
        this.visibleTransactionFields = visibleTransactionFields;
    }

}
