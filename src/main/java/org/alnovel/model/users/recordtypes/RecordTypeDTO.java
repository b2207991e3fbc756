/*
 * Abstract base of SystemRecordTypeDTO and UserRecordTypeDTO; it cannot be instantiated itself, so
 * code must build one of its subtypes. It adds to ConfigurationEntityDTO an information text, a
 * plural name, a display template, a field column count and a results layout. Each value has
 * accessors and a static descriptor typed on this base class, so the same descriptor reads and
 * writes the value on either subtype.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;

/**
 * The data of record type that is saved
 */
public abstract class RecordTypeDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = -1241970697L;

    public static final BasicProperty<String, RecordTypeDTO> INFORMATION_TEXT = new BasicProperty<>(RecordTypeDTO.class, "informationText", String.class, RecordTypeDTO::getInformationText, RecordTypeDTO::setInformationText);
    public static final BasicProperty<String, RecordTypeDTO> PLURAL_NAME = new BasicProperty<>(RecordTypeDTO.class, "pluralName", String.class, RecordTypeDTO::getPluralName, RecordTypeDTO::setPluralName);
    public static final BasicProperty<String, RecordTypeDTO> DISPLAY_TEMPLATE = new BasicProperty<>(RecordTypeDTO.class, "displayTemplate", String.class, RecordTypeDTO::getDisplayTemplate, RecordTypeDTO::setDisplayTemplate);
    public static final BasicProperty<Integer, RecordTypeDTO> FIELD_COLUMNS = new BasicProperty<>(RecordTypeDTO.class, "fieldColumns", Integer.class, RecordTypeDTO::getFieldColumns, RecordTypeDTO::setFieldColumns);
    /**
     * The layout value decides isAllowMultiple: true for LIST and TILED, false for SINGLE_FORM; a
     * null layout gives no such answer.
     */
    public static final BasicProperty<RecordTypeResultsLayout, RecordTypeDTO> RESULTS_LAYOUT = new BasicProperty<>(RecordTypeDTO.class, "resultsLayout", RecordTypeResultsLayout.class, RecordTypeDTO::getResultsLayout, RecordTypeDTO::setResultsLayout);

    private String informationText;
    private String pluralName;
    private String displayTemplate;
    /**
     * Primitive, so it is 0 until set, and writing null through FIELD_COLUMNS throws
     * NullPointerException on unboxing.
     */
    private int fieldColumns;
    private RecordTypeResultsLayout resultsLayout;

    public String getDisplayTemplate() {
        return displayTemplate;
    }

    public void setDisplayTemplate(final String displayTemplate) {
        this.displayTemplate = displayTemplate;
    }

    public int getFieldColumns() {
        return fieldColumns;
    }

    public void setFieldColumns(final int fieldColumns) {
        this.fieldColumns = fieldColumns;
    }

    public String getInformationText() {
        return informationText;
    }

    public void setInformationText(final String informationText) {
        this.informationText = informationText;
    }

    public String getPluralName() {
        return pluralName;
    }

    public void setPluralName(final String pluralName) {
        this.pluralName = pluralName;
    }

    public RecordTypeResultsLayout getResultsLayout() {
        return resultsLayout;
    }

    public void setResultsLayout(final RecordTypeResultsLayout resultsLayout) {
        this.resultsLayout = resultsLayout;
    }

}
