/*
 * Extension point form for agreements. It adds an agreement choice ahead of the inherited
 * applicability fields and a multi-selection of agreement events.
 */
package org.alnovel.client.app.system.extensionpoints;

import java.util.Arrays;

import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.AgreementExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.AgreementExtensionPointData;
import org.alnovel.model.system.extensionpoints.AgreementExtensionPointEvent;

public class AgreementExtensionPointForm extends ExtensionPointWithGroupForm {
    /**
     * Both fields are assigned only in the overridden hooks below, not in the constructor.
     */
    private MultiSelectionField<AgreementVO> agreements;

    private MultiSelectionField<AgreementExtensionPointEvent> events;

    public AgreementExtensionPointForm(final AgreementExtensionPointData data) {
        super(data);
    }

    @Override
    protected void addApplicabilityFields() {
        // The constructor only accepts AgreementExtensionPointData, and this cast relies on data
        // still being that object.
        AgreementExtensionPointData agreementData = (AgreementExtensionPointData) data;

        agreements = bind(AgreementExtensionPointDTO.AGREEMENTS, new MultiSelectionField<AgreementVO>(message(SystemKeys.ExtensionPoints.AGREEMENTS)));
        agreements.setOptions(agreementData.getAgreements());
        add(agreements);

        // The agreements field is added before the base applicability fields, so it comes first
        // among them.
        super.addApplicabilityFields();
    }

    @Override
    protected void addEventsField() {
        events = bind(AgreementExtensionPointDTO.EVENTS, new MultiSelectionField<AgreementExtensionPointEvent>(message(SystemKeys.ExtensionPoints.EVENTS)));
        // Every AgreementExtensionPointEvent constant is offered, with no selection required.
        events.setOptions(Arrays.asList(AgreementExtensionPointEvent.values()));
        add(events);
    }

}
