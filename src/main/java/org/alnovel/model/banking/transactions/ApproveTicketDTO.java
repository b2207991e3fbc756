/*
 * Carries what approving a ticket needs: the ticket and a confirmation password, each stored as
 * given and reachable through its accessors and its static descriptor. Neither value is checked
 * here, so an empty password or a null ticket is kept as is.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The parameters to approve a ticket
 */
public class ApproveTicketDTO extends Bean {

    private static final long serialVersionUID = 527268727L;

    public static final BasicProperty<String, ApproveTicketDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(ApproveTicketDTO.class, "confirmationPassword", String.class, ApproveTicketDTO::getConfirmationPassword, ApproveTicketDTO::setConfirmationPassword);
    /**
     * This is the same TicketVO type that ApproveTicketConfirmationField.confirmation takes.
     */
    public static final BasicProperty<TicketVO, ApproveTicketDTO> TICKET = new BasicProperty<>(ApproveTicketDTO.class, "ticket", TicketVO.class, ApproveTicketDTO::getTicket, ApproveTicketDTO::setTicket);

    private String confirmationPassword;
    private TicketVO ticket;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public TicketVO getTicket() {
        return ticket;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setTicket(final TicketVO ticket) {
        this.ticket = ticket;
    }
}
