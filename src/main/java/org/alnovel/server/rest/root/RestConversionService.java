/*
 * Spring conversion service registered as "conversionService". On top of the converters from
 * CustomConversionService, it adds a String-to-enum converter for each ValuedEnum type found by
 * scanning ValuedEnum's package on the classpath. Each converter turns the request string into a
 * constant through ValuedEnumHelper.valueOf.
 */
package org.alnovel.server.rest.root;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.alnovel.server.http.CustomConversionService;
import org.alnovel.server.rest.model.ValuedEnum;
import org.alnovel.server.rest.model.ValuedEnumHelper;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.convert.converter.Converter;
import org.springframework.core.type.filter.AssignableTypeFilter;
import org.springframework.format.FormatterRegistry;
import org.springframework.format.support.FormattingConversionService;
import org.springframework.stereotype.Component;

@Component("conversionService")
public class RestConversionService extends CustomConversionService {

    /**
     * The bound lets the scanned class be passed as an enum that is also a ValuedEnum. The cast in
     * the constructor is unchecked, so callers must only pass such types.
     */
    private static class ValuedEnumConverter<E extends Enum<E> & ValuedEnum> implements Converter<String, ValuedEnum> {
        private Class<E> type;

        private ValuedEnumConverter(final Class<?> type) {
            this.type = (Class<E>) type;
        }

        @Override
        public ValuedEnum convert(final String source) {
            return ValuedEnumHelper.valueOf(type, source);
        }
    }

    /**
     * Holds one converter per enum class, so a type found again reuses its converter.
     */
    private Map<Class<?>, Converter<String, ?>> cachedConverters = new HashMap<>();

    @Override
    public FormattingConversionService getObject() {
        return super.getObject();
    }

    @Override
    protected void appendConverters(final FormatterRegistry registry) {
        super.appendConverters(registry);

        // true keeps the default component filters, and the include filter adds every type
        // assignable to ValuedEnum.
        final ClassPathScanningCandidateComponentProvider provider = new ClassPathScanningCandidateComponentProvider(true);
        provider.addIncludeFilter(new AssignableTypeFilter(ValuedEnum.class));

        // Only ValuedEnum's own package is scanned, so a ValuedEnum type in another package gets
        // no converter here.
        final Set<BeanDefinition> components = provider.findCandidateComponents(ValuedEnum.class.getPackage().getName());
        for (final BeanDefinition component : components) {
            try {
                final Class<?> type = Class.forName(component.getBeanClassName());
                // The scan yields bean definitions by name, so the loaded class is checked again
                // before the raw cast in the registration.
                if (ValuedEnum.class.isAssignableFrom(type)) {
                    registry.<String, ValuedEnum> addConverter(String.class, (Class<ValuedEnum>) type, findEnumConverter(type));
                }
            } catch (final ClassNotFoundException e) {
                // Type not found, just ignore
            }
        }
    }

    private Converter findEnumConverter(final Class<?> type) {
        // Creates the converter on first request and caches it, so later lookups for the same type
        // return that instance.
        Converter converter = cachedConverters.get(type);
        if (converter == null) {
            converter = new ValuedEnumConverter(type);
            cachedConverters.put(type, converter);
        }
        return converter;
    }
}
