package org.alnovel.model.banking.transactions;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The parameters to create a ticket
 */
public class CreateTicketDTO extends Bean {

    private static final long serialVersionUID = 1527085850L;

    public static final BasicProperty<BigDecimal, CreateTicketDTO> AMOUNT = new BasicProperty<>(CreateTicketDTO.class, "amount", BigDecimal.class, CreateTicketDTO::getAmount, CreateTicketDTO::setAmount);
    public static final BasicProperty<String, CreateTicketDTO> CANCEL_URL = new BasicProperty<>(CreateTicketDTO.class, "cancelUrl", String.class, CreateTicketDTO::getCancelUrl, CreateTicketDTO::setCancelUrl);
    public static final ListProperty<CustomFieldValueVO, CreateTicketDTO> CUSTOM_VALUES = new ListProperty<>(CreateTicketDTO.class, "customValues", CustomFieldValueVO.class, CreateTicketDTO::getCustomValues, CreateTicketDTO::setCustomValues);
    public static final BasicProperty<String, CreateTicketDTO> DESCRIPTION = new BasicProperty<>(CreateTicketDTO.class, "description", String.class, CreateTicketDTO::getDescription, CreateTicketDTO::setDescription);
    public static final BasicProperty<TimeIntervalDTO, CreateTicketDTO> EXPIRES_AFTER = new BasicProperty<>(CreateTicketDTO.class, "expiresAfter", TimeIntervalDTO.class, CreateTicketDTO::getExpiresAfter, CreateTicketDTO::setExpiresAfter);
    public static final BasicProperty<String, CreateTicketDTO> ORDER_ID = new BasicProperty<>(CreateTicketDTO.class, "orderId", String.class, CreateTicketDTO::getOrderId, CreateTicketDTO::setOrderId);
    public static final BasicProperty<InternalAccountOwner, CreateTicketDTO> OWNER = new BasicProperty<>(CreateTicketDTO.class, "owner", InternalAccountOwner.class, CreateTicketDTO::getOwner, CreateTicketDTO::setOwner);
    public static final BasicProperty<UserVO, CreateTicketDTO> PAYER = new BasicProperty<>(CreateTicketDTO.class, "payer", UserVO.class, CreateTicketDTO::getPayer, CreateTicketDTO::setPayer);
    public static final BasicProperty<String, CreateTicketDTO> SUCCESS_URL = new BasicProperty<>(CreateTicketDTO.class, "successUrl", String.class, CreateTicketDTO::getSuccessUrl, CreateTicketDTO::setSuccessUrl);
    public static final BasicProperty<String, CreateTicketDTO> SUCCESS_WEBHOOK_URL = new BasicProperty<>(CreateTicketDTO.class, "successWebhookUrl", String.class, CreateTicketDTO::getSuccessWebhookUrl, CreateTicketDTO::setSuccessWebhookUrl);
    public static final BasicProperty<TransferTypeVO, CreateTicketDTO> TYPE = new BasicProperty<>(CreateTicketDTO.class, "type", TransferTypeVO.class, CreateTicketDTO::getType, CreateTicketDTO::setType);

    private BigDecimal amount;
    private String cancelUrl;
    private List<CustomFieldValueVO> customValues;
    private String description;
    private TimeIntervalDTO expiresAfter;
    private String orderId;
    private InternalAccountOwner owner;
    private UserVO payer;
    private String successUrl;
    private String successWebhookUrl;
    private TransferTypeVO type;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getCancelUrl() {
        return cancelUrl;
    }

    public List<CustomFieldValueVO> getCustomValues() {
        return customValues;
    }

    public String getDescription() {
        return description;
    }

    public TimeIntervalDTO getExpiresAfter() {
        return expiresAfter;
    }

    public String getOrderId() {
        return orderId;
    }

    public InternalAccountOwner getOwner() {
        return owner;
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

    public TransferTypeVO getType() {
        return type;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setCancelUrl(final String cancelUrl) {
        this.cancelUrl = cancelUrl;
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
        this.customValues = customValues;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setExpiresAfter(final TimeIntervalDTO expiresAfter) {
        this.expiresAfter = expiresAfter;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public void setOwner(final InternalAccountOwner owner) {
        this.owner = owner;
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

    public void setType(final TransferTypeVO type) {
        this.type = type;
    }
}
