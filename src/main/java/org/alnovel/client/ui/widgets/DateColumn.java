package org.alnovel.client.ui.widgets;

import java.util.Date;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.utils.IDate;
import org.alnovel.utils.MessageKey;

/**
 * A column showing a date property of the records, without the time. The property holds a
 * {@link IDate} or a {@link Date}.
 */
public class DateColumn<T extends Bean> extends TextColumn<T> {

    private Property<?, ? super T> property;

    public DateColumn(final MessageKey heading, final Property<?, ? super T> property) {
        super(heading);
        this.property = property;
    }

    @Override
    public String resolveText(final T record, final int index, final boolean last) {
        if (record == null) {
            return null;
        }
        final Object value = record.get(property);
        final ClientFormatter formatter = ClientFormatter.getInstance();
        return formatter.formatAsDate(value instanceof Date ? formatter.convert((Date) value) : (IDate) value);
    }
}
