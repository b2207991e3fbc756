/*
 * Extension point settings for payment authorizations. It holds the
 * AuthorizationExtensionPointEvent values (authorize, cancel, deny, expire) that trigger it, plus
 * a set of transfer types. It extends ExtensionPointDTO directly, so unlike the ad and agreement
 * variants it carries no groups.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * An extension point on authorizations
 */
public class AuthorizationExtensionPointDTO extends ExtensionPointDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<AuthorizationExtensionPointEvent, AuthorizationExtensionPointDTO> EVENTS = new SetProperty<>(AuthorizationExtensionPointDTO.class, "events", AuthorizationExtensionPointEvent.class, AuthorizationExtensionPointDTO::getEvents, AuthorizationExtensionPointDTO::setEvents);
    public static final SetProperty<TransferTypeVO, AuthorizationExtensionPointDTO> TRANSFER_TYPES = new SetProperty<>(AuthorizationExtensionPointDTO.class, "transferTypes", TransferTypeVO.class, AuthorizationExtensionPointDTO::getTransferTypes, AuthorizationExtensionPointDTO::setTransferTypes);

    /**
     * Starts empty; the setter replaces it with the caller's set as is.
     */
    private Set<AuthorizationExtensionPointEvent> events = new HashSet<>();
    /**
     * Has no initializer, so it is null until setTransferTypes is called, whereas events starts as
     * an empty set.
     */
    private Set<TransferTypeVO> transferTypes;

    public Set<AuthorizationExtensionPointEvent> getEvents() {
        return events;
    }

    public Set<TransferTypeVO> getTransferTypes() {
        return transferTypes;
    }

    public void setEvents(final Set<AuthorizationExtensionPointEvent> events) {
        this.events = events;
    }

    public void setTransferTypes(final Set<TransferTypeVO> transferTypes) {
        this.transferTypes = transferTypes;
    }
}
