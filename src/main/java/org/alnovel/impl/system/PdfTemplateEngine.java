package org.alnovel.impl.system;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.IExpressionContext;
import org.thymeleaf.dialect.AbstractDialect;
import org.thymeleaf.dialect.IExpressionObjectDialect;
import org.thymeleaf.expression.IExpressionObjectFactory;
import org.thymeleaf.templatemode.TemplateMode;
import org.thymeleaf.templateresolver.ClassLoaderTemplateResolver;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.HasCurrencyAmount;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.BeanAccessor;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.system.operations.PageResultColumn;

/**
 * The template engine of the PDF exports: it renders the XML templates under <code>pdf/</code> in the classpath, where the
 * <code>layout</code> template includes the page of each export. The templates format values with the <code>#format</code> object,
 * as the configuration of the current session does.
 */
public class PdfTemplateEngine extends TemplateEngine {

    /**
     * Formats the values shown in the PDF templates
     */
    public static class PdfFormat {

        private final FormatterImpl formatter;

        public PdfFormat(final FormatterImpl formatter) {
            this.formatter = formatter;
        }

        /**
         * Returns the formatted value of a column of a custom operation's result row: rows are lists or arrays, read by the column's
         * index, or beans, read by its property
         */
        public String cell(final Object row, final PageResultColumn column) {
            final Object value;
            if (row instanceof List) {
                value = ((List<?>) row).get(column.getIndex());
            } else if (row instanceof Object[]) {
                value = ((Object[]) row)[column.getIndex()];
            } else {
                value = BeanAccessor.instance().get(row, column.getProperty());
            }
            return text(value);
        }

        /**
         * Formats the date part of a date
         */
        public String date(final Object date) {
            return formatter.formatAsDate(date);
        }

        /**
         * Formats a value: amounts with their currency's precision, prefix and suffix, and other values as the formatter does
         */
        public String text(final Object value) {
            if (value instanceof HasCurrencyAmount) {
                final HasCurrencyAmount amount = (HasCurrencyAmount) value;
                final Currency currency = amount.getCurrency();
                if (currency == null || amount.getAmount() == null) {
                    return formatter.format(amount.getAmount());
                }
                return (currency.getPrefix() == null ? "" : currency.getPrefix()) + formatter.format(amount.getAmount(), currency.getPrecision())
                        + (currency.getSuffix() == null ? "" : currency.getSuffix());
            }
            return formatter.format(value);
        }
    }

    /**
     * Gives the templates the <code>#format</code> object
     */
    private static class FormatDialect extends AbstractDialect implements IExpressionObjectDialect {

        FormatDialect() {
            super("format");
        }

        @Override
        public IExpressionObjectFactory getExpressionObjectFactory() {
            return new IExpressionObjectFactory() {
                @Override
                public Object buildObject(final IExpressionContext context, final String expressionObjectName) {
                    return new PdfFormat(InvocationContext.getFormatter(null));
                }

                @Override
                public Set<String> getAllExpressionObjectNames() {
                    return Collections.singleton("format");
                }

                @Override
                public boolean isCacheable(final String expressionObjectName) {
                    return true;
                }
            };
        }
    }

    public PdfTemplateEngine() {
        final ClassLoaderTemplateResolver resolver = new ClassLoaderTemplateResolver();
        resolver.setPrefix("pdf/");
        resolver.setSuffix(".html");
        resolver.setTemplateMode(TemplateMode.XML);
        resolver.setCharacterEncoding("UTF-8");
        resolver.setCacheable(true);
        setTemplateResolver(resolver);
        addDialect(new FormatDialect());
    }
}
