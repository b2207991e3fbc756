package org.alnovel.model.banking.transactions;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * The parameters to perform a payment
 */
public class PerformPaymentDTO extends PerformInternalTransactionDTO {

    private static final long serialVersionUID = 1270372049L;

    public static final BasicProperty<String, PerformPaymentDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(PerformPaymentDTO.class, "confirmationPassword", String.class, PerformPaymentDTO::getConfirmationPassword, PerformPaymentDTO::setConfirmationPassword);
    public static final BasicProperty<CurrencyVO, PerformPaymentDTO> CURRENCY = new BasicProperty<>(PerformPaymentDTO.class, "currency", CurrencyVO.class, PerformPaymentDTO::getCurrency, PerformPaymentDTO::setCurrency);
    public static final BasicProperty<String, PerformPaymentDTO> FROM_NAME = new BasicProperty<>(PerformPaymentDTO.class, "fromName", String.class, PerformPaymentDTO::getFromName, PerformPaymentDTO::setFromName);
    public static final BasicProperty<String, PerformPaymentDTO> TO_NAME = new BasicProperty<>(PerformPaymentDTO.class, "toName", String.class, PerformPaymentDTO::getToName, PerformPaymentDTO::setToName);

    private String confirmationPassword;
    private CurrencyVO currency;
    private String fromName;
    private String toName;
    private transient Map<String, Object> attributes;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public String getFromName() {
        return fromName;
    }

    public String getToName() {
        return toName;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setFromName(final String fromName) {
        this.fromName = fromName;
    }

    public void setToName(final String toName) {
        this.toName = toName;
    }

    /**
     * Returns an attribute set on the server, or null
     */
    public Object getAttribute(final String name) {
        return attributes == null ? null : attributes.get(name);
    }

    /**
     * Sets an attribute which goes along the payment on the server only, and is not sent to the client
     */
    public void setAttribute(final String name, final Object value) {
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put(name, value);
    }
}
