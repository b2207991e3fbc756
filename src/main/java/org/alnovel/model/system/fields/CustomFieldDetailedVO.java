/*
 * Extends the base view of a custom field with everything a form needs to enter its values:
 * control and size, limits such as value ranges, length, pattern and word size, file limits and
 * MIME types, the default value, help text and the possible values with their categories. Each
 * member is a plain field with accessors. Each member also has a public Property constant that
 * names it and binds its getter and setter, so generic code can read or write a member by that
 * constant instead of by method. No method here relates one member to another, and each setter
 * stores its argument as given.
 */
package org.alnovel.model.system.fields;

import java.util.List;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.Property;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.FileMimeType;
import org.alnovel.model.utils.IntegerRangeDTO;

/**
 * A custom field with all that is needed to edit its values
 */
public class CustomFieldDetailedVO extends CustomFieldVO {

    private static final long serialVersionUID = 1L;

    /**
     * Each constant passes the owner class, the member name as a string, the value class and the
     * accessor pair; the string follows the accessor names, as "allSelectedLabel" does with
     * getAllSelectedLabel and setAllSelectedLabel, so keep them in step when renaming a member.
     */
    public static final BasicProperty<String, CustomFieldDetailedVO> ALL_SELECTED_LABEL = new BasicProperty<>(CustomFieldDetailedVO.class, "allSelectedLabel", String.class, CustomFieldDetailedVO::getAllSelectedLabel, CustomFieldDetailedVO::setAllSelectedLabel);
    /**
     * A SetProperty rather than a BasicProperty because the member is a Set, so the element class
     * FileMimeType is passed instead of Set.
     */
    public static final SetProperty<FileMimeType, CustomFieldDetailedVO> ALLOWED_MIME_TYPES = new SetProperty<>(CustomFieldDetailedVO.class, "allowedMimeTypes", FileMimeType.class, CustomFieldDetailedVO::getAllowedMimeTypes, CustomFieldDetailedVO::setAllowedMimeTypes);
    public static final BasicProperty<CustomFieldControl, CustomFieldDetailedVO> CONTROL = new BasicProperty<>(CustomFieldDetailedVO.class, "control", CustomFieldControl.class, CustomFieldDetailedVO::getControl, CustomFieldDetailedVO::setControl);
    public static final BasicProperty<DecimalRangeDTO, CustomFieldDetailedVO> DECIMAL_VALUE_RANGE = new BasicProperty<>(CustomFieldDetailedVO.class, "decimalValueRange", DecimalRangeDTO.class, CustomFieldDetailedVO::getDecimalValueRange, CustomFieldDetailedVO::setDecimalValueRange);
    public static final BasicProperty<String, CustomFieldDetailedVO> DEFAULT_VALUE = new BasicProperty<>(CustomFieldDetailedVO.class, "defaultValue", String.class, CustomFieldDetailedVO::getDefaultValue, CustomFieldDetailedVO::setDefaultValue);
    /**
     * Declared with Boolean.class while the accessors use primitive boolean, so values are boxed
     * when read through the constant and unboxed when written; REQUIRED and UNIQUE work the same
     * way.
     */
    public static final BasicProperty<Boolean, CustomFieldDetailedVO> EXPANDED_CATEGORIES = new BasicProperty<>(CustomFieldDetailedVO.class, "expandedCategories", Boolean.class, CustomFieldDetailedVO::isExpandedCategories, CustomFieldDetailedVO::setExpandedCategories);
    public static final BasicProperty<String, CustomFieldDetailedVO> INFORMATION_TEXT = new BasicProperty<>(CustomFieldDetailedVO.class, "informationText", String.class, CustomFieldDetailedVO::getInformationText, CustomFieldDetailedVO::setInformationText);
    public static final BasicProperty<IntegerRangeDTO, CustomFieldDetailedVO> INTEGER_VALUE_RANGE = new BasicProperty<>(CustomFieldDetailedVO.class, "integerValueRange", IntegerRangeDTO.class, CustomFieldDetailedVO::getIntegerValueRange, CustomFieldDetailedVO::setIntegerValueRange);
    /**
     * Uses the same IntegerRangeDTO class as INTEGER_VALUE_RANGE, but the two are separate members
     * and may both be set.
     */
    public static final BasicProperty<IntegerRangeDTO, CustomFieldDetailedVO> LENGTH_CONSTRAINT = new BasicProperty<>(CustomFieldDetailedVO.class, "lengthConstraint", IntegerRangeDTO.class, CustomFieldDetailedVO::getLengthConstraint, CustomFieldDetailedVO::setLengthConstraint);
    public static final BasicProperty<RecordTypeVO, CustomFieldDetailedVO> LINKED_ENTITY_RECORD_TYPE = new BasicProperty<>(CustomFieldDetailedVO.class, "linkedEntityRecordType", RecordTypeVO.class, CustomFieldDetailedVO::getLinkedEntityRecordType, CustomFieldDetailedVO::setLinkedEntityRecordType);
    public static final BasicProperty<Integer, CustomFieldDetailedVO> MAX_FILES = new BasicProperty<>(CustomFieldDetailedVO.class, "maxFiles", Integer.class, CustomFieldDetailedVO::getMaxFiles, CustomFieldDetailedVO::setMaxFiles);
    public static final BasicProperty<Integer, CustomFieldDetailedVO> MAX_WORD_SIZE = new BasicProperty<>(CustomFieldDetailedVO.class, "maxWordSize", Integer.class, CustomFieldDetailedVO::getMaxWordSize, CustomFieldDetailedVO::setMaxWordSize);
    public static final BasicProperty<String, CustomFieldDetailedVO> OTHER_MIME_TYPES = new BasicProperty<>(CustomFieldDetailedVO.class, "otherMimeTypes", String.class, CustomFieldDetailedVO::getOtherMimeTypes, CustomFieldDetailedVO::setOtherMimeTypes);
    public static final BasicProperty<String, CustomFieldDetailedVO> PATTERN = new BasicProperty<>(CustomFieldDetailedVO.class, "pattern", String.class, CustomFieldDetailedVO::getPattern, CustomFieldDetailedVO::setPattern);
    /**
     * Categories and values are two flat lists; a possible value names its category by a String,
     * not by a reference into this list.
     */
    public static final ListProperty<CustomFieldPossibleValueCategoryVO, CustomFieldDetailedVO> POSSIBLE_VALUE_CATEGORIES = new ListProperty<>(CustomFieldDetailedVO.class, "possibleValueCategories", CustomFieldPossibleValueCategoryVO.class, CustomFieldDetailedVO::getPossibleValueCategories, CustomFieldDetailedVO::setPossibleValueCategories);
    public static final ListProperty<CustomFieldPossibleValueVO, CustomFieldDetailedVO> POSSIBLE_VALUES = new ListProperty<>(CustomFieldDetailedVO.class, "possibleValues", CustomFieldPossibleValueVO.class, CustomFieldDetailedVO::getPossibleValues, CustomFieldDetailedVO::setPossibleValues);
    public static final BasicProperty<Boolean, CustomFieldDetailedVO> REQUIRED = new BasicProperty<>(CustomFieldDetailedVO.class, "required", Boolean.class, CustomFieldDetailedVO::isRequired, CustomFieldDetailedVO::setRequired);
    public static final BasicProperty<CustomFieldSize, CustomFieldDetailedVO> SIZE = new BasicProperty<>(CustomFieldDetailedVO.class, "size", CustomFieldSize.class, CustomFieldDetailedVO::getSize, CustomFieldDetailedVO::setSize);
    public static final BasicProperty<Boolean, CustomFieldDetailedVO> UNIQUE = new BasicProperty<>(CustomFieldDetailedVO.class, "unique", Boolean.class, CustomFieldDetailedVO::isUnique, CustomFieldDetailedVO::setUnique);

    /**
     * Object members start null and boolean ones false, since no field has an initialiser and the
     * constructors set at most the id or one property.
     */
    private String allSelectedLabel;
    private Set<FileMimeType> allowedMimeTypes;
    /**
     * CustomFieldType.getPossibleControls gives the controls offered for a type, default first:
     * SINGLE_SELECTION offers SINGLE_SELECTION then RADIO, BOOLEAN offers only CHECKBOX, and FILE
     * or IMAGE offer only UPLOAD.
     */
    private CustomFieldControl control;
    private DecimalRangeDTO decimalValueRange;
    private String defaultValue;
    private boolean expandedCategories;
    private String informationText;
    private IntegerRangeDTO integerValueRange;
    private IntegerRangeDTO lengthConstraint;
    private RecordTypeVO linkedEntityRecordType;
    /**
     * Integer, not int, so null is possible and kept apart from zero, unlike the primitive flags
     * below.
     */
    private Integer maxFiles;
    private Integer maxWordSize;
    private String otherMimeTypes;
    private String pattern;
    private List<CustomFieldPossibleValueCategoryVO> possibleValueCategories;
    private List<CustomFieldPossibleValueVO> possibleValues;
    private boolean required;
    /**
     * CustomFieldType.isUseSize is false for BOOLEAN, TEXT, RICH_TEXT, FILE and IMAGE, so for
     * those types a size stored here is one the type says does not apply, while STRING or DATE do
     * use it.
     */
    private CustomFieldSize size;
    private boolean unique;

    /**
     * Leaves every member at its default.
     */
    public CustomFieldDetailedVO() {
    }

    /**
     * Sets only the id through the inherited setId; every other member keeps its default.
     */
    public CustomFieldDetailedVO(final Long id) {
        setId(id);
    }

    /**
     * Sets one member named by a Property constant, passing both to the inherited set; the
     * wildcard ? super CustomFieldDetailedVO also accepts constants whose owner is a parent class,
     * such as CustomFieldVO.TYPE.
     */
    public <T> CustomFieldDetailedVO(final Property<T, ? super CustomFieldDetailedVO> property, final T value) {
        set(property, value);
    }

    public String getAllSelectedLabel() {
        return allSelectedLabel;
    }

    public Set<FileMimeType> getAllowedMimeTypes() {
        return allowedMimeTypes;
    }

    public CustomFieldControl getControl() {
        return control;
    }

    public DecimalRangeDTO getDecimalValueRange() {
        return decimalValueRange;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getInformationText() {
        return informationText;
    }

    public IntegerRangeDTO getIntegerValueRange() {
        return integerValueRange;
    }

    public IntegerRangeDTO getLengthConstraint() {
        return lengthConstraint;
    }

    public RecordTypeVO getLinkedEntityRecordType() {
        return linkedEntityRecordType;
    }

    public Integer getMaxFiles() {
        return maxFiles;
    }

    public Integer getMaxWordSize() {
        return maxWordSize;
    }

    public String getOtherMimeTypes() {
        return otherMimeTypes;
    }

    public String getPattern() {
        return pattern;
    }

    public List<CustomFieldPossibleValueCategoryVO> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    public List<CustomFieldPossibleValueVO> getPossibleValues() {
        return possibleValues;
    }

    public CustomFieldSize getSize() {
        return size;
    }

    public boolean isExpandedCategories() {
        return expandedCategories;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isUnique() {
        return unique;
    }

    public void setAllSelectedLabel(final String allSelectedLabel) {
        this.allSelectedLabel = allSelectedLabel;
    }

    /**
     * Stores the caller's set itself, so later changes to that set show here; the list setters
     * behave the same way.
     */
    public void setAllowedMimeTypes(final Set<FileMimeType> allowedMimeTypes) {
        this.allowedMimeTypes = allowedMimeTypes;
    }

    public void setControl(final CustomFieldControl control) {
        this.control = control;
    }

    public void setDecimalValueRange(final DecimalRangeDTO decimalValueRange) {
        this.decimalValueRange = decimalValueRange;
    }

    public void setDefaultValue(final String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setExpandedCategories(final boolean expandedCategories) {
        this.expandedCategories = expandedCategories;
    }

    public void setInformationText(final String informationText) {
        this.informationText = informationText;
    }

    public void setIntegerValueRange(final IntegerRangeDTO integerValueRange) {
        this.integerValueRange = integerValueRange;
    }

    public void setLengthConstraint(final IntegerRangeDTO lengthConstraint) {
        this.lengthConstraint = lengthConstraint;
    }

    public void setLinkedEntityRecordType(final RecordTypeVO linkedEntityRecordType) {
        this.linkedEntityRecordType = linkedEntityRecordType;
    }

    public void setMaxFiles(final Integer maxFiles) {
        this.maxFiles = maxFiles;
    }

    public void setMaxWordSize(final Integer maxWordSize) {
        this.maxWordSize = maxWordSize;
    }

    public void setOtherMimeTypes(final String otherMimeTypes) {
        this.otherMimeTypes = otherMimeTypes;
    }

    public void setPattern(final String pattern) {
        this.pattern = pattern;
    }

    public void setPossibleValueCategories(final List<CustomFieldPossibleValueCategoryVO> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public void setPossibleValues(final List<CustomFieldPossibleValueVO> possibleValues) {
        this.possibleValues = possibleValues;
    }

    public void setRequired(final boolean required) {
        this.required = required;
    }

    public void setSize(final CustomFieldSize size) {
        this.size = size;
    }

    public void setUnique(final boolean unique) {
        this.unique = unique;
    }
}
