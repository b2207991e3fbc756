/*
 * Details form for a ticket, built on the inverse transaction form. It adds a QR code image for
 * open tickets, shows the expiration date and a link to the generated payment, hides the by field,
 * and sets the status label to the ticket's own status.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.Image;

import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.PaymentVO;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TicketVO;

public class TicketDetailsForm extends InverseTransactionDetailsForm {

    public TicketDetailsForm(final TicketData data) {
        super(data);
    }

    @Override
    public void initialize() {
            TicketVO ticket = (TicketVO) data.getTransaction();
            // Only OPEN tickets get the QR code. The image URL is built from the ticket id under
            // "/tickets/qrcode/".
            if (ticket.getStatus() == TicketStatus.OPEN) {
                // Add a QR code image
                Image image = new Image(ContentHelper.contentUrl(true, "/tickets/qrcode/" + ticket.getId()));
                image.addStyleName("rightFloat");
                add(image);
            }
            super.initialize();


            // The label text comes from the ticket status, so getStatus() must not be null here.
            String statusValue = message(ticket.getStatus().getMessageKey());
            setStatusLabelText(statusValue);
        }

    @Override
    protected void addDates() {
        super.addDates();
        // Reads the inherited transaction field, which must hold a TicketVO.
        TicketVO ticket = (TicketVO) transaction;
        addValue(BankingKeys.Transactions.EXPIRATION_DATE, ticket.getExpirationDate());
    }

    @Override
    protected void addFieldsAfterTransactionNumber() {
        TicketVO ticket = (TicketVO) data.getTransaction();
        PaymentVO paymentVO = ticket.getPayment();
        // The generated-payment link is added only when the ticket has a payment.
        if (paymentVO != null) {
            addEntity(BankingKeys.Transactions.GENERATED_PAYMENT, TransactionsPageAnchor.details(paymentVO), paymentVO);
        }
    }

    @Override
    protected boolean showBy() {
        return false;
    }
}
