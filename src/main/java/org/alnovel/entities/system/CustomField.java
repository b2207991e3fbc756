/*
 * Holds the stored settings shared by every kind of custom field: its type, input control, a
 * default for each value type, numeric and length ranges, file rules, linked entity settings and
 * optional load and validation scripts. The three type parameters refer to each other, so a
 * concrete field class, its category class and its possible value class can only be used together.
 * Subclasses map and return the possible values and categories through the abstract getters. The
 * kind of a field comes from its runtime class, not from a column. Searches treat an unset value
 * match as an exact match.
 */
package org.alnovel.entities.system;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Embedded;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.model.system.fields.CustomFieldControl;
import org.alnovel.model.system.fields.CustomFieldNature;
import org.alnovel.model.system.fields.CustomFieldSize;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.HasValueMatch;
import org.alnovel.model.system.fields.ICustomField;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.model.utils.FileMimeType;

/**
 * The base of the custom fields of all kinds: users, records, ads, transactions and so on. Each kind has its own
 * possible values and possible value categories.
 */
@MappedSuperclass
public abstract class CustomField<CF extends CustomField<CF, C, PV>, C extends CustomFieldPossibleValueCategory<CF, C, PV>, PV extends CustomFieldPossibleValue<CF, C, PV>> extends ConfigurationOrderableEntity implements HasValueMatch, ICustomField {

    private static final long serialVersionUID = 1L;

    /**
     * Stored in a separate collection table, one row per allowed type in the mime_type column,
     * using the enum constant's name. Renaming a FileMimeType constant therefore breaks reading
     * existing rows. The set starts empty, so a new field never returns null here unless the
     * setter is given null.
     */
    @ElementCollection
    @Enumerated(EnumType.STRING)
    @Column(name = "mime_type")
    private Set<FileMimeType> allowedMimeTypes = new HashSet<FileMimeType>();

    @Column(name = "all_selected_label")
    private String allSelectedLabel;

    /**
     * Stored by constant name, like every enum column in this class, so constants can be reordered
     * freely but not renamed without migrating stored data.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "control")
    private CustomFieldControl control;

    /**
     * A nullable Integer, so "not set" stays distinct from zero decimal digits; maxFiles and
     * maxWordSize follow the same rule.
     */
    @Column(name = "decimal_digits")
    private Integer decimalDigits;

    /**
     * The overrides put the embedded min and max into decimal_min and decimal_max, keeping them
     * apart from the columns of the IntegerRange fields.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "min", column = @Column(name = "decimal_min")), @AttributeOverride(name = "max", column = @Column(name = "decimal_max"))})
    private DecimalRange decimalValueRange;

    /**
     * A Boolean wrapper, so null means the field has no default, unlike the primitive flags in
     * this class, which read false when unset.
     */
    @Column(name = "default_boolean_value")
    private Boolean defaultBooleanValue;

    /**
     * Kept apart from defaultDateValue, so both can be set at the same time; this class does not
     * choose between them.
     */
    @Column(name = "default_date_today")
    private boolean defaultDateToday;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "default_date_value")
    private Date defaultDateValue;

    @Column(name = "default_decimal_value")
    private BigDecimal defaultDecimalValue;

    @Column(name = "default_integer_value")
    private Integer defaultIntegerValue;

    @Lob
    @Column(name = "default_rich_text_value")
    private String defaultRichTextValue;

    @Column(name = "default_string_value")
    private String defaultStringValue;

    @Lob
    @Column(name = "default_text_value")
    private String defaultTextValue;

    @Column(name = "expanded_categories")
    private boolean expandedCategories;

    @Column(name = "ignore_sanitizer")
    private boolean ignoreSanitizer;

    @Column(name = "include_in_export")
    private boolean includeInExport;

    @Lob
    @Column(name = "information_text")
    private String informationText;

    /**
     * integerValueRange and lengthConstraint share the IntegerRange type. Without these overrides
     * both would map min and max to the same two columns, so each gets its own pair, here
     * integer_min and integer_max.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "min", column = @Column(name = "integer_min")), @AttributeOverride(name = "max", column = @Column(name = "integer_max"))})
    private IntegerRange integerValueRange;

    /**
     * Uses length_min and length_max, for the reason given on integerValueRange.
     */
    @Embedded
    @AttributeOverrides({@AttributeOverride(name = "min", column = @Column(name = "length_min")), @AttributeOverride(name = "max", column = @Column(name = "length_max"))})
    private IntegerRange lengthConstraint;

    /**
     * Loaded lazily, so reading its properties needs an open persistence context; the two script
     * references behave the same way.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "linked_entity_record_type_id")
    private RecordType linkedEntityRecordType;

    @Enumerated(EnumType.STRING)
    @Column(name = "linked_entity_type")
    private LinkedEntityType linkedEntityType;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "load_values_script_id")
    private CustomScript loadValuesScript;

    /**
     * Kept as free text; nothing in this class parses it or checks it against the script.
     */
    @Lob
    @Column(name = "load_values_script_parameters")
    private String loadValuesScriptParameters;

    @Column(name = "max_files")
    private Integer maxFiles;

    @Column(name = "max_word_size")
    private Integer maxWordSize;

    @Column(name = "other_mime_types")
    private String otherMimeTypes;

    /**
     * Kept as plain text; nothing in this class compiles or applies it.
     */
    @Column(name = "pattern")
    private String pattern;

    @Column(name = "required")
    private boolean required;

    @Enumerated(EnumType.STRING)
    @Column(name = "size")
    private CustomFieldSize size;

    @Column(name = "storage_directory")
    private String storageDirectory;

    /**
     * The only column in this class declared not null. Value classes switch on this type to decide
     * which of their columns holds the data.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "type", nullable = false)
    private CustomFieldType type;

    /**
     * The Java field is named unique but the column is unique_value, so queries written against
     * column names must use unique_value.
     */
    @Column(name = "unique_value")
    private boolean unique;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "validation_script_id")
    private CustomScript validationScript;

    @Lob
    @Column(name = "validation_script_parameters")
    private String validationScriptParameters;

    /**
     * May be null; isExactMatch treats null the same as EXACT.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "value_match")
    private ValueMatch valueMatch;

    public String getAllSelectedLabel() {
        return allSelectedLabel;
    }

    public Set<FileMimeType> getAllowedMimeTypes() {
        // Returns the set itself, not a copy, so callers that add or remove types change this
        // entity directly.
        return allowedMimeTypes;
    }

    public CustomFieldControl getControl() {
        return control;
    }

    public Integer getDecimalDigits() {
        return decimalDigits;
    }

    public DecimalRange getDecimalValueRange() {
        return decimalValueRange;
    }

    public Boolean getDefaultBooleanValue() {
        return defaultBooleanValue;
    }

    public Date getDefaultDateValue() {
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

    public IntegerRange getIntegerValueRange() {
        return integerValueRange;
    }

    public IntegerRange getLengthConstraint() {
        return lengthConstraint;
    }

    public RecordType getLinkedEntityRecordType() {
        return linkedEntityRecordType;
    }

    public LinkedEntityType getLinkedEntityType() {
        return linkedEntityType;
    }

    public CustomScript getLoadValuesScript() {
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

    public CustomFieldType getType() {
        return type;
    }

    public CustomScript getValidationScript() {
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

    public void setAllowedMimeTypes(final Set<FileMimeType> allowedMimeTypes) {
        // Replaces the whole set reference; passing null makes getAllowedMimeTypes return null
        // afterwards.
        this.allowedMimeTypes = allowedMimeTypes;
    }

    public void setControl(final CustomFieldControl control) {
        this.control = control;
    }

    public void setDecimalDigits(final Integer decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public void setDecimalValueRange(final DecimalRange decimalValueRange) {
        this.decimalValueRange = decimalValueRange;
    }

    public void setDefaultBooleanValue(final Boolean defaultBooleanValue) {
        this.defaultBooleanValue = defaultBooleanValue;
    }

    public void setDefaultDateToday(final boolean defaultDateToday) {
        this.defaultDateToday = defaultDateToday;
    }

    public void setDefaultDateValue(final Date defaultDateValue) {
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

    public void setIntegerValueRange(final IntegerRange integerValueRange) {
        this.integerValueRange = integerValueRange;
    }

    public void setLengthConstraint(final IntegerRange lengthConstraint) {
        this.lengthConstraint = lengthConstraint;
    }

    public void setLinkedEntityRecordType(final RecordType linkedEntityRecordType) {
        this.linkedEntityRecordType = linkedEntityRecordType;
    }

    public void setLinkedEntityType(final LinkedEntityType linkedEntityType) {
        this.linkedEntityType = linkedEntityType;
    }

    public void setLoadValuesScript(final CustomScript loadValuesScript) {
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

    public void setRequired(final boolean required) {
        this.required = required;
    }

    public void setSize(final CustomFieldSize size) {
        this.size = size;
    }

    public void setStorageDirectory(final String storageDirectory) {
        this.storageDirectory = storageDirectory;
    }

    public void setType(final CustomFieldType type) {
        // Accepts null, but a type must be set before saving, since the column is declared not
        // null and value classes switch on it.
        this.type = type;
    }

    public void setUnique(final boolean unique) {
        this.unique = unique;
    }

    public void setValidationScript(final CustomScript validationScript) {
        this.validationScript = validationScript;
    }

    public void setValidationScriptParameters(final String validationScriptParameters) {
        this.validationScriptParameters = validationScriptParameters;
    }

    public void setValueMatch(final ValueMatch valueMatch) {
        this.valueMatch = valueMatch;
    }

    /**
     * Returns the kind of this field, from its class name: UserCustomField is USER and ContactInfoField is CONTACT_INFO
     */
    public CustomFieldNature getNature() {
        // Computed from the runtime class on every call; no column in this class holds the kind.
        return CustomFieldNature.of(getClass());
    }

    /**
     * Returns the possible value categories of this field
     */
    public abstract Set<C> getPossibleValueCategories();

    /**
     * Returns the class of the possible values of this field
     */
    public abstract Class<PV> getPossibleValueClass();

    /**
     * Returns the possible values of this field
     */
    public abstract List<PV> getPossibleValues();

    /**
     * Returns whether searches match the whole value
     */
    public boolean isExactMatch() {
        // True for a null or EXACT mode and false for any other ValueMatch constant, so a field
        // saved without a value match still matches only whole values.
        return valueMatch == null || valueMatch == ValueMatch.EXACT;
    }

}
