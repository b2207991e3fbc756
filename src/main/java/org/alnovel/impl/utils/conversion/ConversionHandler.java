package org.alnovel.impl.utils.conversion;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.IDate;
import org.alnovel.utils.Page;

/**
 * Converts objects between types: entities to the model objects that represent them, model objects to entities (loading those with
 * identifiers), and values between compatible types. Conversions of beans are done by the registered {@link ObjectConverter}s, which by
 * default copy the properties with the same name, converting each value to the target property type. Excluded properties may be given as
 * model properties, query paths or names.
 */
public interface ConversionHandler {

    /**
     * Returns the model object of the given type for the entity with the given id, cached during the current invocation
     * @param copy Whether to return a copy of the cached object, which can be modified
     */
    <E, VO> VO cachedEntityFromId(Class<E> entityType, Class<VO> voType, Long id, boolean copy);

    /**
     * Converts the given object to the given type. Null is converted to null.
     */
    <T> T convert(Class<T> type, Object object);

    /**
     * Converts the given object to the given type, without the given properties
     */
    <T> T convertExcluding(Class<T> type, Object object, Object... excludedProperties);

    /**
     * Returns a function which converts objects to the given type, without the given properties
     */
    <S, T> Function<S, T> convertingFunction(Class<T> type, Object... excludedProperties);

    /**
     * Converts each element of the given collection, keeping the order. Null is converted to an empty list, as callers add
     * the result to other collections.
     */
    <T> List<T> convertList(Class<? extends T> type, Collection<?> objects);

    /**
     * Converts each element of the given collection to the type mapped to the element class, or its nearest superclass, keeping the order
     */
    <T> List<T> convertList(Map<? extends Class<?>, ? extends Class<?>> mappings, Collection<?> objects);

    /**
     * Converts each element of the given page
     */
    <T> Page<T> convertPage(Class<? extends T> type, Iterable<?> page);

    /**
     * Converts each element of the given page to the type mapped to the element class, or its nearest superclass
     */
    <T> Page<T> convertPage(Map<? extends Class<?>, ? extends Class<?>> mappings, Iterable<?> page);

    /**
     * Converts each element of the given collection, keeping the order. Null is converted to an empty set, as callers add
     * the result to other collections.
     */
    <T> Set<T> convertSet(Class<? extends T> type, Collection<?> objects);

    /**
     * Copies the properties of the source to the target, converting the values
     */
    void fill(Object source, Object target);

    /**
     * Copies the properties of the source to the target, converting the values, except the given properties
     */
    void fillExcluding(Object source, Object target, Object... excludedProperties);

    /**
     * Returns the formatter of the current session
     */
    FormatterImpl getFormatter();

    /**
     * Converts a date and time in the time zone of the current configuration, or a wrapped date, to a date
     */
    Date toDate(IDate date);

    /**
     * Converts a date to a date and time in the time zone of the current configuration
     */
    DateTime toDateTime(Date date);

}
