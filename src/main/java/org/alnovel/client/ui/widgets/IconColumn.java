package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * A column showing an icon, which notifies the listeners of the record when clicked
 */
public class IconColumn<T> extends WidgetColumn<T> {

    private Icon icon;
    private List<Consumer<T>> listeners = new ArrayList<>();

    public IconColumn() {
        this(null);
    }

    public IconColumn(final Icon icon) {
        this.icon = icon;
        setWidth("20px");
    }

    /**
     * Adds a listener notified with the record whose icon was clicked
     */
    public void addRecordSelectedListener(final Consumer<T> listener) {
        listeners.add(listener);
    }

    @Override
    public Widget resolveWidget(final T record, final int index, final boolean last) {
        final Image image = resolveImage(record, index, last);
        if (image == null) {
            return null;
        }
        image.addStyleName("clickable");
        image.addClickHandler(event -> {
            // The row itself doesn't handle this click
            BoundRecordSelectedListener.markClickHandled();
            onSelected(record);
        });
        return image;
    }

    /**
     * Called when the icon of the record is clicked. By default, notifies the listeners.
     */
    protected void onSelected(final T record) {
        for (final Consumer<T> listener : new ArrayList<>(listeners)) {
            listener.accept(record);
        }
    }

    /**
     * Returns the image for the record, or null for none. By default, the column's icon.
     */
    protected Image resolveImage(final T record, final int index, final boolean last) {
        return icon == null ? null : ImageHelper.image(icon);
    }
}
