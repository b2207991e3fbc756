/*
 * Converts between entities, model objects and plain values. Every public method creates a
 * ConversionContext from the current session data, one per call, or one shared by all elements of
 * a list, set or page. It then enters the internal convert, which chooses by target type: dates
 * and date times, enums by name, beans through the ObjectConverter found by converterFor, and
 * otherwise a cast, toString or Spring's SimpleTypeConverter. copyProperties does the
 * property-by-property fill and sends each value through convertValue, which recurses into
 * collections and maps. Dates use the time zone of the session configuration, falling back to the
 * JVM default.
 */
package org.alnovel.impl.utils.conversion;

import com.querydsl.core.types.Path;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQueries;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.function.Function;

import javax.persistence.OneToMany;


import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvocationContext.ConversionContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.validation.EntityPropertyAccess;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DateWrapper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IDate;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.beans.SimpleTypeConverter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.convert.TypeDescriptor;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

/**
 * Implementation for {@link ConversionHandler}. Beans are converted by the {@link ObjectConverter} registered for the target type, or its
 * nearest superclass: a {@link BaseEntityConverter} by default for entities, and an {@link ObjectConverter} for other beans.
 */
@Component
public class ConversionHandlerImpl implements ConversionHandler {

    /**
     * Milliseconds and an offset such as +02:00, which XXX writes as Z for a zero offset;
     * DateTime.parse reads this text back in toDateTime.
     */
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    /**
     * Name of the invocation context attribute holding the map of cached model objects; the class
     * name prefix keeps it apart from other attributes.
     */
    private static final String CACHED_ENTITIES_KEY = ConversionHandlerImpl.class.getName() + ".cachedEntities";

    /**
     * Properties never filled into entities from data objects, as the persistence provider manages them
     */
    private static final Set<String> ENTITY_MANAGED_PROPERTIES = new HashSet<>(java.util.Arrays.asList("id", "version", "class"));

    /**
     * Used to find the ObjectConverter beans and to autowire the two default converters.
     */
    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Null until the first bean conversion builds it in converterFor; volatile so other threads
     * see the built map.
     */
    private volatile Map<Class<?>, ObjectConverter<?>> converters;
    private volatile ObjectConverter<Object> defaultConverter;
    private volatile BaseEntityConverter<Object> defaultEntityConverter;

    @Override
    @SuppressWarnings("unchecked")
    public <E, VO> VO cachedEntityFromId(final Class<E> entityType, final Class<VO> voType, final Long id, final boolean copy) {
        if (id == null) {
            return null;
        }
        // The cache is an invocation context attribute, so it lives only as long as the current
        // invocation. The key joins entity type, model type and id, so the same id converted to
        // two model types is cached twice.
        final Map<List<Object>, Object> cache = InvocationContext.ensure().getAttribute(CACHED_ENTITIES_KEY, HashMap::new);
        final List<Object> key = java.util.Arrays.asList(entityType, voType, id);
        VO vo = (VO) cache.get(key);
        // A conversion that gives null is stored, but get cannot tell it from a missing key, so it
        // is produced again on the next call.
        if (vo == null) {
            vo = convert(voType, InvocationContext.bean(org.alnovel.impl.utils.persistence.RawEntityManagerHandler.class).find(entityType, id));
            cache.put(key, vo);
        }
        // BeanUtils.copyProperties copies shallowly, so the caller may change the copy's own
        // properties, but nested objects are still shared with the cached one.
        if (copy && vo != null) {
            final VO result = org.alnovel.server.utils.ClassHelper.instantiate(voType);
            org.springframework.beans.BeanUtils.copyProperties(vo, result);
            return result;
        }
        return vo;
    }

    @Override
    public <T> T convert(final Class<T> type, final Object object) {
        return convertExcluding(type, object);
    }

    @Override
    public <T> T convertExcluding(final Class<T> type, final Object object, final Object... excludedProperties) {
        return convert(type, object, excludedProperties, newContext());
    }

    @Override
    public <S, T> Function<S, T> convertingFunction(final Class<T> type, final Object... excludedProperties) {
        // Each application calls convertExcluding, so each element gets its own context, unlike
        // convertList.
        return object -> convertExcluding(type, object, excludedProperties);
    }

    @Override
    public <T> List<T> convertList(final Class<? extends T> type, final Collection<?> objects) {
        // Returns a new list, so callers may add to it.
        if (objects == null) {
            return new ArrayList<>();
        }
        // One context is shared by every element of this conversion.
        final ConversionContext context = newContext();
        final List<T> result = new ArrayList<>(objects.size());
        for (final Object object : objects) {
            result.add(convert(type, object, null, context));
        }
        return result;
    }

    @Override
    public <T> Page<T> convertPage(final Class<? extends T> type, final Iterable<?> page) {
        final ConversionContext context = newContext();
        // A null page gives null, through toPage.
        return toPage(page, object -> convert(type, object, null, context));
    }

    @Override
    public <T> List<T> convertList(final Map<? extends Class<?>, ? extends Class<?>> mappings, final Collection<?> objects) {
        // Unlike the overload taking a type, null here gives null and not an empty list.
        if (objects == null) {
            return null;
        }
        final ConversionContext context = newContext();
        final List<T> result = new ArrayList<>(objects.size());
        for (final Object object : objects) {
            result.add(convertMapped(mappings, object, context));
        }
        return result;
    }

    @Override
    public <T> Page<T> convertPage(final Map<? extends Class<?>, ? extends Class<?>> mappings, final Iterable<?> page) {
        final ConversionContext context = newContext();
        return toPage(page, object -> convertMapped(mappings, object, context));
    }

    @Override
    public <T> Set<T> convertSet(final Class<? extends T> type, final Collection<?> objects) {
        if (objects == null) {
            return new LinkedHashSet<>();
        }
        final ConversionContext context = newContext();
        // Insertion order is kept, and elements whose conversions are equal are kept only once.
        final Set<T> result = new LinkedHashSet<>(objects.size());
        for (final Object object : objects) {
            result.add(convert(type, object, null, context));
        }
        return result;
    }

    @Override
    public void fill(final Object source, final Object target) {
        fillExcluding(source, target);
    }

    @Override
    public void fillExcluding(final Object source, final Object target, final Object... excludedProperties) {
        // Does nothing when either side is null.
        if (source != null && target != null) {
            copyProperties(source, target, excludedProperties, newContext());
        }
    }

    @Override
    public FormatterImpl getFormatter() {
        return InvocationContext.getFormatter(null);
    }

    @Override
    public Date toDate(final IDate date) {
        // A DateWrapper is unwrapped directly; a DateTime goes through convert, which builds the
        // date from its fields.
        return date instanceof DateWrapper ? ((DateWrapper) date).getDate() : convert(Date.class, date);
    }

    @Override
    public DateTime toDateTime(final Date date) {
        return convert(DateTime.class, date);
    }

    /**
     * Copies the properties of the source to the properties of the target with the same name, converting the values to the types of the
     * target properties
     */
    void copyProperties(final Object source, final Object target, final Object[] excludedProperties, final ConversionContext context) {
        // Exclusions given as model properties, query paths or texts all become plain names here.
        final Set<String> excluded = names(excludedProperties);
        final BeanWrapper from = PropertyAccessorFactory.forBeanPropertyAccess(source);
        final BeanWrapper to = PropertyAccessorFactory.forBeanPropertyAccess(target);
        final boolean toEntity = target instanceof SimpleEntity;
        // A map source is read by key, so a key holding null sets the target property to null,
        // while a missing key leaves the property unchanged.
        final Map<?, ?> map = source instanceof Map<?, ?> ? (Map<?, ?>) source : null;
        // The loop runs over the target's properties, so a source property with no writable
        // counterpart on the target is ignored.
        for (final java.beans.PropertyDescriptor descriptor : to.getPropertyDescriptors()) {
            final String name = descriptor.getName();
            final boolean readable = map != null ? map.containsKey(name) : from.isReadableProperty(name);
            if (excluded.contains(name) || !to.isWritableProperty(name) || !readable) {
                continue;
            }
            // Entity targets never receive the provider-managed properties or the properties
            // isReadOnlyFromDTO marks as read-only.
            if (toEntity && (ENTITY_MANAGED_PROPERTIES.contains(name) || isReadOnlyFromDTO((SimpleEntity) target, name))) {
                continue;
            }
            final Object value = map != null ? map.get(name) : from.getPropertyValue(name);
            final TypeDescriptor targetType = to.getPropertyTypeDescriptor(name);
            if (value == null) {
                // A primitive property cannot hold null, so it keeps its current value.
                if (!targetType.getType().isPrimitive()) {
                    to.setPropertyValue(name, null);
                }
                continue;
            }
            if (value instanceof Iterable<?> && !targetType.getType().isInstance(value) && !Collection.class.isAssignableFrom(targetType.getType())) {
                // Many values have no single value to copy, as a product's holder of notifications to a flag of the same name
                continue;
            }
            // Collections and maps are rebuilt element by element to the target's generic types,
            // and other values go through convert with this same context.
            final Object converted = convertValue(value, targetType, context);
            if (toEntity && converted instanceof Collection<?>) {
                // The elements are pointed at their owner before the collection is set.
                setOwner((SimpleEntity) target, name, (Collection<?>) converted);
            }
            to.setPropertyValue(name, converted);
        }
    }

    /**
     * The entities of a one-to-many collection of an entity, mapped by their property which references the owner, reference the owner
     */
    private void setOwner(final SimpleEntity owner, final String name, final Collection<?> entities) {
        // findField also searches superclasses. A property with no such field, or a one-to-many
        // without mappedBy, is left as it is.
        final Field field = ReflectionUtils.findField(owner.getClass(), name);
        final OneToMany oneToMany = field == null ? null : field.getAnnotation(OneToMany.class);
        if (oneToMany == null || oneToMany.mappedBy().isEmpty()) {
            return;
        }
        for (final Object entity : entities) {
            if (entity != null) {
                // Direct field access sets the field even without a setter. For example, with
                // mappedBy "order", each element's order field becomes the owner.
                PropertyAccessorFactory.forDirectFieldAccess(entity).setPropertyValue(oneToMany.mappedBy(), owner);
            }
        }
    }

    /**
     * Converts the given object to the given type, within a conversion
     */
    @SuppressWarnings("unchecked")
    <T> T convert(final Class<T> type, final Object object, final Object[] excludedProperties, final ConversionContext context) {
        if (object == null) {
            return null;
        }
        // Primitive types become wrappers, so int.class becomes Integer.class and the isInstance
        // checks below work with boxed values.
        final Class<T> target = (Class<T>) ClassUtils.resolvePrimitiveIfNecessary(type);
        // Checked first, so text, dates and date times alike become DateTime.
        if (DateTime.class == target) {
            return (T) toDateTime(object);
        }
        // A Date converted to Date is not handled here; it falls through to the isInstance return.
        if (Date.class.isAssignableFrom(target) && (object instanceof DateTime || object instanceof String)) {
            return (T) toDate(object);
        }
        if (target.isEnum() && !(target.isInstance(object))) {
            // Values are matched by name: an enum of another class gives its name, anything else
            // its text. Enum.valueOf throws IllegalArgumentException when the target has no such
            // constant.
            return (T) Enum.valueOf((Class<? extends Enum>) target, object instanceof Enum ? ((Enum<?>) object).name() : object.toString());
        }
        // A bean already of the target type is converted only when properties must be excluded;
        // otherwise it is returned as it is at the isInstance check.
        if (isBeanConversion(target, object) && (excludedProperties != null && excludedProperties.length > 0 || !target.isInstance(object))) {
            return converterFor(target).convert(target, object, excludedProperties, context);
        }
        // A user held by a value object's interface, such as an account's owner, is its value object, not the entity
        if (target.isInterface() && object instanceof BasicUser && target.isAssignableFrom(UserVO.class)) {
            // The same context is passed on, so this conversion stays within the current one.
            return (T) convert(UserVO.class, object, null, context);
        }
        if (target.isInstance(object)) {
            return (T) object;
        }
        if (target == String.class) {
            // Any other object becomes its text, for example the Integer 5 becomes "5".
            return (T) object.toString();
        }
        // Remaining cases, such as text to a number, go to Spring's SimpleTypeConverter, which
        // throws when no conversion exists.
        return new SimpleTypeConverter().convertIfNecessary(object, target);
    }

    @SuppressWarnings("unchecked")
    private Object convertValue(final Object value, final TypeDescriptor targetType, final ConversionContext context) {
        final Class<?> type = targetType.getType();
        // Any iterable, such as the boolean properties holders of products, whose elements are maps of properties
        if (value instanceof Iterable<?> && Collection.class.isAssignableFrom(type)) {
            // Without generic information the descriptor is null and the elements are copied
            // unconverted; null elements are never converted.
            final TypeDescriptor elementType = targetType.getElementTypeDescriptor();
            // Any iterable is accepted as the source, but the result type follows the declared
            // property type.
            final Collection<Object> result = newCollection(type);
            for (final Object element : (Iterable<?>) value) {
                result.add(elementType == null || element == null ? element : convertValue(element, elementType, context));
            }
            return result;
        }
        if (value instanceof Map<?, ?> && Map.class.isAssignableFrom(type)) {
            final TypeDescriptor keyType = targetType.getMapKeyTypeDescriptor();
            final TypeDescriptor valueType = targetType.getMapValueTypeDescriptor();
            // A LinkedHashMap keeps the source's entry order whatever map type the property
            // declares.
            final Map<Object, Object> result = new LinkedHashMap<>();
            for (final Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                final Object k = keyType == null || entry.getKey() == null ? entry.getKey() : convertValue(entry.getKey(), keyType, context);
                final Object v = valueType == null || entry.getValue() == null ? entry.getValue() : convertValue(entry.getValue(), valueType, context);
                result.put(k, v);
            }
            return result;
        }
        return convert((Class<Object>) type, value, null, context);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private <T> ObjectConverter<T> converterFor(final Class<T> type) {
        // The volatile field is read once into a local, so the whole lookup uses one map.
        Map<Class<?>, ObjectConverter<?>> map = converters;
        if (map == null) {
            map = new HashMap<>();
            // Registered converters are keyed by their own type; two beans for the same type leave
            // only the one put last.
            for (final ObjectConverter<?> converter : applicationContext.getBeansOfType(ObjectConverter.class).values()) {
                converter.setHandler(this);
                map.put(converter.getType(), converter);
            }
            // The defaults are not beans, so they are autowired here and given this handler like
            // the registered ones.
            final ObjectConverter<Object> objectConverter = new ObjectConverter<>(Object.class);
            final BaseEntityConverter<Object> entityConverter = new BaseEntityConverter<>(Object.class);
            for (final ObjectConverter<?> converter : java.util.Arrays.asList(objectConverter, entityConverter)) {
                applicationContext.getAutowireCapableBeanFactory().autowireBean(converter);
                converter.setHandler(this);
            }
            // The defaults are written before the volatile map, so a thread that sees the map also
            // sees them.
            defaultConverter = objectConverter;
            defaultEntityConverter = entityConverter;
            converters = map;
        }
        Class<?> current = type;
        // Only superclasses are walked, not interfaces: a converter registered for a base entity
        // class also serves its subclasses.
        while (current != null) {
            final ObjectConverter<?> converter = map.get(current);
            if (converter != null) {
                return (ObjectConverter<T>) converter;
            }
            current = current.getSuperclass();
        }
        // With no converter for the type or its superclasses, entities get the entity converter
        // and everything else the plain one.
        return (ObjectConverter) (SimpleEntity.class.isAssignableFrom(type) ? defaultEntityConverter : defaultConverter);
    }

    /**
     * Beans are converted property by property: entities, model beans and other classes with properties, but not values such as numbers,
     * texts, enums, dates or collections
     */
    private boolean isBeanConversion(final Class<?> target, final Object object) {
        // Entities and model beans are always converted as beans.
        if (SimpleEntity.class.isAssignableFrom(target) || Bean.class.isAssignableFrom(target)) {
            return true;
        }
        // Value types, collections, maps, arrays, interfaces and Object are never filled property
        // by property.
        if (ClassUtils.isPrimitiveOrWrapper(target) || target == String.class || target.isEnum() || Number.class.isAssignableFrom(target)
                || Date.class.isAssignableFrom(target) || Collection.class.isAssignableFrom(target) || Map.class.isAssignableFrom(target)
                || target.isArray() || target.isInterface() || target == Object.class) {
            return false;
        }
        // The program's own classes are filled from any object, such as the map or text a script returns
        return object instanceof SimpleEntity || object instanceof Bean || target.getName().startsWith("org.alnovel.");
    }

    private boolean isReadOnlyFromDTO(final SimpleEntity entity, final String name) {
        // The search stops at the first class in the hierarchy that declares the field, and that
        // field's annotation alone decides.
        Class<?> current = entity.getClass();
        while (current != null && current != Object.class) {
            try {
                final Field field = current.getDeclaredField(name);
                final ReadOnlyFromDTO readOnly = field.getAnnotation(ReadOnlyFromDTO.class);
                // With onInsert the property is always read-only; otherwise only once the entity
                // has an id, so it can be set when the entity is created but not when it is
                // updated.
                return readOnly != null && (readOnly.onInsert() || entity.getId() != null);
            } catch (final NoSuchFieldException e) {
                current = current.getSuperclass();
            }
        }
        return false;
    }

    private Set<String> names(final Object[] properties) {
        final Set<String> names = new HashSet<>();
        if (properties != null) {
            for (final Object property : properties) {
                // Model properties give their name, and query paths the name EntityPropertyAccess
                // derives; null entries are skipped.
                if (property instanceof org.alnovel.model.Property<?, ?>) {
                    names.add(((org.alnovel.model.Property<?, ?>) property).getName());
                } else if (property instanceof Path<?>) {
                    names.add(EntityPropertyAccess.nameOf((Path<?>) property));
                } else if (property != null) {
                    names.add(property.toString());
                }
            }
        }
        return names;
    }

    private Collection<Object> newCollection(final Class<?> type) {
        // TreeSet orders by natural ordering, so the elements must be Comparable or adding them
        // throws ClassCastException.
        if (SortedSet.class.isAssignableFrom(type)) {
            return new TreeSet<>();
        }
        if (Set.class.isAssignableFrom(type)) {
            return new LinkedHashSet<>();
        }
        // Lists and other collections get an ArrayList.
        return new ArrayList<>();
    }

    private ConversionContext newContext() {
        // The session data is captured when the context is created, once per public call.
        return new ConversionContext(InvocationContext.getSessionData());
    }

    private <T> Page<T> toPage(final Iterable<?> page, final Function<Object, T> transformer) {
        if (page == null) {
            return null;
        }
        if (page instanceof Page<?>) {
            // A page keeps its own paging through PageImpl.transformed, which applies the
            // transformer to its elements.
            return PageImpl.transformed((Page<Object>) page, transformer);
        }
        // A plain iterable is read fully into a list, which PageImpl.withTotalCount wraps with the
        // list's size.
        final List<T> items = new ArrayList<>();
        for (final Object object : page) {
            items.add(transformer.apply(object));
        }
        return PageImpl.withTotalCount(items, items.size(), items.size(), 0);
    }

    private Date toDate(final Object object) {
        if (object instanceof DateTime) {
            // From the fields, in the date's own time zone (or this session's), as its text may carry a zone but no offset
            final DateTime dateTime = (DateTime) object;
            // A DateTime without its own time zone is read in the session zone.
            final ZoneId zone = dateTime.getTimeZone() == null ? zone() : ZoneId.of(dateTime.getTimeZone());
            // The DateTime month counts from zero here, so month 0 becomes month 1 in
            // ZonedDateTime. Milliseconds become nanoseconds, for example 250 ms becomes
            // 250,000,000 ns.
            return Date.from(ZonedDateTime.of(dateTime.getYear(), dateTime.getMonth() + 1, dateTime.getDate(), dateTime.getHours(),
                    dateTime.getMinutes(), dateTime.getSeconds(), dateTime.getMilliseconds() * 1000000, zone).toInstant());
        }
        final String text = object.toString();
        // A T in the text selects date-time parsing; without one the text is parsed as a date
        // only.
        final boolean withTime = text.contains("T");
        final TemporalAccessor parsed = (withTime ? DateTimeFormatter.ISO_DATE_TIME : DateTimeFormatter.ISO_DATE).parse(text);
        final ZoneId parsedZone = parsed.query(TemporalQueries.zone());
        // A text with both time and zone keeps its own offset. Otherwise the parsed date is placed
        // at its parsed time, or at midnight when it has no time, in the parsed zone if present,
        // else the session zone.
        final ZonedDateTime zoned = parsedZone != null && withTime ? ZonedDateTime.from(parsed)
                : ZonedDateTime.of(LocalDate.from(parsed), withTime ? LocalTime.from(parsed) : LocalTime.MIDNIGHT,
                        parsedZone == null ? zone() : parsedZone);
        return Date.from(zoned.toInstant());
    }

    private DateTime toDateTime(final Object object) {
        if (object instanceof DateTime) {
            return (DateTime) object;
        }
        final Date date = object instanceof Date ? (Date) object : toDate(object);
        // The instant is formatted in the session zone with the ISO pattern, then parsed back into
        // a DateTime.
        return DateTime.parse(ZonedDateTime.ofInstant(date.toInstant(), zone()).format(ISO));
    }

    private ZoneId zone() {
        final SessionData sessionData = InvocationContext.getSessionData();
        TimeZone timeZone = null;
        if (sessionData != null && sessionData.getConfiguration() != null) {
            timeZone = sessionData.getConfiguration().getTimeZone();
        }
        // The session configuration's time zone, else the JVM default.
        return (timeZone == null ? TimeZone.getDefault() : timeZone).toZoneId();
    }

    /**
     * Converts the given object to the type mapped to its class, or its nearest superclass
     */
    @SuppressWarnings("unchecked")
    private <T> T convertMapped(final Map<? extends Class<?>, ? extends Class<?>> mappings, final Object object, final ConversionContext context) {
        if (object == null) {
            return null;
        }
        Class<?> current = object.getClass();
        // Only superclasses are walked, not interfaces; for example, a mapping for a base class
        // serves all its subclasses.
        while (current != null && !mappings.containsKey(current)) {
            current = current.getSuperclass();
        }
        if (current == null) {
            // An object whose class and superclasses have no mapping throws rather than being
            // skipped.
            throw new IllegalArgumentException("No mapping for " + object.getClass().getName());
        }
        return (T) convert(mappings.get(current), object, null, context);
    }

}
