/*
 * Extends the run request with the menu item the operation runs for. Its property name "menuItem"
 * matches RunMenuItemCustomOperationDataParams.MENU_ITEM, so the inherited copyPropertiesTo
 * carries the item over by name.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Property;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;

/**
 * The request to run a custom operation for a menuItem
 */
public class RunMenuItemCustomOperationDTO extends RunCustomOperationDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<MenuItemVO, RunMenuItemCustomOperationDTO> MENU_ITEM = new BasicProperty<>(RunMenuItemCustomOperationDTO.class, "menuItem", MenuItemVO.class, RunMenuItemCustomOperationDTO::getMenuItem, RunMenuItemCustomOperationDTO::setMenuItem);

    private MenuItemVO menuItem;

    public RunMenuItemCustomOperationDTO() {
    }

    /**
     * Builds a request with one property already set. The ? super bound also admits properties
     * declared on RunCustomOperationDTO, so new
     * RunMenuItemCustomOperationDTO(RunCustomOperationDTO.CUSTOM_OPERATION, operation) compiles.
     */
    public <T> RunMenuItemCustomOperationDTO(final Property<T, ? super RunMenuItemCustomOperationDTO> property, final T value) {
        set(property, value);
    }

    public MenuItemVO getMenuItem() {
        return menuItem;
    }

    public void setMenuItem(final MenuItemVO menuItem) {
        this.menuItem = menuItem;
    }
}
