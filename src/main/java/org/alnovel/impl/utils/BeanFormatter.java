package org.alnovel.impl.utils;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.entities.BaseEntity;
import org.alnovel.impl.utils.formatting.DataTranslationProxy;
import org.alnovel.impl.utils.formatting.DefaultValueFormatter;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.formatting.ValueFormatter;
import org.alnovel.utils.CollectionHelper;

/**
 * This is a wrapper around {@link BeanAccessor} to format bean properties. Each property to format can have a custom
 * formatter registered. If none is registered, will use {@link DefaultValueFormatter}
 */
public class BeanFormatter extends BeanAccessor {

    /**
     * Created on the first registration only. While it is null, every property uses the default
     * formatter.
     */
    private Map<String, ValueFormatter> customFormatters;
    private final FormatterImpl formatter;

    public BeanFormatter(final FormatterImpl formatter) {
        this.formatter = formatter;
    }

    /**
     * Formats the given property value into a String
     */
    public String format(Object bean, final String property) {
        // Entities are wrapped so that values read through the path go through data translation.
        // The formatter also receives the proxy, not the original entity.
        if (bean instanceof BaseEntity) {
            // Apply data translation
            final BaseEntity entity = (BaseEntity) bean;
            bean = DataTranslationProxy.proxy(entity, formatter.getDataTranslationHandler());
        }
        final Object value = get(bean, property);
        // Custom formatters are looked up by the exact property path string passed here.
        return getFormatterFor(property).format(bean, value, formatter);
    }

    public FormatterImpl getFormatter() {
        return formatter;
    }

    /**
     * Registers a value formatter for the given property
     */
    public void registerFormatter(final String property, final ValueFormatter formatter) {
        // A later registration for the same property replaces the earlier one.
        getCustomFormatters().put(property, formatter);
    }

    /**
     * Register value formatters for the given properties
     */
    public void registerFormatters(final Map<String, ValueFormatter> customFormatters) {
        // A null or empty map leaves the registered formatters untouched.
        if (CollectionHelper.isNotEmpty(customFormatters)) {
            getCustomFormatters().putAll(customFormatters);
        }
    }

    /**
     * Initializes {@link #customFormatters} before adding values
     */
    private Map<String, ValueFormatter> getCustomFormatters() {
        if (customFormatters == null) {
            customFormatters = new HashMap<String, ValueFormatter>();
        }
        return customFormatters;
    }

    /**
     * Retrieves a {@link ValueFormatter} for the given property
     */
    private ValueFormatter getFormatterFor(final String property) {
        ValueFormatter formatter = null;
        if (customFormatters != null) {
            formatter = customFormatters.get(property);
        }
        // Properties without a registered formatter use DefaultValueFormatter.
        return formatter == null ? DefaultValueFormatter.instance() : formatter;
    }
}
