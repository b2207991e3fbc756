/*
 * Extends Operation with what running it needs: a confirmation password input, form parameters as
 * CustomFieldDetailed, a list of actions, row settings, export formats and optional context
 * objects such as a user, ad, contact, record or transfer. Because it extends Operation, it also
 * carries that class's parameter lists, result type and flags. rowOperation is a second, nested
 * Operation. Collections start empty, and other fields stay null until set.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data for running a custom operation
 */
public class OperationDataForRun extends Operation implements RestModel {

    /**
     * Pairs with the inherited requireConfirmationPassword flag. This class does not check that
     * one is set when the other is.
     */
    private PasswordInput confirmationPasswordInput;
    private String customSubmitLabel;
    /**
     * Detailed custom fields, where Operation itself only lists missing parameter names as
     * strings.
     */
    private List<CustomFieldDetailed> formParameters = new ArrayList<>();
    private List<RunOperationAction> actions = new ArrayList<>();
    /**
     * A plain string, not a reference into actions; nothing here checks that it matches an action
     * in that list.
     */
    private String autoRunActionId;
    private Boolean searchAutomatically;
    /**
     * rowAction, rowParameters, rowOperation, rowLocation and rowUrl are separate fields with no
     * checks among them. rowOperation is typed Operation, not OperationDataForRun, so it carries
     * none of the run data declared in this class.
     */
    private OperationRowActionEnum rowAction;
    private List<String> rowParameters = new ArrayList<>();
    private Operation rowOperation;
    private String rowLocation;
    private String rowUrl;
    /**
     * Separate from the inherited informationText; setting one leaves the other unchanged.
     */
    private String resultInformationText;
    /**
     * Starts empty, and nothing here ties its contents to the inherited allowExport flag.
     */
    private List<ExportFormat> exportFormats = new ArrayList<>();
    /**
     * The context fields from user through transfer are independent and nullable. Nothing here
     * requires any of them, or only one of them, to be set.
     */
    private User user;
    private Ad ad;
    private Contact contact;
    private ContactInfoResult contactInfo;
    private Record record;
    private RecordType recordType;
    private Transfer transfer;

    public PasswordInput getConfirmationPasswordInput() {
        return confirmationPasswordInput;
    }

    public void setConfirmationPasswordInput(final PasswordInput confirmationPasswordInput) {
        this.confirmationPasswordInput = confirmationPasswordInput;
    }

    public String getCustomSubmitLabel() {
        return customSubmitLabel;
    }

    public void setCustomSubmitLabel(final String customSubmitLabel) {
        this.customSubmitLabel = customSubmitLabel;
    }

    public List<CustomFieldDetailed> getFormParameters() {
        return formParameters;
    }

    public void setFormParameters(final List<CustomFieldDetailed> formParameters) {
        this.formParameters = formParameters;
    }

    public List<RunOperationAction> getActions() {
        return actions;
    }

    public void setActions(final List<RunOperationAction> actions) {
        this.actions = actions;
    }

    public String getAutoRunActionId() {
        return autoRunActionId;
    }

    public void setAutoRunActionId(final String autoRunActionId) {
        this.autoRunActionId = autoRunActionId;
    }

    public Boolean getSearchAutomatically() {
        return searchAutomatically;
    }

    public void setSearchAutomatically(final Boolean searchAutomatically) {
        this.searchAutomatically = searchAutomatically;
    }

    public OperationRowActionEnum getRowAction() {
        return rowAction;
    }

    public void setRowAction(final OperationRowActionEnum rowAction) {
        this.rowAction = rowAction;
    }

    public List<String> getRowParameters() {
        return rowParameters;
    }

    public void setRowParameters(final List<String> rowParameters) {
        this.rowParameters = rowParameters;
    }

    public Operation getRowOperation() {
        return rowOperation;
    }

    /**
     * Stores the given Operation itself, so a caller that later changes it changes what this
     * object holds.
     */
    public void setRowOperation(final Operation rowOperation) {
        this.rowOperation = rowOperation;
    }

    public String getRowLocation() {
        return rowLocation;
    }

    public void setRowLocation(final String rowLocation) {
        this.rowLocation = rowLocation;
    }

    public String getRowUrl() {
        return rowUrl;
    }

    public void setRowUrl(final String rowUrl) {
        this.rowUrl = rowUrl;
    }

    public String getResultInformationText() {
        return resultInformationText;
    }

    public void setResultInformationText(final String resultInformationText) {
        this.resultInformationText = resultInformationText;
    }

    public List<ExportFormat> getExportFormats() {
        return exportFormats;
    }

    public void setExportFormats(final List<ExportFormat> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public Ad getAd() {
        return ad;
    }

    public void setAd(final Ad ad) {
        this.ad = ad;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(final Contact contact) {
        this.contact = contact;
    }

    public ContactInfoResult getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(final ContactInfoResult contactInfo) {
        this.contactInfo = contactInfo;
    }

    public Record getRecord() {
        return record;
    }

    public void setRecord(final Record record) {
        this.record = record;
    }

    public RecordType getRecordType() {
        return recordType;
    }

    public void setRecordType(final RecordType recordType) {
        this.recordType = recordType;
    }

    public Transfer getTransfer() {
        return transfer;
    }

    public void setTransfer(final Transfer transfer) {
        this.transfer = transfer;
    }
}
