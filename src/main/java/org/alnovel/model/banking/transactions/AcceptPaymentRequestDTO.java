package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.utils.DateTime;

/**
 * The parameters to accept a payment request
 */
public class AcceptPaymentRequestDTO extends Bean {

    private static final long serialVersionUID = 393594410L;

    public static final BasicProperty<String, AcceptPaymentRequestDTO> COMMENTS = new BasicProperty<>(AcceptPaymentRequestDTO.class, "comments", String.class, AcceptPaymentRequestDTO::getComments, AcceptPaymentRequestDTO::setComments);
    public static final BasicProperty<String, AcceptPaymentRequestDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(AcceptPaymentRequestDTO.class, "confirmationPassword", String.class, AcceptPaymentRequestDTO::getConfirmationPassword, AcceptPaymentRequestDTO::setConfirmationPassword);
    public static final BasicProperty<PaymentRequestVO, AcceptPaymentRequestDTO> PAYMENT_REQUEST = new BasicProperty<>(AcceptPaymentRequestDTO.class, "paymentRequest", PaymentRequestVO.class, AcceptPaymentRequestDTO::getPaymentRequest, AcceptPaymentRequestDTO::setPaymentRequest);
    public static final BasicProperty<DateTime, AcceptPaymentRequestDTO> PROCESS_DATE = new BasicProperty<>(AcceptPaymentRequestDTO.class, "processDate", DateTime.class, AcceptPaymentRequestDTO::getProcessDate, AcceptPaymentRequestDTO::setProcessDate);

    private String comments;
    private String confirmationPassword;
    private PaymentRequestVO paymentRequest;
    private DateTime processDate;

    public String getComments() {
        return comments;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public PaymentRequestVO getPaymentRequest() {
        return paymentRequest;
    }

    public DateTime getProcessDate() {
        return processDate;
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

    public void setProcessDate(final DateTime processDate) {
        this.processDate = processDate;
    }
}
