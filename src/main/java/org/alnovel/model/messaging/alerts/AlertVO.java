/*
 * Abstract base for alerts, holding a date and a text that subclasses such as SystemAlertVO extend
 * with their own fields.
 */
package org.alnovel.model.messaging.alerts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.utils.DateTime;

/**
 * An alert, with its text built from its type and arguments
 */
public abstract class AlertVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DateTime, AlertVO> DATE = new BasicProperty<>(AlertVO.class, "date", DateTime.class, AlertVO::getDate, AlertVO::setDate);
    public static final BasicProperty<String, AlertVO> TEXT = new BasicProperty<>(AlertVO.class, "text", String.class, AlertVO::getText, AlertVO::setText);

    private DateTime date;
    /**
     * Held as a ready string that the setter replaces whole; no formatting from a type or
     * arguments happens in this class.
     */
    private String text;

    public DateTime getDate() {
        return date;
    }

    public String getText() {
        return text;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public void setText(final String text) {
        this.text = text;
    }
}
