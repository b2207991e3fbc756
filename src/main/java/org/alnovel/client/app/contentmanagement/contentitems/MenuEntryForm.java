/*
 * Base form for menu entries. It lays out the configuration, a read-only nature label, the name,
 * the internal name, an optional parent-group selector, the visibility and an icon picker.
 * Floating pages get neither the group selector nor the icon. The group selector also needs at
 * least one group in the data. Changing the group re-runs updateIcon, which shows the icon only
 * for entries without a group and clears it otherwise.
 */
package org.alnovel.client.app.contentmanagement.contentitems;

import org.alnovel.client.ui.widgets.AlnovelFontIconField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryDTO;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryData;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;
import org.alnovel.model.contentmanagement.contentitems.MenuEntryVO;
import org.alnovel.utils.CollectionHelper;

public abstract class MenuEntryForm extends ContentItemForm<MenuEntryDTO, MenuEntryData> {

    protected LabelField nature;
    protected AlnovelFontIconField icon;
    protected SingleSelectionField<MenuEntryVO> group;

    public MenuEntryForm(MenuEntryData data) {
        super(data);

        MenuEntryDTO dto = data.getDto();

        add(configuration);

        nature = new LabelField(ContentManagementKeys.ContentItems.MENU_NATURE, natureLabel(dto));
        add(nature);

        add(name);

        add(internalName);

        // With no groups to choose from, the selector is not built and the group field stays null.
        if (!isFloatingPage() && CollectionHelper.isNotEmpty(data.getGroups())) {
            group = bind(MenuEntryDTO.GROUP, new SingleSelectionField<>(message(ContentManagementKeys.ContentItems.MENU_GROUP)));
            group.setAllowEmpty(true);
            group.setEmptyLabel(message(ContentManagementKeys.ContentItems.MENU_GROUP_NONE));
            group.setOptions(data.getGroups());
            // Keeps the icon's visibility in step with the group chosen in the selector.
            group.addChangeHandler(event -> updateIcon());
            add(group);
        }

        add(visibility);

        if (!isFloatingPage()) {
            icon = bind(MenuEntryDTO.ICON, new AlnovelFontIconField(message(ContentManagementKeys.ContentItems.MENU_ICON), true, false));
            add(icon);
            // Applies the rule once at build time, so an entry loaded with a group starts with its
            // icon hidden and cleared.
            updateIcon();
        }
    }

    protected boolean isFloatingPage() {
        if (getModel().getNature() == MenuEntryNature.FLOATING_PAGE) {
            return true;
        }
        return false;
    }

    private String natureLabel(MenuEntryDTO entry) {
        return message(entry.getNature().getMessageKey());
    }

    /**
     * This is only reached when icon exists: from the constructor after the icon is created, and
     * from the group handler, which is registered only for non-floating pages.
     */
    private void updateIcon() {
        boolean topLevel = getModel().getGroup() == null;
        setVisible(icon, topLevel);
        if (!topLevel) {
            // Nested entries lose their icon value, so only top-level entries keep one.
            icon.clear();
        }
    }
}
