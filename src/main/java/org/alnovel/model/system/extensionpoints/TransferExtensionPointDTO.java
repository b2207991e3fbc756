/*
 * Describes a transfer extension point: which TransferExtensionPointEvent values (CHANGE_STATUS,
 * CHARGEBACK, CREATE) trigger it and which TransferTypeVO entries it covers. It holds the same
 * kind of transfer type set as TransactionExtensionPointDTO but a different event enum, and each
 * set is reachable through a SetProperty constant bound to its getter and setter.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * An extension point on transfers
 */
public class TransferExtensionPointDTO extends ExtensionPointDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<TransferExtensionPointEvent, TransferExtensionPointDTO> EVENTS = new SetProperty<>(TransferExtensionPointDTO.class, "events", TransferExtensionPointEvent.class, TransferExtensionPointDTO::getEvents, TransferExtensionPointDTO::setEvents);
    public static final SetProperty<TransferTypeVO, TransferExtensionPointDTO> TRANSFER_TYPES = new SetProperty<>(TransferExtensionPointDTO.class, "transferTypes", TransferTypeVO.class, TransferExtensionPointDTO::getTransferTypes, TransferExtensionPointDTO::setTransferTypes);

    private Set<TransferExtensionPointEvent> events = new HashSet<>();
    /**
     * Starts null, unlike events, which starts as an empty HashSet.
     */
    private Set<TransferTypeVO> transferTypes;

    public Set<TransferExtensionPointEvent> getEvents() {
        return events;
    }

    public Set<TransferTypeVO> getTransferTypes() {
        return transferTypes;
    }

    /**
     * Accepts null, after which getEvents returns null instead of an empty set.
     */
    public void setEvents(final Set<TransferExtensionPointEvent> events) {
        this.events = events;
    }

    public void setTransferTypes(final Set<TransferTypeVO> transferTypes) {
        this.transferTypes = transferTypes;
    }
}
