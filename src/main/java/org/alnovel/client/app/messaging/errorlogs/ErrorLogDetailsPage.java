/*
 * Loads one logged error by the required id parameter and shows it in a form. The form and its
 * container are built inside the load callback, so the page stays empty until the server answers.
 * Users with the error log manage permission also get a remove button; after they confirm, the log
 * is removed and navigation goes back to the previous page.
 */
package org.alnovel.client.app.messaging.errorlogs;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.AbstractMutableFormPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.rpc.messaging.ErrorLogRpcService;
import org.alnovel.utils.Submodule;

/**
 * Details of an error that the server logged, loaded by the required "id" parameter. Who manages
 * the error logs removes it, and goes back to the search.
 */
public class ErrorLogDetailsPage extends AbstractMutableFormPage {

    private ErrorLogRpcService errorLogService = ErrorLogRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return MessagingSubmodule.ERROR_LOGS;
    }

    @Override
    protected void initializeComponents() {
        // Read once and captured by both callbacks, so the removal targets the same log that was
        // loaded.
        final Long id = parameters.getRequiredLong("id");
        errorLogService.load(id, errorLog -> {
            final ErrorLogForm form = new ErrorLogForm(errorLog);
            // The remove button is offered only with the manage permission; other users see the
            // form without actions.
            if (LoggedUser.hasPermission(Permission.ERROR_LOG_MANAGE)) {
                final ActionButton remove = new ActionButton(message(GeneralKeys.Ui.REMOVE));
                remove.addClickHandler(e -> Notification.confirm(GeneralKeys.Ui.REMOVE_CONFIRMATION, new NotificationCallback() {
                    @Override
                    public void onSuccess(final Void param) {
                        // Going back happens in the result callback, so the page is left only once
                        // the removal has returned a result.
                        errorLogService.remove(id, result -> Navigation.back());
                    }
                }));
                form.addAction(remove);
            }
            // The form becomes the page's current form before it is added inside its container.
            setCurrentForm(form);
            add(new FormContainer(form));
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.REPORTS_ALERTS_AND_LOGS_ERROR_LOGS));
    }
}
