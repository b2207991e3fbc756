/*
 * REST model that adds four order-number format settings to the inherited webshop settings. Each
 * setting is written to and read from JSON under the name held in its matching constant. equals
 * first checks the inherited state and then these four fields; toString nests the superclass text
 * inside this class's own text.
 */
package org.alnovel.server.rest.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public class WebshopSettingsDetailed extends WebshopSettings implements RestModel {

    /**
     * Boxed so the setting can be absent (null); equals treats two nulls as equal through
     * Objects.equals.
     */
    private Boolean customOrderNumberFormat;

    private String orderNumberPrefix;

    /**
     * Per its getter's comment, the minimum digit count of the number part between prefix and
     * suffix.
     */
    private Integer orderNumberInnerLength;

    private String orderNumberSuffix;

    /**
     * These constants are the JSON property names in the annotations below, so renaming a value
     * changes the wire format.
     */
    public static final String CUSTOM_ORDER_NUMBER_FORMAT = "customOrderNumberFormat";
    public static final String ORDER_NUMBER_PREFIX = "orderNumberPrefix";
    public static final String ORDER_NUMBER_INNER_LENGTH = "orderNumberInnerLength";
    public static final String ORDER_NUMBER_SUFFIX = "orderNumberSuffix";

    /**
     * Setting indicating if the offer/buy order number format is customized
     */
    @JsonProperty(CUSTOM_ORDER_NUMBER_FORMAT)
    public Boolean getCustomOrderNumberFormat() {
        return customOrderNumberFormat;
    }

    public void setCustomOrderNumberFormat(Boolean customOrderNumberFormat) {
        this.customOrderNumberFormat = customOrderNumberFormat;
    }

    /**
     * The custom prefix for offer/buy order numbers
     */
    @JsonProperty(ORDER_NUMBER_PREFIX)
    public String getOrderNumberPrefix() {
        return orderNumberPrefix;
    }

    public void setOrderNumberPrefix(String orderNumberPrefix) {
        this.orderNumberPrefix = orderNumberPrefix;
    }

    /**
     * The minimum number of digits for offer/buy order numbers
     */
    @JsonProperty(ORDER_NUMBER_INNER_LENGTH)
    public Integer getOrderNumberInnerLength() {
        return orderNumberInnerLength;
    }

    public void setOrderNumberInnerLength(Integer orderNumberInnerLength) {
        this.orderNumberInnerLength = orderNumberInnerLength;
    }

    /**
     * The custom suffix for offer/buy order numbers
     */
    @JsonProperty(ORDER_NUMBER_SUFFIX)
    public String getOrderNumberSuffix() {
        return orderNumberSuffix;
    }

    public void setOrderNumberSuffix(String orderNumberSuffix) {
        this.orderNumberSuffix = orderNumberSuffix;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        // instanceof rather than a class comparison, so an instance of a subclass can compare
        // equal when every field check below also holds.
        if (o == null || !(o instanceof WebshopSettingsDetailed)) {
            return false;
        }
        // The inherited fields are compared first, and the own fields only when those match.
        if (!super.equals(o))
            return false;
        WebshopSettingsDetailed webshopSettingsDetailed = (WebshopSettingsDetailed) o;
        return Objects.equals(customOrderNumberFormat, webshopSettingsDetailed.customOrderNumberFormat)
                && Objects.equals(orderNumberPrefix, webshopSettingsDetailed.orderNumberPrefix)
                && Objects.equals(orderNumberInnerLength, webshopSettingsDetailed.orderNumberInnerLength)
                && Objects.equals(orderNumberSuffix, webshopSettingsDetailed.orderNumberSuffix);
    }

    @Override
    public int hashCode() {
        // Hashes only the four own fields. That is consistent with equals, because equal objects
        // must already agree on these fields.
        return Objects.hash(customOrderNumberFormat, orderNumberPrefix, orderNumberInnerLength, orderNumberSuffix);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class WebshopSettingsDetailed {\n");
        sb.append("    ").append(toIndentedString(super.toString())).append("\n");
        sb.append("    customOrderNumberFormat: ").append(toIndentedString(customOrderNumberFormat)).append("\n");
        sb.append("    orderNumberPrefix: ").append(toIndentedString(orderNumberPrefix)).append("\n");
        sb.append("    orderNumberInnerLength: ").append(toIndentedString(orderNumberInnerLength)).append("\n");
        sb.append("    orderNumberSuffix: ").append(toIndentedString(orderNumberSuffix)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * A null value prints as "null". Every newline gains four spaces of indent, so "a\nb" becomes
     * "a\n    b" and nested output lines up under its label.
     */
    private String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }

}
