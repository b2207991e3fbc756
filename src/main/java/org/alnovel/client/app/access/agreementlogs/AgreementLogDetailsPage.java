/*
 * Shows a single agreement log entry, loaded by the id page parameter. When the log arrives, the
 * page picks the active menu entry according to whose log it is, sets the breadcrumb to the
 * agreement name and adds a read-only AgreementLogForm. Translations of both the agreement log and
 * agreement submodules are requested because the form uses keys from both.
 */
package org.alnovel.client.app.access.agreementlogs;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.rpc.access.AgreementLogRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to display an agreement log data
 */
public class AgreementLogDetailsPage extends Page {

    private AgreementLogRpcService agreementLogService = AgreementLogRpcService.get();
    private AgreementLogForm form;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(AccessSubmodule.AGREEMENT_LOGS, AccessSubmodule.AGREEMENTS);
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        Long id = parameters.getRequiredLong("id");
        agreementLogService.load(id, (AgreementLogVO log) -> initialize(log));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.AgreementLogs.HEADING_DETAILS));
    }

    private void initialize(AgreementLogVO log) {
        // Define the current component
        if (LoggedUser.getUser().equals(log.getUser())) {
            setMenuTokenFromAnchor(AgreementLogsPageAnchor.MINE);
        } else {
            setMenuTokenFromAnchor(UsersPageAnchor.PROFILE.menuPageAnchor());
        }
        setBreadCrumbDetails(log.getAgreementContent().getAgreement().getName());

        // Add the form
        form = new AgreementLogForm(log);
        add(form);

    }
}
