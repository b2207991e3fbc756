package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * The parameters to change the expiration date of a payment request
 */
public class ChangePaymentRequestExpirationDateDTO extends Bean {

    private static final long serialVersionUID = -279918463L;

    public static final BasicProperty<String, ChangePaymentRequestExpirationDateDTO> COMMENTS = new BasicProperty<>(ChangePaymentRequestExpirationDateDTO.class, "comments", String.class, ChangePaymentRequestExpirationDateDTO::getComments, ChangePaymentRequestExpirationDateDTO::setComments);
    public static final BasicProperty<String, ChangePaymentRequestExpirationDateDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(ChangePaymentRequestExpirationDateDTO.class, "confirmationPassword", String.class, ChangePaymentRequestExpirationDateDTO::getConfirmationPassword, ChangePaymentRequestExpirationDateDTO::setConfirmationPassword);
    public static final BasicProperty<DateTime, ChangePaymentRequestExpirationDateDTO> NEW_EXPIRATION_DATE = new BasicProperty<>(ChangePaymentRequestExpirationDateDTO.class, "newExpirationDate", DateTime.class, ChangePaymentRequestExpirationDateDTO::getNewExpirationDate, ChangePaymentRequestExpirationDateDTO::setNewExpirationDate);
    public static final BasicProperty<PaymentRequestVO, ChangePaymentRequestExpirationDateDTO> PAYMENT_REQUEST = new BasicProperty<>(ChangePaymentRequestExpirationDateDTO.class, "paymentRequest", PaymentRequestVO.class, ChangePaymentRequestExpirationDateDTO::getPaymentRequest, ChangePaymentRequestExpirationDateDTO::setPaymentRequest);

    private String comments;
    private String confirmationPassword;
    private DateTime newExpirationDate;
    private PaymentRequestVO paymentRequest;

    public String getComments() {
        return comments;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public DateTime getNewExpirationDate() {
        return newExpirationDate;
    }

    public PaymentRequestVO getPaymentRequest() {
        return paymentRequest;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setNewExpirationDate(final DateTime newExpirationDate) {
        this.newExpirationDate = newExpirationDate;
    }

    public void setPaymentRequest(final PaymentRequestVO paymentRequest) {
        this.paymentRequest = paymentRequest;
    }
}
