/*
 * Describes an identity provider for display: it inherits the name, the internal name and the
 * equality rules from InternalNamedEntity, and adds three colour strings and an image as plain
 * mutable fields.
 */
package org.alnovel.server.rest.model;

/**
 * An identity provider
 */
public class IdentityProvider extends InternalNamedEntity implements RestModel {

    /**
     * Colours are stored as raw strings, and nothing here checks their format.
     */
    private String backgroundColor;
    private String borderColor;
    private String textColor;
    /**
     * Holds an Image reference that stays null until setImage is called.
     */
    private Image image;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(final String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(final String borderColor) {
        this.borderColor = borderColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(final String textColor) {
        this.textColor = textColor;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(final Image image) {
        this.image = image;
    }
}
