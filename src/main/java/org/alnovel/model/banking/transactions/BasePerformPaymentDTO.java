package org.alnovel.model.banking.transactions;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * The parameters shared by the payments performed at once, scheduled or recurring: the payer's confirmation, the currency and the names
 * shown for the payer and the payee
 */
public abstract class BasePerformPaymentDTO extends PerformInternalTransactionDTO {

    private static final long serialVersionUID = -1733019641L;

    public static final BasicProperty<String, BasePerformPaymentDTO> CONFIRMATION_PASSWORD = new BasicProperty<>(BasePerformPaymentDTO.class, "confirmationPassword", String.class, BasePerformPaymentDTO::getConfirmationPassword, BasePerformPaymentDTO::setConfirmationPassword);
    public static final BasicProperty<CurrencyVO, BasePerformPaymentDTO> CURRENCY = new BasicProperty<>(BasePerformPaymentDTO.class, "currency", CurrencyVO.class, BasePerformPaymentDTO::getCurrency, BasePerformPaymentDTO::setCurrency);
    public static final BasicProperty<String, BasePerformPaymentDTO> FROM_NAME = new BasicProperty<>(BasePerformPaymentDTO.class, "fromName", String.class, BasePerformPaymentDTO::getFromName, BasePerformPaymentDTO::setFromName);
    public static final BasicProperty<String, BasePerformPaymentDTO> TO_NAME = new BasicProperty<>(BasePerformPaymentDTO.class, "toName", String.class, BasePerformPaymentDTO::getToName, BasePerformPaymentDTO::setToName);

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
