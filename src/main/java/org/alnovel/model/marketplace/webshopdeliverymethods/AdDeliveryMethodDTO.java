/*
 * Holds an editable delivery method: owner, an enabled flag, how it is charged, a price, a minimum
 * and a maximum delivery time, and free-text details. Each field has a getter, a setter and a
 * property constant built from that pair. The setters store values as given, with no checks across
 * fields.
 */
package org.alnovel.model.marketplace.webshopdeliverymethods;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The data of a delivery method
 */
public class AdDeliveryMethodDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 357150680830230963L;

    public static final BasicProperty<UserVO, AdDeliveryMethodDTO> OWNER = new BasicProperty<>(AdDeliveryMethodDTO.class, "owner", UserVO.class, AdDeliveryMethodDTO::getOwner, AdDeliveryMethodDTO::setOwner);
    /**
     * ENABLED is typed Boolean over a primitive field, so reads box the value, and a null written
     * through the constant fails on unboxing.
     */
    public static final BasicProperty<Boolean, AdDeliveryMethodDTO> ENABLED = new BasicProperty<>(AdDeliveryMethodDTO.class, "enabled", Boolean.class, AdDeliveryMethodDTO::isEnabled, AdDeliveryMethodDTO::setEnabled);
    /**
     * Holds FIXED or NEGOTIATED, and is null until set.
     */
    public static final BasicProperty<AdDeliveryMethodChargeType, AdDeliveryMethodDTO> CHARGE_TYPE = new BasicProperty<>(AdDeliveryMethodDTO.class, "chargeType", AdDeliveryMethodChargeType.class, AdDeliveryMethodDTO::getChargeType, AdDeliveryMethodDTO::setChargeType);
    /**
     * Price and charge type are separate fields, so a price can be present whatever the charge
     * type holds.
     */
    public static final BasicProperty<CurrencyAmountDTO, AdDeliveryMethodDTO> PRICE = new BasicProperty<>(AdDeliveryMethodDTO.class, "price", CurrencyAmountDTO.class, AdDeliveryMethodDTO::getPrice, AdDeliveryMethodDTO::setPrice);
    /**
     * MIN_DELIVERY_TIME and MAX_DELIVERY_TIME share the TimeIntervalDTO type, so swapping the two
     * constants still compiles.
     */
    public static final BasicProperty<TimeIntervalDTO, AdDeliveryMethodDTO> MIN_DELIVERY_TIME = new BasicProperty<>(AdDeliveryMethodDTO.class, "minDeliveryTime", TimeIntervalDTO.class, AdDeliveryMethodDTO::getMinDeliveryTime, AdDeliveryMethodDTO::setMinDeliveryTime);
    public static final BasicProperty<TimeIntervalDTO, AdDeliveryMethodDTO> MAX_DELIVERY_TIME = new BasicProperty<>(AdDeliveryMethodDTO.class, "maxDeliveryTime", TimeIntervalDTO.class, AdDeliveryMethodDTO::getMaxDeliveryTime, AdDeliveryMethodDTO::setMaxDeliveryTime);
    public static final BasicProperty<String, AdDeliveryMethodDTO> DETAILS = new BasicProperty<>(AdDeliveryMethodDTO.class, "details", String.class, AdDeliveryMethodDTO::getDetails, AdDeliveryMethodDTO::setDetails);

    /**
     * AdDeliveryMethodVO has no owner field and carries a removedFromOwner flag instead.
     */
    private UserVO owner;
    /**
     * Starts false, so a newly built instance counts as disabled until setEnabled(true) runs.
     */
    private boolean enabled;
    private AdDeliveryMethodChargeType chargeType;
    private CurrencyAmountDTO price;
    private TimeIntervalDTO minDeliveryTime;
    private TimeIntervalDTO maxDeliveryTime;
    /**
     * Null until set, and stored exactly as given, with no trimming or length limit in this class.
     */
    private String details;

    public AdDeliveryMethodChargeType getChargeType() {
        return chargeType;
    }

    public String getDetails() {
        return details;
    }

    public TimeIntervalDTO getMaxDeliveryTime() {
        return maxDeliveryTime;
    }

    public TimeIntervalDTO getMinDeliveryTime() {
        return minDeliveryTime;
    }

    public UserVO getOwner() {
        return owner;
    }

    public CurrencyAmountDTO getPrice() {
        return price;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setChargeType(final AdDeliveryMethodChargeType chargeType) {
        this.chargeType = chargeType;
    }

    public void setDetails(final String details) {
        this.details = details;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setMaxDeliveryTime(final TimeIntervalDTO maxDeliveryTime) {
        this.maxDeliveryTime = maxDeliveryTime;
    }

    public void setMinDeliveryTime(final TimeIntervalDTO minDeliveryTime) {
        this.minDeliveryTime = minDeliveryTime;
    }

    public void setOwner(final UserVO owner) {
        this.owner = owner;
    }

    public void setPrice(final CurrencyAmountDTO price) {
        this.price = price;
    }
}
