package org.alnovel.impl.utils.conversion;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext.ConversionContext;
import org.alnovel.server.utils.ClassHelper;

/**
 * Converts objects to a type and its subclasses. Converters declared as beans are registered in the {@link ConversionHandler}, which uses
 * the converter of the target type, or of its nearest superclass. By default, a new instance is filled with the properties of the source
 * which have the same name, each value converted to the target property type. Subclasses customize {@link #instantiate} and
 * {@link #fill}.
 */
public class ObjectConverter<T> extends BaseNetworkedHandlerImpl {

    private final Class<T> type;
    private final Map<Class<?>, Class<?>> mappings = new HashMap<>();
    private ConversionHandlerImpl handler;

    public ObjectConverter(final Class<T> type) {
        this.type = type;
    }

    /**
     * Converts the given source to the given type, which is this converter's type or a subclass
     */
    @SuppressWarnings("unchecked")
    public T convert(Class<? extends T> beanType, final Object source, final Object[] excludingProperties, final ConversionContext context) {
        for (Class<?> sourceType = source == null ? null : source.getClass(); sourceType != null; sourceType = sourceType.getSuperclass()) {
            final Class<?> mapped = mappings.get(sourceType);
            if (mapped != null && beanType.isAssignableFrom(mapped)) {
                beanType = (Class<? extends T>) mapped;
                break;
            }
        }
        final Object converted = context.getConverted(source, beanType);
        if (converted != null) {
            return (T) converted;
        }
        final T result = instantiate((Class<T>) beanType, source, context);
        if (result == null) {
            return null;
        }
        context.setConverted(source, beanType, result);
        if (result != source && shouldFill(source, result)) {
            // Converters read the exclusions as an array, even when none are given
            fill(source, result, excludingProperties == null ? new Object[0] : excludingProperties, context);
        }
        return result;
    }

    public Class<T> getType() {
        return type;
    }

    /**
     * Fills the target with the properties of the source which have the same name, except the excluded ones
     */
    protected void fill(final Object source, final T target, final Object[] excludingProperties, final ConversionContext context) {
        handler.copyProperties(source, target, excludingProperties, context);
    }

    /**
     * Returns the conversion handler which registered this converter
     */
    protected ConversionHandlerImpl getHandler() {
        return handler;
    }

    /**
     * Creates the instance to be filled
     */
    protected T instantiate(final Class<T> beanType, final Object source, final ConversionContext context) {
        return ClassHelper.instantiate(beanType);
    }

    /**
     * Registers that sources of the given type, or of its subclasses, are converted to the given subclass of this converter's type
     */
    protected void registerMapping(final Class<?> sourceType, final Class<?> targetType) {
        mappings.put(sourceType, targetType);
    }

    /**
     * Returns whether the instance created for the given source is filled with its properties
     */
    protected boolean shouldFill(final Object source, final T target) {
        return true;
    }

    void setHandler(final ConversionHandlerImpl handler) {
        this.handler = handler;
    }

}
