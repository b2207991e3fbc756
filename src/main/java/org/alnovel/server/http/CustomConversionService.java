package org.alnovel.server.http;

import org.alnovel.utils.DateTime;
import org.springframework.format.FormatterRegistry;
import org.springframework.format.support.FormattingConversionServiceFactoryBean;

/**
 * The conversion service of request parameters: Spring's default formatting conversions plus the
 * converters which subclasses append
 */
public class CustomConversionService extends FormattingConversionServiceFactoryBean {

    @Override
    public void afterPropertiesSet() {
        super.afterPropertiesSet();
        appendConverters(getObject());
    }

    /**
     * Registers the converters beyond Spring's defaults: ISO dates and times, such as
     * <code>2024-03-01T10:00</code>, to {@link DateTime}
     */
    protected void appendConverters(final FormatterRegistry registry) {
        registry.addConverter(String.class, DateTime.class, DateTime::parse);
    }
}
