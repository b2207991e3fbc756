/*
 * Carries the full configuration of a custom field in one flat object: its CustomFieldType and
 * CustomFieldControl, a default value slot for each kind of value, ranges and length limits, file
 * upload settings, linked entity settings and two script references with their parameter strings.
 * Being abstract, it is only instantiated through subclasses. Each configurable member has a
 * public static property constant that pairs the field name and value class with method references
 * to the getter and setter, so code can read and write any member through that constant. Only
 * allowedMimeTypes has an initial value; other reference fields start null and the primitive flags
 * start false.
 */
package org.alnovel.model.system.fields;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.SetProperty;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.utils.DecimalRangeDTO;
import org.alnovel.model.utils.FileMimeType;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.alnovel.utils.DateTime;

/**
 * The data of a custom field, of any kind
 */
public abstract class CustomFieldDTO extends ConfigurationEntityDTO {

    /**
     * Constant serial version, so the serialized form is not tied to a computed default; it has to
     * be changed by hand when a change breaks compatibility with earlier serialized objects.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Pattern for every constant below: the owner class, the field name as a string, the value
     * class, then the getter and setter; the string equals the name of the private field it refers
     * to.
     */
    public static final BasicProperty<String, CustomFieldDTO> ALL_SELECTED_LABEL = new BasicProperty<>(CustomFieldDTO.class, "allSelectedLabel", String.class, CustomFieldDTO::getAllSelectedLabel, CustomFieldDTO::setAllSelectedLabel);
    /**
     * The only SetProperty here, as allowedMimeTypes is the only collection member; the element
     * class FileMimeType is passed separately because a class literal such as Set.class cannot
     * carry its element type.
     */
    public static final SetProperty<FileMimeType, CustomFieldDTO> ALLOWED_MIME_TYPES = new SetProperty<>(CustomFieldDTO.class, "allowedMimeTypes", FileMimeType.class, CustomFieldDTO::getAllowedMimeTypes, CustomFieldDTO::setAllowedMimeTypes);
    /**
     * The control decides whether SIZE applies: CustomFieldControl.isUseSize is true for
     * ENTITY_SELECTION, MULTI_SELECTION, SINGLE_SELECTION and TEXT, and false for the other five
     * controls.
     */
    public static final BasicProperty<CustomFieldControl, CustomFieldDTO> CONTROL = new BasicProperty<>(CustomFieldDTO.class, "control", CustomFieldControl.class, CustomFieldDTO::getControl, CustomFieldDTO::setControl);
    /**
     * Integer rather than int, so an unset digit count stays null and is not confused with zero
     * digits.
     */
    public static final BasicProperty<Integer, CustomFieldDTO> DECIMAL_DIGITS = new BasicProperty<>(CustomFieldDTO.class, "decimalDigits", Integer.class, CustomFieldDTO::getDecimalDigits, CustomFieldDTO::setDecimalDigits);
    public static final BasicProperty<DecimalRangeDTO, CustomFieldDTO> DECIMAL_VALUE_RANGE = new BasicProperty<>(CustomFieldDTO.class, "decimalValueRange", DecimalRangeDTO.class, CustomFieldDTO::getDecimalValueRange, CustomFieldDTO::setDecimalValueRange);
    /**
     * Backed by a nullable Boolean, so this default has three states: true, false or none (null);
     * compare the primitive flags below, which can only be true or false.
     */
    public static final BasicProperty<Boolean, CustomFieldDTO> DEFAULT_BOOLEAN_VALUE = new BasicProperty<>(CustomFieldDTO.class, "defaultBooleanValue", Boolean.class, CustomFieldDTO::getDefaultBooleanValue, CustomFieldDTO::setDefaultBooleanValue);
    /**
     * The getter isDefaultDateToday returns a primitive boolean, which autoboxing turns into the
     * Boolean this constant expects; passing null through its setter would throw
     * NullPointerException on unboxing, and the same holds for EXPANDED_CATEGORIES,
     * IGNORE_SANITIZER, INCLUDE_IN_EXPORT, REQUIRED and UNIQUE.
     */
    public static final BasicProperty<Boolean, CustomFieldDTO> DEFAULT_DATE_TODAY = new BasicProperty<>(CustomFieldDTO.class, "defaultDateToday", Boolean.class, CustomFieldDTO::isDefaultDateToday, CustomFieldDTO::setDefaultDateToday);
    /**
     * Independent of DEFAULT_DATE_TODAY: nothing in this class stops a fixed default date and the
     * today flag from being set at the same time.
     */
    public static final BasicProperty<DateTime, CustomFieldDTO> DEFAULT_DATE_VALUE = new BasicProperty<>(CustomFieldDTO.class, "defaultDateValue", DateTime.class, CustomFieldDTO::getDefaultDateValue, CustomFieldDTO::setDefaultDateValue);
    /**
     * BigDecimal keeps the exact decimal default, so a value such as 0.10 keeps its scale of 2
     * instead of becoming an inexact double.
     */
    public static final BasicProperty<BigDecimal, CustomFieldDTO> DEFAULT_DECIMAL_VALUE = new BasicProperty<>(CustomFieldDTO.class, "defaultDecimalValue", BigDecimal.class, CustomFieldDTO::getDefaultDecimalValue, CustomFieldDTO::setDefaultDecimalValue);
    public static final BasicProperty<Integer, CustomFieldDTO> DEFAULT_INTEGER_VALUE = new BasicProperty<>(CustomFieldDTO.class, "defaultIntegerValue", Integer.class, CustomFieldDTO::getDefaultIntegerValue, CustomFieldDTO::setDefaultIntegerValue);
    /**
     * One of three separate String default slots, next to DEFAULT_STRING_VALUE and
     * DEFAULT_TEXT_VALUE; each has its own getter and setter, and setting one leaves the others
     * unchanged.
     */
    public static final BasicProperty<String, CustomFieldDTO> DEFAULT_RICH_TEXT_VALUE = new BasicProperty<>(CustomFieldDTO.class, "defaultRichTextValue", String.class, CustomFieldDTO::getDefaultRichTextValue, CustomFieldDTO::setDefaultRichTextValue);
    public static final BasicProperty<String, CustomFieldDTO> DEFAULT_STRING_VALUE = new BasicProperty<>(CustomFieldDTO.class, "defaultStringValue", String.class, CustomFieldDTO::getDefaultStringValue, CustomFieldDTO::setDefaultStringValue);
    public static final BasicProperty<String, CustomFieldDTO> DEFAULT_TEXT_VALUE = new BasicProperty<>(CustomFieldDTO.class, "defaultTextValue", String.class, CustomFieldDTO::getDefaultTextValue, CustomFieldDTO::setDefaultTextValue);
    /**
     * EXPANDED_CATEGORIES, IGNORE_SANITIZER and INCLUDE_IN_EXPORT follow the same primitive-getter
     * pattern as DEFAULT_DATE_TODAY, each reading through an isX method.
     */
    public static final BasicProperty<Boolean, CustomFieldDTO> EXPANDED_CATEGORIES = new BasicProperty<>(CustomFieldDTO.class, "expandedCategories", Boolean.class, CustomFieldDTO::isExpandedCategories, CustomFieldDTO::setExpandedCategories);
    public static final BasicProperty<Boolean, CustomFieldDTO> IGNORE_SANITIZER = new BasicProperty<>(CustomFieldDTO.class, "ignoreSanitizer", Boolean.class, CustomFieldDTO::isIgnoreSanitizer, CustomFieldDTO::setIgnoreSanitizer);
    public static final BasicProperty<Boolean, CustomFieldDTO> INCLUDE_IN_EXPORT = new BasicProperty<>(CustomFieldDTO.class, "includeInExport", Boolean.class, CustomFieldDTO::isIncludeInExport, CustomFieldDTO::setIncludeInExport);
    public static final BasicProperty<String, CustomFieldDTO> INFORMATION_TEXT = new BasicProperty<>(CustomFieldDTO.class, "informationText", String.class, CustomFieldDTO::getInformationText, CustomFieldDTO::setInformationText);
    /**
     * INTEGER_VALUE_RANGE and LENGTH_CONSTRAINT share the class IntegerRangeDTO but are held in
     * separate fields, and they share an instance only if a caller passes the same object to both
     * setters.
     */
    public static final BasicProperty<IntegerRangeDTO, CustomFieldDTO> INTEGER_VALUE_RANGE = new BasicProperty<>(CustomFieldDTO.class, "integerValueRange", IntegerRangeDTO.class, CustomFieldDTO::getIntegerValueRange, CustomFieldDTO::setIntegerValueRange);
    public static final BasicProperty<IntegerRangeDTO, CustomFieldDTO> LENGTH_CONSTRAINT = new BasicProperty<>(CustomFieldDTO.class, "lengthConstraint", IntegerRangeDTO.class, CustomFieldDTO::getLengthConstraint, CustomFieldDTO::setLengthConstraint);
    /**
     * The linked record type and LINKED_ENTITY_TYPE are stored side by side; setting one never
     * changes the other.
     */
    public static final BasicProperty<RecordTypeVO, CustomFieldDTO> LINKED_ENTITY_RECORD_TYPE = new BasicProperty<>(CustomFieldDTO.class, "linkedEntityRecordType", RecordTypeVO.class, CustomFieldDTO::getLinkedEntityRecordType, CustomFieldDTO::setLinkedEntityRecordType);
    public static final BasicProperty<LinkedEntityType, CustomFieldDTO> LINKED_ENTITY_TYPE = new BasicProperty<>(CustomFieldDTO.class, "linkedEntityType", LinkedEntityType.class, CustomFieldDTO::getLinkedEntityType, CustomFieldDTO::setLinkedEntityType);
    /**
     * Each script reference, here and in VALIDATION_SCRIPT, comes with its own String of
     * parameters; this class stores that text as given and does not parse it.
     */
    public static final BasicProperty<CustomScriptVO, CustomFieldDTO> LOAD_VALUES_SCRIPT = new BasicProperty<>(CustomFieldDTO.class, "loadValuesScript", CustomScriptVO.class, CustomFieldDTO::getLoadValuesScript, CustomFieldDTO::setLoadValuesScript);
    public static final BasicProperty<String, CustomFieldDTO> LOAD_VALUES_SCRIPT_PARAMETERS = new BasicProperty<>(CustomFieldDTO.class, "loadValuesScriptParameters", String.class, CustomFieldDTO::getLoadValuesScriptParameters, CustomFieldDTO::setLoadValuesScriptParameters);
    /**
     * MAX_FILES and MAX_WORD_SIZE hold Integer values, so null is possible and differs from 0.
     */
    public static final BasicProperty<Integer, CustomFieldDTO> MAX_FILES = new BasicProperty<>(CustomFieldDTO.class, "maxFiles", Integer.class, CustomFieldDTO::getMaxFiles, CustomFieldDTO::setMaxFiles);
    public static final BasicProperty<Integer, CustomFieldDTO> MAX_WORD_SIZE = new BasicProperty<>(CustomFieldDTO.class, "maxWordSize", Integer.class, CustomFieldDTO::getMaxWordSize, CustomFieldDTO::setMaxWordSize);
    /**
     * OTHER_MIME_TYPES is a single String kept apart from the ALLOWED_MIME_TYPES set; this class
     * neither splits nor checks it.
     */
    public static final BasicProperty<String, CustomFieldDTO> OTHER_MIME_TYPES = new BasicProperty<>(CustomFieldDTO.class, "otherMimeTypes", String.class, CustomFieldDTO::getOtherMimeTypes, CustomFieldDTO::setOtherMimeTypes);
    public static final BasicProperty<String, CustomFieldDTO> PATTERN = new BasicProperty<>(CustomFieldDTO.class, "pattern", String.class, CustomFieldDTO::getPattern, CustomFieldDTO::setPattern);
    public static final BasicProperty<Boolean, CustomFieldDTO> REQUIRED = new BasicProperty<>(CustomFieldDTO.class, "required", Boolean.class, CustomFieldDTO::isRequired, CustomFieldDTO::setRequired);
    /**
     * SIZE, CONTROL and TYPE pass their enum's class object as the value class, which type erasure
     * would not otherwise keep for the generic parameter at runtime.
     */
    public static final BasicProperty<CustomFieldSize, CustomFieldDTO> SIZE = new BasicProperty<>(CustomFieldDTO.class, "size", CustomFieldSize.class, CustomFieldDTO::getSize, CustomFieldDTO::setSize);
    public static final BasicProperty<String, CustomFieldDTO> STORAGE_DIRECTORY = new BasicProperty<>(CustomFieldDTO.class, "storageDirectory", String.class, CustomFieldDTO::getStorageDirectory, CustomFieldDTO::setStorageDirectory);
    public static final BasicProperty<CustomFieldType, CustomFieldDTO> TYPE = new BasicProperty<>(CustomFieldDTO.class, "type", CustomFieldType.class, CustomFieldDTO::getType, CustomFieldDTO::setType);
    public static final BasicProperty<Boolean, CustomFieldDTO> UNIQUE = new BasicProperty<>(CustomFieldDTO.class, "unique", Boolean.class, CustomFieldDTO::isUnique, CustomFieldDTO::setUnique);
    public static final BasicProperty<CustomScriptVO, CustomFieldDTO> VALIDATION_SCRIPT = new BasicProperty<>(CustomFieldDTO.class, "validationScript", CustomScriptVO.class, CustomFieldDTO::getValidationScript, CustomFieldDTO::setValidationScript);
    public static final BasicProperty<String, CustomFieldDTO> VALIDATION_SCRIPT_PARAMETERS = new BasicProperty<>(CustomFieldDTO.class, "validationScriptParameters", String.class, CustomFieldDTO::getValidationScriptParameters, CustomFieldDTO::setValidationScriptParameters);
    /**
     * ValueMatch is another enum-valued setting, held in valueMatch and null until set.
     */
    public static final BasicProperty<ValueMatch, CustomFieldDTO> VALUE_MATCH = new BasicProperty<>(CustomFieldDTO.class, "valueMatch", ValueMatch.class, CustomFieldDTO::getValueMatch, CustomFieldDTO::setValueMatch);

    private String allSelectedLabel;
    /**
     * The one member created up front: a new object reports an empty set of MIME types, not null,
     * until setAllowedMimeTypes replaces it.
     */
    private Set<FileMimeType> allowedMimeTypes = new HashSet<>();
    private CustomFieldControl control;
    private Integer decimalDigits;
    private DecimalRangeDTO decimalValueRange;
    /**
     * Nullable wrapper, unlike the six primitive boolean fields below, which default to false.
     */
    private Boolean defaultBooleanValue;
    private boolean defaultDateToday;
    /**
     * DateTime here is the type from org.alnovel.utils, not a java.time class.
     */
    private DateTime defaultDateValue;
    private BigDecimal defaultDecimalValue;
    private Integer defaultIntegerValue;
    private String defaultRichTextValue;
    private String defaultStringValue;
    private String defaultTextValue;
    private boolean expandedCategories;
    private boolean ignoreSanitizer;
    private boolean includeInExport;
    private String informationText;
    private IntegerRangeDTO integerValueRange;
    private IntegerRangeDTO lengthConstraint;
    private RecordTypeVO linkedEntityRecordType;
    private LinkedEntityType linkedEntityType;
    private CustomScriptVO loadValuesScript;
    private String loadValuesScriptParameters;
    private Integer maxFiles;
    private Integer maxWordSize;
    private String otherMimeTypes;
    private String pattern;
    private boolean required;
    /**
     * Stored whatever the control is; whether it applies depends on control, as noted for CONTROL.
     */
    private CustomFieldSize size;
    private String storageDirectory;
    private CustomFieldType type;
    private boolean unique;
    private CustomScriptVO validationScript;
    private String validationScriptParameters;
    private ValueMatch valueMatch;

    public String getAllSelectedLabel() {
        return allSelectedLabel;
    }

    /**
     * Returns the live set, not a copy, so adding to or removing from the result changes this
     * object; the result is null if setAllowedMimeTypes(null) was called.
     */
    public Set<FileMimeType> getAllowedMimeTypes() {
        return allowedMimeTypes;
    }

    /**
     * Returns null on a fresh object, since control has no initializer.
     */
    public CustomFieldControl getControl() {
        return control;
    }

    public Integer getDecimalDigits() {
        return decimalDigits;
    }

    public DecimalRangeDTO getDecimalValueRange() {
        return decimalValueRange;
    }

    /**
     * May return null, meaning no boolean default is stored.
     */
    public Boolean getDefaultBooleanValue() {
        return defaultBooleanValue;
    }

    public DateTime getDefaultDateValue() {
        return defaultDateValue;
    }

    public BigDecimal getDefaultDecimalValue() {
        return defaultDecimalValue;
    }

    public Integer getDefaultIntegerValue() {
        return defaultIntegerValue;
    }

    public String getDefaultRichTextValue() {
        return defaultRichTextValue;
    }

    public String getDefaultStringValue() {
        return defaultStringValue;
    }

    public String getDefaultTextValue() {
        return defaultTextValue;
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

    public LinkedEntityType getLinkedEntityType() {
        return linkedEntityType;
    }

    public CustomScriptVO getLoadValuesScript() {
        return loadValuesScript;
    }

    public String getLoadValuesScriptParameters() {
        return loadValuesScriptParameters;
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

    public CustomFieldSize getSize() {
        return size;
    }

    public String getStorageDirectory() {
        return storageDirectory;
    }

    /**
     * Null until setType is called; nothing here derives it from control or the other way round.
     */
    public CustomFieldType getType() {
        return type;
    }

    public CustomScriptVO getValidationScript() {
        return validationScript;
    }

    public String getValidationScriptParameters() {
        return validationScriptParameters;
    }

    public ValueMatch getValueMatch() {
        return valueMatch;
    }

    public boolean isDefaultDateToday() {
        return defaultDateToday;
    }

    public boolean isExpandedCategories() {
        return expandedCategories;
    }

    public boolean isIgnoreSanitizer() {
        return ignoreSanitizer;
    }

    public boolean isIncludeInExport() {
        return includeInExport;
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
     * Stores the caller's set itself; the earlier set, including the initial empty one, is
     * dropped, and later changes the caller makes to the passed set show through this object.
     */
    public void setAllowedMimeTypes(final Set<FileMimeType> allowedMimeTypes) {
        this.allowedMimeTypes = allowedMimeTypes;
    }

    public void setControl(final CustomFieldControl control) {
        this.control = control;
    }

    public void setDecimalDigits(final Integer decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public void setDecimalValueRange(final DecimalRangeDTO decimalValueRange) {
        this.decimalValueRange = decimalValueRange;
    }

    public void setDefaultBooleanValue(final Boolean defaultBooleanValue) {
        this.defaultBooleanValue = defaultBooleanValue;
    }

    public void setDefaultDateToday(final boolean defaultDateToday) {
        this.defaultDateToday = defaultDateToday;
    }

    public void setDefaultDateValue(final DateTime defaultDateValue) {
        this.defaultDateValue = defaultDateValue;
    }

    public void setDefaultDecimalValue(final BigDecimal defaultDecimalValue) {
        this.defaultDecimalValue = defaultDecimalValue;
    }

    public void setDefaultIntegerValue(final Integer defaultIntegerValue) {
        this.defaultIntegerValue = defaultIntegerValue;
    }

    public void setDefaultRichTextValue(final String defaultRichTextValue) {
        this.defaultRichTextValue = defaultRichTextValue;
    }

    public void setDefaultStringValue(final String defaultStringValue) {
        this.defaultStringValue = defaultStringValue;
    }

    public void setDefaultTextValue(final String defaultTextValue) {
        this.defaultTextValue = defaultTextValue;
    }

    public void setExpandedCategories(final boolean expandedCategories) {
        this.expandedCategories = expandedCategories;
    }

    public void setIgnoreSanitizer(final boolean ignoreSanitizer) {
        this.ignoreSanitizer = ignoreSanitizer;
    }

    public void setIncludeInExport(final boolean includeInExport) {
        this.includeInExport = includeInExport;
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

    public void setLinkedEntityType(final LinkedEntityType linkedEntityType) {
        this.linkedEntityType = linkedEntityType;
    }

    public void setLoadValuesScript(final CustomScriptVO loadValuesScript) {
        this.loadValuesScript = loadValuesScript;
    }

    public void setLoadValuesScriptParameters(final String loadValuesScriptParameters) {
        this.loadValuesScriptParameters = loadValuesScriptParameters;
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

    /**
     * Plain assignment with no checks; no link to UNIQUE or to any default value is enforced here.
     */
    public void setRequired(final boolean required) {
        this.required = required;
    }

    public void setSize(final CustomFieldSize size) {
        this.size = size;
    }

    public void setStorageDirectory(final String storageDirectory) {
        this.storageDirectory = storageDirectory;
    }

    /**
     * Changing the type does not reset the default value slots or ranges set for another type;
     * each stays as last assigned.
     */
    public void setType(final CustomFieldType type) {
        this.type = type;
    }

    public void setUnique(final boolean unique) {
        this.unique = unique;
    }

    public void setValidationScript(final CustomScriptVO validationScript) {
        this.validationScript = validationScript;
    }

    public void setValidationScriptParameters(final String validationScriptParameters) {
        this.validationScriptParameters = validationScriptParameters;
    }

    /**
     * Like every setter in this class, it stores the argument as given, null included, with no
     * validation.
     */
    public void setValueMatch(final ValueMatch valueMatch) {
        this.valueMatch = valueMatch;
    }
}
