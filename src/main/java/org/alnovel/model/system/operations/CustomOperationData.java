/*
 * Carries the lists of choices that go with a CustomOperationDTO being edited, on top of what
 * EntityData holds for that DTO: actions, channels, form parameters, internal operations, record
 * types, scripts and transfer types. Each list is a plain field with a getter and setter and no
 * other logic. Nothing fills them here, so each stays null until its setter is called.
 */
package org.alnovel.model.system.operations;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * The data to edit a custom operation
 */
public class CustomOperationData extends EntityData<CustomOperationDTO> {

    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private List<CustomOperationActionDTO> actions;
    private List<ChannelVO> channels;
    private List<CustomFieldVO> formParameters;
    private List<CustomOperationVO> internalOperations;
    private List<RecordTypeVO> recordTypes;
    private List<CustomScriptVO> scripts;
    private List<TransferTypeVO> transferTypes;

    /**
     * Getters return the stored list itself and setters keep the reference they are given, so a
     * caller that changes a list it passed in or got back changes this object too.
     */
    public List<CustomOperationActionDTO> getActions() {
        return actions;
    }

    public List<ChannelVO> getChannels() {
        return channels;
    }

    public List<CustomFieldVO> getFormParameters() {
        return formParameters;
    }

    public List<CustomOperationVO> getInternalOperations() {
        return internalOperations;
    }

    public List<RecordTypeVO> getRecordTypes() {
        return recordTypes;
    }

    public List<CustomScriptVO> getScripts() {
        return scripts;
    }

    public List<TransferTypeVO> getTransferTypes() {
        return transferTypes;
    }

    public void setActions(final List<CustomOperationActionDTO> actions) {
        this.actions = actions;
    }

    public void setChannels(final List<ChannelVO> channels) {
        this.channels = channels;
    }

    public void setFormParameters(final List<CustomFieldVO> formParameters) {
        this.formParameters = formParameters;
    }

    public void setInternalOperations(final List<CustomOperationVO> internalOperations) {
        this.internalOperations = internalOperations;
    }

    public void setRecordTypes(final List<RecordTypeVO> recordTypes) {
        this.recordTypes = recordTypes;
    }

    public void setScripts(final List<CustomScriptVO> scripts) {
        this.scripts = scripts;
    }

    public void setTransferTypes(final List<TransferTypeVO> transferTypes) {
        this.transferTypes = transferTypes;
    }
}
