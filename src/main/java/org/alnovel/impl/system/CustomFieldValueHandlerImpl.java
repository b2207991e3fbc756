/*
 * Reads and writes custom field values for entities, and converts them between value entities, DTO
 * and VO models, text references, display text and search filters. Value entities sit in the
 * owner's customValues bean property (customValues). newValue creates them by a naming convention
 * and setEntityValue fills them. getValue turns any input (text, a value holder or an already
 * typed value) into one typed value, which format, toReference and setModelValue then turn back
 * out. For search, getValueForSearch builds text, ranges, periods or id sets, and queryFilter
 * turns those into Querydsl predicates. Images given as temporary images are queued on the value
 * by setCustomValues and are moved only when processAfterSave is later called for the same owner.
 */
package org.alnovel.impl.system;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.ExpressionUtils;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.PathBuilder;
import com.querydsl.core.types.dsl.StringPath;
import org.apache.commons.lang3.time.DateUtils;
import org.jsoup.Jsoup;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.banking.TransactionCustomField;
import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.CustomFieldValue;
import org.alnovel.entities.system.CustomFieldValueFile;
import org.alnovel.entities.system.CustomFieldValueImage;
import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.QCustomFieldValue;
import org.alnovel.entities.system.QTempImage;
import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.DecimalRange;
import org.alnovel.entities.utils.IntegerRange;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.validation.BasePropertyAccess;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldNature;
import org.alnovel.model.system.fields.CustomFieldPossibleValueVO;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.fields.LinkedEntityType;
import org.alnovel.model.system.fields.ModelWithCustomValues;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.model.utils.StoredFileVO;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Implementation of {@link CustomFieldValueHandler}. The value of a field, as returned by {@link #getValue(CustomField, Object, boolean)},
 * is a text (string, text, rich text, URL and dynamic selection fields), an integer, a decimal, a date, a boolean, the selected
 * possible value (or the list of them, for multiple selection), the linked entity (or its id), or the list of files or images
 */
@Component
public class CustomFieldValueHandlerImpl extends BaseNetworkedHandlerImpl implements CustomFieldValueHandler {

    /**
     * Bean property of each owner that holds its value entities; also the default root property
     * under which validation reads values.
     */
    private static final String CUSTOM_VALUES = "customValues";

    /**
     * Creates accessors that run load-values scripts and validation scripts.
     */
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    /**
     * Used only by processAfterSave, to move each queued temporary image into its new image
     * entity.
     */
    @Autowired
    private TempImageServiceLocal tempImageService;
    /**
     * Removes stored files and images by id whenever a value, or some of its files or images, is
     * dropped.
     */
    @Autowired
    private StoredFileHandler storedFileHandler;

    /**
     * Adds a value for each field that has none yet in values, filled with that field's default,
     * and leaves existing values untouched, so a second call adds nothing. A null field collection
     * is treated as empty; values itself must not be null. Example: with fields A (default true)
     * and B, and values already holding a value for B, only a value for A, set to true, is added.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public <V extends CustomFieldValue<?, ?, ?, ?>> void addDefaultValues(final SimpleEntity owner, final Collection<? extends CustomField<?, ?, ?>> fields,
            final Collection<V> values) {
        for (final CustomField<?, ?, ?> field : fields == null ? Collections.<CustomField<?, ?, ?>> emptyList() : fields) {
            // Any value that findValue already matches to the field is kept as it is, even when
            // that value is empty.
            if (CustomFieldHelper.findValue(field, values) != null) {
                continue;
            }
            final CustomFieldValue value = newValue(owner, field);
            setEntityValue(value, field, getDefaultValue(field));
            values.add((V) value);
        }
    }

    /**
     * Validates the field under the owner's customValues property, with the required check on.
     */
    @Override
    public void addValueValidation(final Validator validator, final CustomField<?, ?, ?> field, final EntityPath<?> path, final Map<String, ?> bindings) {
        addValidation(validator, field, bindings, CUSTOM_VALUES, true);
    }

    /**
     * Same as above, but the values are read under the given property, which may hold a map keyed
     * by field internal name or a collection of value models.
     */
    @Override
    public void addValueValidation(final Validator validator, final CustomField<?, ?, ?> field, final EntityPath<?> path, final Map<String, ?> bindings,
            final String propertyName) {
        addValidation(validator, field, bindings, propertyName, true);
    }

    /**
     * Same as the first overload, except that an empty value passes even when the field is
     * required.
     */
    @Override
    public void addValueValidationIgnoringRequired(final Validator validator, final CustomField<?, ?, ?> field, final EntityPath<?> path,
            final Map<String, ?> bindings) {
        addValidation(validator, field, bindings, CUSTOM_VALUES, false);
    }

    /**
     * Rebuilds a value from a tuple that was projected with getProjectionPaths. Both methods use
     * valueColumn, so the column read here is the one that was projected. Returns null when the
     * tuple's id is null, meaning the row carries no value for this field.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public <V extends CustomFieldValue<?, ?, ?, ?>> V buildFieldValue(final CustomField<?, ?, ?> field, final Class<V> valueType, final QCustomFieldValue path,
            final Tuple tuple) {
        final Long id = tuple.get(path.id);
        if (id == null) {
            return null;
        }
        final Expression<?> column = valueColumn(field, path);
        if (column == null) {
            // Values held in collections are loaded with their entity
            return find(valueType, id);
        }
        // The instance is built directly, not loaded: only id, field and the single value column
        // are set.
        final CustomFieldValue value = ClassHelper.instantiate(valueType);
        value.setId(id);
        value.setField(field);
        // Date columns are read through a Date-typed expression, because setEntityValue casts a
        // date value to Date before wrapping it in a DateWrapper.
        setEntityValue(value, field, field.getType() == CustomFieldType.DATE ? tuple.get((Expression<Date>) column) : tuple.get(column));
        return (V) value;
    }

    /**
     * Converts each value to a DTO and clears its id, so a model saved from the result gets new
     * values instead of pointing at the source ones. A null collection gives an empty list on the
     * model.
     */
    @Override
    public void cloneCustomValuesData(final ModelWithCustomValues<CustomFieldValueDTO> model, final Collection<? extends CustomFieldValue<?, ?, ?, ?>> values) {
        final List<CustomFieldValueDTO> result = new ArrayList<>();
        for (final CustomFieldValue<?, ?, ?, ?> value : CollectionHelper.orEmpty(values)) {
            final CustomFieldValueDTO dto = conversionHandler.convert(CustomFieldValueDTO.class, value);
            dto.setId(null);
            result.add(dto);
        }
        model.setCustomValues(result);
    }

    /**
     * Builds new value entities for owner that copy the scalar columns, the linked entity id and
     * the selected possible values of each source value. The selection goes into a new
     * LinkedHashSet, so clone and source don't share one set, and its order is kept.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public <V extends CustomFieldValue<?, ?, ?, ?>> List<V> cloneCustomValuesData(final SimpleEntity owner, final Collection<V> values) {
        final List<V> result = new ArrayList<>();
        for (final V value : CollectionHelper.orEmpty(values)) {
            final CustomFieldValue clone = newValue(owner, value.getField());
            clone.setBooleanValue(value.getBooleanValue());
            clone.setDateValue(value.getDateValue());
            clone.setDecimalValue(value.getDecimalValue());
            clone.setIntegerValue(value.getIntegerValue());
            clone.setLinkedEntityId(value.getLinkedEntityId());
            clone.setRichTextValue(value.getRichTextValue());
            clone.setStringValue(value.getStringValue());
            clone.setTextValue(value.getTextValue());
            clone.setEnumeratedValues(new LinkedHashSet<>(CollectionHelper.orEmpty((Set) value.getEnumeratedValues())));
            result.add((V) clone);
        }
        return result;
    }

    /**
     * For each field VO whose entity has a load-values script, runs that script with the given
     * variables plus the field bound as "field", and replaces the VO's possible values with the
     * result. A null result leaves the VO as it was. A result that is not Iterable becomes a
     * single possible value. Example: a script that returns a list of two maps yields two possible
     * values, whose internal names and values come from the maps.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void fillValuesFromScript(final Class<? extends CustomField<?, ?, ?>> fieldType, final LoadValuesScriptFunction function, final Map<String, ?> variables,
            final Collection<? extends CustomFieldDetailedVO> fields) {
        for (final CustomFieldDetailedVO vo : fields == null ? Collections.<CustomFieldDetailedVO> emptyList() : fields) {
            // The VO is converted to the entity class fieldType to reach its script. Fields that
            // can't be converted are skipped.
            final CustomField<?, ?, ?> field = conversionHandler.convert(fieldType, vo);
            if (field == null || field.getLoadValuesScript() == null) {
                continue;
            }
            final Object result = customScriptService.newAccessor(field.getLoadValuesScript(), field.getLoadValuesScriptParameters())
                    .bindAll((Map<String, Object>) variables)
                    .bind("field", field)
                    .run(function);
            if (result == null) {
                continue;
            }
            final List<CustomFieldPossibleValueVO> possibleValues = new ArrayList<>();
            for (final Object item : result instanceof Iterable ? (Iterable<?>) result : Collections.singletonList(result)) {
                possibleValues.add(toPossibleValueVO(item));
            }
            vo.setPossibleValues(possibleValues);
        }
    }

    /**
     * Empty values, as judged by ObjectHelper.isEmpty, give an empty string. Collections are
     * formatted element by element and joined with ", ", so a multi selection of Red and Blue
     * gives "Red, Blue". Possible values show their value and files their name. Decimals use the
     * field's decimal digits when these are set. Anything else goes to the formatter's general
     * format.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public String format(final FormatterImpl formatter, final CustomField<?, ?, ?> field, final Object value) {
        if (ObjectHelper.isEmpty(value)) {
            return "";
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).stream().map(v -> format(formatter, field, v)).collect(Collectors.joining(", "));
        } else if (value instanceof CustomFieldPossibleValue) {
            return ((CustomFieldPossibleValue) value).getValue();
        } else if (value instanceof CustomFieldPossibleValueVO) {
            return ((CustomFieldPossibleValueVO) value).getValue();
        } else if (value instanceof StoredFile) {
            return ((StoredFile) value).getName();
        } else if (value instanceof Date && field.getType() == CustomFieldType.DATE) {
            return formatter.formatAsDate(value);
        } else if (value instanceof BigDecimal) {
            final Integer digits = field.getDecimalDigits();
            return digits == null ? formatter.format(value) : formatter.format((BigDecimal) value, digits);
        }
        return formatter.format(value);
    }

    /**
     * Loads the field entity by id, choosing the entity class from the VO's nature; a missing
     * nature counts as USER. A null VO or id gives null without any lookup.
     */
    @Override
    public CustomField<?, ?, ?> getCustomField(final CustomFieldVO field) {
        if (field == null || field.getId() == null) {
            return null;
        }
        final CustomFieldNature nature = field.getNature() == null ? CustomFieldNature.USER : field.getNature();
        return find(fieldClass(nature), field.getId());
    }

    /**
     * Returns the default in the same shape getValue produces: one possible value for single
     * selection and a list for multi selection. A date field that defaults to today gets the
     * current time truncated to midnight, so 14:35 becomes 00:00 of the same day. Types without a
     * default, such as files, images and linked entities, give null.
     */
    @Override
    public Object getDefaultValue(final CustomField<?, ?, ?> field) {
        switch (field.getType()) {
            case BOOLEAN:
                return field.getDefaultBooleanValue();
            case INTEGER:
                return field.getDefaultIntegerValue();
            case DECIMAL:
                return field.getDefaultDecimalValue();
            case DATE:
                return field.isDefaultDateToday() ? DateUtils.truncate(DateHelper.now(), Calendar.DATE) : field.getDefaultDateValue();
            case TEXT:
                return field.getDefaultTextValue();
            case RICH_TEXT:
                return field.getDefaultRichTextValue();
            case STRING:
            case URL:
            case DYNAMIC_SELECTION:
                return field.getDefaultStringValue();
            case SINGLE_SELECTION:
                // If several possible values are marked as default, only the first in the field's
                // order is used.
                return CollectionHelper.first(defaultPossibleValues(field));
            case MULTI_SELECTION:
                final List<?> defaults = defaultPossibleValues(field);
                // An empty list becomes null, so a field with no default possible value is treated
                // like a field with no default at all.
                return defaults.isEmpty() ? null : defaults;
            default:
                return null;
        }
    }

    /**
     * The id always comes first, followed by the value column when the type has one. Selection,
     * file and image fields project only the id, and buildFieldValue then loads the whole entity.
     */
    @Override
    public List<Expression<?>> getProjectionPaths(final CustomField<?, ?, ?> field, final QCustomFieldValue path) {
        final List<Expression<?>> result = new ArrayList<>();
        result.add(path.id);
        final Expression<?> column = valueColumn(field, path);
        if (column != null) {
            result.add(column);
        }
        return result;
    }

    /**
     * Passes no formatter, so text gets parsed with the handler's own formatter.
     */
    @Override
    public Object getValue(final CustomField<?, ?, ?> field, final Object value, final boolean internal) {
        return getValue(field, value, internal, null);
    }

    /**
     * Normalizes any input. Null stays null, text goes through parse, and anything that is not an
     * ICustomFieldValue is taken as already typed and returned unchanged. For value holders
     * (entities, DTOs, VOs), the typed property is read by name. When internal is true, the result
     * uses entity forms (possible value entities, loaded linked entities); when false, it uses
     * model forms (VOs, ids).
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public Object getValue(final CustomField<?, ?, ?> field, final Object value, final boolean internal, final FormatterImpl formatter) {
        if (value == null) {
            return null;
        }
        if (value instanceof String) {
            return parse(field, (String) value, internal, formatter == null ? getFormatter() : formatter);
        }
        if (!(value instanceof ICustomFieldValue)) {
            return value;
        }
        // Reading by property name lets one path serve entities, DTOs and VOs, because all of them
        // use the property names that valueProperty returns.
        final Object raw = new BeanWrapperImpl(value).getPropertyValue(valueProperty(field.getType()));
        switch (field.getType()) {
            case DATE:
                // Dates held as a DateWrapper or a DateTime are unwrapped to a plain Date; other
                // values pass through as they are.
                return raw instanceof DateWrapper ? ((DateWrapper) raw).getDate() : raw instanceof DateTime ? conversionHandler.toDate((DateTime) raw) : raw;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                final List<Object> possibleValues = new ArrayList<>();
                for (final Object pv : CollectionHelper.orEmpty((Collection) raw)) {
                    // When internal is true, possible values that are not entities, such as VOs
                    // from a DTO, are converted to the field's possible value entity class.
                    // Otherwise each one is kept as given.
                    possibleValues.add(internal && !(pv instanceof CustomFieldPossibleValue) ? conversionHandler.convert(field.getPossibleValueClass(), pv) : pv);
                }
                if (field.getType() == CustomFieldType.SINGLE_SELECTION) {
                    // A single selection gives its first entry, or null when nothing is selected.
                    return CollectionHelper.first(possibleValues);
                }
                return possibleValues.isEmpty() ? null : possibleValues;
            case LINKED_ENTITY:
                // The link is held as an id. When internal is true, the entity is loaded using the
                // class chosen by linkedEntityClass; otherwise the id is returned.
                return raw == null || !internal ? raw : find(linkedEntityClass(field), (Long) raw);
            case FILE:
            case IMAGE:
                // An empty file or image list becomes null, so an empty value and a missing one
                // read the same.
                return ObjectHelper.isEmpty(raw) ? null : raw;
            default:
                return raw;
        }
    }

    /**
     * Turns a search DTO into the filter object that queryFilter expects: trimmed text (plain text
     * only, via Jsoup, when sanitize is set), a lowercased set of dynamic values, a range or
     * period, a Boolean, a set of possible value ids, or the linked entity values. Anything that
     * would not narrow the search comes back null: blank text, a range or period with neither
     * bound, or no usable possible value ids.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public Object getValueForSearch(final CustomField<?, ?, ?> field, final CustomFieldValueForSearchDTO value, final boolean sanitize) {
        if (value == null) {
            return null;
        }
        switch (field.getType()) {
            case STRING:
            case TEXT:
            case RICH_TEXT:
            case URL:
                return searchText(value.getStringValue(), sanitize);
            case DYNAMIC_SELECTION:
                if (CollectionHelper.isNotEmpty(value.getDynamicValues())) {
                    // A non-empty dynamic list takes precedence over the string value. It is
                    // lowercased to match the lowercased column that queryFilter compares against.
                    return value.getDynamicValues().stream().map(v -> v.toLowerCase()).collect(Collectors.toSet());
                }
                return searchText(value.getStringValue(), sanitize);
            case INTEGER:
                final IntegerRange integerRange = conversionHandler.convert(IntegerRange.class, value.getIntegerRange());
                // One bound alone is enough: a minimum of 5 with no maximum searches for values of
                // 5 and up.
                return integerRange == null || integerRange.getMin() == null && integerRange.getMax() == null ? null : integerRange;
            case DECIMAL:
                final DecimalRange decimalRange = conversionHandler.convert(DecimalRange.class, value.getDecimalRange());
                return decimalRange == null || decimalRange.getMin() == null && decimalRange.getMax() == null ? null : decimalRange;
            case DATE:
                final DatePeriod period = conversionHandler.convert(DatePeriod.class, value.getDatePeriod());
                return period == null || period.getBegin() == null && period.getEnd() == null ? null : period;
            case BOOLEAN:
                return value.getBooleanValue();
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                final Set<Long> ids = value.getEnumeratedValues() == null ? Collections.emptySet()
                        : value.getEnumeratedValues().stream().map(pv -> pv.getId()).filter(id -> id != null).collect(Collectors.toSet());
                return ids.isEmpty() ? null : ids;
            case LINKED_ENTITY:
                return CollectionHelper.isEmpty(value.getLinkedEntityValues()) ? null : value.getLinkedEntityValues();
            default:
                return null;
        }
    }

    /**
     * Moves every pending temporary image, queued by setImages, into its image entity. The pending
     * map is copied and then cleared before any move happens. A second call therefore does
     * nothing, and the moves run over the copy, not over the map being emptied.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void processAfterSave(final SimpleEntity owner) {
        for (final CustomFieldValue value : customValues(owner)) {
            if (value.getPendingImages().isEmpty()) {
                continue;
            }
            final Map<CustomFieldValueImage, TempImage> pending = new LinkedHashMap<>(value.getPendingImages());
            value.getPendingImages().clear();
            pending.forEach((image, temp) -> tempImageService.move(temp, image));
        }
    }

    /**
     * Builds a predicate on the value path from the result of getValueForSearch, with sanitizing
     * on. Returns null when that result is empty, so callers can skip the field. Ranges and
     * periods include both ends, and a missing bound is passed to allOf as null, which leaves it
     * out: a decimal range with min 10 and no max gives decimalValue >= 10.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public Predicate queryFilter(final EntityPath<?> path, final CustomField<?, ?, ?> field, final CustomFieldValueForSearchDTO value) {
        final Object searched = getValueForSearch(field, value, true);
        if (ObjectHelper.isEmpty(searched)) {
            return null;
        }
        // The given path is wrapped as a QCustomFieldValue so that the value columns can be
        // addressed on it.
        final QCustomFieldValue fv = new QCustomFieldValue((Path) path);
        switch (field.getType()) {
            case STRING:
            case TEXT:
            case RICH_TEXT:
            case URL:
                final StringPath text = field.getType() == CustomFieldType.TEXT ? fv.textValue : field.getType() == CustomFieldType.RICH_TEXT ? fv.richTextValue : fv.stringValue;
                // With exact match, the whole text is compared ignoring case. Otherwise the search
                // is a case-insensitive contains, so "ann" matches "Joanna".
                return field.isExactMatch() ? text.equalsIgnoreCase((String) searched) : text.containsIgnoreCase((String) searched);
            case DYNAMIC_SELECTION:
                // A set built from the dynamic list is matched with in against the lowercased
                // column; a single text is matched with contains.
                return searched instanceof Collection ? fv.stringValue.toLowerCase().in((Collection<String>) searched) : fv.stringValue.containsIgnoreCase((String) searched);
            case INTEGER:
                final IntegerRange integerRange = (IntegerRange) searched;
                return ExpressionUtils.allOf(integerRange.getMin() == null ? null : fv.integerValue.goe(integerRange.getMin()),
                        integerRange.getMax() == null ? null : fv.integerValue.loe(integerRange.getMax()));
            case DECIMAL:
                final DecimalRange decimalRange = (DecimalRange) searched;
                return ExpressionUtils.allOf(decimalRange.getMin() == null ? null : fv.decimalValue.goe(decimalRange.getMin()),
                        decimalRange.getMax() == null ? null : fv.decimalValue.loe(decimalRange.getMax()));
            case DATE:
                final DatePeriod period = (DatePeriod) searched;
                return ExpressionUtils.allOf(period.getBegin() == null ? null : fv.dateValue.goe(period.getBegin()),
                        period.getEnd() == null ? null : fv.dateValue.loe(period.getEnd()));
            case BOOLEAN:
                return fv.booleanValue.eq((Boolean) searched);
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                // The enumeratedValues set is reached through a generic PathBuilder on the same
                // path, and a row matches when any of its selected possible values has one of the
                // searched ids.
                final PathBuilder<Object> builder = new PathBuilder<>(Object.class, path.getMetadata());
                return builder.getSet("enumeratedValues", Object.class).any().getNumber("id", Long.class).in((Collection<Long>) searched);
            case LINKED_ENTITY:
                return fv.linkedEntityId.in((Collection<Long>) searched);
            default:
                return null;
        }
    }

    /**
     * The stored files of the value's images and files are removed first, while the value still
     * references them, and then the value entity itself.
     */
    @Override
    public void remove(final CustomFieldValue<?, ?, ?, ?> value) {
        removeFiles(value);
        entityManagerHandler.remove(value);
    }

    /**
     * Removes every value of the owner. The loop runs over a copy, and the owner's collection is
     * cleared only after all removals are done.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void removeAll(final SimpleEntity owner) {
        final Collection<CustomFieldValue> values = customValues(owner);
        for (final CustomFieldValue value : new ArrayList<>(values)) {
            remove(value);
        }
        values.clear();
    }

    /**
     * For each DTO that has both a reference text and a field, parses the text as an internal
     * value and writes it into the DTO's typed property, then clears the reference, so resolving
     * again changes nothing. Example: the reference "Red,Blue" on a multi selection field selects
     * both matching possible values. Parse failures propagate. The same list is returned, and a
     * null list returns null.
     */
    @Override
    public List<CustomFieldValueDTO> resolveValues(final Class<? extends CustomField<?, ?, ?>> fieldType, final List<CustomFieldValueDTO> values) {
        for (final CustomFieldValueDTO dto : CollectionHelper.orEmpty(values)) {
            final String reference = dto.getReferenceValue();
            if (StringHelper.isBlank(reference) || dto.getField() == null) {
                continue;
            }
            final CustomField<?, ?, ?> field = conversionHandler.convert(fieldType, dto.getField());
            setModelValue(field, parse(field, reference, true, getFormatter()), dto);
            dto.setReferenceValue(null);
        }
        return values;
    }

    /**
     * Brings the owner's values in line with the given models. Values whose field is not in
     * enabledFields are dropped from the collection, together with their stored files. Then each
     * field that is both editable and enabled, and has a given value, gets its value created if
     * missing and overwritten. Editable fields with no given value keep their current value.
     * Enabled fields that are not editable are never changed. Images and files go through
     * setImages and setFiles; all other types are converted through getValue in internal mode.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void setCustomValues(final SimpleEntity owner, final Collection<? extends CustomField<?, ?, ?>> enabledFields,
            final Collection<? extends CustomField<?, ?, ?>> editableFields, final Collection<? extends ICustomFieldValue<CustomFieldVO, CustomFieldPossibleValueVO>> values) {
        final Collection<CustomFieldValue> current = customValues(owner);
        // Values of fields which are no longer enabled are removed
        for (final CustomFieldValue value : new ArrayList<>(current)) {
            // Membership relies on the fields' equality, so enabledFields must hold instances that
            // compare equal to the fields of the stored values.
            if (!enabledFields.contains(value.getField())) {
                removeFiles(value);
                current.remove(value);
            }
        }
        for (final CustomField<?, ?, ?> field : editableFields) {
            if (!enabledFields.contains(field)) {
                continue;
            }
            final ICustomFieldValue<CustomFieldVO, CustomFieldPossibleValueVO> given = CustomFieldHelper.findValue(field, (Collection) values);
            if (given == null) {
                continue;
            }
            CustomFieldValue value = CustomFieldHelper.findValue(field, current);
            if (value == null) {
                value = newValue(owner, field);
                current.add(value);
            }
            if (field.getType() == CustomFieldType.IMAGE) {
                setImages(value, given);
            } else if (field.getType() == CustomFieldType.FILE) {
                setFiles(value, given);
            } else {
                setEntityValue(value, field, getValue(field, given, true));
            }
        }
    }

    /**
     * Writes a default into the VO as text. Collections become comma-joined references with no
     * spaces, so possible values with internal names red and blue give "red,blue", which parse can
     * read back. A null value clears the default.
     */
    @Override
    public void setDefaultValue(final CustomFieldDetailedVO field, final Object value) {
        field.setDefaultValue(value == null ? null : value instanceof Collection ? ((Collection<?>) value).stream().map(this::toText).collect(Collectors.joining(","))
                : toText(value));
    }

    /**
     * Same as addDefaultValues, applied to the owner's own customValues collection, which is
     * created when it is null.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void setDefaultValues(final SimpleEntity owner, final Collection<? extends CustomField<?, ?, ?>> fields) {
        addDefaultValues(owner, fields, (Collection) customValues(owner));
    }

    /**
     * Writes a typed value into a model through bean properties. The field is converted to the
     * model's field property type, but only when that property is writable. The value goes into
     * the property named by valueProperty: dates are wrapped, possible values (single or many)
     * become an ordered set of VOs, and linked entities are reduced to their id. Other values are
     * written unchanged. A null selection is written as an empty set.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void setModelValue(final CustomField<?, ?, ?> field, final Object value, final ICustomFieldValue<?, ?> model) {
        final BeanWrapper wrapper = new BeanWrapperImpl(model);
        if (wrapper.isWritableProperty("field")) {
            wrapper.setPropertyValue("field", conversionHandler.convert(wrapper.getPropertyType("field"), field));
        }
        final String property = valueProperty(field.getType());
        Object converted = value;
        switch (field.getType()) {
            case DATE:
                converted = value == null ? null : DateWrapper.instance((Date) value);
                break;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                final Collection<?> possibleValues = value == null ? Collections.emptyList() : value instanceof Collection ? (Collection<?>) value : Collections.singleton(value);
                converted = new LinkedHashSet<>(conversionHandler.convertSet(CustomFieldPossibleValueVO.class, possibleValues));
                break;
            case LINKED_ENTITY:
                converted = value instanceof SimpleEntity ? ((SimpleEntity) value).getId() : value;
                break;
            default:
                break;
        }
        wrapper.setPropertyValue(property, converted);
    }

    /**
     * Reorders values in place to follow the order of fields and drops any value whose field is
     * not listed. Example: fields [B, A] and values [A, C, B] leave [B, A]. Null fields empties
     * the list, and null values does nothing.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void sortAndRemoveMissing(final List<? extends ICustomFieldValue<?, ?>> values, final List<? extends CustomField<?, ?, ?>> fields) {
        if (values == null) {
            return;
        }
        final List sorted = new ArrayList<>();
        for (final CustomField<?, ?, ?> field : fields == null ? Collections.<CustomField<?, ?, ?>> emptyList() : fields) {
            final ICustomFieldValue<?, ?> value = CustomFieldHelper.findValue(field, values);
            if (value != null) {
                sorted.add(value);
            }
        }
        values.clear();
        ((List) values).addAll(sorted);
    }

    /**
     * Produces text that parse can read back. Collections are joined with commas. Possible values
     * use their internal name, or their value when the internal name is blank. Users are given by
     * username, since parse looks up non-numeric text as a user. Other entities are given by id,
     * and everything else goes through toText.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public String toReference(final CustomField<?, ?, ?> field, final Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).stream().map(v -> toReference(field, v)).collect(Collectors.joining(","));
        } else if (value instanceof CustomFieldPossibleValue) {
            final CustomFieldPossibleValue pv = (CustomFieldPossibleValue) value;
            return StringHelper.isBlank(pv.getInternalName()) ? pv.getValue() : pv.getInternalName();
        } else if (value instanceof BasicUser) {
            return ((BasicUser) value).getUsername();
        } else if (value instanceof SimpleEntity) {
            return String.valueOf(((SimpleEntity) value).getId());
        }
        return toText(value);
    }

    /**
     * Matches each search DTO to the field with the same id and keeps only non-empty filters,
     * sorted by ORDER. DTOs with no field, or with no matching field, are ignored. When two DTOs
     * target the same field, the later one replaces the earlier.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public <CF extends CustomField<?, ?, ?>> SortedMap<CF, Object> toSearchFiltersMap(final Collection<CF> fields, final Collection<? extends CustomFieldValueForSearchDTO> values,
            final boolean sanitize) {
        final SortedMap<CF, Object> result = new TreeMap<>(ORDER);
        for (final CustomFieldValueForSearchDTO value : values == null ? Collections.<CustomFieldValueForSearchDTO> emptyList() : values) {
            for (final CF field : CollectionHelper.orEmpty(fields)) {
                if (field.getId().equals(value.getField() == null ? null : value.getField().getId())) {
                    final Object searched = getValueForSearch(field, value, sanitize);
                    if (!ObjectHelper.isEmpty(searched)) {
                        result.put(field, searched);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Every field gets an entry, even when it has no value. When internal is true, the entry is
     * the typed value, possibly null; otherwise it is the text from format, which is "" for an
     * empty value. The formatter is fetched once, before the loop.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public <CF extends CustomField<?, ?, ?>> SortedMap<CF, Object> toValuesMap(final Collection<CF> fields, final Collection<? extends ICustomFieldValue<?, ?>> values,
            final boolean internal) {
        final SortedMap<CF, Object> result = new TreeMap<>(ORDER);
        final FormatterImpl formatter = internal ? null : getFormatter();
        for (final CF field : CollectionHelper.orEmpty(fields)) {
            final ICustomFieldValue<?, ?> value = CustomFieldHelper.findValue(field, (Collection) values);
            final Object fieldValue = getValue(field, value, internal);
            result.put(field, internal ? fieldValue : format(formatter, field, fieldValue));
        }
        return result;
    }

    /**
     * Custom fields are sorted by their order, then by id
     */
    private static final Comparator<CustomField<?, ?, ?>> ORDER = Comparator.<CustomField<?, ?, ?>, Integer> comparing(f -> f.getOrder() == null ? 0 : f.getOrder())
            .thenComparing(f -> f.getId() == null ? 0L : f.getId());

    /**
     * Registers a validator property whose value is read from the bean at validation time. The
     * holder under propertyName may be a map keyed by field internal name or a collection of value
     * models. Text and value models are turned into typed values through getValue in external
     * mode, so the constraints check parsed values. Constraints follow the field's settings; with
     * checkRequired false, only the required check is skipped.
     */
    @SuppressWarnings("rawtypes")
    private void addValidation(final Validator validator, final CustomField<?, ?, ?> field, final Map<String, ?> bindings, final String propertyName,
            final boolean checkRequired) {
        final PropertyAccess access = new BasePropertyAccess() {
            @Override
            public Object get(final Object bean) {
                // A null bean, or a holder that is neither a Map nor a Collection, gives a null
                // value.
                final Object holder = bean == null ? null : new BeanWrapperImpl(bean).getPropertyValue(propertyName);
                final Object value;
                if (holder instanceof Map) {
                    value = ((Map<?, ?>) holder).get(field.getInternalName());
                } else if (holder instanceof Collection) {
                    value = CustomFieldHelper.findValue(field, (Collection) holder);
                } else {
                    value = null;
                }
                return value instanceof String || value instanceof ICustomFieldValue ? getValue(field, value, false) : value;
            }

            @Override
            public Object getIdentifier() {
                return field;
            }

            @Override
            public String getPropertyName() {
                // Error paths look like "customValues.color" for a field whose internal name is
                // color.
                return propertyName + "." + field.getInternalName();
            }
        };
        final Property property = validator.property(access, getTranslatedName(field));
        if (checkRequired && field.isRequired()) {
            property.required();
        }
        final CustomFieldType type = field.getType();
        // Length, maximum word size and pattern apply only to string types.
        if (type.isString() && field.getLengthConstraint() != null) {
            property.length(field.getLengthConstraint());
        }
        if (type.isString() && field.getMaxWordSize() != null) {
            property.maxWordSize(field.getMaxWordSize());
        }
        if (type.isString() && StringHelper.isNotBlank(field.getPattern())) {
            property.regex(field.getPattern());
        }
        if (type == CustomFieldType.URL) {
            property.url();
        }
        // Either range bound may be null, and it is passed to between as it is.
        if (type == CustomFieldType.INTEGER && field.getIntegerValueRange() != null) {
            property.between(field.getIntegerValueRange().getMin(), field.getIntegerValueRange().getMax());
        }
        if (type == CustomFieldType.DECIMAL && field.getDecimalValueRange() != null) {
            property.between(field.getDecimalValueRange().getMin(), field.getDecimalValueRange().getMax());
        }
        // For file and image fields, the maximum number of files limits the number of elements.
        if (type.isBinary() && field.getMaxFiles() != null) {
            property.maxElements(field.getMaxFiles());
        }
        final CustomScript script = field.getValidationScript();
        if (script != null) {
            // The script runs only for non-empty values, with the bindings plus object, field and
            // value bound. A null or TRUE result accepts the value; any other result, such as
            // false or a message string, gives an INVALID error.
            property.add((object, name, value) -> {
                if (ObjectHelper.isEmpty(value)) {
                    return null;
                }
                @SuppressWarnings("unchecked")
                final Object result = customScriptService.newAccessor(script, field.getValidationScriptParameters())
                        .bindAll(bindings == null ? Collections.emptyMap() : (Map<String, Object>) bindings)
                        .bind("object", object)
                        .bind("field", field)
                        .bind("value", value)
                        .run();
                return result == null || Boolean.TRUE.equals(result) ? null : new ValidationError(GeneralKeys.Errors.INVALID);
            });
        }
    }

    /**
     * Possible values marked as default, in the field's order; an empty list when there are none
     * or the field has no possible values.
     */
    private List<?> defaultPossibleValues(final CustomField<?, ?, ?> field) {
        return CollectionHelper.orEmpty(field.getPossibleValues()).stream().filter(pv -> pv.isDefaultValue()).collect(Collectors.toList());
    }

    /**
     * Returns the entity class of the custom fields of the given nature
     */
    private Class<? extends CustomField<?, ?, ?>> fieldClass(final CustomFieldNature nature) {
        // Any nature not listed here, USER included, maps to the user field class.
        switch (nature) {
            case AD:
                return AdCustomField.class;
            case CONTACT:
                return ContactCustomField.class;
            case CONTACT_INFO:
                return ContactInfoField.class;
            case CUSTOM_OPERATION:
                return CustomOperationField.class;
            case DOCUMENT:
                return DocumentCustomField.class;
            case RECORD:
                return RecordCustomField.class;
            case TRANSACTION:
                return TransactionCustomField.class;
            default:
                return UserCustomField.class;
        }
    }

    /**
     * Returns the entity class linked by a field of linked entity type
     */
    private Class<? extends SimpleEntity> linkedEntityClass(final CustomField<?, ?, ?> field) {
        // RECORD links load Record entities. Any other link type, or none, loads User entities.
        final LinkedEntityType type = field.getLinkedEntityType();
        if (type == null) {
            return User.class;
        }
        return type == LinkedEntityType.RECORD ? Record.class : User.class;
    }

    /**
     * Reads the owner's customValues. When it is null, creates a list or an insertion-ordered set,
     * matching the declared property type, and sets it on the owner, so that additions to the
     * returned collection reach the owner.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private Collection<CustomFieldValue> customValues(final SimpleEntity owner) {
        final BeanWrapper wrapper = new BeanWrapperImpl(owner);
        Collection values = (Collection) wrapper.getPropertyValue(CUSTOM_VALUES);
        if (values == null) {
            values = List.class.isAssignableFrom(wrapper.getPropertyType(CUSTOM_VALUES)) ? new ArrayList<>() : new LinkedHashSet<>();
            wrapper.setPropertyValue(CUSTOM_VALUES, values);
        }
        return values;
    }

    /**
     * Returns a new value of the field, for the given owner. The value class is named after the field class, followed by Value
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private CustomFieldValue newValue(final SimpleEntity owner, final CustomField<?, ?, ?> field) {
        // The value class is found by naming convention: a field class UserCustomField gives
        // UserCustomFieldValue. A missing class becomes an IllegalArgumentException.
        final Class<?> fieldClass = field.getClass();
        final CustomFieldValue value;
        try {
            value = (CustomFieldValue) ClassHelper.instantiate(Class.forName(fieldClass.getName() + "Value"));
        } catch (final ClassNotFoundException e) {
            throw new IllegalArgumentException("No value class for custom field class " + fieldClass.getName(), e);
        }
        value.setField(field);
        value.setOwner(owner);
        return value;
    }

    /**
     * Parses the value of a field from a text: possible values are given by internal name or value, separated by commas, and linked
     * entities by id (or users by username)
     */
    private Object parse(final CustomField<?, ?, ?> field, final String text, final boolean internal, final FormatterImpl formatter) {
        // Blank or null text gives null. Parse and arithmetic failures are rethrown as
        // IllegalArgumentException carrying the field's internal name and the original text.
        final String trimmed = StringHelper.trimToNull(text);
        if (trimmed == null) {
            return null;
        }
        try {
            switch (field.getType()) {
                // Integers are parsed as decimals and then converted exactly, so "12" and "12.0"
                // give 12, while "12.5" throws ArithmeticException and is reported as an invalid
                // value.
                case INTEGER:
                    return ImportHelper.parseDecimal(formatter, trimmed).intValueExact();
                case DECIMAL:
                    return ImportHelper.parseDecimal(formatter, trimmed);
                case DATE:
                    return ImportHelper.parseDate(formatter, trimmed);
                case BOOLEAN:
                    // Accepts true, yes or 1 and false, no or 0, with words compared ignoring
                    // case; anything else throws.
                    if ("true".equalsIgnoreCase(trimmed) || "yes".equalsIgnoreCase(trimmed) || "1".equals(trimmed)) {
                        return Boolean.TRUE;
                    } else if ("false".equalsIgnoreCase(trimmed) || "no".equalsIgnoreCase(trimmed) || "0".equals(trimmed)) {
                        return Boolean.FALSE;
                    }
                    throw new IllegalArgumentException("Invalid boolean: " + text);
                case SINGLE_SELECTION:
                case MULTI_SELECTION:
                    final List<Object> possibleValues = new ArrayList<>();
                    // Each comma-separated part is trimmed and matched, and an unknown part throws
                    // EntityNotFoundException. For single selection only the first match is kept,
                    // so "Red,Blue" gives Red.
                    for (final String part : trimmed.split(",")) {
                        possibleValues.add(findPossibleValue(field, part.trim()));
                    }
                    return field.getType() == CustomFieldType.SINGLE_SELECTION ? CollectionHelper.first(possibleValues) : possibleValues;
                case LINKED_ENTITY:
                    final Class<? extends SimpleEntity> type = linkedEntityClass(field);
                    // For user links, text made only of digits is taken as an id, so "42" loads
                    // user 42. Any other text is looked up as a user principal, such as a
                    // username, and throws when no user is found.
                    if (User.class.equals(type) && !trimmed.matches("\\d+")) {
                        final UserLocatorVO locator = new UserLocatorVO();
                        locator.setPrincipal(trimmed);
                        final LocateUserResult result = userLocatorHandler.locate(locator);
                        if (result == null || result.getUser() == null) {
                            throw new EntityNotFoundException(User.class, trimmed);
                        }
                        return internal ? result.getUser() : result.getUser().getId();
                    }
                    // Non-numeric text for a record link makes Long.valueOf throw
                    // NumberFormatException, which is itself an IllegalArgumentException.
                    final SimpleEntity entity = find(type, Long.valueOf(trimmed));
                    return internal ? entity : entity.getId();
                case FILE:
                case IMAGE:
                    throw new IllegalArgumentException("The value of a field of type " + field.getType() + " can't be given as a text");
                default:
                    return trimmed;
            }
        } catch (final ParseException | ArithmeticException e) {
            throw new IllegalArgumentException("Invalid value for field " + field.getInternalName() + ": " + text, e);
        }
    }

    /**
     * Matches on internal name or value, ignoring case; the first match in the field's order wins,
     * and no match throws EntityNotFoundException for the possible value class.
     */
    private Object findPossibleValue(final CustomField<?, ?, ?> field, final String reference) {
        for (final CustomFieldPossibleValue<?, ?, ?> pv : CollectionHelper.orEmpty(field.getPossibleValues())) {
            if (reference.equalsIgnoreCase(pv.getInternalName()) || reference.equalsIgnoreCase(pv.getValue())) {
                return pv;
            }
        }
        throw new EntityNotFoundException(field.getPossibleValueClass(), reference);
    }

    /**
     * Removes the stored files of the value's images and files by id, iterating over copies; the
     * value's own lists are left as they are.
     */
    private void removeFiles(final CustomFieldValue<?, ?, ?, ?> value) {
        for (final CustomFieldValueImage image : new ArrayList<>(CollectionHelper.orEmpty(value.getImageValues()))) {
            storedFileHandler.remove(image.getId());
        }
        for (final CustomFieldValueFile file : new ArrayList<>(CollectionHelper.orEmpty(value.getFileValues()))) {
            storedFileHandler.remove(file.getId());
        }
    }

    /**
     * With sanitize set, markup is reduced by Jsoup to its text, so "<b>Ann</b>" gives "Ann". The
     * result is then trimmed, and blank becomes null.
     */
    private String searchText(final String text, final boolean sanitize) {
        final String value = sanitize && text != null ? Jsoup.parse(text).text() : text;
        return StringHelper.trimToNull(value);
    }

    /**
     * Stores a typed value in the entity column for the field's type. A selection accepts one
     * value or a collection, converts anything that is not an entity (such as an id or a VO) to
     * the possible value class, and stores an empty set for null. A linked entity accepts an
     * entity or a Long id. Files and images are skipped here because setFiles and setImages handle
     * them. Every other type is set by property name.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void setEntityValue(final CustomFieldValue value, final CustomField<?, ?, ?> field, final Object fieldValue) {
        switch (field.getType()) {
            case DATE:
                value.setDateValue(fieldValue == null ? null : DateWrapper.instance((Date) fieldValue));
                break;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                final Collection<?> given = fieldValue == null ? Collections.emptyList() : fieldValue instanceof Collection ? (Collection<?>) fieldValue : Collections.singleton(fieldValue);
                final Set possibleValues = new LinkedHashSet<>();
                for (final Object pv : given) {
                    possibleValues.add(pv instanceof CustomFieldPossibleValue ? pv : conversionHandler.convert(field.getPossibleValueClass(), pv));
                }
                value.setEnumeratedValues(possibleValues);
                break;
            case LINKED_ENTITY:
                value.setLinkedEntityId(fieldValue instanceof SimpleEntity ? ((SimpleEntity) fieldValue).getId() : (Long) fieldValue);
                break;
            case FILE:
            case IMAGE:
                break;
            default:
                new BeanWrapperImpl(value).setPropertyValue(valueProperty(field.getType()), fieldValue);
                break;
        }
    }

    /**
     * Keeps the stored files of the value which are still given, removing the others
     */
    @SuppressWarnings("unchecked")
    private void setFiles(final CustomFieldValue<?, ?, ?, ?> value, final ICustomFieldValue<?, ?> given) {
        // A null fileValues list keeps no ids, so every stored file of the value is removed.
        final List<StoredFileVO> files = (List<StoredFileVO>) new BeanWrapperImpl(given).getPropertyValue("fileValues");
        final Set<Long> ids = new HashSet<>(EntityVO.getIds(CollectionHelper.orEmpty(files)));
        // Iterates over a copy because entries are removed from the value's own list inside the
        // loop.
        for (final CustomFieldValueFile file : new ArrayList<>(CollectionHelper.orEmpty(value.getFileValues()))) {
            if (!ids.contains(file.getId())) {
                value.getFileValues().remove(file);
                storedFileHandler.remove(file.getId());
            }
        }
    }

    /**
     * Keeps the images of the value which are still given, removing the others, and adds those given as temporary images
     */
    @SuppressWarnings("unchecked")
    private void setImages(final CustomFieldValue<?, ?, ?, ?> value, final ICustomFieldValue<?, ?> given) {
        // A null imageValues list is treated as empty, so every current image is removed.
        final List<ImageVO> images = CollectionHelper.orEmpty((List<ImageVO>) new BeanWrapperImpl(given).getPropertyValue("imageValues"));
        final Set<Long> ids = new HashSet<>(EntityVO.getIds(images));
        // Iterates over a copy because entries are removed from the value's own list inside the
        // loop.
        for (final CustomFieldValueImage image : new ArrayList<>(CollectionHelper.orEmpty(value.getImageValues()))) {
            if (!ids.contains(image.getId())) {
                value.getImageValues().remove(image);
                storedFileHandler.remove(image.getId());
            }
        }
        // New images are ordered after the kept ones: with two kept images, the new ones get
        // orders 2, 3 and so on. Kept images are not renumbered.
        int order = value.getImageValues().size();
        for (final ImageVO vo : images) {
            // Each given id is looked up among the temporary images; an image without id, or with
            // an id that matches no temporary image, adds nothing.
            final TempImage temp = vo.getId() == null ? null : from(QTempImage.tempImage).where(QTempImage.tempImage.id.eq(vo.getId())).singleResult(QTempImage.tempImage);
            if (temp == null) {
                continue;
            }
            final CustomFieldValueImage image = new CustomFieldValueImage();
            image.setCustomFieldValue(value);
            image.setName(temp.getName());
            image.setOrder(order++);
            value.getImageValues().add(image);
            // Here the new image gets only its name and order. The pending map ties it to its
            // temporary image, whose content processAfterSave moves later.
            value.getPendingImages().put(image, temp);
        }
    }

    /**
     * Possible value entities are converted. Maps are read by their "internalName" and "value"
     * keys, and a missing key leaves that property null. Any other item becomes a value through
     * String.valueOf, so 7 gives the value "7" with no internal name.
     */
    private CustomFieldPossibleValueVO toPossibleValueVO(final Object item) {
        if (item instanceof CustomFieldPossibleValue) {
            return conversionHandler.convert(CustomFieldPossibleValueVO.class, item);
        }
        final CustomFieldPossibleValueVO vo = new CustomFieldPossibleValueVO();
        if (item instanceof Map) {
            final Map<?, ?> map = (Map<?, ?>) item;
            vo.setInternalName(map.get("internalName") == null ? null : map.get("internalName").toString());
            vo.setValue(map.get("value") == null ? null : map.get("value").toString());
        } else {
            vo.setValue(String.valueOf(item));
        }
        return vo;
    }

    /**
     * Dates are formatted with the formatter's date pattern. Possible values use their internal
     * name, or their value when that is blank. Entities are given by id, and anything else goes
     * through String.valueOf.
     */
    private String toText(final Object value) {
        if (value instanceof Date) {
            return new SimpleDateFormat(getFormatter().getDatePattern()).format((Date) value);
        } else if (value instanceof CustomFieldPossibleValue) {
            final CustomFieldPossibleValue<?, ?, ?> pv = (CustomFieldPossibleValue<?, ?, ?>) value;
            return StringHelper.isBlank(pv.getInternalName()) ? pv.getValue() : pv.getInternalName();
        } else if (value instanceof SimpleEntity) {
            return String.valueOf(((SimpleEntity) value).getId());
        }
        return String.valueOf(value);
    }

    /**
     * Returns the column which holds the value of a field of the given type, or null when the value is held in a collection
     */
    private Expression<?> valueColumn(final CustomField<?, ?, ?> field, final QCustomFieldValue path) {
        // String, URL and dynamic selection fields fall through to default and share the
        // stringValue column.
        switch (field.getType()) {
            case BOOLEAN:
                return path.booleanValue;
            case DATE:
                return path.dateValue;
            case DECIMAL:
                return path.decimalValue;
            case INTEGER:
                return path.integerValue;
            case RICH_TEXT:
                return path.richTextValue;
            case TEXT:
                return path.textValue;
            case LINKED_ENTITY:
                return path.linkedEntityId;
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
            case FILE:
            case IMAGE:
                return null;
            default:
                return path.stringValue;
        }
    }

    /**
     * Returns the property of the values (entities, DTOs and VOs) which holds the value of a field of the given type
     */
    private static String valueProperty(final CustomFieldType type) {
        // Values are read and written by these names through BeanWrapper, so entity, DTO and VO
        // classes must all expose properties with exactly these names. String, URL and dynamic
        // selection fall through to stringValue.
        switch (type) {
            case BOOLEAN:
                return "booleanValue";
            case DATE:
                return "dateValue";
            case DECIMAL:
                return "decimalValue";
            case INTEGER:
                return "integerValue";
            case RICH_TEXT:
                return "richTextValue";
            case TEXT:
                return "textValue";
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
                return "enumeratedValues";
            case FILE:
                return "fileValues";
            case IMAGE:
                return "imageValues";
            case LINKED_ENTITY:
                return "linkedEntityId";
            default:
                return "stringValue";
        }
    }
}
