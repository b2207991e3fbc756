/*
 * Read-only detail view of one error log, showing date, channel, logged user and method as labels,
 * the network only in global mode, and the stack trace in a text area. A missing network or logged
 * user is shown through a translated fallback key.
 */
package org.alnovel.client.app.messaging.errorlogs;

import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.errorlogs.ErrorLogDetailedVO;
import org.alnovel.utils.ObjectHelper;

public class ErrorLogForm extends FieldsPanel {

    public ErrorLogForm(ErrorLogDetailedVO vo) {
        add(new LabelField(MessagingKeys.ErrorLogs.DATE, vo.getDate()));

        if (Alnovel.getInitializationData().isGlobalMode()) {
            // A log without a network falls back to the global-network key.
            add(new LabelField(MessagingKeys.ErrorLogs.NETWORK, ObjectHelper.defaultValue(vo.getNetwork(),
                    MessagingKeys.ErrorLogs.GLOBAL_NETWORK)));
        }

        add(new LabelField(MessagingKeys.ErrorLogs.CHANNEL, vo.getChannel()));
        add(new LabelField(MessagingKeys.ErrorLogs.LOGGED_USER, ObjectHelper.defaultValue(vo.getLoggedUser(),
                MessagingKeys.ErrorLogs.LOGGED_USER_NONE)));
        add(new LabelField(MessagingKeys.ErrorLogs.METHOD, vo.getMethod()));

        TextAreaField stackTrace = new TextAreaField(message(MessagingKeys.ErrorLogs.STACK_TRACE));
        stackTrace.setLabelPosition(Field.LabelPosition.ABOVE);
        stackTrace.setDelimited(true);
        stackTrace.setValue(vo.getStackTrace());

        Widget widget = stackTrace.getViewWidget();
        // Caps the stack-trace width at the page container's current width in pixels so long lines
        // do not stretch the page; it is measured once, at construction, so later resizes leave it
        // unchanged.
        widget.getElement().getStyle().setPropertyPx("maxWidth", Alnovel.getLayout().getMainBar().getPageContainer().getOffsetWidth());
        add(stackTrace);
        // Made read-only after the value is set and the field is added, so the trace can be viewed
        // but not edited.
        stackTrace.setReadOnly(true);
    }
}
