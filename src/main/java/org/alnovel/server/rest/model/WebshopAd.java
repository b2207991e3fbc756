/*
 * Adds cart and stock quantity settings to the ad data of BaseAdDetailed, as a mutable JSON model
 * whose getters are named by the class's constants. Equality checks the BaseAdDetailed part first
 * and then these five fields. The hash uses only these five, and the text form nests the
 * superclass text above them.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.Objects;

public class WebshopAd extends BaseAdDetailed implements RestModel {
    private Boolean allowDecimalQuantity;

    /**
     * BigDecimal cart limits. Nothing in this class relates them to each other, to stockQuantity
     * or to allowDecimalQuantity.
     */
    private BigDecimal minAllowedInCart;

    private BigDecimal maxAllowedInCart;

    private BigDecimal stockQuantity;

    /**
     * Boxed, so the flag can be true, false or left null; the class does not tie it to
     * stockQuantity.
     */
    private Boolean unlimitedStock;

    // Public properties
    public static final String ALLOW_DECIMAL_QUANTITY = "allowDecimalQuantity";
    public static final String MIN_ALLOWED_IN_CART = "minAllowedInCart";
    public static final String MAX_ALLOWED_IN_CART = "maxAllowedInCart";
    public static final String STOCK_QUANTITY = "stockQuantity";
    public static final String UNLIMITED_STOCK = "unlimitedStock";

    @JsonProperty(ALLOW_DECIMAL_QUANTITY)
    public Boolean getAllowDecimalQuantity() {
        return allowDecimalQuantity;
    }

    public void setAllowDecimalQuantity(Boolean allowDecimalQuantity) {
        this.allowDecimalQuantity = allowDecimalQuantity;
    }

    @JsonProperty(MIN_ALLOWED_IN_CART)
    public BigDecimal getMinAllowedInCart() {
        return minAllowedInCart;
    }

    public void setMinAllowedInCart(BigDecimal minAllowedInCart) {
        this.minAllowedInCart = minAllowedInCart;
    }

    @JsonProperty(MAX_ALLOWED_IN_CART)
    public BigDecimal getMaxAllowedInCart() {
        return maxAllowedInCart;
    }

    public void setMaxAllowedInCart(BigDecimal maxAllowedInCart) {
        this.maxAllowedInCart = maxAllowedInCart;
    }

    @JsonProperty(STOCK_QUANTITY)
    public BigDecimal getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(BigDecimal stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    @JsonProperty(UNLIMITED_STOCK)
    public Boolean getUnlimitedStock() {
        return unlimitedStock;
    }

    public void setUnlimitedStock(Boolean unlimitedStock) {
        this.unlimitedStock = unlimitedStock;
    }

    /**
     * The gates are the same reference, a WebshopAd argument and BaseAdDetailed's equals. After
     * them, BigDecimal.equals compares scale as well as value, so a stock of 1.0 and one of 1.00
     * make two ads unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof WebshopAd)) {
            return false;
        }
        if(!super.equals(o)) {
            return false;
        }
        final WebshopAd webshopAd = (WebshopAd) o;
        return Objects.equals(allowDecimalQuantity, webshopAd.allowDecimalQuantity) &&
                Objects.equals(minAllowedInCart, webshopAd.minAllowedInCart) &&
                Objects.equals(maxAllowedInCart, webshopAd.maxAllowedInCart) &&
                Objects.equals(stockQuantity, webshopAd.stockQuantity) &&
                Objects.equals(unlimitedStock, webshopAd.unlimitedStock);
    }

    /**
     * Hashes only the five fields here. BigDecimal's hash also depends on scale, which keeps it in
     * step with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(allowDecimalQuantity, minAllowedInCart, maxAllowedInCart, stockQuantity, unlimitedStock);
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class WebshopAd {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    allowDecimalQuantity: ").append(toIndentedString(allowDecimalQuantity)).append("\n");
        sb.append("    minAllowedInCart: ").append(toIndentedString(minAllowedInCart)).append("\n");
        sb.append("    maxAllowedInCart: ").append(toIndentedString(maxAllowedInCart)).append("\n");
        sb.append("    stockQuantity: ").append(toIndentedString(stockQuantity)).append("\n");
        sb.append("    unlimitedStock: ").append(toIndentedString(unlimitedStock)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Null becomes "null"; otherwise each line break gains four spaces so the superclass text
     * nests under this class's block.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
