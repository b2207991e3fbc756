/*
 * Describes a custom operation on top of the inherited named entity: where it applies, how it is
 * labelled and shown, what kind of result it gives and which parameters are missing. All fields
 * are plain values set by callers. The boxed Boolean and enum fields stay null until set, and the
 * two parameter lists start empty. OperationDataForRun extends this class, and
 * OperationPermissions holds an instance of it.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom operation
 */
public class Operation extends InternalNamedEntity implements RestModel {

    private OperationScopeEnum scope;
    private String label;
    /**
     * Holds one of the seven OperationResultTypeEnum values, written to JSON as strings such as
     * fileDownload or resultPage.
     */
    private OperationResultTypeEnum resultType;
    /**
     * Boxed Boolean, so null as well as true or false. OperationDataForRun adds a PasswordInput in
     * confirmationPasswordInput beside it, and nothing here checks that the two agree.
     */
    private Boolean requireConfirmationPassword;
    private String icon;
    /**
     * Boxed Boolean; this class sets it from nothing else.
     */
    private Boolean hasFileUpload;
    private String informationText;
    private String confirmationText;
    /**
     * adminMenu, userMenu and userProfileSection are independent fields; nothing here requires
     * exactly one of them to be set.
     */
    private AdminMenuEnum adminMenu;
    private UserMenuEnum userMenu;
    private UserProfileSectionEnum userProfileSection;
    /**
     * Optional and required parameters are two separate string lists. Each starts empty, and its
     * getter returns the stored list itself.
     */
    private List<String> missingOptionalParameters = new ArrayList<>();
    private List<String> missingRequiredParameters = new ArrayList<>();
    /**
     * An OperationShowFormEnum value kept apart from showFormForMissingOptionalParameters below;
     * this class derives neither from the other.
     */
    private OperationShowFormEnum showForm;
    /**
     * allowExport and allowPrint are independent boxed Booleans, each null until set.
     */
    private Boolean allowExport;
    private Boolean allowPrint;
    /**
     * Nothing here links this flag to missingOptionalParameters, so it can be true while that list
     * is empty.
     */
    private Boolean showFormForMissingOptionalParameters;

    public OperationScopeEnum getScope() {
        return scope;
    }

    public void setScope(final OperationScopeEnum scope) {
        this.scope = scope;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public OperationResultTypeEnum getResultType() {
        return resultType;
    }

    public void setResultType(final OperationResultTypeEnum resultType) {
        this.resultType = resultType;
    }

    public Boolean getRequireConfirmationPassword() {
        return requireConfirmationPassword;
    }

    public void setRequireConfirmationPassword(final Boolean requireConfirmationPassword) {
        this.requireConfirmationPassword = requireConfirmationPassword;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public Boolean getHasFileUpload() {
        return hasFileUpload;
    }

    public void setHasFileUpload(final Boolean hasFileUpload) {
        this.hasFileUpload = hasFileUpload;
    }

    public String getInformationText() {
        return informationText;
    }

    public void setInformationText(final String informationText) {
        this.informationText = informationText;
    }

    public String getConfirmationText() {
        return confirmationText;
    }

    public void setConfirmationText(final String confirmationText) {
        this.confirmationText = confirmationText;
    }

    public AdminMenuEnum getAdminMenu() {
        return adminMenu;
    }

    public void setAdminMenu(final AdminMenuEnum adminMenu) {
        this.adminMenu = adminMenu;
    }

    public UserMenuEnum getUserMenu() {
        return userMenu;
    }

    public void setUserMenu(final UserMenuEnum userMenu) {
        this.userMenu = userMenu;
    }

    public UserProfileSectionEnum getUserProfileSection() {
        return userProfileSection;
    }

    public void setUserProfileSection(final UserProfileSectionEnum userProfileSection) {
        this.userProfileSection = userProfileSection;
    }

    public List<String> getMissingOptionalParameters() {
        return missingOptionalParameters;
    }

    /**
     * Stores the given list without copying. Passing null makes getMissingOptionalParameters
     * return null instead of an empty list.
     */
    public void setMissingOptionalParameters(final List<String> missingOptionalParameters) {
        this.missingOptionalParameters = missingOptionalParameters;
    }

    public List<String> getMissingRequiredParameters() {
        return missingRequiredParameters;
    }

    public void setMissingRequiredParameters(final List<String> missingRequiredParameters) {
        this.missingRequiredParameters = missingRequiredParameters;
    }

    public OperationShowFormEnum getShowForm() {
        return showForm;
    }

    public void setShowForm(final OperationShowFormEnum showForm) {
        this.showForm = showForm;
    }

    public Boolean getAllowExport() {
        return allowExport;
    }

    public void setAllowExport(final Boolean allowExport) {
        this.allowExport = allowExport;
    }

    public Boolean getAllowPrint() {
        return allowPrint;
    }

    public void setAllowPrint(final Boolean allowPrint) {
        this.allowPrint = allowPrint;
    }

    public Boolean getShowFormForMissingOptionalParameters() {
        return showFormForMissingOptionalParameters;
    }

    public void setShowFormForMissingOptionalParameters(final Boolean showFormForMissingOptionalParameters) {
        this.showFormForMissingOptionalParameters = showFormForMissingOptionalParameters;
    }
}
