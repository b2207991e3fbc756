/*
 * Describes a custom operation that can be run, adding to CustomOperationVO what is needed to
 * place it in an admin menu, user menu or profile section, draw its form and deal with its result.
 * Each field has a public property constant that pairs its name string with its getter and setter,
 * so generic code can read and write fields by property, as the property constructor does. The
 * five booleans are primitives and read false until set; the reference and list fields start null.
 * The two CustomFieldVO lists split the listed custom fields into required and optional ones.
 */
package org.alnovel.model.system.operations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.Property;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;

/**
 * A custom operation the logged user can run, with what is needed to show it and its form
 */
public class RunnableCustomOperationVO extends CustomOperationVO {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant binds the getter and setter by method reference, so renaming an accessor
     * breaks compilation, but the name string is not checked and must be edited by hand to stay
     * equal to the field name.
     */
    public static final BasicProperty<AdminMainMenu, RunnableCustomOperationVO> ADMIN_MENU = new BasicProperty<>(RunnableCustomOperationVO.class, "adminMenu", AdminMainMenu.class, RunnableCustomOperationVO::getAdminMenu, RunnableCustomOperationVO::setAdminMenu);
    /**
     * Typed Boolean while the field and accessors use boolean, so values passing through the
     * property are boxed and unboxed. A null Boolean cannot be unboxed into the field.
     */
    public static final BasicProperty<Boolean, RunnableCustomOperationVO> ALLOW_EXPORT = new BasicProperty<>(RunnableCustomOperationVO.class, "allowExport", Boolean.class, RunnableCustomOperationVO::isAllowExport, RunnableCustomOperationVO::setAllowExport);
    public static final BasicProperty<Boolean, RunnableCustomOperationVO> ALLOW_PRINT = new BasicProperty<>(RunnableCustomOperationVO.class, "allowPrint", Boolean.class, RunnableCustomOperationVO::isAllowPrint, RunnableCustomOperationVO::setAllowPrint);
    public static final BasicProperty<String, RunnableCustomOperationVO> CONFIRMATION_TEXT = new BasicProperty<>(RunnableCustomOperationVO.class, "confirmationText", String.class, RunnableCustomOperationVO::getConfirmationText, RunnableCustomOperationVO::setConfirmationText);
    public static final BasicProperty<Boolean, RunnableCustomOperationVO> HAS_FILE_UPLOAD = new BasicProperty<>(RunnableCustomOperationVO.class, "hasFileUpload", Boolean.class, RunnableCustomOperationVO::isHasFileUpload, RunnableCustomOperationVO::setHasFileUpload);
    public static final BasicProperty<String, RunnableCustomOperationVO> ICON = new BasicProperty<>(RunnableCustomOperationVO.class, "icon", String.class, RunnableCustomOperationVO::getIcon, RunnableCustomOperationVO::setIcon);
    public static final BasicProperty<String, RunnableCustomOperationVO> INFORMATION_TEXT = new BasicProperty<>(RunnableCustomOperationVO.class, "informationText", String.class, RunnableCustomOperationVO::getInformationText, RunnableCustomOperationVO::setInformationText);
    /**
     * A ListProperty rather than a BasicProperty, with CustomFieldVO as the element type, so the
     * property describes a list of custom fields, not a single value.
     */
    public static final ListProperty<CustomFieldVO, RunnableCustomOperationVO> MISSING_OPTIONAL_PARAMETERS = new ListProperty<>(RunnableCustomOperationVO.class, "missingOptionalParameters", CustomFieldVO.class, RunnableCustomOperationVO::getMissingOptionalParameters, RunnableCustomOperationVO::setMissingOptionalParameters);
    public static final ListProperty<CustomFieldVO, RunnableCustomOperationVO> MISSING_REQUIRED_PARAMETERS = new ListProperty<>(RunnableCustomOperationVO.class, "missingRequiredParameters", CustomFieldVO.class, RunnableCustomOperationVO::getMissingRequiredParameters, RunnableCustomOperationVO::setMissingRequiredParameters);
    public static final BasicProperty<ProfileManagementSection, RunnableCustomOperationVO> PROFILE_SECTION = new BasicProperty<>(RunnableCustomOperationVO.class, "profileSection", ProfileManagementSection.class, RunnableCustomOperationVO::getProfileSection, RunnableCustomOperationVO::setProfileSection);
    public static final BasicProperty<Boolean, RunnableCustomOperationVO> REQUIRE_CONFIRMATION_PASSWORD = new BasicProperty<>(RunnableCustomOperationVO.class, "requireConfirmationPassword", Boolean.class, RunnableCustomOperationVO::isRequireConfirmationPassword, RunnableCustomOperationVO::setRequireConfirmationPassword);
    public static final BasicProperty<CustomOperationResultType, RunnableCustomOperationVO> RESULT_TYPE = new BasicProperty<>(RunnableCustomOperationVO.class, "resultType", CustomOperationResultType.class, RunnableCustomOperationVO::getResultType, RunnableCustomOperationVO::setResultType);
    /**
     * Holds the enum that decides how the form is shown. Like resultType it is null until set, so
     * readers need a case for no value.
     */
    public static final BasicProperty<CustomOperationShowForm, RunnableCustomOperationVO> SHOW_FORM = new BasicProperty<>(RunnableCustomOperationVO.class, "showForm", CustomOperationShowForm.class, RunnableCustomOperationVO::getShowForm, RunnableCustomOperationVO::setShowForm);
    public static final BasicProperty<Boolean, RunnableCustomOperationVO> SUBMIT_WITH_QR_CODE_SCAN = new BasicProperty<>(RunnableCustomOperationVO.class, "submitWithQrCodeScan", Boolean.class, RunnableCustomOperationVO::isSubmitWithQrCodeScan, RunnableCustomOperationVO::setSubmitWithQrCodeScan);
    public static final BasicProperty<UserMainMenu, RunnableCustomOperationVO> USER_MENU = new BasicProperty<>(RunnableCustomOperationVO.class, "userMenu", UserMainMenu.class, RunnableCustomOperationVO::getUserMenu, RunnableCustomOperationVO::setUserMenu);

    /**
     * adminMenu, profileSection and userMenu are independent fields. Nothing in this class keeps
     * only one of them set.
     */
    private AdminMainMenu adminMenu;
    private boolean allowExport;
    private boolean allowPrint;
    /**
     * Stored separately from requireConfirmationPassword. Setting one does not change the other.
     */
    private String confirmationText;
    private boolean hasFileUpload;
    private String icon;
    private String informationText;
    /**
     * Both lists are null until a setter stores one, so readers must handle null as well as an
     * empty list.
     */
    private List<CustomFieldVO> missingOptionalParameters;
    private List<CustomFieldVO> missingRequiredParameters;
    private ProfileManagementSection profileSection;
    private boolean requireConfirmationPassword;
    private CustomOperationResultType resultType;
    private CustomOperationShowForm showForm;
    private boolean submitWithQrCodeScan;
    private UserMainMenu userMenu;

    public RunnableCustomOperationVO() {
    }

    /**
     * Builds a reference holding only the id through the inherited setId. Every other field keeps
     * its default: false for the booleans, null for the rest.
     */
    public RunnableCustomOperationVO(final Long id) {
        setId(id);
    }

    /**
     * Sets one property, given with its value, through the inherited set. Any property whose owner
     * is this class or a supertype fits, for example ICON with a string.
     */
    public <T> RunnableCustomOperationVO(final Property<T, ? super RunnableCustomOperationVO> property, final T value) {
        set(property, value);
    }

    public AdminMainMenu getAdminMenu() {
        return adminMenu;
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

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * object.
     */
    public List<CustomFieldVO> getMissingOptionalParameters() {
        return missingOptionalParameters;
    }

    public List<CustomFieldVO> getMissingRequiredParameters() {
        return missingRequiredParameters;
    }

    public ProfileManagementSection getProfileSection() {
        return profileSection;
    }

    public CustomOperationResultType getResultType() {
        return resultType;
    }

    public CustomOperationShowForm getShowForm() {
        return showForm;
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

    public boolean isHasFileUpload() {
        return hasFileUpload;
    }

    public boolean isRequireConfirmationPassword() {
        return requireConfirmationPassword;
    }

    public boolean isSubmitWithQrCodeScan() {
        return submitWithQrCodeScan;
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

    public void setConfirmationText(final String confirmationText) {
        this.confirmationText = confirmationText;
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

    /**
     * Stores the caller's list reference without copying. Later changes to that list show here,
     * and null is accepted.
     */
    public void setMissingOptionalParameters(final List<CustomFieldVO> missingOptionalParameters) {
        this.missingOptionalParameters = missingOptionalParameters;
    }

    /**
     * Same as the optional list: the reference is kept as given, null included.
     */
    public void setMissingRequiredParameters(final List<CustomFieldVO> missingRequiredParameters) {
        this.missingRequiredParameters = missingRequiredParameters;
    }

    public void setProfileSection(final ProfileManagementSection profileSection) {
        this.profileSection = profileSection;
    }

    public void setRequireConfirmationPassword(final boolean requireConfirmationPassword) {
        this.requireConfirmationPassword = requireConfirmationPassword;
    }

    public void setResultType(final CustomOperationResultType resultType) {
        this.resultType = resultType;
    }

    public void setShowForm(final CustomOperationShowForm showForm) {
        this.showForm = showForm;
    }

    public void setSubmitWithQrCodeScan(final boolean submitWithQrCodeScan) {
        this.submitWithQrCodeScan = submitWithQrCodeScan;
    }

    public void setUserMenu(final UserMainMenu userMenu) {
        this.userMenu = userMenu;
    }
}
