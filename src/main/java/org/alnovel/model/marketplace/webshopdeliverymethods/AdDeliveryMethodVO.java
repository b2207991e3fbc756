/*
 * A view of a delivery method carrying its charge type, price, delivery time range and two flags,
 * enabled and removedFromOwner. Compared with AdDeliveryMethodDTO it drops owner and details and
 * adds removedFromOwner. The id constructor builds an instance holding just an id.
 */
package org.alnovel.model.marketplace.webshopdeliverymethods;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * A view of a delivery method
 */
public class AdDeliveryMethodVO extends NamedEntityVO {

    private static final long serialVersionUID = -465667195222511923L;

    public static final BasicProperty<AdDeliveryMethodChargeType, AdDeliveryMethodVO> CHARGE_TYPE = new BasicProperty<>(AdDeliveryMethodVO.class, "chargeType", AdDeliveryMethodChargeType.class, AdDeliveryMethodVO::getChargeType, AdDeliveryMethodVO::setChargeType);
    /**
     * The price is stored independently of CHARGE_TYPE, so a value set here stays even when the
     * charge type is NEGOTIATED.
     */
    public static final BasicProperty<CurrencyAmountDTO, AdDeliveryMethodVO> PRICE = new BasicProperty<>(AdDeliveryMethodVO.class, "price", CurrencyAmountDTO.class, AdDeliveryMethodVO::getPrice, AdDeliveryMethodVO::setPrice);
    public static final BasicProperty<TimeIntervalDTO, AdDeliveryMethodVO> MIN_DELIVERY_TIME = new BasicProperty<>(AdDeliveryMethodVO.class, "minDeliveryTime", TimeIntervalDTO.class, AdDeliveryMethodVO::getMinDeliveryTime, AdDeliveryMethodVO::setMinDeliveryTime);
    /**
     * MIN_DELIVERY_TIME and MAX_DELIVERY_TIME share a type, so the compiler cannot catch the two
     * being swapped.
     */
    public static final BasicProperty<TimeIntervalDTO, AdDeliveryMethodVO> MAX_DELIVERY_TIME = new BasicProperty<>(AdDeliveryMethodVO.class, "maxDeliveryTime", TimeIntervalDTO.class, AdDeliveryMethodVO::getMaxDeliveryTime, AdDeliveryMethodVO::setMaxDeliveryTime);
    public static final BasicProperty<Boolean, AdDeliveryMethodVO> ENABLED = new BasicProperty<>(AdDeliveryMethodVO.class, "enabled", Boolean.class, AdDeliveryMethodVO::isEnabled, AdDeliveryMethodVO::setEnabled);
    /**
     * The only property absent from the DTO; like ENABLED, it is typed Boolean over a primitive
     * field, so a null written through it fails on unboxing.
     */
    public static final BasicProperty<Boolean, AdDeliveryMethodVO> REMOVED_FROM_OWNER = new BasicProperty<>(AdDeliveryMethodVO.class, "removedFromOwner", Boolean.class, AdDeliveryMethodVO::isRemovedFromOwner, AdDeliveryMethodVO::setRemovedFromOwner);

    private AdDeliveryMethodChargeType chargeType;
    private CurrencyAmountDTO price;
    private TimeIntervalDTO minDeliveryTime;
    private TimeIntervalDTO maxDeliveryTime;
    /**
     * Both flags default to false, so an instance built from an id alone reads as not enabled and
     * not removed.
     */
    private boolean enabled;
    private boolean removedFromOwner;

    /**
     * Leaves every field declared here at its default, null or false.
     */
    public AdDeliveryMethodVO() {
    }

    /**
     * Sets only the inherited id through setId; all other fields stay at their defaults.
     */
    public AdDeliveryMethodVO(final Long id) {
        setId(id);
    }

    public AdDeliveryMethodChargeType getChargeType() {
        return chargeType;
    }

    public TimeIntervalDTO getMaxDeliveryTime() {
        return maxDeliveryTime;
    }

    public TimeIntervalDTO getMinDeliveryTime() {
        return minDeliveryTime;
    }

    public CurrencyAmountDTO getPrice() {
        return price;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRemovedFromOwner() {
        return removedFromOwner;
    }

    public void setChargeType(final AdDeliveryMethodChargeType chargeType) {
        this.chargeType = chargeType;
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

    public void setPrice(final CurrencyAmountDTO price) {
        this.price = price;
    }

    public void setRemovedFromOwner(final boolean removedFromOwner) {
        this.removedFromOwner = removedFromOwner;
    }
}
