/*
 * Extends the inputs for performing a transaction with what creating a ticket needs: addresses for
 * after success or cancellation, a webhook address for success, an order identifier, the payer and
 * how long until the ticket expires. Every field is held as given and exposed through a getter, a
 * setter and a property constant.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The parameters to create a ticket
 */
public class CreateTicketDTO extends PerformTransactionDTO {

    private static final long serialVersionUID = 1527085850L;

    public static final BasicProperty<String, CreateTicketDTO> CANCEL_URL = new BasicProperty<>(CreateTicketDTO.class, "cancelUrl", String.class, CreateTicketDTO::getCancelUrl, CreateTicketDTO::setCancelUrl);
    public static final BasicProperty<TimeIntervalDTO, CreateTicketDTO> EXPIRES_AFTER = new BasicProperty<>(CreateTicketDTO.class, "expiresAfter", TimeIntervalDTO.class, CreateTicketDTO::getExpiresAfter, CreateTicketDTO::setExpiresAfter);
    public static final BasicProperty<String, CreateTicketDTO> ORDER_ID = new BasicProperty<>(CreateTicketDTO.class, "orderId", String.class, CreateTicketDTO::getOrderId, CreateTicketDTO::setOrderId);
    public static final BasicProperty<UserVO, CreateTicketDTO> PAYER = new BasicProperty<>(CreateTicketDTO.class, "payer", UserVO.class, CreateTicketDTO::getPayer, CreateTicketDTO::setPayer);
    public static final BasicProperty<String, CreateTicketDTO> SUCCESS_URL = new BasicProperty<>(CreateTicketDTO.class, "successUrl", String.class, CreateTicketDTO::getSuccessUrl, CreateTicketDTO::setSuccessUrl);
    public static final BasicProperty<String, CreateTicketDTO> SUCCESS_WEBHOOK_URL = new BasicProperty<>(CreateTicketDTO.class, "successWebhookUrl", String.class, CreateTicketDTO::getSuccessWebhookUrl, CreateTicketDTO::setSuccessWebhookUrl);

    /**
     * The three address fields are plain Strings; nothing here parses or validates them, so
     * malformed text is stored without error.
     */
    private String cancelUrl;
    /**
     * A TimeIntervalDTO rather than a fixed DateTime, so it holds a length of time, not a point in
     * time.
     */
    private TimeIntervalDTO expiresAfter;
    private String orderId;
    /**
     * Stays null when no payer is given; this class does not require one.
     */
    private UserVO payer;
    private String successUrl;
    private String successWebhookUrl;

    public String getCancelUrl() {
        return cancelUrl;
    }

    public TimeIntervalDTO getExpiresAfter() {
        return expiresAfter;
    }

    public String getOrderId() {
        return orderId;
    }

    public UserVO getPayer() {
        return payer;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

    public String getSuccessWebhookUrl() {
        return successWebhookUrl;
    }

    public void setCancelUrl(final String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public void setExpiresAfter(final TimeIntervalDTO expiresAfter) {
        this.expiresAfter = expiresAfter;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public void setPayer(final UserVO payer) {
        this.payer = payer;
    }

    public void setSuccessUrl(final String successUrl) {
        this.successUrl = successUrl;
    }

    public void setSuccessWebhookUrl(final String successWebhookUrl) {
        this.successWebhookUrl = successWebhookUrl;
    }
}
