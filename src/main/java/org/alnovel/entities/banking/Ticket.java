/*
 * Persists a ticket as an internal transaction under the TICKET discriminator, adding a ticket
 * number, an order id, and success, cancel and success-webhook URL strings. The payer and payee
 * are the users owning the from and to accounts. The linked transaction, when set, is read as a
 * Payment, and its date serves as the ticket's process date. Status is kept as the enum name in an
 * inherited string field.
 */
package org.alnovel.entities.banking;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.entities.users.User;
import org.alnovel.model.banking.transactions.HasTransactionStatus;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;

@SuppressWarnings("serial")
@Entity
@DiscriminatorValue("TICKET")
public class Ticket extends InternalTransaction implements HasTransactionStatus<TicketStatus>, HasExpirationDate {

    @Basic
    @Column(name = "ticket_number")
    private String ticketNumber;

    @Basic
    @Column(name = "success_url")
    private String successUrl;

    @Basic
    @Column(name = "cancel_url")
    private String cancelUrl;

    @Basic
    @Column(name = "success_webhook_url")
    private String successWebhookUrl;

    @Basic
    @Column(name = "ticket_order_id")
    private String orderId;


    public String getCancelUrl() {
        return cancelUrl;
    }

    @Override
    public Date getExpirationDate() {
        return expirationDate;
    }

    @Override
    public Location getLocation() {
        return Location.TICKET;
    }

    @Override
    public TransactionNature getNature() {
        return TransactionNature.TICKET;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Payee and payer come from the to and from sides, resolved through getToUser and getFromUser
     * on the transaction interface.
     */
    public User getPayee() {
        return getToUser();
    }

    public User getPayer() {
        return getFromUser();
    }

    public Payment getPayment() {
        // Casts the inherited transaction reference, so a linked transaction is expected to be a
        // Payment, as written by setPayment.
        return (Payment) transaction;
    }

    @Override
    public Date getProcessDate() {
        // The process date is the linked transaction's date; with no linked transaction, null is
        // returned.
        return transaction == null ? null : transaction.getDate();
    }

    @Override
    public TicketStatus getStatus() {
        // Parses the enum name that setStatus stores through name().
        return TicketStatus.valueOf(status);
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getSuccessWebhookUrl() {
        return successWebhookUrl;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setCancelUrl(String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    @Override
    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayment(Payment payment) {
        this.transaction = payment;
    }

    @Override
    public void setStatus(TicketStatus status) {
        this.status = status.name();
    }

    public void setSuccessUrl(String successUrl) {
        this.successUrl = successUrl;
    }

    public void setSuccessWebhookUrl(String successWebhookUrl) {
        this.successWebhookUrl = successWebhookUrl;
    }

    public void setTicketNumber(String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }
}
