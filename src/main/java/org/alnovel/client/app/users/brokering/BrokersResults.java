package org.alnovel.client.app.users.brokering;

import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.brokering.BrokeringVO;

/**
 * Table of a user's brokers. Who manages them also gets an icon to make a broker the main one and
 * one to remove it.
 */
public class BrokersResults extends DataTable<BrokeringVO> {

    private IconColumn<BrokeringVO> setMainColumn;
    private RemoveIconColumn<BrokeringVO> removeColumn;

    public BrokersResults(final boolean editable) {
        setSuppressPagination(true);
        addColumn(new WidgetColumn<BrokeringVO>(message(UsersKeys.Brokering.BROKER)) {
            @Override
            public Widget resolveWidget(final BrokeringVO row, final int index, final boolean last) {
                return new ProfileLink(row.getBroker());
            }
        });
        addColumn(new PropertyColumn<BrokeringVO>(UsersKeys.Brokering.MAIN_BROKER, BrokeringVO.MAIN));
        if (editable) {
            // The main broker is already the main one
            setMainColumn = new IconColumn<BrokeringVO>(Icon.STAR_EMPTY) {
                @Override
                public boolean isWidgetVisible(final BrokeringVO record, final int index, final boolean last) {
                    return !record.isMain();
                }
            };
            addColumn(setMainColumn);
            removeColumn = new RemoveIconColumn<BrokeringVO>();
            addColumn(removeColumn);
        }
    }

    /**
     * Sets the listeners of the set main and remove icons. Does nothing when the brokers are not
     * editable.
     */
    public void setListeners(final Consumer<BrokeringVO> setMainListener, final Consumer<BrokeringVO> removeListener) {
        if (removeColumn != null) {
            setMainColumn.addRecordSelectedListener(setMainListener);
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }
}
