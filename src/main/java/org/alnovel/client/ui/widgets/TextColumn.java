package org.alnovel.client.ui.widgets;

import org.alnovel.utils.MessageKey;

/**
 * A column whose cells show a text
 */
public abstract class TextColumn<T> extends DataColumn<T> {

    public TextColumn() {
    }

    public TextColumn(final MessageKey heading) {
        super(heading);
    }

    public TextColumn(final String heading) {
        super(heading);
    }

    /**
     * Returns the text of the cell of the given record
     */
    public abstract String resolveText(T record, int index, boolean last);
}
