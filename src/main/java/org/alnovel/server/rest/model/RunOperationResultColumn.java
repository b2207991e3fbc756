/*
 * Describes one column of a custom operation's result table: its header, property, value type,
 * layout strings and decimal digits. Each is stored as given, with no parsing or validation.
 */
package org.alnovel.server.rest.model;

/**
 * A column of the result page of a custom operation
 */
public class RunOperationResultColumn implements RestModel {

    private String header;
    private String property;
    /**
     * One of BOOLEAN, CURRENCY_AMOUNT, DATE, NUMBER or STRING, or null when unset.
     */
    private RunOperationResultColumnTypeEnum type;
    /**
     * width, align and valign are free strings; nothing here restricts their values.
     */
    private String width;
    private String align;
    private String valign;
    /**
     * A nullable Integer with no range check, so negative values are stored as given; it is kept
     * whatever the column type is.
     */
    private Integer decimalDigits;

    public String getHeader() {
        return header;
    }

    public void setHeader(final String header) {
        this.header = header;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(final String property) {
        this.property = property;
    }

    public RunOperationResultColumnTypeEnum getType() {
        return type;
    }

    public void setType(final RunOperationResultColumnTypeEnum type) {
        this.type = type;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(final String width) {
        this.width = width;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(final String align) {
        this.align = align;
    }

    public String getValign() {
        return valign;
    }

    public void setValign(final String valign) {
        this.valign = valign;
    }

    public Integer getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(final Integer decimalDigits) {
        this.decimalDigits = decimalDigits;
    }
}
