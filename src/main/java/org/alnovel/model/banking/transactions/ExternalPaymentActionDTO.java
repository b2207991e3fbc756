/*
 * Carries the input for an action on an external payment: the payment being acted on, free-text
 * comments and a confirmation password. Each field has a static property constant that pairs its
 * name with its getter and setter. The plain accessors store and return values without checks, so
 * null is accepted everywhere.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The parameters to act on an external payment
 */
public class ExternalPaymentActionDTO extends Bean {

    private static final long serialVersionUID = 250150448L;

    /**
     * Each constant bundles the field name, its value type and the getter and setter references,
     * so code holding the constant can read or write the field without calling the accessor
     * directly.
     */
    public static final BasicProperty<String, ExternalPaymentActionDTO> COMMENTS = new BasicProperty<>(ExternalPaymentActionDTO.class, "comments", String.class, ExternalPaymentActionDTO::getComments, ExternalPaymentActionDTO::setComments);
    public static final BasicProperty<String, ExternalPaymentActionDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(ExternalPaymentActionDTO.class, "confirmationPassword", String.class, ExternalPaymentActionDTO::getConfirmationPassword, ExternalPaymentActionDTO::setConfirmationPassword);
    public static final BasicProperty<ExternalPaymentVO, ExternalPaymentActionDTO> EXTERNAL_PAYMENT = new BasicProperty<>(ExternalPaymentActionDTO.class, "externalPayment", ExternalPaymentVO.class, ExternalPaymentActionDTO::getExternalPayment, ExternalPaymentActionDTO::setExternalPayment);

    private String comments;
    private String confirmationPassword;
    private ExternalPaymentVO externalPayment;

    public String getComments() {
        return comments;
    }

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public ExternalPaymentVO getExternalPayment() {
        return externalPayment;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setExternalPayment(final ExternalPaymentVO externalPayment) {
        this.externalPayment = externalPayment;
    }
}
