package org.alnovel.services.contentmanagement;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for the menu entries of the content pages
 */
public interface MenuEntryService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    MenuItemVO getMenuItemDetails(MenuItemVO menuItem) throws FrameworkException;
}
