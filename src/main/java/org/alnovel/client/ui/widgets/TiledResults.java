package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

/**
 * Shows the records as tiles, side by side. Clicking a tile selects its record.
 */
public abstract class TiledResults<T> extends Results<T> {

    private final FlowPanel container = new FlowPanel();

    protected TiledResults() {
        container.setStyleName("tiledResults");
        initWidget(container);
    }

    /**
     * Returns the content of the tile of the given record
     */
    protected abstract Widget createTile(T record);

    @Override
    protected void doRender() {
        for (final T record : records) {
            final FocusPanel tile = new FocusPanel(createTile(record));
            tile.setStyleName("tiledResults-tile");
            tile.addClickHandler(event -> {
                if (recordSelectedListener != null) {
                    recordSelectedListener.accept(record);
                }
            });
            container.add(tile);
        }
    }

    @Override
    protected Panel resolveContainer() {
        return container;
    }
}
