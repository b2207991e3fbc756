package org.alnovel.security.contentmanagement;

import org.alnovel.impl.contentmanagement.MenuEntryServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.contentmanagement.MenuEntryService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security layer for menu entries
 */
@Security
public class MenuEntryServiceSecurity extends BaseServiceSecurity implements MenuEntryService {

    @Autowired
    private MenuEntryServiceLocal menuEntryService;

    @Override
    public MenuItemVO getMenuItemDetails(final MenuItemVO menuItem) throws FrameworkException {
        // The pages of menu items are public: the service only gives those of the session's configuration and visibility
        return menuEntryService.getMenuItemDetails(menuItem);
    }
}
