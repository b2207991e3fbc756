/*
 * Extends the shared advertisement view with the fields of a web shop product: a product number,
 * how stock is tracked, a stock quantity, whether decimal quantities are allowed, lower and upper
 * cart limits, and whether the product can be added to a cart. Each field has a plain getter and
 * setter and a matching static property constant that binds its name and type to those accessors,
 * so code working through properties can read and write it.
 */
package org.alnovel.model.marketplace.advertisements;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;

/**
 * A view of a product of a web shop
 */
public class AdWebShopVO extends BasicAdVO {

    private static final long serialVersionUID = 197451028361969716L;

    /**
     * Each constant passes the owning class, the property name, the value type and method
     * references to the getter and setter; the name string is what name-based lookups such as
     * copyPropertiesTo in the base view match on, so renaming it changes which values are copied.
     */
    public static final BasicProperty<String, AdWebShopVO> PRODUCT_NUMBER = new BasicProperty<>(AdWebShopVO.class, "productNumber", String.class, AdWebShopVO::getProductNumber, AdWebShopVO::setProductNumber);
    public static final BasicProperty<AdWebShopStockType, AdWebShopVO> STOCK_TYPE = new BasicProperty<>(AdWebShopVO.class, "stockType", AdWebShopStockType.class, AdWebShopVO::getStockType, AdWebShopVO::setStockType);
    public static final BasicProperty<BigDecimal, AdWebShopVO> STOCK_QUANTITY = new BasicProperty<>(AdWebShopVO.class, "stockQuantity", BigDecimal.class, AdWebShopVO::getStockQuantity, AdWebShopVO::setStockQuantity);
    /**
     * These Boolean constants wrap primitive fields, so the value read through the getter is
     * autoboxed and is false until set.
     */
    public static final BasicProperty<Boolean, AdWebShopVO> ALLOW_DECIMAL = new BasicProperty<>(AdWebShopVO.class, "allowDecimal", Boolean.class, AdWebShopVO::isAllowDecimal, AdWebShopVO::setAllowDecimal);
    public static final BasicProperty<BigDecimal, AdWebShopVO> MIN_ALLOWED_IN_CART = new BasicProperty<>(AdWebShopVO.class, "minAllowedInCart", BigDecimal.class, AdWebShopVO::getMinAllowedInCart, AdWebShopVO::setMinAllowedInCart);
    public static final BasicProperty<BigDecimal, AdWebShopVO> MAX_ALLOWED_IN_CART = new BasicProperty<>(AdWebShopVO.class, "maxAllowedInCart", BigDecimal.class, AdWebShopVO::getMaxAllowedInCart, AdWebShopVO::setMaxAllowedInCart);
    public static final BasicProperty<Boolean, AdWebShopVO> CAN_ADD_TO_CART = new BasicProperty<>(AdWebShopVO.class, "canAddToCart", Boolean.class, AdWebShopVO::isCanAddToCart, AdWebShopVO::setCanAddToCart);

    private String productNumber;
    private AdWebShopStockType stockType;
    /**
     * A BigDecimal can hold a fractional amount such as 2.5; none of the setters here check the
     * quantity against stockType or allowDecimal.
     */
    private BigDecimal stockQuantity;
    private boolean allowDecimal;
    /**
     * The cart limits are nullable BigDecimal values, and this class does not check that the
     * minimum is at most the maximum.
     */
    private BigDecimal minAllowedInCart;
    private BigDecimal maxAllowedInCart;
    private boolean canAddToCart;

    public AdWebShopVO() {
    }

    /**
     * Creates a view that refers to an advertisement by id only, leaving every field declared here
     * null or false.
     */
    public AdWebShopVO(final Long id) {
        setId(id);
    }

    public BigDecimal getMaxAllowedInCart() {
        return maxAllowedInCart;
    }

    public BigDecimal getMinAllowedInCart() {
        return minAllowedInCart;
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

    public boolean isCanAddToCart() {
        return canAddToCart;
    }

    public void setAllowDecimal(final boolean allowDecimal) {
        this.allowDecimal = allowDecimal;
    }

    public void setCanAddToCart(final boolean canAddToCart) {
        this.canAddToCart = canAddToCart;
    }

    public void setMaxAllowedInCart(final BigDecimal maxAllowedInCart) {
        this.maxAllowedInCart = maxAllowedInCart;
    }

    public void setMinAllowedInCart(final BigDecimal minAllowedInCart) {
        this.minAllowedInCart = minAllowedInCart;
    }

    public void setProductNumber(final String productNumber) {
        this.productNumber = productNumber;
    }

    public void setStockQuantity(final BigDecimal stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setStockType(final AdWebShopStockType stockType) {
        this.stockType = stockType;
    }
}
