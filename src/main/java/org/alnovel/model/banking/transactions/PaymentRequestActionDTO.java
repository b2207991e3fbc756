/*
 * Groups the inputs for acting on a payment request: the PaymentRequestVO being acted on,
 * free-text comments and a confirmation password. Each field has a getter, a setter and a static
 * BasicProperty descriptor. The DTO holds no field for which action is applied.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The parameters to act on a payment request
 */
public class PaymentRequestActionDTO extends Bean {

    private static final long serialVersionUID = 1762097152L;

    /**
     * Each descriptor carries the same property string that its getter and setter expose, e.g.
     * "comments" for getComments and setComments.
     */
    public static final BasicProperty<String, PaymentRequestActionDTO> COMMENTS = new BasicProperty<>(PaymentRequestActionDTO.class, "comments", String.class, PaymentRequestActionDTO::getComments, PaymentRequestActionDTO::setComments);
    public static final BasicProperty<String, PaymentRequestActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(PaymentRequestActionDTO.class, "confirmationPassword", String.class, PaymentRequestActionDTO::getConfirmationPassword, PaymentRequestActionDTO::setConfirmationPassword);
    public static final BasicProperty<PaymentRequestVO, PaymentRequestActionDTO> PAYMENT_REQUEST = new BasicProperty<>(PaymentRequestActionDTO.class, "paymentRequest", PaymentRequestVO.class, PaymentRequestActionDTO::getPaymentRequest, PaymentRequestActionDTO::setPaymentRequest);

    private String comments;
    private String confirmationPassword;
    /**
     * The setters do no checks, so this field and the others may be null when the DTO is read.
     */
    private PaymentRequestVO paymentRequest;

    public String getComments() {
        return comments;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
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

    public void setPaymentRequest(final PaymentRequestVO paymentRequest) {
        this.paymentRequest = paymentRequest;
    }
}
