/*
 * Table of an SMS channel's operations, one row per operation configuration, showing its nature's
 * translated name and its aliases. Selecting a row navigates to that operation's details page by
 * id.
 */
package org.alnovel.client.app.system.channelconfigurations;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.system.smsoperationconfigurations.SmsOperationConfigurationsPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.channelconfigurations.SmsChannelConfigurationData;
import org.alnovel.model.system.smsoperationconfigurations.SmsOperationConfigurationVO;

/**
 * Table of the SMS operations of an SMS channel configuration: the operation and its aliases.
 * Selecting a row opens the operation.
 */
public class SmsOperationConfigurationsResults extends DataTableWithRemove<SmsOperationConfigurationVO> {

    public SmsOperationConfigurationsResults(final SmsChannelConfigurationData smsData) {
        // All operations are shown at once, without pagination.
        setSuppressPagination(true);
        setRecordSelectedListener(new NavigateOnRecordSelected<SmsOperationConfigurationVO>() {
            @Override
            protected String resolveHistoryToken(final SmsOperationConfigurationVO record) {
                // Builds a history token for the DETAILS anchor with the record's id under the
                // "id" parameter; NavigateOnRecordSelected then navigates to it.
                return Pages.token(SmsOperationConfigurationsPageAnchor.DETAILS, "id", record.getId());
            }
        });
        addColumn(new TextColumn<SmsOperationConfigurationVO>(SystemKeys.ChannelConfigurations.SMS_OPERATIONS) {
            @Override
            public String resolveText(final SmsOperationConfigurationVO record, final int index, final boolean last) {
                // Translates the message key of the operation's nature, so the column shows a
                // localized name.
                return message(record.getNature().getMessageKey());
            }
        });
        // The cast selects the constructor taking a String header; null leaves the aliases column
        // without header text.
        addColumn(new PropertyColumn<SmsOperationConfigurationVO>((String) null, SmsOperationConfigurationVO.ALIASES));
    }
}
