/*
 * Holds an editable time interval as an amount of one TimeField unit, for example amount 3 with
 * field DAYS, and implements ITimeInterval. Both fields start null. The AMOUNT and FIELD
 * descriptors bind them to their accessors.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * An amount of a time field, such as 3 days, as edited
 */
public class TimeIntervalDTO extends Bean implements ITimeInterval {

    private static final long serialVersionUID = -3711607140155670815L;

    public static final BasicProperty<Integer, TimeIntervalDTO> AMOUNT = new BasicProperty<>(TimeIntervalDTO.class, "amount", Integer.class,
            TimeIntervalDTO::getAmount, TimeIntervalDTO::setAmount);
    public static final BasicProperty<TimeField, TimeIntervalDTO> FIELD = new BasicProperty<>(TimeIntervalDTO.class, "field", TimeField.class,
            TimeIntervalDTO::getField, TimeIntervalDTO::setField);

    private Integer amount;
    private TimeField field;

    public TimeIntervalDTO() {
    }

    public Integer getAmount() {
        return amount;
    }

    public TimeField getField() {
        return field;
    }

    public void setAmount(final Integer amount) {
        this.amount = amount;
    }

    public void setField(final TimeField field) {
        this.field = field;
    }
}
