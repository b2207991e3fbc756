/*
 * Carries what a seller supplies when setting the delivery method of an order: a method name, a
 * price, and a minimum and a maximum delivery time, on top of what OrderActionParams holds. Each
 * of the four fields is reached two ways, through its own getter and setter and through a static
 * property descriptor that holds references to those same accessors. The descriptors and the
 * fields therefore have to be kept in step when either is renamed or retyped.
 */
package org.alnovel.model.marketplace.webshoporders;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.TimeIntervalDTO;

/**
 * The parameters for the seller to set the delivery method of an order
 */
public class SetDeliveryMethodParams extends OrderActionParams {

    /**
     * Java serialization compares this tag with the one in a stream and rejects the stream when
     * they differ, so changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -422442510476800580L;

    /**
     * Each descriptor gives a field name as a string, its value type and method references to this
     * class's getter and setter; nothing checks that the string matches the accessors it is paired
     * with.
     */
    public static final BasicProperty<String, SetDeliveryMethodParams> DELIVERY_METHOD_NAME = new BasicProperty<>(SetDeliveryMethodParams.class, "deliveryMethodName", String.class, SetDeliveryMethodParams::getDeliveryMethodName, SetDeliveryMethodParams::setDeliveryMethodName);
    public static final BasicProperty<BigDecimal, SetDeliveryMethodParams> DELIVERY_PRICE = new BasicProperty<>(SetDeliveryMethodParams.class, "deliveryPrice", BigDecimal.class, SetDeliveryMethodParams::getDeliveryPrice, SetDeliveryMethodParams::setDeliveryPrice);
    public static final BasicProperty<TimeIntervalDTO, SetDeliveryMethodParams> MIN_DELIVERY_TIME = new BasicProperty<>(SetDeliveryMethodParams.class, "minDeliveryTime", TimeIntervalDTO.class, SetDeliveryMethodParams::getMinDeliveryTime, SetDeliveryMethodParams::setMinDeliveryTime);
    public static final BasicProperty<TimeIntervalDTO, SetDeliveryMethodParams> MAX_DELIVERY_TIME = new BasicProperty<>(SetDeliveryMethodParams.class, "maxDeliveryTime", TimeIntervalDTO.class, SetDeliveryMethodParams::getMaxDeliveryTime, SetDeliveryMethodParams::setMaxDeliveryTime);

    private String deliveryMethodName;
    /**
     * BigDecimal keeps the price's decimal scale exactly; no sign or range check is made here, and
     * null is accepted.
     */
    private BigDecimal deliveryPrice;
    private TimeIntervalDTO minDeliveryTime;
    /**
     * Neither time is required, and nothing here checks that the minimum does not exceed the
     * maximum.
     */
    private TimeIntervalDTO maxDeliveryTime;

    public String getDeliveryMethodName() {
        return deliveryMethodName;
    }

    public BigDecimal getDeliveryPrice() {
        return deliveryPrice;
    }

    public TimeIntervalDTO getMaxDeliveryTime() {
        return maxDeliveryTime;
    }

    public TimeIntervalDTO getMinDeliveryTime() {
        return minDeliveryTime;
    }

    public void setDeliveryMethodName(final String deliveryMethodName) {
        this.deliveryMethodName = deliveryMethodName;
    }

    public void setDeliveryPrice(final BigDecimal deliveryPrice) {
        this.deliveryPrice = deliveryPrice;
    }

    public void setMaxDeliveryTime(final TimeIntervalDTO maxDeliveryTime) {
        this.maxDeliveryTime = maxDeliveryTime;
    }

    public void setMinDeliveryTime(final TimeIntervalDTO minDeliveryTime) {
        this.minDeliveryTime = minDeliveryTime;
    }
}
