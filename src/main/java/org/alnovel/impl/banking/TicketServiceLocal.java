package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.User;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.services.banking.TicketService;

/**
 * Local interface for {@link TicketService}
 */
public interface TicketServiceLocal extends TicketService {
    /**
     * Cancels all tickets in which the provided user account is involved.
     *
     * @return The amount of canceled tickets
     */
    int cancelAll(UserAccount userAccount);

    /**
     * Look for ticket that has the given number
     *
     * @param lock flag to lock the ticket
     * @throws EntityNotFoundException if ticket is not found
     */
    void checkExists(String number, boolean lock);

    /**
     * Sets the ticket's status to expired.
     */
    void expire(Ticket ticket);

    /**
     * Looks up the ticket with the given number.
     */
    Ticket findByTicketNumber(String ticketNumber);

    /**
     * Builds the URL the payer opens to approve the ticket.
     */
    String getApproveUrl(Ticket ticket);

    /**
     * Collects the ticket data shown for the given ticket.
     */
    TicketData getData(Ticket ticket);

    /**
     * Payment types the user may use when creating a ticket.
     */
    List<PaymentTransferType> listPossiblePaymentTypesForCreateTicket(User user);

}
