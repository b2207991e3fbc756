/*
 * Builds the content menu for the session and the page of a single entry. Entries are read by
 * list, which takes a configuration with or without its ancestors, an optional visibility filter
 * and a switch for floating pages, and returns only entries outside any group. getMenu calls list
 * for the current configuration and fills each group with its visible children. getMenuItemDetails
 * first checks that an entry belongs to one of the session's configurations and is visible, then
 * builds its page. Visibility follows the session: everyone sees ALL entries, plus either the
 * GUESTS or the USERS ones.
 */
package org.alnovel.impl.contentmanagement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.contentmanagement.FloatingPage;
import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.entities.contentmanagement.MenuGroup;
import org.alnovel.entities.contentmanagement.MenuItem;
import org.alnovel.entities.contentmanagement.QMenuEntry;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.model.contentmanagement.contentitems.MenuGroupVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDetailedVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service for the menu entries of the content pages. A configuration shows its own entries and those of its ancestors, the ones
 * visible to guests or to logged users according to the session.
 */
@Service
public class MenuEntryServiceImpl extends BaseServiceImpl implements MenuEntryServiceLocal {

    @Autowired
    private RichTextHandler richTextHandler;

    @Override
    public List<MenuEntryVO> getMenu() throws FrameworkException {
        final Set<ContentItemVisibility> visibilities = visibilities();
        final List<MenuEntryVO> result = new ArrayList<>();
        // Floating pages are left out of the menu, though getMenuItemDetails still serves them.
        for (final MenuEntry entry : list(getConfiguration().getConfiguration(), true, visibilities, false)) {
            final MenuEntryVO vo = conversionHandler.convert(MenuEntryVO.class, entry);
            if (vo instanceof MenuGroupVO) {
                final List<MenuEntryVO> entries = new ArrayList<>();
                // Children are filtered by visibility only, not by nature, and keep the order
                // getEntries returns. A child that is itself a group is converted without its
                // entries being filled here.
                for (final MenuEntry child : ((MenuGroup) entry).getEntries()) {
                    if (visibilities.contains(child.getVisibility())) {
                        entries.add(conversionHandler.convert(MenuEntryVO.class, child));
                    }
                }
                ((MenuGroupVO) vo).setEntries(entries);
            }
            result.add(vo);
        }
        return result;
    }

    @Override
    public MenuItemVO getMenuItemDetails(final MenuItemVO menuItem) throws FrameworkException {
        final MenuEntry entry = conversionHandler.convert(MenuEntry.class, menuItem);
        final List<Configuration> configurations = configurationHandler.getAncestors(getConfiguration().getConfiguration());
        // Only the entries of the session's configurations, visible to the session, have a page
        if (entry == null || !configurations.contains(entry.getConfiguration()) || !visibilities().contains(entry.getVisibility())) {
            // A null menu item produces a null id in the exception.
            throw new EntityNotFoundException(MenuItem.class, menuItem == null ? null : menuItem.getId());
        }
        final MenuItemDetailedVO result = new MenuItemDetailedVO();
        result.setId(entry.getId());
        result.setName(entry.getName());
        result.setInternalName(entry.getInternalName());
        result.setVisibility(entry.getVisibility());
        // Groups and any other nature match neither branch below. Their title stays null and falls
        // back to the name, and replaceTagsByUrls receives a null content.
        String title = null;
        String content = null;
        if (entry instanceof MenuItem) {
            final MenuItem item = (MenuItem) entry;
            result.setType(item.getType());
            title = item.getTitle();
            content = item.getContent();
        } else if (entry instanceof FloatingPage) {
            final FloatingPage page = (FloatingPage) entry;
            title = page.getTitle();
            content = page.getContent();
        }
        // A blank title such as "  " also falls back to the entry name.
        result.setTitle(StringHelper.isBlank(title) ? entry.getName() : title);
        result.setContent(richTextHandler.replaceTagsByUrls(content));
        return result;
    }

    @Override
    public List<MenuEntry> list(final Configuration configuration, final boolean includeInherited, final Set<ContentItemVisibility> visibilities,
            final boolean includeFloatingPages) throws FrameworkException {
        if (configuration == null) {
            // A null configuration yields an empty list without running a query.
            return Collections.emptyList();
        }
        final QMenuEntry e = QMenuEntry.menuEntry;
        final List<Configuration> configurations = includeInherited ? configurationHandler.getAncestors(configuration) : Collections.singletonList(configuration);
        // Requiring a null group keeps grouped children out of the result; they are reached
        // through their group instead.
        final DBQuery<?> query = from(e).where(e.configuration().in(configurations), e.group().isNull());
        // A null set means no visibility filter at all.
        if (visibilities != null) {
            query.where(e.visibility.in(visibilities));
        }
        if (!includeFloatingPages) {
            query.where(e.nature.ne(MenuEntryNature.FLOATING_PAGE));
        }
        // Sorting by configuration name hierarchy first keeps the entries of one configuration
        // together; within it they sort by order, then by name.
        return query.orderBy(e.configuration().nameHierarchy().asc(), e.order.asc(), e.name.asc()).list(e);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QMenuEntry.menuEntry.configuration().network());
    }

    private Set<ContentItemVisibility> visibilities() {
        // A guest gets {ALL, GUESTS} and a logged user gets {ALL, USERS}, so no session sees both
        // restricted kinds.
        return EnumSet.of(ContentItemVisibility.ALL, isGuest() ? ContentItemVisibility.GUESTS : ContentItemVisibility.USERS);
    }
}
