package org.alnovel.client.app.system.networks;

import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkVO;

/**
 * Table of networks, with a column to switch to each network
 */
public class NetworksResults extends DataTableWithRemove<NetworkVO> {

    private IconColumn<NetworkVO> switchColumn;

    public NetworksResults() {
        addColumn(new PropertyColumn<NetworkVO>(GeneralKeys.Ui.NAME, NetworkVO.NAME));
        addColumn(new PropertyColumn<NetworkVO>(GeneralKeys.Ui.INTERNAL_NAME, NetworkVO.INTERNAL_NAME));
        switchColumn = new IconColumn<NetworkVO>(Icon.NEXT);
        switchColumn.setVisible(false);
        addColumn(switchColumn);
    }

    /**
     * Shows the switch column, which runs the handler with the network of the row
     */
    public void setSwitchHandler(final Consumer<NetworkVO> switchHandler) {
        switchColumn.addRecordSelectedListener(switchHandler);
        switchColumn.setVisible(true);
    }
}
