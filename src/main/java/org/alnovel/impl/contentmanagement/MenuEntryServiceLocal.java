package org.alnovel.impl.contentmanagement;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.entities.system.Configuration;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.services.contentmanagement.MenuEntryService;

/**
 * Local interface of the service of menu entries
 */
public interface MenuEntryServiceLocal extends MenuEntryService {

    /**
     * Returns the menu entries of the current configuration that the session sees
     */
    List<MenuEntryVO> getMenu() throws FrameworkException;

    /**
     * Returns the menu entries of the given configuration, possibly with the ones inherited from its ancestors, limited to the given visibilities, possibly including the floating pages
     */
    List<MenuEntry> list(Configuration configuration, boolean includeInherited, Set<ContentItemVisibility> visibilities, boolean includeFloatingPages) throws FrameworkException;
}
