/*
 * Reports the outcome of processing an approved ticket: the ticket involved and a flag saying
 * whether processing took effect. The flag is a primitive boolean, false by default, so a result
 * built without calling setActuallyProcessed reads as not processed.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The result of processing an approved ticket
 */
public class TicketProcessResult extends Bean {

    private static final long serialVersionUID = 1591646348L;

    /**
     * The descriptor is typed Boolean over a primitive field, so writing null through the setter
     * reference throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, TicketProcessResult> ACTUALLY_PROCESSED = new BasicProperty<>(TicketProcessResult.class, "actuallyProcessed", Boolean.class, TicketProcessResult::isActuallyProcessed, TicketProcessResult::setActuallyProcessed);
    public static final BasicProperty<TicketVO, TicketProcessResult> TICKET = new BasicProperty<>(TicketProcessResult.class, "ticket", TicketVO.class, TicketProcessResult::getTicket, TicketProcessResult::setTicket);

    private boolean actuallyProcessed;
    private TicketVO ticket;

    public TicketVO getTicket() {
        return ticket;
    }

    public boolean isActuallyProcessed() {
        return actuallyProcessed;
    }

    public void setActuallyProcessed(final boolean actuallyProcessed) {
        this.actuallyProcessed = actuallyProcessed;
    }

    public void setTicket(final TicketVO ticket) {
        this.ticket = ticket;
    }
}
