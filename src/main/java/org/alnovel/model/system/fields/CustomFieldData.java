/*
 * Carries the field being edited, typed by CF through EntityData, together with the choices and
 * flags a form needs to edit it: the existing value categories and values, the scripts that load
 * or validate values, the record types a linked entity may have, the selectable value types and
 * the storage directories. The class is abstract and has only accessors, so a subclass fixes CF,
 * and whatever builds the data has to fill each list and flag. Each setter keeps the very list it
 * is given, not a copy, so later changes to that list are seen through the getter.
 */
package org.alnovel.model.system.fields;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;

/**
 * The data to edit a custom field
 */
public abstract class CustomFieldData<CF extends CustomFieldDTO> extends EntityData<CF> {

    /**
     * Fixed serial version, so serialized instances stay readable only while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No field has an initialiser, so unset lists stay null and the booleans start false.
     */
    private List<CustomFieldPossibleValueCategoryVO> possibleValueCategories;
    private List<CustomFieldPossibleValueVO> possibleValues;
    private List<CustomScriptVO> loadValuesScripts;
    private List<RecordTypeVO> possibleLinkedEntityRecordTypes;
    /**
     * For each entry, CustomFieldType.getPossibleControls gives the controls that may edit it,
     * default first: SINGLE_SELECTION yields SINGLE_SELECTION then RADIO, and DECIMAL yields TEXT,
     * or those two selection controls when a load-values script is present.
     */
    private List<CustomFieldType> possibleTypes;
    private List<String> storageDirectories;
    private boolean supportsTranslatedValues;
    private boolean supportsValues;
    private boolean usingElasticsearch;
    private List<CustomScriptVO> validationScripts;

    public List<CustomScriptVO> getLoadValuesScripts() {
        return loadValuesScripts;
    }

    public List<RecordTypeVO> getPossibleLinkedEntityRecordTypes() {
        return possibleLinkedEntityRecordTypes;
    }

    public List<CustomFieldType> getPossibleTypes() {
        return possibleTypes;
    }

    public List<CustomFieldPossibleValueCategoryVO> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    public List<CustomFieldPossibleValueVO> getPossibleValues() {
        return possibleValues;
    }

    public List<String> getStorageDirectories() {
        return storageDirectories;
    }

    public List<CustomScriptVO> getValidationScripts() {
        return validationScripts;
    }

    public boolean isSupportsTranslatedValues() {
        return supportsTranslatedValues;
    }

    public boolean isSupportsValues() {
        return supportsValues;
    }

    public boolean isUsingElasticsearch() {
        return usingElasticsearch;
    }

    public void setLoadValuesScripts(final List<CustomScriptVO> loadValuesScripts) {
        this.loadValuesScripts = loadValuesScripts;
    }

    public void setPossibleLinkedEntityRecordTypes(final List<RecordTypeVO> possibleLinkedEntityRecordTypes) {
        this.possibleLinkedEntityRecordTypes = possibleLinkedEntityRecordTypes;
    }

    public void setPossibleTypes(final List<CustomFieldType> possibleTypes) {
        this.possibleTypes = possibleTypes;
    }

    public void setPossibleValueCategories(final List<CustomFieldPossibleValueCategoryVO> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public void setPossibleValues(final List<CustomFieldPossibleValueVO> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public void setStorageDirectories(final List<String> storageDirectories) {
        this.storageDirectories = storageDirectories;
    }

    public void setSupportsTranslatedValues(final boolean supportsTranslatedValues) {
        this.supportsTranslatedValues = supportsTranslatedValues;
    }

    public void setSupportsValues(final boolean supportsValues) {
        this.supportsValues = supportsValues;
    }

    public void setUsingElasticsearch(final boolean usingElasticsearch) {
        this.usingElasticsearch = usingElasticsearch;
    }

    public void setValidationScripts(final List<CustomScriptVO> validationScripts) {
        this.validationScripts = validationScripts;
    }
}
