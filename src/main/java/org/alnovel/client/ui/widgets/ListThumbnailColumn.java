package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

/**
 * A column showing a thumbnail of each record, as in lists of records with images
 */
public abstract class ListThumbnailColumn<T> extends WidgetColumn<T> {

    public ListThumbnailColumn() {
        setWidth("1%");
    }

    @Override
    public Widget resolveWidget(final T record, final int index, final boolean last) {
        final ThumbnailHolder thumbnail = resolveThumbnail(record, index, last);
        if (thumbnail != null) {
            thumbnail.addStyleName("listThumbnail");
        }
        return thumbnail;
    }

    /**
     * Returns the thumbnail of the given record
     */
    protected abstract ThumbnailHolder resolveThumbnail(T record, int index, boolean last);
}
