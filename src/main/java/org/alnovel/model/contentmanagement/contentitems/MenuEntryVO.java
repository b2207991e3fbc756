/*
 * View of a menu entry carrying its nature and icon on top of the content item view; MenuGroupVO,
 * MenuItemVO and FloatingPageVO extend it.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;

/**
 * A view of a menu entry
 */
public class MenuEntryVO extends ContentItemVO {

    private static final long serialVersionUID = 80702512506038515L;

    public static final BasicProperty<MenuEntryNature, MenuEntryVO> NATURE = new BasicProperty<>(MenuEntryVO.class, "nature", MenuEntryNature.class, MenuEntryVO::getNature, MenuEntryVO::setNature);
    public static final BasicProperty<String, MenuEntryVO> ICON = new BasicProperty<>(MenuEntryVO.class, "icon", String.class, MenuEntryVO::getIcon, MenuEntryVO::setIcon);

    /**
     * Stored separately from the Java subclass of the view, so the code filling it keeps the two
     * in step; a MenuGroupVO with nature MENU_ITEM is not rejected here.
     */
    private MenuEntryNature nature;
    private String icon;

    public MenuEntryVO() {
    }

    public MenuEntryVO(final Long id) {
        setId(id);
    }

    public String getIcon() {
        return icon;
    }

    public MenuEntryNature getNature() {
        return nature;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setNature(final MenuEntryNature nature) {
        this.nature = nature;
    }
}
