/*
 * Adds custom field support to import handlers, where a custom field arrives as a column named
 * with the "field." prefix plus the field's internal name, optionally followed by ".private".
 * Column names are turned into display labels, the custom fields present on a line are looked up,
 * each non-blank value is parsed into an internal value and wrapped in a value DTO, and the DTOs
 * replace the model's custom values. Parse failures are reported as a ValidationException whose
 * message depends on the field type.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.system.ImportedLineValue;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.StringHelper;

/**
 * Base implementation for import handlers that support custom fields
 */
public abstract class BaseWithFieldsImportHandlerImpl<CF extends CustomField<?, ?, ?>, DTO extends CustomFieldValueDTO, IFDTO extends ImportedFileDTO, IFD extends ImportedFileData, IF extends ImportedFile, E extends SimpleEntity>
        extends BaseImportHandlerImpl<IFDTO, IFD, IF, E> {

    /**
     * Marks a column that carries the private flag of a custom field rather than its value; such
     * columns are labelled as hidden and are not imported as values.
     */
    protected static final String CUSTOM_FIELD_PRIVATE_IMPORT_SUFFIX = ".private";
    /**
     * Column prefix for custom fields; getImportFieldName builds names with it, and fieldName and
     * getCustomFields strip or match it.
     */
    protected static final String CUSTOM_FIELD_IMPORT_PREFIX = "field.";

    /**
     * Entity class used for every custom field lookup by name.
     */
    private Class<? extends CF> customFieldClass;
    /**
     * Instantiated reflectively for each parsed value in getCustomFieldValueDto.
     */
    private Class<? extends DTO> customFieldValueDTOClass;

    /**
     * Builds the internal reference to the custom fields
     */
    BaseWithFieldsImportHandlerImpl(final Class<? extends CF> customFieldClass, final Class<? extends DTO> customFieldValueDTOClass, final ImportField[] importFields) {
        super(importFields);
        this.customFieldClass = customFieldClass;
        this.customFieldValueDTOClass = customFieldValueDTOClass;
    }

    /**
     * For example, "field.color.private" becomes "color.private", is marked private, becomes
     * "color", and the field found under that name is shown with the hidden label; other columns
     * use the inherited naming.
     */
    @Override
    public String fieldName(ImportedLine line, String field, String id) {
        if (field.startsWith(CUSTOM_FIELD_IMPORT_PREFIX)) {
            String iName = StringHelper.removeStart(field, CUSTOM_FIELD_IMPORT_PREFIX);
            boolean isPrivate = iName.endsWith(CUSTOM_FIELD_PRIVATE_IMPORT_SUFFIX);
            if (isPrivate) {
                iName = StringHelper.removeEnd(iName, CUSTOM_FIELD_PRIVATE_IMPORT_SUFFIX);
            }
            final CustomField<?, ?, ?> customField;
            try {
                // Any failure while looking up the field makes the raw column name the label, so
                // an unknown field never stops the label from being built.
                customField = entityManagerHandler.find(customFieldClass, iName);
            } catch (final Exception e) {
                return field;
            }
            String name = getTranslatedName(customField);
            if (isPrivate) {
                name = message(SystemKeys.Imports.IS_HIDDEN, name);
            }
            return name;
        } else {
            return super.fieldName(line, field, id);
        }
    }

    /**
     * Get the custom fields from the given line
     */
    protected Collection<CF> getCustomFields(ImportedLine importedLine, List<ImportedLineValue> values) {
        // A null value list means the line's own values are used; the two-argument
        // setCustomFieldValues relies on this.
        if (values == null) {
            values = importedLine.getValues();
        }
        // The keys ImportHelper returns for the prefix are used as lookup names; names ending in
        // the private suffix are skipped, and collecting into a set removes duplicate fields.
        return ImportHelper.getFieldValuesForPrefix(values, CUSTOM_FIELD_IMPORT_PREFIX).keySet().stream()
                .filter(iName -> !iName.endsWith(CUSTOM_FIELD_PRIVATE_IMPORT_SUFFIX))
                .map(iName -> entityManagerHandler.find(customFieldClass, iName))
                .collect(Collectors.toSet());
    }

    protected DTO getCustomFieldValueDto(final Object value, final CF field, final ImportedLine importedLine) {
        // A fresh DTO is created for each value and must implement ICustomFieldValue for the cast
        // below to succeed.
        final DTO model = ClassHelper.instantiate(customFieldValueDTOClass);
        customFieldValueHandler.setModelValue(field, value, (ICustomFieldValue) model);
        return model;
    }

    /**
     * Return the custom field values of the given line
     */
    protected Map<String, String> getCustomFieldValues(final ImportedLine line) {
        return ImportHelper.getFieldValuesForPrefix(line.getValues(), CUSTOM_FIELD_IMPORT_PREFIX);
    }

    /**
     * Return the import field name for the given custom field
     */
    protected String getImportFieldName(CF customField) {
        // For a field whose internal name is "color" this gives "field.color";
        // parseCustomFieldValue reads the line's value under this name.
        return CUSTOM_FIELD_IMPORT_PREFIX + customField.getInternalName();
    }

    /**
     * Names keep the order of the given collection.
     */
    protected List<String> getImportFieldNames(Collection<CF> customField) {
        List<String> result = new ArrayList<String>();
        for (CF cf : customField) {
            result.add(getImportFieldName(cf));
        }
        return result;
    }

    /**
     * Return the private import field name for the given custom field
     */
    protected String getPrivateImportFieldName(CF customField) {
        // For internal name "color" this gives "field.color.private".
        return getImportFieldName(customField) + CUSTOM_FIELD_PRIVATE_IMPORT_SUFFIX;
    }

    protected Collection<String> getPrivateImportFieldNames(List<CF> customFields) {
        List<String> result = new ArrayList<String>();
        for (CF cf : customFields) {
            result.add(getPrivateImportFieldName(cf));
        }
        return result;
    }

    /**
     * Parses an internal value for the given custom field
     */
    protected Object parseCustomFieldValue(final ImportedLine importedLine, final CF customField) {
        final String value = importedLine.getValue(getImportFieldName(customField));
        // Blank values yield null, which setCustomFieldValues treats as "no value" and skips.
        if (StringHelper.isNotBlank(value)) {
            try {
                return customFieldValueHandler.getValue(customField, value, true, getFormatter());
            } catch (final Exception e) {
                // throwValidationException always throws, so the null return after it is never
                // reached.
                throwValidationException(e, customField, value);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Set all custom field values for the given model
     */
    protected void setCustomFieldValues(final ImportedLine importedLine, List<ImportedLineValue> values, final ModelWithCustomValues<DTO> modelWithCustomValues) {
        // Any custom values already on the model are discarded; the list is rebuilt only from the
        // fields present on this line.
        modelWithCustomValues.setCustomValues(new ArrayList<DTO>());
        // Iterate only over the fields present in the line, skipping empty values
        getCustomFields(importedLine, values).stream().forEach(field -> {
            final Object value = parseCustomFieldValue(importedLine, field);
            // Null means the column was blank, so no DTO is added for that field.
            if (value != null) {
                final DTO dto = getCustomFieldValueDto(value, field, importedLine);
                modelWithCustomValues.getCustomValues().add(dto);
            }
        });
    }

    /**
     * Uses the line's own values to decide which custom fields to process.
     */
    protected void setCustomFieldValues(final ImportedLine importedLine, final ModelWithCustomValues<DTO> modelWithCustomValues) {
        setCustomFieldValues(importedLine, null, modelWithCustomValues);
    }

    /**
     * Throws a ValidationException with a suitable error message
     */
    private void throwValidationException(Exception e, final CF customField, final Object value) {
        // Default message, used for field types without a specific one
        String error = message(SystemKeys.Imports.ERROR_INVALID_VALUE, value);
        // The generic invalid-value message is kept for any type not listed below.
        switch (customField.getType()) {
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
            case DYNAMIC_SELECTION:
                error = message(SystemKeys.Imports.ERROR_POSSIBLE_VALUE_NOT_FOUND, value, getTranslatedName(customField));
                break;
            case INTEGER:
            case DECIMAL:
                error = message(SystemKeys.Imports.ERROR_INVALID_NUMBER_FORMAT, value);
                break;
            case DATE:
                error = message(SystemKeys.Imports.ERROR_DATE_CONVERSION, value, getFormatter().getDatePattern());
                break;
            case BOOLEAN:
                error = message(SystemKeys.Imports.ERROR_INVALID_BOOLEAN_VALUE, value);
                break;
            case LINKED_ENTITY:
                // Linked entity fields get a user-specific message only when they link to users;
                // every other linked type shares the entity message.
                if (customField.getLinkedEntityType() == LinkedEntityType.USER) {
                    error = message(SystemKeys.Imports.INVALID_USER, value);
                } else {
                    error = message(SystemKeys.Imports.INVALID_ENTITY, value);
                }
                break;
            default:
        }
        // Raised for every field type, after the message has been chosen.
        throw new ValidationException(error);
    }
}
