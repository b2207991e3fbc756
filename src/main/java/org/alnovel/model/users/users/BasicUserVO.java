/*
 * A lightweight view of a user or operator: the entity id from EntityVO plus a full and a short
 * display text and a locator, usable wherever an internal account owner is expected.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;

/**
 * A view of a user or an operator
 */
public class BasicUserVO extends EntityVO implements InternalAccountOwner {

    /**
     * Changing this version breaks deserializing instances saved with the old value.
     */
    private static final long serialVersionUID = 473334682L;

    public static final BasicProperty<String, BasicUserVO> DISPLAY = new BasicProperty<>(BasicUserVO.class, "display", String.class, BasicUserVO::getDisplay, BasicUserVO::setDisplay);
    public static final BasicProperty<String, BasicUserVO> SHORT_DISPLAY = new BasicProperty<>(BasicUserVO.class, "shortDisplay", String.class, BasicUserVO::getShortDisplay, BasicUserVO::setShortDisplay);
    public static final BasicProperty<UserLocatorVO, BasicUserVO> LOCATOR = new BasicProperty<>(BasicUserVO.class, "locator", UserLocatorVO.class, BasicUserVO::getLocator, BasicUserVO::setLocator);

    private String display;
    private String shortDisplay;
    private UserLocatorVO locator;

    public BasicUserVO() {
    }

    /**
     * Sets only the id, leaving both display texts and the locator null.
     */
    public BasicUserVO(final Long id) {
        setId(id);
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(final String display) {
        this.display = display;
    }

    public UserLocatorVO getLocator() {
        return locator;
    }

    public void setLocator(final UserLocatorVO locator) {
        this.locator = locator;
    }

    public String getShortDisplay() {
        return shortDisplay;
    }

    public void setShortDisplay(final String shortDisplay) {
        this.shortDisplay = shortDisplay;
    }

    /**
     * The user as shown, as the pages label users
     */
    @Override
    public String toString() {
        // Returns the display field as is, so it is null until setDisplay runs, and the short
        // display is never used here.
        return display;
    }

}
