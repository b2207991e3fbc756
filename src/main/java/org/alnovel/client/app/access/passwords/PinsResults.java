/*
 * Shows a user's pins as a single unpaginated table of date and name, and adds a remove icon
 * column only when it is built as editable.
 */
package org.alnovel.client.app.access.passwords;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.pins.PinVO;
import org.alnovel.model.general.GeneralKeys;

public class PinsResults extends DataTable<PinVO> {

    /**
     * Null when the table is not editable, in which case setRemoveListener does nothing.
     */
    private RemoveIconColumn<PinVO> removeColumn;

    public PinsResults(final boolean editable) {
        setSuppressPagination(true);

        final DateColumn<PinVO> date = new DateColumn<PinVO>(AccessKeys.Pins.DATE, PinVO.DATE);
        date.setWidth("30%");
        addColumn(date);
        addColumn(new PropertyColumn<PinVO>(GeneralKeys.Ui.NAME, PinVO.NAME));

        if (editable) {
            removeColumn = new RemoveIconColumn<PinVO>();
            // No confirmation message is set here; ManagePasswordsPage asks for confirmation and
            // the current password in removePin.
            removeColumn.setConfirmationMessage(null);
            addColumn(removeColumn);
        }

    }

    /**
     * Call only after construction; with an editable table the listener gets the pin of the
     * clicked row.
     */
    public void setRemoveListener(final Consumer<PinVO> removeListener) {
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }
}
