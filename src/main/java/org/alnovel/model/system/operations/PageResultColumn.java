/*
 * Describes one column of a tabular result: the property it shows, its header and position, its
 * value type, and how it is formatted and laid out. Each field is a plain getter and setter pair
 * with no checks. A typed property constant exposes each field by name for generic reading and
 * writing. Nothing here links one field to another.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A column of the result page of a custom operation
 */
public class PageResultColumn extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * The string in each constant is the field's name as text and must stay in step with the
     * accessor references beside it when a field is renamed.
     */
    public static final BasicProperty<String, PageResultColumn> ALIGN = new BasicProperty<>(PageResultColumn.class, "align", String.class, PageResultColumn::getAlign, PageResultColumn::setAlign);
    public static final BasicProperty<String, PageResultColumn> CURRENCY_PROPERTY = new BasicProperty<>(PageResultColumn.class, "currencyProperty", String.class, PageResultColumn::getCurrencyProperty, PageResultColumn::setCurrencyProperty);
    public static final BasicProperty<Integer, PageResultColumn> DECIMAL_DIGITS = new BasicProperty<>(PageResultColumn.class, "decimalDigits", Integer.class, PageResultColumn::getDecimalDigits, PageResultColumn::setDecimalDigits);
    public static final BasicProperty<String, PageResultColumn> HEADER = new BasicProperty<>(PageResultColumn.class, "header", String.class, PageResultColumn::getHeader, PageResultColumn::setHeader);
    public static final BasicProperty<Integer, PageResultColumn> INDEX = new BasicProperty<>(PageResultColumn.class, "index", Integer.class, PageResultColumn::getIndex, PageResultColumn::setIndex);
    public static final BasicProperty<String, PageResultColumn> PROPERTY = new BasicProperty<>(PageResultColumn.class, "property", String.class, PageResultColumn::getProperty, PageResultColumn::setProperty);
    public static final BasicProperty<PageResultColumnType, PageResultColumn> TYPE = new BasicProperty<>(PageResultColumn.class, "type", PageResultColumnType.class, PageResultColumn::getType, PageResultColumn::setType);
    public static final BasicProperty<String, PageResultColumn> VALIGN = new BasicProperty<>(PageResultColumn.class, "valign", String.class, PageResultColumn::getValign, PageResultColumn::setValign);
    public static final BasicProperty<String, PageResultColumn> WIDTH = new BasicProperty<>(PageResultColumn.class, "width", String.class, PageResultColumn::getWidth, PageResultColumn::setWidth);

    /**
     * Alignment, vertical alignment and width are free strings; this class does not check their
     * content, so any value set is kept as is.
     */
    private String align;
    /**
     * Like property below, a bare name string with no check here that it refers to anything.
     */
    private String currencyProperty;
    /**
     * Integer rather than int, so an unset digit count or index stays null; callers that unbox
     * them without a check get a NullPointerException.
     */
    private Integer decimalDigits;
    private String header;
    private Integer index;
    /**
     * Kept as a bare name string; nothing here checks that it names anything.
     */
    private String property;
    /**
     * Null until set; the enum offers boolean, currency amount, date, number and string.
     */
    private PageResultColumnType type;
    private String valign;
    private String width;

    public String getAlign() {
        return align;
    }

    public String getCurrencyProperty() {
        return currencyProperty;
    }

    public Integer getDecimalDigits() {
        return decimalDigits;
    }

    public String getHeader() {
        return header;
    }

    public Integer getIndex() {
        return index;
    }

    public String getProperty() {
        return property;
    }

    public PageResultColumnType getType() {
        return type;
    }

    public String getValign() {
        return valign;
    }

    public String getWidth() {
        return width;
    }

    public void setAlign(final String align) {
        this.align = align;
    }

    public void setCurrencyProperty(final String currencyProperty) {
        this.currencyProperty = currencyProperty;
    }

    public void setDecimalDigits(final Integer decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public void setHeader(final String header) {
        this.header = header;
    }

    public void setIndex(final Integer index) {
        this.index = index;
    }

    public void setProperty(final String property) {
        this.property = property;
    }

    public void setType(final PageResultColumnType type) {
        this.type = type;
    }

    public void setValign(final String valign) {
        this.valign = valign;
    }

    public void setWidth(final String width) {
        this.width = width;
    }
}
