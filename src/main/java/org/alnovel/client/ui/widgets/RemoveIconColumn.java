package org.alnovel.client.ui.widgets;

import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;

/**
 * A column with a remove icon. Unless the confirmation message is set to null, the user confirms
 * before the listeners are notified.
 */
public class RemoveIconColumn<T> extends IconColumn<T> {

    private String confirmationMessage = Translation.message(GeneralKeys.Ui.REMOVE_CONFIRMATION);

    public RemoveIconColumn() {
        super(Icon.REMOVE);
    }

    public String getConfirmationMessage() {
        return confirmationMessage;
    }

    public void setConfirmationMessage(final String confirmationMessage) {
        this.confirmationMessage = confirmationMessage;
    }

    @Override
    protected void onSelected(final T record) {
        if (confirmationMessage == null) {
            super.onSelected(record);
        } else {
            Notification.confirm(confirmationMessage, (NotificationCallback) result -> super.onSelected(record));
        }
    }
}
