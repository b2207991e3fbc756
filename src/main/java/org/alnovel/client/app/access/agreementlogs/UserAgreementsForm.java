/*
 * Builds a form where a user edits their optional agreement choices and, if any exist, sees the
 * required agreements they have already accepted. Only the optional field is bound to the model's
 * agreements property. The required field is unbound, pre-filled and read-only, so it is shown but
 * never edited.
 */
package org.alnovel.client.app.access.agreementlogs;

import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.AcceptAgreementsField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.agreements.UserAgreementsData;
import org.alnovel.model.access.agreements.UserOptionalAgreementsDTO;

public class UserAgreementsForm extends Form<UserOptionalAgreementsDTO> {

    private AcceptAgreementsField optional;
    private AcceptAgreementsField required;

    public UserAgreementsForm(UserAgreementsData data, UserOptionalAgreementsDTO model) {
        super(model);

        // Only non-required agreements go into the editable field, so required agreements never
        // appear in it.
        List<AgreementVO> optionalAgreements = data.getAgreements().stream().filter(a -> !a.isRequired()).collect(Collectors.toList());
        optional = bind(UserOptionalAgreementsDTO.AGREEMENTS, new AcceptAgreementsField(optionalAgreements));
        optional.setLabel(message(AccessKeys.AgreementLogs.OPTIONAL_AGREEMENTS));
        optional.setAcceptedAgreements(data.getAccepted());
        add(optional);

        // A required agreement is listed only when some accepted entry refers to it by equals, so
        // required agreements not yet accepted are left out. sorted() needs AgreementVO to be
        // Comparable.
        List<AgreementVO> requiredAgreements = data.getAgreements().stream().filter(a -> a.isRequired() && data.getAccepted().stream().anyMatch(ac -> a.equals(ac.getAgreement()))).sorted().collect(Collectors.toList());
        // When no accepted required agreement exists, required stays null and nothing more is
        // added.
        if(!requiredAgreements.isEmpty()) {
            // list of required agreements
            required = new AcceptAgreementsField(requiredAgreements);
            required.setLabel(message(AccessKeys.AgreementLogs.REQUIRED_AGREEMENTS));
            required.setAcceptedAgreements(data.getAccepted());
            // that way all field values will be required
            required.setValue(new HashSet<>(requiredAgreements));
            required.setRequiredOnly(true);
            add(required);
            // read only
            setReadOnly(required, true);
        }
    }
}
