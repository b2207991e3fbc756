package org.alnovel.server.rest.model;

/**
 * An interval of time: an amount of a time field
 */
public class TimeInterval implements RestModel {

    private Integer amount;
    private TimeFieldEnum field;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(final Integer amount) {
        this.amount = amount;
    }

    public TimeFieldEnum getField() {
        return field;
    }

    public void setField(final TimeFieldEnum field) {
        this.field = field;
    }
}
