/*
 * Adds the menu item the operation runs for to the run data, next to the form, actions and row
 * settings inherited from RunCustomOperationData. The item is null until set and has its own
 * "menuItem" property constant.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;

/**
 * The data to run a custom operation for a menuItem
 */
public class RunMenuItemCustomOperationData extends RunCustomOperationData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<MenuItemVO, RunMenuItemCustomOperationData> MENU_ITEM = new BasicProperty<>(RunMenuItemCustomOperationData.class, "menuItem", MenuItemVO.class, RunMenuItemCustomOperationData::getMenuItem, RunMenuItemCustomOperationData::setMenuItem);

    private MenuItemVO menuItem;

    public MenuItemVO getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(final MenuItemVO menuItem) {
        this.menuItem = menuItem;
    }
}
