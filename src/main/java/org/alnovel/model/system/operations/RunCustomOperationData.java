/*
 * Describes what a client needs to show a custom operation before running it. The operation itself
 * comes from RunnableCustomOperationVO; this class adds the form fields to fill, the actions on
 * offer, the export formats, an optional submit label and information text, and settings for how
 * result-page rows behave. The subclasses for records, transfers and menu items add the entity the
 * operation runs for. Every list and boxed field stays null until set, while the two boolean
 * fields start as false.
 */
package org.alnovel.model.system.operations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.utils.Location;

/**
 * The data to run a custom operation: its form, actions and how its result is shown
 */
public class RunCustomOperationData extends RunnableCustomOperationVO implements HasCustomOperationActions {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant pairs the property name with its class and the getter and setter below. A
     * changed accessor fails to compile here, but the name string is only a literal.
     */
    public static final ListProperty<RunCustomOperationAction, RunCustomOperationData> ACTIONS = new ListProperty<>(RunCustomOperationData.class, "actions", RunCustomOperationAction.class, RunCustomOperationData::getActions, RunCustomOperationData::setActions);
    public static final BasicProperty<Long, RunCustomOperationData> AUTO_RUN_ACTION_ID = new BasicProperty<>(RunCustomOperationData.class, "autoRunActionId", Long.class, RunCustomOperationData::getAutoRunActionId, RunCustomOperationData::setAutoRunActionId);
    public static final BasicProperty<String, RunCustomOperationData> CUSTOM_SUBMIT_LABEL = new BasicProperty<>(RunCustomOperationData.class, "customSubmitLabel", String.class, RunCustomOperationData::getCustomSubmitLabel, RunCustomOperationData::setCustomSubmitLabel);
    public static final ListProperty<ExportFormatVO, RunCustomOperationData> EXPORT_FORMATS = new ListProperty<>(RunCustomOperationData.class, "exportFormats", ExportFormatVO.class, RunCustomOperationData::getExportFormats, RunCustomOperationData::setExportFormats);
    public static final ListProperty<CustomFieldDetailedVO, RunCustomOperationData> FORM_PARAMETERS = new ListProperty<>(RunCustomOperationData.class, "formParameters", CustomFieldDetailedVO.class, RunCustomOperationData::getFormParameters, RunCustomOperationData::setFormParameters);
    /**
     * This constant and SEARCH_AUTOMATICALLY are typed Boolean but read through isX methods that
     * return primitive boolean, so reads through them are autoboxed and never give null.
     */
    public static final BasicProperty<Boolean, RunCustomOperationData> OPEN_ROW_IN_NEW_WINDOW = new BasicProperty<>(RunCustomOperationData.class, "openRowInNewWindow", Boolean.class, RunCustomOperationData::isOpenRowInNewWindow, RunCustomOperationData::setOpenRowInNewWindow);
    public static final BasicProperty<String, RunCustomOperationData> RESULT_INFORMATION_TEXT = new BasicProperty<>(RunCustomOperationData.class, "resultInformationText", String.class, RunCustomOperationData::getResultInformationText, RunCustomOperationData::setResultInformationText);
    public static final BasicProperty<CustomOperationResultPageRowAction, RunCustomOperationData> ROW_ACTION = new BasicProperty<>(RunCustomOperationData.class, "rowAction", CustomOperationResultPageRowAction.class, RunCustomOperationData::getRowAction, RunCustomOperationData::setRowAction);
    public static final BasicProperty<Location, RunCustomOperationData> ROW_LOCATION = new BasicProperty<>(RunCustomOperationData.class, "rowLocation", Location.class, RunCustomOperationData::getRowLocation, RunCustomOperationData::setRowLocation);
    public static final BasicProperty<CustomOperationVO, RunCustomOperationData> ROW_OPERATION = new BasicProperty<>(RunCustomOperationData.class, "rowOperation", CustomOperationVO.class, RunCustomOperationData::getRowOperation, RunCustomOperationData::setRowOperation);
    public static final ListProperty<String, RunCustomOperationData> ROW_PARAMETERS = new ListProperty<>(RunCustomOperationData.class, "rowParameters", String.class, RunCustomOperationData::getRowParameters, RunCustomOperationData::setRowParameters);
    public static final BasicProperty<String, RunCustomOperationData> ROW_URL = new BasicProperty<>(RunCustomOperationData.class, "rowUrl", String.class, RunCustomOperationData::getRowUrl, RunCustomOperationData::setRowUrl);
    public static final BasicProperty<Boolean, RunCustomOperationData> SEARCH_AUTOMATICALLY = new BasicProperty<>(RunCustomOperationData.class, "searchAutomatically", Boolean.class, RunCustomOperationData::isSearchAutomatically, RunCustomOperationData::setSearchAutomatically);

    /**
     * The actions offered with the operation. RunCustomOperationResult has the same two action
     * fields, actions and autoRunActionId, and both classes implement HasCustomOperationActions.
     */
    private List<RunCustomOperationAction> actions;
    /**
     * Boxed, so it is null until set; a primitive long would default to 0 instead.
     */
    private Long autoRunActionId;
    /**
     * A label for the submit control; nothing here supplies a fallback when it is null.
     */
    private String customSubmitLabel;
    /**
     * The formats offered for export. The request type, RunCustomOperationDTO, holds a single
     * ExportFormatVO rather than a list.
     */
    private List<ExportFormatVO> exportFormats;
    /**
     * The form is described here as CustomFieldDetailedVO entries, while the request sends the
     * filled values back as CustomFieldValueDTO entries, so the two lists have different element
     * types.
     */
    private List<CustomFieldDetailedVO> formParameters;
    /**
     * Primitive, so it reads false when never set, with no separate unset state.
     */
    private boolean openRowInNewWindow;
    private String resultInformationText;
    /**
     * rowAction and the row fields after it are stored independently. Nothing in this class checks
     * that only the field matching rowAction is filled, or that any of them is filled.
     */
    private CustomOperationResultPageRowAction rowAction;
    private Location rowLocation;
    private CustomOperationVO rowOperation;
    /**
     * A list of plain strings, null until set.
     */
    private List<String> rowParameters;
    private String rowUrl;
    /**
     * Primitive like openRowInNewWindow, so it defaults to false.
     */
    private boolean searchAutomatically;

    public List<RunCustomOperationAction> getActions() {
        return actions;
    }

    public Long getAutoRunActionId() {
        return autoRunActionId;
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

    public String getResultInformationText() {
        return resultInformationText;
    }

    public CustomOperationResultPageRowAction getRowAction() {
        return rowAction;
    }

    public Location getRowLocation() {
        return rowLocation;
    }

    public CustomOperationVO getRowOperation() {
        return rowOperation;
    }

    public List<String> getRowParameters() {
        return rowParameters;
    }

    public String getRowUrl() {
        return rowUrl;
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

    public void setAutoRunActionId(final Long autoRunActionId) {
        this.autoRunActionId = autoRunActionId;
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

    public void setOpenRowInNewWindow(final boolean openRowInNewWindow) {
        this.openRowInNewWindow = openRowInNewWindow;
    }

    public void setResultInformationText(final String resultInformationText) {
        this.resultInformationText = resultInformationText;
    }

    public void setRowAction(final CustomOperationResultPageRowAction rowAction) {
        this.rowAction = rowAction;
    }

    public void setRowLocation(final Location rowLocation) {
        this.rowLocation = rowLocation;
    }

    public void setRowOperation(final CustomOperationVO rowOperation) {
        this.rowOperation = rowOperation;
    }

    public void setRowParameters(final List<String> rowParameters) {
        this.rowParameters = rowParameters;
    }

    public void setRowUrl(final String rowUrl) {
        this.rowUrl = rowUrl;
    }

    public void setSearchAutomatically(final boolean searchAutomatically) {
        this.searchAutomatically = searchAutomatically;
    }

    /**
     * Declared after the accessors of the other fields and, unlike them, given no property
     * constant in this class. Property-based reads and writes that use the constants above
     * therefore do not reach it.
     */
    private PasswordInputDTO confirmationPasswordInput;

    public PasswordInputDTO getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(final PasswordInputDTO confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }
}
