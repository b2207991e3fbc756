/*
 * Details page that creates or shows an agreement, loading it through the agreement RPC service
 * and displaying it in an AgreementForm. New agreements need no extra load parameters, hence the
 * Void parameter type.
 */
package org.alnovel.client.app.access.agreements;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.AgreementRpcService;
import org.alnovel.utils.Submodule;

public class AgreementDetailsPage extends DetailsPage<AgreementDTO, AgreementData, Void> {

    private AgreementRpcService agreementService = AgreementRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Requests translations for both the agreements and entity-log submodules at once.
        return Submodules.aggregate(AccessSubmodule.AGREEMENTS, SystemSubmodule.ENTITY_LOGS);
    }

    @Override
    protected Void getDataParamsForNew() {
        return null;
    }

    @Override
    protected CRUDRpcService<AgreementDTO, AgreementData, Void> getService() {
        return agreementService;
    }

    @Override
    protected void initialize() {
        AgreementForm form = new AgreementForm(data);
        // The save button is visible only while the version selector shows the current version, so
        // past versions can be viewed but not saved. The handler attaches only when the form has a
        // selector, which happens for persistent agreements.
        form.setVersionsChangeHandler(event -> setSaveButtonVisible(form.isCurrentVersion()));
        setFormContainerStyle(FormContainer.FormContainerStyle.PLAIN);
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(AccessKeys.Agreements.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(AccessKeys.Agreements.HEADING_NEW);
    }
}
