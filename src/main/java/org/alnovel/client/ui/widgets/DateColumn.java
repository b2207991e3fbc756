package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;

/**
 * A column showing a date property of the records, without the time
 */
public class DateColumn<T extends Bean> extends TextColumn<T> {

    private Property<? extends DateTime, ? super T> property;

    public DateColumn(final MessageKey heading, final Property<? extends DateTime, ? super T> property) {
        super(heading);
        this.property = property;
    }

    @Override
    public String resolveText(final T record, final int index, final boolean last) {
        return record == null ? null : ClientFormatter.getInstance().formatAsDate(record.get(property));
    }
}
