package org.alnovel.server.http;

import java.time.OffsetDateTime;
import java.util.Date;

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
     * Registers the converters beyond Spring's defaults: ISO 8601 date-times, such as
     * <code>2024-03-01T10:00:00Z</code>, to dates
     */
    protected void appendConverters(final FormatterRegistry registry) {
        registry.addConverter(String.class, Date.class, s -> s.trim().isEmpty() ? null : Date.from(OffsetDateTime.parse(s.trim()).toInstant()));
    }
}
