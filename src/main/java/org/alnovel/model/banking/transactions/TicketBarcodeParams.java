/*
 * Holds the two inputs for rendering a ticket's barcode image: the image size and the ticket
 * itself. It is a Bean with plain accessors and a static descriptor per field. Both fields start
 * null, and the setters store whatever is passed without checks.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.images.ImageSize;

/**
 * The parameters of the barcode image of a ticket
 */
public class TicketBarcodeParams extends Bean {

    private static final long serialVersionUID = -274994843L;

    public static final BasicProperty<ImageSize, TicketBarcodeParams> SIZE = new BasicProperty<>(TicketBarcodeParams.class, "size", ImageSize.class, TicketBarcodeParams::getSize, TicketBarcodeParams::setSize);
    public static final BasicProperty<TicketVO, TicketBarcodeParams> TICKET = new BasicProperty<>(TicketBarcodeParams.class, "ticket", TicketVO.class, TicketBarcodeParams::getTicket, TicketBarcodeParams::setTicket);

    private ImageSize size;
    /**
     * Refers to the full detailed ticket, not only its id or number.
     */
    private TicketVO ticket;

    public ImageSize getSize() {
        return size;
    }

    public TicketVO getTicket() {
        return ticket;
    }

    public void setSize(final ImageSize size) {
        this.size = size;
    }

    public void setTicket(final TicketVO ticket) {
        this.ticket = ticket;
    }
}
