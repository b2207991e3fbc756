package org.alnovel.model.system.operations;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * The data to run a custom operation: its form, actions and how its result is shown
 */
public class RunCustomOperationData extends ConfigurationEntityVO implements HasCustomOperationActions {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<RunCustomOperationAction, RunCustomOperationData> ACTIONS = new ListProperty<>(RunCustomOperationData.class, "actions", RunCustomOperationAction.class, RunCustomOperationData::getActions, RunCustomOperationData::setActions);
    public static final BasicProperty<Boolean, RunCustomOperationData> ALLOW_PRINT = new BasicProperty<>(RunCustomOperationData.class, "allowPrint", Boolean.class, RunCustomOperationData::isAllowPrint, RunCustomOperationData::setAllowPrint);
    public static final BasicProperty<Long, RunCustomOperationData> AUTO_RUN_ACTION_ID = new BasicProperty<>(RunCustomOperationData.class, "autoRunActionId", Long.class, RunCustomOperationData::getAutoRunActionId, RunCustomOperationData::setAutoRunActionId);
    public static final BasicProperty<String, RunCustomOperationData> CONFIRMATION_TEXT = new BasicProperty<>(RunCustomOperationData.class, "confirmationText", String.class, RunCustomOperationData::getConfirmationText, RunCustomOperationData::setConfirmationText);
    public static final BasicProperty<String, RunCustomOperationData> CUSTOM_SUBMIT_LABEL = new BasicProperty<>(RunCustomOperationData.class, "customSubmitLabel", String.class, RunCustomOperationData::getCustomSubmitLabel, RunCustomOperationData::setCustomSubmitLabel);
    public static final ListProperty<ExportFormatVO, RunCustomOperationData> EXPORT_FORMATS = new ListProperty<>(RunCustomOperationData.class, "exportFormats", ExportFormatVO.class, RunCustomOperationData::getExportFormats, RunCustomOperationData::setExportFormats);
    public static final ListProperty<CustomFieldDetailedVO, RunCustomOperationData> FORM_PARAMETERS = new ListProperty<>(RunCustomOperationData.class, "formParameters", CustomFieldDetailedVO.class, RunCustomOperationData::getFormParameters, RunCustomOperationData::setFormParameters);
    public static final BasicProperty<String, RunCustomOperationData> INFORMATION_TEXT = new BasicProperty<>(RunCustomOperationData.class, "informationText", String.class, RunCustomOperationData::getInformationText, RunCustomOperationData::setInformationText);
    public static final BasicProperty<String, RunCustomOperationData> LABEL = new BasicProperty<>(RunCustomOperationData.class, "label", String.class, RunCustomOperationData::getLabel, RunCustomOperationData::setLabel);
    public static final ListProperty<CustomFieldVO, RunCustomOperationData> MISSING_OPTIONAL_PARAMETERS = new ListProperty<>(RunCustomOperationData.class, "missingOptionalParameters", CustomFieldVO.class, RunCustomOperationData::getMissingOptionalParameters, RunCustomOperationData::setMissingOptionalParameters);
    public static final ListProperty<CustomFieldVO, RunCustomOperationData> MISSING_REQUIRED_PARAMETERS = new ListProperty<>(RunCustomOperationData.class, "missingRequiredParameters", CustomFieldVO.class, RunCustomOperationData::getMissingRequiredParameters, RunCustomOperationData::setMissingRequiredParameters);
    public static final BasicProperty<Boolean, RunCustomOperationData> OPEN_ROW_IN_NEW_WINDOW = new BasicProperty<>(RunCustomOperationData.class, "openRowInNewWindow", Boolean.class, RunCustomOperationData::isOpenRowInNewWindow, RunCustomOperationData::setOpenRowInNewWindow);
    public static final BasicProperty<String, RunCustomOperationData> RESULT_INFORMATION_TEXT = new BasicProperty<>(RunCustomOperationData.class, "resultInformationText", String.class, RunCustomOperationData::getResultInformationText, RunCustomOperationData::setResultInformationText);
    public static final BasicProperty<CustomOperationResultType, RunCustomOperationData> RESULT_TYPE = new BasicProperty<>(RunCustomOperationData.class, "resultType", CustomOperationResultType.class, RunCustomOperationData::getResultType, RunCustomOperationData::setResultType);
    public static final BasicProperty<CustomOperationResultPageRowAction, RunCustomOperationData> ROW_ACTION = new BasicProperty<>(RunCustomOperationData.class, "rowAction", CustomOperationResultPageRowAction.class, RunCustomOperationData::getRowAction, RunCustomOperationData::setRowAction);
    public static final BasicProperty<String, RunCustomOperationData> ROW_LOCATION = new BasicProperty<>(RunCustomOperationData.class, "rowLocation", String.class, RunCustomOperationData::getRowLocation, RunCustomOperationData::setRowLocation);
    public static final BasicProperty<CustomOperationVO, RunCustomOperationData> ROW_OPERATION = new BasicProperty<>(RunCustomOperationData.class, "rowOperation", CustomOperationVO.class, RunCustomOperationData::getRowOperation, RunCustomOperationData::setRowOperation);
    public static final SetProperty<String, RunCustomOperationData> ROW_PARAMETERS = new SetProperty<>(RunCustomOperationData.class, "rowParameters", String.class, RunCustomOperationData::getRowParameters, RunCustomOperationData::setRowParameters);
    public static final BasicProperty<String, RunCustomOperationData> ROW_URL = new BasicProperty<>(RunCustomOperationData.class, "rowUrl", String.class, RunCustomOperationData::getRowUrl, RunCustomOperationData::setRowUrl);
    public static final BasicProperty<CustomOperationScope, RunCustomOperationData> SCOPE = new BasicProperty<>(RunCustomOperationData.class, "scope", CustomOperationScope.class, RunCustomOperationData::getScope, RunCustomOperationData::setScope);
    public static final BasicProperty<Boolean, RunCustomOperationData> SEARCH_AUTOMATICALLY = new BasicProperty<>(RunCustomOperationData.class, "searchAutomatically", Boolean.class, RunCustomOperationData::isSearchAutomatically, RunCustomOperationData::setSearchAutomatically);

    private List<RunCustomOperationAction> actions;
    private boolean allowPrint;
    private Long autoRunActionId;
    private String confirmationText;
    private String customSubmitLabel;
    private List<ExportFormatVO> exportFormats;
    private List<CustomFieldDetailedVO> formParameters;
    private String informationText;
    private String label;
    private List<CustomFieldVO> missingOptionalParameters;
    private List<CustomFieldVO> missingRequiredParameters;
    private boolean openRowInNewWindow;
    private String resultInformationText;
    private CustomOperationResultType resultType;
    private CustomOperationResultPageRowAction rowAction;
    private String rowLocation;
    private CustomOperationVO rowOperation;
    private Set<String> rowParameters;
    private String rowUrl;
    private CustomOperationScope scope;
    private boolean searchAutomatically;

    public List<RunCustomOperationAction> getActions() {
        return actions;
    }

    public Long getAutoRunActionId() {
        return autoRunActionId;
    }

    public String getConfirmationText() {
        return confirmationText;
    }

    public String getCustomSubmitLabel() {
        return customSubmitLabel;
    }

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public List<CustomFieldDetailedVO> getFormParameters() {
        return formParameters;
    }

    public String getInformationText() {
        return informationText;
    }

    public String getLabel() {
        return label;
    }

    public List<CustomFieldVO> getMissingOptionalParameters() {
        return missingOptionalParameters;
    }

    public List<CustomFieldVO> getMissingRequiredParameters() {
        return missingRequiredParameters;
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

    public CustomOperationVO getRowOperation() {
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

    public boolean isAllowPrint() {
        return allowPrint;
    }

    public boolean isOpenRowInNewWindow() {
        return openRowInNewWindow;
    }

    public boolean isSearchAutomatically() {
        return searchAutomatically;
    }

    public void setActions(final List<RunCustomOperationAction> actions) {
        this.actions = actions;
    }

    public void setAllowPrint(final boolean allowPrint) {
        this.allowPrint = allowPrint;
    }

    public void setAutoRunActionId(final Long autoRunActionId) {
        this.autoRunActionId = autoRunActionId;
    }

    public void setConfirmationText(final String confirmationText) {
        this.confirmationText = confirmationText;
    }

    public void setCustomSubmitLabel(final String customSubmitLabel) {
        this.customSubmitLabel = customSubmitLabel;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public void setFormParameters(final List<CustomFieldDetailedVO> formParameters) {
        this.formParameters = formParameters;
    }

    public void setInformationText(final String informationText) {
        this.informationText = informationText;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setMissingOptionalParameters(final List<CustomFieldVO> missingOptionalParameters) {
        this.missingOptionalParameters = missingOptionalParameters;
    }

    public void setMissingRequiredParameters(final List<CustomFieldVO> missingRequiredParameters) {
        this.missingRequiredParameters = missingRequiredParameters;
    }

    public void setOpenRowInNewWindow(final boolean openRowInNewWindow) {
        this.openRowInNewWindow = openRowInNewWindow;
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

    public void setRowOperation(final CustomOperationVO rowOperation) {
        this.rowOperation = rowOperation;
    }

    public void setRowParameters(final Set<String> rowParameters) {
        this.rowParameters = rowParameters;
    }

    public void setRowUrl(final String rowUrl) {
        this.rowUrl = rowUrl;
    }

    public void setScope(final CustomOperationScope scope) {
        this.scope = scope;
    }

    public void setSearchAutomatically(final boolean searchAutomatically) {
        this.searchAutomatically = searchAutomatically;
    }

    private PasswordInputDTO confirmationPasswordInput;

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }
}
