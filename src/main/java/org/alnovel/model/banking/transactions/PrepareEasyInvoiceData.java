/*
 * Holds the data for preparing an easy invoice: the amount together with its currency, the
 * recipient user and the availability of device confirmation. PrepareEasyInvoiceParams holds a
 * bare BigDecimal amount, a separate currency and a user locator, whereas this class holds a
 * CurrencyAmountDTO and a UserVO. Accessors only store and return their fields, and each field is
 * exposed by name through a property constant.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.Availability;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * What is needed to prepare an easy invoice
 */
public class PrepareEasyInvoiceData extends Bean {

    /**
     * Java serialization version tag; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -1191783378L;

    public static final BasicProperty<CurrencyAmountDTO, PrepareEasyInvoiceData> AMOUNT = new BasicProperty<>(PrepareEasyInvoiceData.class, "amount", CurrencyAmountDTO.class, PrepareEasyInvoiceData::getAmount, PrepareEasyInvoiceData::setAmount);
    /**
     * Typed Availability rather than a boolean, so it is not limited to an on or off value.
     */
    public static final BasicProperty<Availability, PrepareEasyInvoiceData> DEVICE_CONFIRMATION_AVAILABILITY = new BasicProperty<>(PrepareEasyInvoiceData.class, "deviceConfirmationAvailability", Availability.class, PrepareEasyInvoiceData::getDeviceConfirmationAvailability, PrepareEasyInvoiceData::setDeviceConfirmationAvailability);
    public static final BasicProperty<UserVO, PrepareEasyInvoiceData> TO = new BasicProperty<>(PrepareEasyInvoiceData.class, "to", UserVO.class, PrepareEasyInvoiceData::getTo, PrepareEasyInvoiceData::setTo);

    /**
     * Amount and currency travel together in one CurrencyAmountDTO here, unlike the separate
     * amount and currency fields of PrepareEasyInvoiceParams.
     */
    private CurrencyAmountDTO amount;
    private Availability deviceConfirmationAvailability;
    /**
     * A UserVO, whereas the params class identifies the recipient with a UserLocatorVO.
     */
    private UserVO to;

    public CurrencyAmountDTO getAmount() {
        return amount;
    }

    public Availability getDeviceConfirmationAvailability() {
        return deviceConfirmationAvailability;
    }

    public UserVO getTo() {
        return to;
    }

    public void setAmount(final CurrencyAmountDTO amount) {
        this.amount = amount;
    }

    public void setDeviceConfirmationAvailability(final Availability deviceConfirmationAvailability) {
        this.deviceConfirmationAvailability = deviceConfirmationAvailability;
    }

    public void setTo(final UserVO to) {
        this.to = to;
    }
}
