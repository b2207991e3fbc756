package org.alnovel.impl.system;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Predicate;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.QCustomFieldValue;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;

/**
 * Handles the values of custom fields of every nature: defaults, validation, conversion between their forms (the value entities,
 * their DTOs and VOs, texts, script and search values), and their storage with the owner entity, which holds them in its
 * <code>customValues</code> property
 */
public interface CustomFieldValueHandler {

    /**
     * Adds to the given values a value, with the field's default if any, for each field which has no value yet
     */
    <V extends CustomFieldValue<?, ?, ?, ?>> void addDefaultValues(SimpleEntity owner, Collection<? extends CustomField<?, ?, ?>> fields, Collection<V> values);

    /**
     * Adds to the validator the validation of the value of the given field, held in the <code>customValues</code> property of
     * the validated object. The path is the one of the values, used to check unique fields, and the bindings are the variables
     * of the field's validation script
     */
    void addValueValidation(Validator validator, CustomField<?, ?, ?> field, EntityPath<?> path, Map<String, ?> bindings);

    /**
     * Same as {@link #addValueValidation(Validator, CustomField, EntityPath, Map)}, for values held in the given property of the
     * validated object, either a collection of values or a map of values by field internal name
     */
    void addValueValidation(Validator validator, CustomField<?, ?, ?> field, EntityPath<?> path, Map<String, ?> bindings, String propertyName);

    /**
     * Same as {@link #addValueValidation(Validator, CustomField, EntityPath, Map)}, except that a missing value is accepted
     */
    void addValueValidationIgnoringRequired(Validator validator, CustomField<?, ?, ?> field, EntityPath<?> path, Map<String, ?> bindings);

    /**
     * Builds a value of the given field, from the columns read in the tuple through the paths given by
     * {@link #getProjectionPaths(CustomField, QCustomFieldValue)}
     */
    <V extends CustomFieldValue<?, ?, ?, ?>> V buildFieldValue(CustomField<?, ?, ?> field, Class<V> valueType, QCustomFieldValue path, Tuple tuple);

    /**
     * Sets in the model copies of the given values, as DTOs without ids
     */
    void cloneCustomValuesData(ModelWithCustomValues<CustomFieldValueDTO> model, Collection<? extends CustomFieldValue<?, ?, ?, ?>> values);

    /**
     * Returns copies of the given values, not persisted, for the given owner
     */
    <V extends CustomFieldValue<?, ?, ?, ?>> List<V> cloneCustomValuesData(SimpleEntity owner, Collection<V> values);

    /**
     * Fills the possible values of the given fields which load them through a script
     */
    void fillValuesFromScript(Class<? extends CustomField<?, ?, ?>> fieldType, LoadValuesScriptFunction function, Map<String, ?> variables, Collection<? extends CustomFieldDetailedVO> fields);

    /**
     * Formats a value of the field, as returned by {@link #getValue(CustomField, Object, boolean)}, for display
     */
    String format(FormatterImpl formatter, CustomField<?, ?, ?> field, Object value);

    /**
     * Returns the custom field entity of the given value object, of its nature
     */
    CustomField<?, ?, ?> getCustomField(CustomFieldVO field);

    /**
     * Returns the default value of the field, in the form returned by {@link #getValue(CustomField, Object, boolean)}
     */
    Object getDefaultValue(CustomField<?, ?, ?> field);

    /**
     * Returns the paths to read the columns of a value of the given field in a query
     */
    List<Expression<?>> getProjectionPaths(CustomField<?, ?, ?> field, QCustomFieldValue path);

    /**
     * Returns the value of a field: from a value (entity, DTO or VO), or from its text. When internal, texts are in the internal
     * form (such as possible values by internal name) and possible values and linked entities are returned as entities
     */
    Object getValue(CustomField<?, ?, ?> field, Object value, boolean internal);

    /**
     * Same as {@link #getValue(CustomField, Object, boolean)}, parsing texts with the given formatter
     */
    Object getValue(CustomField<?, ?, ?> field, Object value, boolean internal, FormatterImpl formatter);

    /**
     * Returns the value searched for a field: the text, a range, a period, a boolean, or the ids of the possible values or
     * linked entities, or null when nothing is searched. Texts are sanitized when so asked
     */
    Object getValueForSearch(CustomField<?, ?, ?> field, CustomFieldValueForSearchDTO value, boolean sanitize);

    /**
     * Stores the files and images of the values of the given owner, once it was saved
     */
    void processAfterSave(SimpleEntity owner);

    /**
     * Returns the condition for the values in the given path to match the searched value, or null when nothing is searched
     */
    Predicate queryFilter(EntityPath<?> path, CustomField<?, ?, ?> field, CustomFieldValueForSearchDTO value);

    /**
     * Removes the given value, with its files and images
     */
    void remove(CustomFieldValue<?, ?, ?, ?> value);

    /**
     * Removes the values of the given owner
     */
    void removeAll(SimpleEntity owner);

    /**
     * Resolves the values given by reference (the internal names of possible values, or the identification of linked entities)
     * into actual values of the fields, returning them
     */
    List<CustomFieldValueDTO> resolveValues(Class<? extends CustomField<?, ?, ?>> fieldType, List<CustomFieldValueDTO> values);

    /**
     * Sets the values of the owner from the given ones: only the enabled fields are kept, and only the editable ones are changed
     */
    void setCustomValues(SimpleEntity owner, Collection<? extends CustomField<?, ?, ?>> enabledFields, Collection<? extends CustomField<?, ?, ?>> editableFields,
            Collection<? extends ICustomFieldValue<CustomFieldVO, CustomFieldPossibleValueVO>> values);

    /**
     * Sets the default value of the field, given in the internal form
     */
    void setDefaultValue(CustomFieldDetailedVO field, Object value);

    /**
     * Sets in the owner, which has no values yet, a value with the default of each field which has a default
     */
    void setDefaultValues(SimpleEntity owner, Collection<? extends CustomField<?, ?, ?>> fields);

    /**
     * Sets the value of the field, as returned by {@link #getValue(CustomField, Object, boolean)}, in the given model
     */
    void setModelValue(CustomField<?, ?, ?> field, Object value, ICustomFieldValue<?, ?> model);

    /**
     * Sorts the values in the order of the given fields, removing those of other fields
     */
    void sortAndRemoveMissing(List<? extends ICustomFieldValue<?, ?>> values, List<? extends CustomField<?, ?, ?>> fields);

    /**
     * Returns the text which references the value: the value itself, or the internal names of possible values, or the
     * identification of linked entities
     */
    String toReference(CustomField<?, ?, ?> field, Object value);

    /**
     * Returns the searched values of the given fields, by field
     */
    <CF extends CustomField<?, ?, ?>> SortedMap<CF, Object> toSearchFiltersMap(Collection<CF> fields, Collection<? extends CustomFieldValueForSearchDTO> values, boolean sanitize);

    /**
     * Returns the values of the given fields, by field: as returned by {@link #getValue(CustomField, Object, boolean)} when
     * internal, otherwise formatted for display
     */
    <CF extends CustomField<?, ?, ?>> SortedMap<CF, Object> toValuesMap(Collection<CF> fields, Collection<? extends ICustomFieldValue<?, ?>> values, boolean internal);
}
