package org.alnovel.model.system.fields;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * The data to edit a custom field
 */
public abstract class CustomFieldData<CF extends CustomFieldDTO> extends EntityData<CF> {

    private static final long serialVersionUID = 1L;

    private List<CustomFieldPossibleValueCategoryVO> possibleValueCategories;
    private List<CustomFieldPossibleValueVO> possibleValues;
    private List<CustomScriptVO> loadValuesScripts;
    private List<RecordTypeVO> recordTypes;
    private List<String> storageDirectories;
    private List<CustomScriptVO> validationScripts;

    public List<CustomScriptVO> getLoadValuesScripts() {
        return loadValuesScripts;
    }

    public List<CustomFieldPossibleValueCategoryVO> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    public List<CustomFieldPossibleValueVO> getPossibleValues() {
        return possibleValues;
    }

    public List<RecordTypeVO> getRecordTypes() {
        return recordTypes;
    }

    public List<String> getStorageDirectories() {
        return storageDirectories;
    }

    public List<CustomScriptVO> getValidationScripts() {
        return validationScripts;
    }

    public void setLoadValuesScripts(final List<CustomScriptVO> loadValuesScripts) {
        this.loadValuesScripts = loadValuesScripts;
    }

    public void setPossibleValueCategories(final List<CustomFieldPossibleValueCategoryVO> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public void setPossibleValues(final List<CustomFieldPossibleValueVO> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public void setRecordTypes(final List<RecordTypeVO> recordTypes) {
        this.recordTypes = recordTypes;
    }

    public void setStorageDirectories(final List<String> storageDirectories) {
        this.storageDirectories = storageDirectories;
    }

    public void setValidationScripts(final List<CustomScriptVO> validationScripts) {
        this.validationScripts = validationScripts;
    }
}
