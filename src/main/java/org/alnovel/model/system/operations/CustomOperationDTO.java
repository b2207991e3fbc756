/*
 * Holds the full configuration of a custom operation: the script it runs and its parameters,
 * settings for scope, menus, profile section, channels, network, record and transfer types, how
 * its form and confirmation behave, what kind of result it gives and what a result row does, plus
 * its actions. Each value is a plain field with accessors and a property descriptor; single values
 * use BasicProperty, the ordered actions a ListProperty, and the four collections a SetProperty.
 * The class only stores values; no setter checks or links one field against another.
 */
package org.alnovel.model.system.operations;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;

/**
 * The data of a custom operation
 */
public class CustomOperationDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The only list descriptor, so actions keep their order and may repeat, unlike the set-backed
     * collections.
     */
    public static final ListProperty<CustomOperationActionDTO, CustomOperationDTO> ACTIONS = new ListProperty<>(CustomOperationDTO.class, "actions", CustomOperationActionDTO.class, CustomOperationDTO::getActions, CustomOperationDTO::setActions);
    /**
     * Admin and user menus have separate descriptors and fields, so each can hold its own entry
     * independently of the other.
     */
    public static final BasicProperty<AdminMainMenu, CustomOperationDTO> ADMIN_MENU = new BasicProperty<>(CustomOperationDTO.class, "adminMenu", AdminMainMenu.class, CustomOperationDTO::getAdminMenu, CustomOperationDTO::setAdminMenu);
    /**
     * ALLOW_EXPORT and ALLOW_PRINT are separate flags, each wrapping a primitive boolean behind a
     * Boolean-typed descriptor.
     */
    public static final BasicProperty<Boolean, CustomOperationDTO> ALLOW_EXPORT = new BasicProperty<>(CustomOperationDTO.class, "allowExport", Boolean.class, CustomOperationDTO::isAllowExport, CustomOperationDTO::setAllowExport);
    public static final BasicProperty<Boolean, CustomOperationDTO> ALLOW_PRINT = new BasicProperty<>(CustomOperationDTO.class, "allowPrint", Boolean.class, CustomOperationDTO::isAllowPrint, CustomOperationDTO::setAllowPrint);
    /**
     * Channels are a set, so a channel added twice is kept once, as judged by the elements' equals
     * and hashCode.
     */
    public static final SetProperty<ChannelVO, CustomOperationDTO> CHANNELS = new SetProperty<>(CustomOperationDTO.class, "channels", ChannelVO.class, CustomOperationDTO::getChannels, CustomOperationDTO::setChannels);
    /**
     * The confirmation, information and result information texts are plain strings with no length
     * or content rule in this class.
     */
    public static final BasicProperty<String, CustomOperationDTO> CONFIRMATION_TEXT = new BasicProperty<>(CustomOperationDTO.class, "confirmationText", String.class, CustomOperationDTO::getConfirmationText, CustomOperationDTO::setConfirmationText);
    /**
     * The active and pending user flags are independent booleans, and both start false on a new
     * instance.
     */
    public static final BasicProperty<Boolean, CustomOperationDTO> ENABLED_FOR_ACTIVE_USERS = new BasicProperty<>(CustomOperationDTO.class, "enabledForActiveUsers", Boolean.class, CustomOperationDTO::isEnabledForActiveUsers, CustomOperationDTO::setEnabledForActiveUsers);
    public static final BasicProperty<Boolean, CustomOperationDTO> ENABLED_FOR_PENDING_USERS = new BasicProperty<>(CustomOperationDTO.class, "enabledForPendingUsers", Boolean.class, CustomOperationDTO::isEnabledForPendingUsers, CustomOperationDTO::setEnabledForPendingUsers);
    public static final BasicProperty<Boolean, CustomOperationDTO> HAS_FILE_UPLOAD = new BasicProperty<>(CustomOperationDTO.class, "hasFileUpload", Boolean.class, CustomOperationDTO::isHasFileUpload, CustomOperationDTO::setHasFileUpload);
    public static final BasicProperty<String, CustomOperationDTO> ICON = new BasicProperty<>(CustomOperationDTO.class, "icon", String.class, CustomOperationDTO::getIcon, CustomOperationDTO::setIcon);
    public static final BasicProperty<String, CustomOperationDTO> INFORMATION_TEXT = new BasicProperty<>(CustomOperationDTO.class, "informationText", String.class, CustomOperationDTO::getInformationText, CustomOperationDTO::setInformationText);
    public static final BasicProperty<String, CustomOperationDTO> LABEL = new BasicProperty<>(CustomOperationDTO.class, "label", String.class, CustomOperationDTO::getLabel, CustomOperationDTO::setLabel);
    public static final BasicProperty<NetworkVO, CustomOperationDTO> NETWORK = new BasicProperty<>(CustomOperationDTO.class, "network", NetworkVO.class, CustomOperationDTO::getNetwork, CustomOperationDTO::setNetwork);
    /**
     * Wraps the primitive openRowInNewWindow field, one of the row settings grouped around
     * ROW_ACTION.
     */
    public static final BasicProperty<Boolean, CustomOperationDTO> OPEN_ROW_IN_NEW_WINDOW = new BasicProperty<>(CustomOperationDTO.class, "openRowInNewWindow", Boolean.class, CustomOperationDTO::isOpenRowInNewWindow, CustomOperationDTO::setOpenRowInNewWindow);
    public static final BasicProperty<ProfileManagementSection, CustomOperationDTO> PROFILE_SECTION = new BasicProperty<>(CustomOperationDTO.class, "profileSection", ProfileManagementSection.class, CustomOperationDTO::getProfileSection, CustomOperationDTO::setProfileSection);
    /**
     * Record types and transfer types follow the same set rules as channels.
     */
    public static final SetProperty<RecordTypeVO, CustomOperationDTO> RECORD_TYPES = new SetProperty<>(CustomOperationDTO.class, "recordTypes", RecordTypeVO.class, CustomOperationDTO::getRecordTypes, CustomOperationDTO::setRecordTypes);
    /**
     * A flag only; this DTO holds no password and runs no check.
     */
    public static final BasicProperty<Boolean, CustomOperationDTO> REQUIRE_CONFIRMATION_PASSWORD = new BasicProperty<>(CustomOperationDTO.class, "requireConfirmationPassword", Boolean.class, CustomOperationDTO::isRequireConfirmationPassword, CustomOperationDTO::setRequireConfirmationPassword);
    public static final BasicProperty<String, CustomOperationDTO> RESULT_INFORMATION_TEXT = new BasicProperty<>(CustomOperationDTO.class, "resultInformationText", String.class, CustomOperationDTO::getResultInformationText, CustomOperationDTO::setResultInformationText);
    public static final BasicProperty<CustomOperationResultType, CustomOperationDTO> RESULT_TYPE = new BasicProperty<>(CustomOperationDTO.class, "resultType", CustomOperationResultType.class, CustomOperationDTO::getResultType, CustomOperationDTO::setResultType);
    /**
     * The row settings (action, location, operation, parameters, URL and the new-window flag) sit
     * side by side, and nothing in this class clears the others when the row action changes.
     */
    public static final BasicProperty<CustomOperationResultPageRowAction, CustomOperationDTO> ROW_ACTION = new BasicProperty<>(CustomOperationDTO.class, "rowAction", CustomOperationResultPageRowAction.class, CustomOperationDTO::getRowAction, CustomOperationDTO::setRowAction);
    public static final BasicProperty<String, CustomOperationDTO> ROW_LOCATION = new BasicProperty<>(CustomOperationDTO.class, "rowLocation", String.class, CustomOperationDTO::getRowLocation, CustomOperationDTO::setRowLocation);
    /**
     * Typed as CustomOperationVO, the same reference type that actions use for their owner and
     * action operations.
     */
    public static final BasicProperty<CustomOperationVO, CustomOperationDTO> ROW_OPERATION = new BasicProperty<>(CustomOperationDTO.class, "rowOperation", CustomOperationVO.class, CustomOperationDTO::getRowOperation, CustomOperationDTO::setRowOperation);
    public static final SetProperty<String, CustomOperationDTO> ROW_PARAMETERS = new SetProperty<>(CustomOperationDTO.class, "rowParameters", String.class, CustomOperationDTO::getRowParameters, CustomOperationDTO::setRowParameters);
    public static final BasicProperty<String, CustomOperationDTO> ROW_URL = new BasicProperty<>(CustomOperationDTO.class, "rowUrl", String.class, CustomOperationDTO::getRowUrl, CustomOperationDTO::setRowUrl);
    public static final BasicProperty<CustomOperationScope, CustomOperationDTO> SCOPE = new BasicProperty<>(CustomOperationDTO.class, "scope", CustomOperationScope.class, CustomOperationDTO::getScope, CustomOperationDTO::setScope);
    /**
     * SCRIPT holds the script reference, while SCRIPT_PARAMETERS keeps its parameters as one
     * string, not a map.
     */
    public static final BasicProperty<CustomScriptVO, CustomOperationDTO> SCRIPT = new BasicProperty<>(CustomOperationDTO.class, "script", CustomScriptVO.class, CustomOperationDTO::getScript, CustomOperationDTO::setScript);
    public static final BasicProperty<String, CustomOperationDTO> SCRIPT_PARAMETERS = new BasicProperty<>(CustomOperationDTO.class, "scriptParameters", String.class, CustomOperationDTO::getScriptParameters, CustomOperationDTO::setScriptParameters);
    /**
     * The search flag and the result type are set independently; no rule here links them.
     */
    public static final BasicProperty<Boolean, CustomOperationDTO> SEARCH_AUTOMATICALLY = new BasicProperty<>(CustomOperationDTO.class, "searchAutomatically", Boolean.class, CustomOperationDTO::isSearchAutomatically, CustomOperationDTO::setSearchAutomatically);
    public static final BasicProperty<CustomOperationShowForm, CustomOperationDTO> SHOW_FORM = new BasicProperty<>(CustomOperationDTO.class, "showForm", CustomOperationShowForm.class, CustomOperationDTO::getShowForm, CustomOperationDTO::setShowForm);
    /**
     * Another primitive flag; like the rest it defaults to false.
     */
    public static final BasicProperty<Boolean, CustomOperationDTO> SUBMIT_WITH_QR_CODE_SCAN = new BasicProperty<>(CustomOperationDTO.class, "submitWithQrCodeScan", Boolean.class, CustomOperationDTO::isSubmitWithQrCodeScan, CustomOperationDTO::setSubmitWithQrCodeScan);
    public static final SetProperty<TransferTypeVO, CustomOperationDTO> TRANSFER_TYPES = new SetProperty<>(CustomOperationDTO.class, "transferTypes", TransferTypeVO.class, CustomOperationDTO::getTransferTypes, CustomOperationDTO::setTransferTypes);
    public static final BasicProperty<UserMainMenu, CustomOperationDTO> USER_MENU = new BasicProperty<>(CustomOperationDTO.class, "userMenu", UserMainMenu.class, CustomOperationDTO::getUserMenu, CustomOperationDTO::setUserMenu);

    /**
     * Unlike the four sets below, actions gets no initial value, so a new instance returns null
     * from getActions until setActions runs.
     */
    private List<CustomOperationActionDTO> actions;
    private AdminMainMenu adminMenu;
    /**
     * Primitive flags such as this one start false on a new instance and can never be null.
     */
    private boolean allowExport;
    private boolean allowPrint;
    /**
     * Starts as an empty HashSet, as do recordTypes, rowParameters and transferTypes, so a fresh
     * instance can be filled through the getter.
     */
    private Set<ChannelVO> channels = new HashSet<>();
    private String confirmationText;
    private boolean enabledForActiveUsers;
    private boolean enabledForPendingUsers;
    private boolean hasFileUpload;
    private String icon;
    private String informationText;
    private String label;
    private NetworkVO network;
    private boolean openRowInNewWindow;
    private ProfileManagementSection profileSection;
    private Set<RecordTypeVO> recordTypes = new HashSet<>();
    private boolean requireConfirmationPassword;
    private String resultInformationText;
    /**
     * Enum-valued settings such as resultType, rowAction, scope and showForm start null; nothing
     * here picks a default.
     */
    private CustomOperationResultType resultType;
    private CustomOperationResultPageRowAction rowAction;
    private String rowLocation;
    /**
     * Points to another custom operation, so operations can reference each other through rows as
     * well as through actions.
     */
    private CustomOperationVO rowOperation;
    /**
     * A HashSet of strings, so duplicates collapse and insertion order is not kept when iterating.
     */
    private Set<String> rowParameters = new HashSet<>();
    private String rowUrl;
    private CustomOperationScope scope;
    private CustomScriptVO script;
    /**
     * Kept as text; nothing in this class parses or checks it.
     */
    private String scriptParameters;
    private boolean searchAutomatically;
    private CustomOperationShowForm showForm;
    private boolean submitWithQrCodeScan;
    /**
     * Same empty start as channels; getTransferTypes returns it live.
     */
    private Set<TransferTypeVO> transferTypes = new HashSet<>();
    private UserMainMenu userMenu;

    /**
     * Returns the stored list itself, so edits through it change this DTO; may be null on a new
     * instance.
     */
    public List<CustomOperationActionDTO> getActions() {
        return actions;
    }

    public AdminMainMenu getAdminMenu() {
        return adminMenu;
    }

    /**
     * Returns the live set, so callers adding channels change this DTO directly.
     */
    public Set<ChannelVO> getChannels() {
        return channels;
    }

    public String getConfirmationText() {
        return confirmationText;
    }

    public String getIcon() {
        return icon;
    }

    public String getInformationText() {
        return informationText;
    }

    public String getLabel() {
        return label;
    }

    public NetworkVO getNetwork() {
        return network;
    }

    public ProfileManagementSection getProfileSection() {
        return profileSection;
    }

    /**
     * Live set, like getChannels; null only if setRecordTypes was given null.
     */
    public Set<RecordTypeVO> getRecordTypes() {
        return recordTypes;
    }

    public String getResultInformationText() {
        return resultInformationText;
    }

    public CustomOperationResultType getResultType() {
        return resultType;
    }

    public CustomOperationResultPageRowAction getRowAction() {
        return rowAction;
    }

    public String getRowLocation() {
        return rowLocation;
    }

    /**
     * Returns the referenced operation as stored; it is not loaded or checked here.
     */
    public CustomOperationVO getRowOperation() {
        return rowOperation;
    }

    /**
     * Returns the live set of strings, empty on a new instance; adding a string already present
     * leaves it unchanged.
     */
    public Set<String> getRowParameters() {
        return rowParameters;
    }

    public String getRowUrl() {
        return rowUrl;
    }

    public CustomOperationScope getScope() {
        return scope;
    }

    public CustomScriptVO getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public CustomOperationShowForm getShowForm() {
        return showForm;
    }

    /**
     * Live set of transfer type references, empty on a new instance.
     */
    public Set<TransferTypeVO> getTransferTypes() {
        return transferTypes;
    }

    public UserMainMenu getUserMenu() {
        return userMenu;
    }

    public boolean isAllowExport() {
        return allowExport;
    }

    public boolean isAllowPrint() {
        return allowPrint;
    }

    public boolean isEnabledForActiveUsers() {
        return enabledForActiveUsers;
    }

    public boolean isEnabledForPendingUsers() {
        return enabledForPendingUsers;
    }

    /**
     * Named isHasFileUpload to pair the is prefix with the hasFileUpload field; the
     * HAS_FILE_UPLOAD descriptor refers to it by that name.
     */
    public boolean isHasFileUpload() {
        return hasFileUpload;
    }

    public boolean isOpenRowInNewWindow() {
        return openRowInNewWindow;
    }

    public boolean isRequireConfirmationPassword() {
        return requireConfirmationPassword;
    }

    public boolean isSearchAutomatically() {
        return searchAutomatically;
    }

    public boolean isSubmitWithQrCodeScan() {
        return submitWithQrCodeScan;
    }

    /**
     * Stores the given list as is, with no copy or null check, so a null here makes getActions
     * return null.
     */
    public void setActions(final List<CustomOperationActionDTO> actions) {
        this.actions = actions;
    }

    public void setAdminMenu(final AdminMainMenu adminMenu) {
        this.adminMenu = adminMenu;
    }

    public void setAllowExport(final boolean allowExport) {
        this.allowExport = allowExport;
    }

    public void setAllowPrint(final boolean allowPrint) {
        this.allowPrint = allowPrint;
    }

    /**
     * Replaces the whole set with the caller's object; later changes the caller makes to it show
     * up here, and null is accepted.
     */
    public void setChannels(final Set<ChannelVO> channels) {
        this.channels = channels;
    }

    public void setConfirmationText(final String confirmationText) {
        this.confirmationText = confirmationText;
    }

    public void setEnabledForActiveUsers(final boolean enabledForActiveUsers) {
        this.enabledForActiveUsers = enabledForActiveUsers;
    }

    public void setEnabledForPendingUsers(final boolean enabledForPendingUsers) {
        this.enabledForPendingUsers = enabledForPendingUsers;
    }

    public void setHasFileUpload(final boolean hasFileUpload) {
        this.hasFileUpload = hasFileUpload;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setInformationText(final String informationText) {
        this.informationText = informationText;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setNetwork(final NetworkVO network) {
        this.network = network;
    }

    public void setOpenRowInNewWindow(final boolean openRowInNewWindow) {
        this.openRowInNewWindow = openRowInNewWindow;
    }

    public void setProfileSection(final ProfileManagementSection profileSection) {
        this.profileSection = profileSection;
    }

    /**
     * Same as setChannels: the given set is kept by reference and may be null.
     */
    public void setRecordTypes(final Set<RecordTypeVO> recordTypes) {
        this.recordTypes = recordTypes;
    }

    public void setRequireConfirmationPassword(final boolean requireConfirmationPassword) {
        this.requireConfirmationPassword = requireConfirmationPassword;
    }

    public void setResultInformationText(final String resultInformationText) {
        this.resultInformationText = resultInformationText;
    }

    /**
     * Stores the result type without adjusting the row settings that sit beside it.
     */
    public void setResultType(final CustomOperationResultType resultType) {
        this.resultType = resultType;
    }

    public void setRowAction(final CustomOperationResultPageRowAction rowAction) {
        this.rowAction = rowAction;
    }

    public void setRowLocation(final String rowLocation) {
        this.rowLocation = rowLocation;
    }

    public void setRowOperation(final CustomOperationVO rowOperation) {
        this.rowOperation = rowOperation;
    }

    /**
     * Keeps the caller's set as given, so that set's own equality rules and ordering apply.
     */
    public void setRowParameters(final Set<String> rowParameters) {
        this.rowParameters = rowParameters;
    }

    public void setRowUrl(final String rowUrl) {
        this.rowUrl = rowUrl;
    }

    /**
     * Changing the scope leaves adminMenu, userMenu and profileSection untouched.
     */
    public void setScope(final CustomOperationScope scope) {
        this.scope = scope;
    }

    public void setScript(final CustomScriptVO script) {
        this.script = script;
    }

    /**
     * Accepts any string, including null or empty, without parsing.
     */
    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    public void setSearchAutomatically(final boolean searchAutomatically) {
        this.searchAutomatically = searchAutomatically;
    }

    public void setShowForm(final CustomOperationShowForm showForm) {
        this.showForm = showForm;
    }

    public void setSubmitWithQrCodeScan(final boolean submitWithQrCodeScan) {
        this.submitWithQrCodeScan = submitWithQrCodeScan;
    }

    /**
     * Kept by reference like the other set setters.
     */
    public void setTransferTypes(final Set<TransferTypeVO> transferTypes) {
        this.transferTypes = transferTypes;
    }

    /**
     * Only this field changes; adminMenu keeps its value.
     */
    public void setUserMenu(final UserMainMenu userMenu) {
        this.userMenu = userMenu;
    }
}
