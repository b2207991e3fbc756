/*
 * Holds the stored settings of a custom operation: menu and profile placement, scope, the script
 * and its parameter text, the form fields, how the result is shown, and links to other operations,
 * channels, record types and transfer types. Getters and setters read and write these without
 * checks; JPA loads and saves them. Actions and form fields are child rows saved and deleted with
 * the operation through cascades. Channels, record types and transfer types are rows in join
 * tables owned by this side and are not cascaded.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.RecordType;
import org.alnovel.model.system.operations.CustomOperationResultPageRowAction;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationShowForm;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;

/**
 * An operation an administrator defines by a script, run from a menu, a profile or an entity page, optionally with a
 * form of parameters, returning a result of one of the result types
 */
@Entity
@Table(name = "custom_operations")
public class CustomOperation extends ConfigurationOrderableEntity implements DefinesNetwork {

    /**
     * Kept fixed so serialized instances stay readable across builds of this class; changing it
     * makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The link is stored by each CustomOperationAction's ownerOperation, so an action added here
     * without setting that field is not linked and fails its not-null column on flush. With
     * cascade ALL and orphanRemoval, saving or deleting the operation does the same to its
     * actions, and taking an action out of the set deletes its row.
     */
    @OneToMany(mappedBy = "ownerOperation", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<CustomOperationAction> actions = new HashSet<CustomOperationAction>();

    /**
     * Stored by constant name, not ordinal, so reordering the enum keeps existing rows valid while
     * renaming a constant leaves rows that no longer map; the column is nullable, so it may stay
     * unset.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "admin_menu")
    private AdminMainMenu adminMenu;

    /**
     * Primitive flags like this start as false on a new instance and can never hold null.
     */
    @Column(name = "allow_export")
    private boolean allowExport;

    @Column(name = "allow_print")
    private boolean allowPrint;

    /**
     * Each element becomes a row in custom_operations_channels when this entity is flushed; with
     * no cascade, every channel must already be stored.
     */
    @ManyToMany
    @JoinTable(name = "custom_operations_channels", joinColumns = @JoinColumn(name = "custom_operation_id"), inverseJoinColumns = @JoinColumn(name = "channel_id"))
    private Set<Channel> channels = new HashSet<Channel>();

    @Lob
    @Column(name = "confirmation_text")
    private String confirmationText;

    @Column(name = "enabled_for_active_users")
    private boolean enabledForActiveUsers;

    @Column(name = "enabled_for_pending_users")
    private boolean enabledForPendingUsers;

    @OneToMany(mappedBy = "operation", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("order")
    private List<CustomOperationField> formParameters = new ArrayList<CustomOperationField>();

    @Column(name = "has_file_upload")
    private boolean hasFileUpload;

    @Column(name = "icon")
    private String icon;

    @Lob
    @Column(name = "information_text")
    private String informationText;

    @Column(name = "label")
    private String label;

    /**
     * Fetched lazily, so it may be a proxy that needs an open persistence context on first use;
     * CustomOperationAction and CustomOperationField read their network through this getter.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    @Column(name = "open_row_in_new_window")
    private boolean openRowInNewWindow;

    @Enumerated(EnumType.STRING)
    @Column(name = "profile_section")
    private ProfileManagementSection profileSection;

    /**
     * Same rules as channels: one row per element in custom_operations_record_types, and with no
     * cascade each record type must already be stored.
     */
    @ManyToMany
    @JoinTable(name = "custom_operations_record_types", joinColumns = @JoinColumn(name = "custom_operation_id"), inverseJoinColumns = @JoinColumn(name = "record_type_id"))
    private Set<RecordType> recordTypes = new HashSet<RecordType>();

    @Column(name = "require_confirmation_password")
    private boolean requireConfirmationPassword;

    @Lob
    @Column(name = "result_information_text")
    private String resultInformationText;

    @Enumerated(EnumType.STRING)
    @Column(name = "result_type")
    private CustomOperationResultType resultType;

    @Enumerated(EnumType.STRING)
    @Column(name = "row_action")
    private CustomOperationResultPageRowAction rowAction;

    @Column(name = "row_location")
    private String rowLocation;

    /**
     * A reference to another CustomOperation row through row_operation_id, not cascaded, so the
     * target must already be stored.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "row_operation_id")
    private CustomOperation rowOperation;

    /**
     * Stored as one text row per element in custom_operation_row_parameters, keyed by this
     * operation's id; being a Set, duplicate names collapse into one and order is not kept.
     */
    @ElementCollection
    @CollectionTable(name = "custom_operation_row_parameters", joinColumns = @JoinColumn(name = "custom_operation_id"))
    @Column(name = "parameter")
    private Set<String> rowParameters = new HashSet<String>();

    @Column(name = "row_url")
    private String rowUrl;

    /**
     * The only enum column here declared not null, so saving an operation whose scope is null
     * fails at the database.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "scope", nullable = false)
    private CustomOperationScope scope;

    /**
     * Not cascaded, and many-to-one, so one CustomScript row can back several operations as well
     * as web services and session configurations.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "script_id")
    private CustomScript script;

    /**
     * Kept as raw text; nothing in this class parses it.
     */
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    @Column(name = "search_automatically")
    private boolean searchAutomatically;

    @Enumerated(EnumType.STRING)
    @Column(name = "show_form")
    private CustomOperationShowForm showForm;

    @Column(name = "submit_with_qr_code_scan")
    private boolean submitWithQrCodeScan;

    @ManyToMany
    @JoinTable(name = "custom_operations_transfer_types", joinColumns = @JoinColumn(name = "custom_operation_id"), inverseJoinColumns = @JoinColumn(name = "transfer_type_id"))
    private Set<TransferType> transferTypes = new HashSet<TransferType>();

    @Enumerated(EnumType.STRING)
    @Column(name = "user_menu")
    private UserMainMenu userMenu;

    /**
     * Returns the managed collection itself, so adding or removing here changes what JPA saves,
     * orphan removal included.
     */
    public Set<CustomOperationAction> getActions() {
        return actions;
    }

    public AdminMainMenu getAdminMenu() {
        return adminMenu;
    }

    public Set<Channel> getChannels() {
        return channels;
    }

    public String getConfirmationText() {
        return confirmationText;
    }

    public List<CustomOperationField> getFormParameters() {
        return formParameters;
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

    public Network getNetwork() {
        return network;
    }

    public ProfileManagementSection getProfileSection() {
        return profileSection;
    }

    public Set<RecordType> getRecordTypes() {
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

    public CustomOperation getRowOperation() {
        return rowOperation;
    }

    public Set<String> getRowParameters() {
        return rowParameters;
    }

    public String getRowUrl() {
        return rowUrl;
    }

    public CustomOperationScope getScope() {
        return scope;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public CustomOperationShowForm getShowForm() {
        return showForm;
    }

    public Set<TransferType> getTransferTypes() {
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
     * Swaps the whole set reference; actions that were in the old set but not in the new one count
     * as removed from the relationship, which orphanRemoval turns into deletes.
     */
    public void setActions(final Set<CustomOperationAction> actions) {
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

    public void setChannels(final Set<Channel> channels) {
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

    /**
     * Each field in the new list needs its operation set to this instance, since that column, not
     * the list, stores the link.
     */
    public void setFormParameters(final List<CustomOperationField> formParameters) {
        this.formParameters = formParameters;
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

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setOpenRowInNewWindow(final boolean openRowInNewWindow) {
        this.openRowInNewWindow = openRowInNewWindow;
    }

    public void setProfileSection(final ProfileManagementSection profileSection) {
        this.profileSection = profileSection;
    }

    public void setRecordTypes(final Set<RecordType> recordTypes) {
        this.recordTypes = recordTypes;
    }

    public void setRequireConfirmationPassword(final boolean requireConfirmationPassword) {
        this.requireConfirmationPassword = requireConfirmationPassword;
    }

    public void setResultInformationText(final String resultInformationText) {
        this.resultInformationText = resultInformationText;
    }

    public void setResultType(final CustomOperationResultType resultType) {
        this.resultType = resultType;
    }

    public void setRowAction(final CustomOperationResultPageRowAction rowAction) {
        this.rowAction = rowAction;
    }

    public void setRowLocation(final String rowLocation) {
        this.rowLocation = rowLocation;
    }

    public void setRowOperation(final CustomOperation rowOperation) {
        this.rowOperation = rowOperation;
    }

    public void setRowParameters(final Set<String> rowParameters) {
        this.rowParameters = rowParameters;
    }

    public void setRowUrl(final String rowUrl) {
        this.rowUrl = rowUrl;
    }

    /**
     * Accepts null, but the not-null scope column then rejects the row on flush.
     */
    public void setScope(final CustomOperationScope scope) {
        this.scope = scope;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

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

    public void setTransferTypes(final Set<TransferType> transferTypes) {
        this.transferTypes = transferTypes;
    }

    public void setUserMenu(final UserMainMenu userMenu) {
        this.userMenu = userMenu;
    }

    /**
     * Returns whether this operation is stored
     */
    public boolean isPersistent() {
        // Negates the inherited isTransient, so exactly one of the two holds for any instance.
        return !isTransient();
    }

}
