/*
 * Shows a menu item's content as a read-only page. The page parameter names the item, or the
 * required id parameter does when page is blank. A numeric value is sent as the id and anything
 * else as the internal name. The heading and the HTML body are filled in only when the
 * getMenuItemDetails callback answers.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ContentHTML;
import org.alnovel.model.contentmanagement.contentitems.MenuItemDetailedVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.rpc.contentmanagement.MenuEntryRpcService;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class MenuItemContentPage extends Page {

    private MenuEntryRpcService menuEntryService = MenuEntryRpcService.get();

    @Override
    public boolean isHelpVisible() {
        return false;
    }

    @Override
    public Submodule requiredTranslation() {
        return null;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return null;
    }

    @Override
    protected void initializeComponents() {
        String page = getPage();

        MenuItemVO vo = new MenuItemVO();
        // For example, "42" becomes id 42, while "about-us" fails to parse and is sent as the
        // internal name instead.
        try {
            vo.setId(Long.parseLong(page));
        } catch (NumberFormatException e) {
            vo.setInternalName(page);
        }
        menuEntryService.getMenuItemDetails(vo, result -> {
            // The cast expects this call to return detailed item data, which carries both the
            // title and the content.
            MenuItemDetailedVO details = (MenuItemDetailedVO) result;
            setHeading(details.getTitle());
            add(new ContentHTML(details.getContent()));
        });
    }

    @Override
    protected void initializeHeading() {
        // Will be set on initializeComponents
    }

    @Override
    protected void initializeMenuToken() {
        // Uses the same resolved page value as the lookup, so the menu token matches the item
        // being shown.
        setMenuTokenFromAnchor(getPageAnchor(), "page", getPage());
    }

    /**
     * Prefers the page parameter. When it is blank, the id is fetched with getRequiredLong and
     * turned into text, so both sources give one string.
     */
    private String getPage() {
        String page = parameters.getString("page");
        if (StringHelper.isBlank(page)) {
            page = getParameters().getRequiredLong("id").toString();
        }
        return page;
    }
}
