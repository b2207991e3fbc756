/*
 * Groups nine color values for the consent page, and ConsentData carries one instance in its theme
 * field. Each value is a plain String that is null until set, and nothing here checks its format.
 */
package org.alnovel.server.model.access.oidc;

/**
 * The colors of the consent page, taken from the guests theme
 */
public class ConsentTheme {

    private String textColor;
    private String linkColor;
    /**
     * The values come per area of the page (body, card, field and button); card and field also
     * have a border value, and button has a second value for hover, each set separately.
     */
    private String bodyBg;
    private String cardBg;
    private String cardBorder;
    private String fieldBg;
    private String fieldBorder;
    private String buttonBg;
    private String buttonHoverBg;

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(final String textColor) {
        this.textColor = textColor;
    }

    public String getLinkColor() {
        return linkColor;
    }

    public void setLinkColor(final String linkColor) {
        this.linkColor = linkColor;
    }

    public String getBodyBg() {
        return bodyBg;
    }

    public void setBodyBg(final String bodyBg) {
        this.bodyBg = bodyBg;
    }

    public String getCardBg() {
        return cardBg;
    }

    public void setCardBg(final String cardBg) {
        this.cardBg = cardBg;
    }

    public String getCardBorder() {
        return cardBorder;
    }

    public void setCardBorder(final String cardBorder) {
        this.cardBorder = cardBorder;
    }

    public String getFieldBg() {
        return fieldBg;
    }

    public void setFieldBg(final String fieldBg) {
        this.fieldBg = fieldBg;
    }

    public String getFieldBorder() {
        return fieldBorder;
    }

    public void setFieldBorder(final String fieldBorder) {
        this.fieldBorder = fieldBorder;
    }

    public String getButtonBg() {
        return buttonBg;
    }

    public void setButtonBg(final String buttonBg) {
        this.buttonBg = buttonBg;
    }

    public String getButtonHoverBg() {
        return buttonHoverBg;
    }

    public void setButtonHoverBg(final String buttonHoverBg) {
        this.buttonHoverBg = buttonHoverBg;
    }
}
