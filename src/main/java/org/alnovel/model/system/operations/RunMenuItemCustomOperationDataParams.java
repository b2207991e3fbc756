/*
 * Narrows the load parameters to a menu item. RunMenuItemCustomOperationDTO.copyPropertiesTo finds
 * this class's "menuItem" property by name and copies the item here, next to the operation and
 * preset parameter map inherited from RunCustomOperationDataParams.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;

/**
 * Identifies a custom operation to run for a menuItem
 */
public class RunMenuItemCustomOperationDataParams extends RunCustomOperationDataParams {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<MenuItemVO, RunMenuItemCustomOperationDataParams> MENU_ITEM = new BasicProperty<>(RunMenuItemCustomOperationDataParams.class, "menuItem", MenuItemVO.class, RunMenuItemCustomOperationDataParams::getMenuItem, RunMenuItemCustomOperationDataParams::setMenuItem);

    private MenuItemVO menuItem;

    public MenuItemVO getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(final MenuItemVO menuItem) {
        this.menuItem = menuItem;
    }
}
