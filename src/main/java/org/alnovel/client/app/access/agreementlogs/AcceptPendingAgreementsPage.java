/*
 * Lets the logged user accept the agreements still pending for them. The page loads its data
 * asynchronously and builds the form only in the response callback, so form and accept stay null
 * until then. Submitting sends the selected agreements and reloads the application at the returnTo
 * parameter.
 */
package org.alnovel.client.app.access.agreementlogs;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.AcceptAgreementsField;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.agreements.UserAgreementsData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.access.AgreementLogRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

/**
 * Page used to accept agreements
 */
public class AcceptPendingAgreementsPage extends Page {

    private AgreementLogRpcService agreementLogService = AgreementLogRpcService.get();
    private FieldsPanel form;
    private AcceptAgreementsField accept;
    private UserAgreementsData data;

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.AGREEMENTS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        // A null user locator is passed here, whereas the list page passes an explicit user.
        agreementLogService.getData(null, (UserAgreementsData data) -> {
            this.data = data;
            initialize();
        });
    }


    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.Agreements.HEADING_PENDING));
    }

    /**
     * Must run only after data is assigned; it is called solely from the getData callback.
     */
    private void initialize() {
        form = new FieldsPanel();
        form.setInformation(message(AccessKeys.Agreements.PENDING_PREFIX, Alnovel.getInitializationData().getApplicationName()), true);

        // Add the agreements field
        accept = new AcceptAgreementsField(CollectionHelper.sort(data.getPending()));
        accept.setLabelPosition(Field.LabelPosition.HIDDEN);
        form.add(accept);

        // Add the action
        ActionButton submit = new ActionButton(message(GeneralKeys.Ui.ACCEPT));
        // The field's value is read at click time, so what gets sent is whatever the user has
        // checked when pressing accept.
        submit.addClickHandler(e -> agreementLogService.acceptPending(accept.getValue(), (Void result) -> {
            // Runs only on a successful accept; the returnTo parameter is passed as is.
            Alnovel.reload(parameters.getString("returnTo"));
        }));
        form.addAction(submit, ActionPanel.Position.RIGHT);

        add(new FormContainer(form));
    }


}
