/*
 * Carries two product-number settings as a mutable JSON model whose getters are named by the
 * class's constants. It has no superclass model, so equals, hashCode and toString cover only its
 * two fields.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class WebshopSettings implements RestModel {
    private Boolean productNumberGenerated;

    private String productNumberMask;

    // Public properties
    public static final String PRODUCT_NUMBER_GENERATED = "productNumberGenerated";
    public static final String PRODUCT_NUMBER_MASK = "productNumberMask";

    @JsonProperty(PRODUCT_NUMBER_GENERATED)
    public Boolean getProductNumberGenerated() {
        return productNumberGenerated;
    }

    public void setProductNumberGenerated(Boolean productNumberGenerated) {
        this.productNumberGenerated = productNumberGenerated;
    }

    @JsonProperty(PRODUCT_NUMBER_MASK)
    public String getProductNumberMask() {
        return productNumberMask;
    }

    public void setProductNumberMask(String productNumberMask) {
        this.productNumberMask = productNumberMask;
    }

    /**
     * The same reference gives true, and a null or non-WebshopSettings argument gives false.
     * Otherwise both fields must match under Objects.equals, where a null flag differs from false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof WebshopSettings)) {
            return false;
        }
        final WebshopSettings webshopSettings = (WebshopSettings) o;
        return Objects.equals(productNumberGenerated, webshopSettings.productNumberGenerated) &&
                Objects.equals(productNumberMask, webshopSettings.productNumberMask);
    }

    /**
     * Hashes the two fields that equals compares, so settings that are equal get the same value.
     */
    @Override
    public int hashCode() {
        return Objects.hash(productNumberGenerated, productNumberMask);
    }


    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class WebshopSettings {\n");
        sb.append("    productNumberGenerated: ").append(toIndentedString(productNumberGenerated)).append("\n");
        sb.append("    productNumberMask: ").append(toIndentedString(productNumberMask)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Returns "null" for null, else the text with four spaces added after each line break, so a
     * multi-line value stays indented under its label.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
