/*
 * Extends the basic advertisement data with web-shop product fields: a product number, a stock
 * type with a stock quantity and a minimum stock limit, whether decimal quantities are allowed,
 * the minimum and maximum quantity per cart, and a set of delivery methods. Each static property
 * constant binds a field's name and type to its getter and setter method references. Setters store
 * values as given. Nothing in this class relates stockQuantity to minimumStockLimit or
 * minAllowedInCart to maxAllowedInCart, or checks for whole numbers when allowDecimal is false.
 */
package org.alnovel.model.marketplace.advertisements;

import java.math.BigDecimal;
import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;

/**
 * The data of a product of a web shop
 */
public class AdWebShopDTO extends BasicAdDTO {

    /**
     * Serialization version number. Java serialization rejects streams with a different value.
     */
    private static final long serialVersionUID = -498903839898097103L;

    public static final BasicProperty<String, AdWebShopDTO> PRODUCT_NUMBER = new BasicProperty<>(AdWebShopDTO.class, "productNumber", String.class, AdWebShopDTO::getProductNumber, AdWebShopDTO::setProductNumber);
    public static final BasicProperty<AdWebShopStockType, AdWebShopDTO> STOCK_TYPE = new BasicProperty<>(AdWebShopDTO.class, "stockType", AdWebShopStockType.class, AdWebShopDTO::getStockType, AdWebShopDTO::setStockType);
    /**
     * Quantities are BigDecimal, so fractional amounts such as 2.5 fit. BigDecimal.equals also
     * compares scale, so 2.5 and 2.50 are unequal under equals while compareTo treats them as the
     * same.
     */
    public static final BasicProperty<BigDecimal, AdWebShopDTO> STOCK_QUANTITY = new BasicProperty<>(AdWebShopDTO.class, "stockQuantity", BigDecimal.class, AdWebShopDTO::getStockQuantity, AdWebShopDTO::setStockQuantity);
    public static final BasicProperty<BigDecimal, AdWebShopDTO> MINIMUM_STOCK_LIMIT = new BasicProperty<>(AdWebShopDTO.class, "minimumStockLimit", BigDecimal.class, AdWebShopDTO::getMinimumStockLimit, AdWebShopDTO::setMinimumStockLimit);
    /**
     * Boolean property over a primitive field, so writing null through it throws
     * NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, AdWebShopDTO> ALLOW_DECIMAL = new BasicProperty<>(AdWebShopDTO.class, "allowDecimal", Boolean.class, AdWebShopDTO::isAllowDecimal, AdWebShopDTO::setAllowDecimal);
    public static final BasicProperty<BigDecimal, AdWebShopDTO> MIN_ALLOWED_IN_CART = new BasicProperty<>(AdWebShopDTO.class, "minAllowedInCart", BigDecimal.class, AdWebShopDTO::getMinAllowedInCart, AdWebShopDTO::setMinAllowedInCart);
    public static final BasicProperty<BigDecimal, AdWebShopDTO> MAX_ALLOWED_IN_CART = new BasicProperty<>(AdWebShopDTO.class, "maxAllowedInCart", BigDecimal.class, AdWebShopDTO::getMaxAllowedInCart, AdWebShopDTO::setMaxAllowedInCart);
    /**
     * A Set, so delivery methods equal by their equals are held once, unlike the List used in
     * AdViewData.
     */
    public static final SetProperty<AdDeliveryMethodVO, AdWebShopDTO> DELIVERY_METHODS = new SetProperty<>(AdWebShopDTO.class, "deliveryMethods", AdDeliveryMethodVO.class, AdWebShopDTO::getDeliveryMethods, AdWebShopDTO::setDeliveryMethods);

    private String productNumber;
    private AdWebShopStockType stockType;
    private BigDecimal stockQuantity;
    private BigDecimal minimumStockLimit;
    /**
     * Defaults to false until set.
     */
    private boolean allowDecimal;
    /**
     * Null until set; this class gives a null bound no meaning of its own.
     */
    private BigDecimal minAllowedInCart;
    private BigDecimal maxAllowedInCart;
    private Set<AdDeliveryMethodVO> deliveryMethods;

    public Set<AdDeliveryMethodVO> getDeliveryMethods() {
        return deliveryMethods;
    }

    public BigDecimal getMaxAllowedInCart() {
        return maxAllowedInCart;
    }

    public BigDecimal getMinAllowedInCart() {
        return minAllowedInCart;
    }

    public BigDecimal getMinimumStockLimit() {
        return minimumStockLimit;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public BigDecimal getStockQuantity() {
        return stockQuantity;
    }

    public AdWebShopStockType getStockType() {
        return stockType;
    }

    public boolean isAllowDecimal() {
        return allowDecimal;
    }

    public void setAllowDecimal(final boolean allowDecimal) {
        this.allowDecimal = allowDecimal;
    }

    /**
     * Keeps the passed set itself. Later changes the caller makes to it show through this object.
     */
    public void setDeliveryMethods(final Set<AdDeliveryMethodVO> deliveryMethods) {
        this.deliveryMethods = deliveryMethods;
    }

    public void setMaxAllowedInCart(final BigDecimal maxAllowedInCart) {
        this.maxAllowedInCart = maxAllowedInCart;
    }

    public void setMinAllowedInCart(final BigDecimal minAllowedInCart) {
        this.minAllowedInCart = minAllowedInCart;
    }

    public void setMinimumStockLimit(final BigDecimal minimumStockLimit) {
        this.minimumStockLimit = minimumStockLimit;
    }

    public void setProductNumber(final String productNumber) {
        this.productNumber = productNumber;
    }

    public void setStockQuantity(final BigDecimal stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    /**
     * Accepts null or any AdWebShopStockType; the quantity fields are left untouched whatever type
     * is chosen.
     */
    public void setStockType(final AdWebShopStockType stockType) {
        this.stockType = stockType;
    }
}
