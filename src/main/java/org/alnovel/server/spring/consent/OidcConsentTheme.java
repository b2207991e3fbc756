/*
 * Carries the nine colour values of a consent page theme as strings. ConsentController copies them
 * from ConsentTheme, and the object is serialized as the "theme" member of the consent data JSON.
 * Each getter's @JsonProperty name equals its field name, so the JSON keys match the Java names.
 * Setters are plain assignments with no checks, and toString prints every field, nesting
 * multi-line values through toIndentedString.
 */
package org.alnovel.server.spring.consent;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OidcConsentTheme {

    /**
     * Colours are stored exactly as given; nothing here checks their format.
     */
    private String textColor;
    private String linkColor;
    private String bodyBg;
    private String cardBg;
    private String cardBorder;
    private String fieldBg;
    private String fieldBorder;
    private String buttonBg;
    private String buttonHoverBg;

    /**
     * Only the getters carry the JSON names; the setters have no annotation.
     */
    @JsonProperty("bodyBg")
    public String getBodyBg() {
        return bodyBg;
    }

    @JsonProperty("buttonBg")
    public String getButtonBg() {
        return buttonBg;
    }

    @JsonProperty("buttonHoverBg")
    public String getButtonHoverBg() {
        return buttonHoverBg;
    }

    @JsonProperty("cardBg")
    public String getCardBg() {
        return cardBg;
    }

    @JsonProperty("cardBorder")
    public String getCardBorder() {
        return cardBorder;
    }

    @JsonProperty("fieldBg")
    public String getFieldBg() {
        return fieldBg;
    }

    @JsonProperty("fieldBorder")
    public String getFieldBorder() {
        return fieldBorder;
    }

    @JsonProperty("linkColor")
    public String getLinkColor() {
        return linkColor;
    }

    @JsonProperty("textColor")
    public String getTextColor() {
        return textColor;
    }

    public void setBodyBg(String bodyBg) {
        this.bodyBg = bodyBg;
    }

    public void setButtonBg(String buttonBg) {
        this.buttonBg = buttonBg;
    }

    public void setButtonHoverBg(String buttonHoverBg) {
        this.buttonHoverBg = buttonHoverBg;
    }

    public void setCardBg(String cardBg) {
        this.cardBg = cardBg;
    }

    public void setCardBorder(String cardBorder) {
        this.cardBorder = cardBorder;
    }

    public void setFieldBg(String fieldBg) {
        this.fieldBg = fieldBg;
    }

    public void setFieldBorder(String fieldBorder) {
        this.fieldBorder = fieldBorder;
    }

    public void setLinkColor(String linkColor) {
        this.linkColor = linkColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * Fields appear in declaration order, one per line, inside a "class OidcConsentTheme { ... }"
     * block.
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("class OidcConsentTheme {\n");

        sb.append("    textColor: ").append(toIndentedString(textColor)).append("\n");
        sb.append("    linkColor: ").append(toIndentedString(linkColor)).append("\n");
        sb.append("    bodyBg: ").append(toIndentedString(bodyBg)).append("\n");
        sb.append("    cardBg: ").append(toIndentedString(cardBg)).append("\n");
        sb.append("    cardBorder: ").append(toIndentedString(cardBorder)).append("\n");
        sb.append("    fieldBg: ").append(toIndentedString(fieldBg)).append("\n");
        sb.append("    fieldBorder: ").append(toIndentedString(fieldBorder)).append("\n");
        sb.append("    buttonBg: ").append(toIndentedString(buttonBg)).append("\n");
        sb.append("    buttonHoverBg: ").append(toIndentedString(buttonHoverBg)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    private String toIndentedString(java.lang.Object o) {
        // A null field prints as the word null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Each line break in the value gets four spaces after it, so a nested value's lines sit
        // indented under its field; "a\nb" becomes "a\n    b".
        return o.toString().replace("\n", "\n    ");
    }

}
