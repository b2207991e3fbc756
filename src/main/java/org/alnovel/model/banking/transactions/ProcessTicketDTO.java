/*
 * Holds the two inputs for processing an approved ticket, an order identifier string and the
 * ticket itself, each exposed by name through a property constant.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The parameters to process an approved ticket
 */
public class ProcessTicketDTO extends Bean {

    /**
     * Java serialization version tag; changing it breaks deserialization of earlier serialized
     * instances.
     */
    private static final long serialVersionUID = 398665632L;

    /**
     * The order identifier is a plain String; null and empty values are not rejected here.
     */
    public static final BasicProperty<String, ProcessTicketDTO> ORDER_ID = new BasicProperty<>(ProcessTicketDTO.class, "orderId", String.class, ProcessTicketDTO::getOrderId, ProcessTicketDTO::setOrderId);
    public static final BasicProperty<TicketVO, ProcessTicketDTO> TICKET = new BasicProperty<>(ProcessTicketDTO.class, "ticket", TicketVO.class, ProcessTicketDTO::getTicket, ProcessTicketDTO::setTicket);

    private String orderId;
    private TicketVO ticket;

    public String getOrderId() {
        return orderId;
    }

    public TicketVO getTicket() {
        return ticket;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public void setTicket(final TicketVO ticket) {
        this.ticket = ticket;
    }
}
