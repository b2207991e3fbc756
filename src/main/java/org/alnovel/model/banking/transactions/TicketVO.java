/*
 * Gives the full view of a ticket on top of the inherited detailed-transaction fields. It adds the
 * ticket number, status and expiration date, the payer and payee users, a payer principal string,
 * the linked payment, and three URLs for approve, cancel and success. Each field has an unchecked
 * getter and setter plus a static descriptor naming it. The class can be built empty or from an id
 * alone. TicketBarcodeParams and TicketProcessResult refer to it, and TicketData's inherited
 * transaction field can hold it.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.DateTime;

/**
 * A detailed view of a ticket
 */
public class TicketVO extends TransactionDetailedVO {

    private static final long serialVersionUID = 360223343L;

    /**
     * The three URL descriptors are plain Strings; nothing here parses or checks them, so any
     * text, empty or null included, is stored as given.
     */
    public static final BasicProperty<String, TicketVO> APPROVE_URL = new BasicProperty<>(TicketVO.class, "approveUrl", String.class, TicketVO::getApproveUrl, TicketVO::setApproveUrl);
    public static final BasicProperty<String, TicketVO> CANCEL_URL = new BasicProperty<>(TicketVO.class, "cancelUrl", String.class, TicketVO::getCancelUrl, TicketVO::setCancelUrl);
    public static final BasicProperty<DateTime, TicketVO> EXPIRATION_DATE = new BasicProperty<>(TicketVO.class, "expirationDate", DateTime.class, TicketVO::getExpirationDate, TicketVO::setExpirationDate);
    public static final BasicProperty<UserVO, TicketVO> PAYEE = new BasicProperty<>(TicketVO.class, "payee", UserVO.class, TicketVO::getPayee, TicketVO::setPayee);
    public static final BasicProperty<UserVO, TicketVO> PAYER = new BasicProperty<>(TicketVO.class, "payer", UserVO.class, TicketVO::getPayer, TicketVO::setPayer);
    /**
     * The payer principal is kept as a String, apart from the payer UserVO, and the two setters
     * are independent, so nothing here keeps them in step.
     */
    public static final BasicProperty<String, TicketVO> PAYER_PRINCIPAL = new BasicProperty<>(TicketVO.class, "payerPrincipal", String.class, TicketVO::getPayerPrincipal, TicketVO::setPayerPrincipal);
    public static final BasicProperty<PaymentVO, TicketVO> PAYMENT = new BasicProperty<>(TicketVO.class, "payment", PaymentVO.class, TicketVO::getPayment, TicketVO::setPayment);
    public static final BasicProperty<TicketStatus, TicketVO> STATUS = new BasicProperty<>(TicketVO.class, "status", TicketStatus.class, TicketVO::getStatus, TicketVO::setStatus);
    public static final BasicProperty<String, TicketVO> SUCCESS_URL = new BasicProperty<>(TicketVO.class, "successUrl", String.class, TicketVO::getSuccessUrl, TicketVO::setSuccessUrl);
    public static final BasicProperty<String, TicketVO> TICKET_NUMBER = new BasicProperty<>(TicketVO.class, "ticketNumber", String.class, TicketVO::getTicketNumber, TicketVO::setTicketNumber);

    private String approveUrl;
    private String cancelUrl;
    private DateTime expirationDate;
    private UserVO payee;
    private UserVO payer;
    private String payerPrincipal;
    private PaymentVO payment;
    /**
     * Independent of expirationDate here: setting a past date does not change the status to
     * EXPIRED.
     */
    private TicketStatus status;
    private String successUrl;
    private String ticketNumber;

    /**
     * Leaves every field declared here null, ready to be filled through the setters or the
     * descriptors.
     */
    public TicketVO() {
    }

    /**
     * Builds a reference that carries only the id, set through the inherited setId. Every field
     * declared in this class stays null, so such an object does not describe a full ticket.
     */
    public TicketVO(final Long id) {
        setId(id);
    }

    public String getApproveUrl() {
        return approveUrl;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public UserVO getPayee() {
        return payee;
    }

    public UserVO getPayer() {
        return payer;
    }

    public String getPayerPrincipal() {
        return payerPrincipal;
    }

    public PaymentVO getPayment() {
        return payment;
    }

    public TicketStatus getStatus() {
        return status;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public void setApproveUrl(final String approveUrl) {
        this.approveUrl = approveUrl;
    }

    public void setCancelUrl(final String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public void setExpirationDate(final DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setPayee(final UserVO payee) {
        this.payee = payee;
    }

    public void setPayer(final UserVO payer) {
        this.payer = payer;
    }

    public void setPayerPrincipal(final String payerPrincipal) {
        this.payerPrincipal = payerPrincipal;
    }

    public void setPayment(final PaymentVO payment) {
        this.payment = payment;
    }

    public void setStatus(final TicketStatus status) {
        this.status = status;
    }

    public void setSuccessUrl(final String successUrl) {
        this.successUrl = successUrl;
    }

    public void setTicketNumber(final String ticketNumber) {
        this.ticketNumber = ticketNumber;
    }
}
