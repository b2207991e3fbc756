/*
 * Carries a ticket as a search-result row, adding its expiration date and its TicketStatus to the
 * inherited result fields. Each of the two has plain accessors and a static descriptor, and both
 * start null.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * A ticket in search results
 */
public class TicketResultVO extends TransactionResultVO {

    private static final long serialVersionUID = 1300024360L;

    public static final BasicProperty<DateTime, TicketResultVO> EXPIRATION_DATE = new BasicProperty<>(TicketResultVO.class, "expirationDate", DateTime.class, TicketResultVO::getExpirationDate, TicketResultVO::setExpirationDate);
    public static final BasicProperty<TicketStatus, TicketResultVO> STATUS = new BasicProperty<>(TicketResultVO.class, "status", TicketStatus.class, TicketResultVO::getStatus, TicketResultVO::setStatus);

    private DateTime expirationDate;
    /**
     * Holds OPEN, APPROVED, PROCESSED, CANCELED or EXPIRED, or null when unset; this class does
     * not compare it with expirationDate.
     */
    private TicketStatus status;

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public TicketStatus getStatus() {
        return status;
    }

    public void setExpirationDate(final DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setStatus(final TicketStatus status) {
        this.status = status;
    }
}
