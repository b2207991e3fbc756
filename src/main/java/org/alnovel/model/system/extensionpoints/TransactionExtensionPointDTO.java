/*
 * Describes a transaction extension point: the TransactionExtensionPointEvent values that trigger
 * it, such as CONFIRM or PREVIEW, and the TransferTypeVO entries it applies to, on top of
 * ExtensionPointDTO. The EVENTS and TRANSFER_TYPES constants pair each field name and element
 * class with its getter and setter for property-based access.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * An extension point on transactions
 */
public class TransactionExtensionPointDTO extends ExtensionPointDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<TransactionExtensionPointEvent, TransactionExtensionPointDTO> EVENTS = new SetProperty<>(TransactionExtensionPointDTO.class, "events", TransactionExtensionPointEvent.class, TransactionExtensionPointDTO::getEvents, TransactionExtensionPointDTO::setEvents);
    public static final SetProperty<TransferTypeVO, TransactionExtensionPointDTO> TRANSFER_TYPES = new SetProperty<>(TransactionExtensionPointDTO.class, "transferTypes", TransferTypeVO.class, TransactionExtensionPointDTO::getTransferTypes, TransactionExtensionPointDTO::setTransferTypes);

    private Set<TransactionExtensionPointEvent> events = new HashSet<>();
    /**
     * No initializer, so getTransferTypes returns null until set, while events starts empty.
     */
    private Set<TransferTypeVO> transferTypes;

    public Set<TransactionExtensionPointEvent> getEvents() {
        return events;
    }

    public Set<TransferTypeVO> getTransferTypes() {
        return transferTypes;
    }

    public void setEvents(final Set<TransactionExtensionPointEvent> events) {
        this.events = events;
    }

    /**
     * Stores the passed set itself, not a copy, so later changes the caller makes to it show here.
     */
    public void setTransferTypes(final Set<TransferTypeVO> transferTypes) {
        this.transferTypes = transferTypes;
    }
}
