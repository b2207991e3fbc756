/*
 * Extension point settings for agreements. On top of the group-scoped base, it holds the
 * AgreementExtensionPointEvent values (accept, reject) that trigger it, plus a set of agreements,
 * each exposed through a SetProperty constant.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.access.agreements.AgreementVO;

/**
 * An extension point on agreements
 */
public class AgreementExtensionPointDTO extends ExtensionPointWithGroupDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<AgreementExtensionPointEvent, AgreementExtensionPointDTO> EVENTS = new SetProperty<>(AgreementExtensionPointDTO.class, "events", AgreementExtensionPointEvent.class, AgreementExtensionPointDTO::getEvents, AgreementExtensionPointDTO::setEvents);
    /**
     * A SetProperty whose element class is AgreementVO, matching the Set field it binds.
     */
    public static final SetProperty<AgreementVO, AgreementExtensionPointDTO> AGREEMENTS = new SetProperty<>(AgreementExtensionPointDTO.class, "agreements", AgreementVO.class, AgreementExtensionPointDTO::getAgreements, AgreementExtensionPointDTO::setAgreements);

    private Set<AgreementExtensionPointEvent> events = new HashSet<>();
    /**
     * Unlike events, this set has no initializer, so getAgreements returns null until
     * setAgreements is called. Callers must check for null before iterating.
     */
    private Set<AgreementVO> agreements;

    public Set<AgreementVO> getAgreements() {
        return agreements;
    }

    public Set<AgreementExtensionPointEvent> getEvents() {
        return events;
    }

    public void setAgreements(final Set<AgreementVO> agreements) {
        this.agreements = agreements;
    }

    public void setEvents(final Set<AgreementExtensionPointEvent> events) {
        this.events = events;
    }
}
