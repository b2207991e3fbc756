/*
 * Menu item view that adds its MenuItemType, telling whether the item shows content or a custom
 * operation, to the menu entry view.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;

/**
 * A view of a menu item
 */
public class MenuItemVO extends MenuEntryVO {

    private static final long serialVersionUID = 434399595331193615L;

    public static final BasicProperty<MenuItemType, MenuItemVO> TYPE = new BasicProperty<>(MenuItemVO.class, "type", MenuItemType.class, MenuItemVO::getType, MenuItemVO::setType);

    private MenuItemType type;

    public MenuItemVO() {
    }

    /**
     * Sets only the id; type stays null.
     */
    public MenuItemVO(final Long id) {
        setId(id);
    }

    public MenuItemType getType() {
        return type;
    }

    public void setType(final MenuItemType type) {
        this.type = type;
    }
}
