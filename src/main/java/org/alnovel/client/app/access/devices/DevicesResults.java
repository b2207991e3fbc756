/*
 * Table of trusted devices with an activation-date column, a name column and, when editable, a
 * remove icon column. The remove column exists only in editable mode. setRemoveListener must
 * therefore be called after construction, and it does nothing for a read-only table.
 */
package org.alnovel.client.app.access.devices;

import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.devices.TrustedDeviceVO;
import org.alnovel.model.general.GeneralKeys;

public class DevicesResults extends DataTable<TrustedDeviceVO> {

    private RemoveIconColumn<TrustedDeviceVO> removeColumn;

    public DevicesResults(boolean editable) {

        addColumn(new WidgetColumn<TrustedDeviceVO>(Translation.message(AccessKeys.Devices.ACTIVATION_DATE)) {
            @Override
            public Widget resolveWidget(TrustedDeviceVO record, int index, boolean last) {
                // For a device that is not yet active, the formatted date is replaced by a
                // pending-activation text styled italic grey.
                Label widget = new Label(ClientFormatter.getInstance().format(record.getDate()));
                if (!record.isActive()) {
                    widget.setText(Translation.message(AccessKeys.Devices.PENDING_ACTIVATION));
                    widget.setStyleName("italic grey");
                }
                return widget;
            }
        });
        addColumn(new PropertyColumn<>(GeneralKeys.Ui.NAME, TrustedDeviceVO.NAME));

        if (editable) {
            removeColumn = new RemoveIconColumn<>();
            // The column's own confirmation message is set to null; DevicesListPage's remove
            // listener shows its own password confirmation instead.
            removeColumn.setConfirmationMessage(null);
            removeColumn.setWidth("4%");
            addColumn(removeColumn);
        }
    }

    public void setRemoveListener(Consumer<TrustedDeviceVO> removeListener){
        // removeColumn stays null when the table was built with editable false.
        if(removeColumn != null){
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }
}
