/*
 * Menu group view that holds its child entries as a list of MenuEntryVO, so a child may itself be
 * a group and menus can nest to any depth.
 */
package org.alnovel.model.contentmanagement.contentitems;

import java.util.List;

import org.alnovel.model.ListProperty;

/**
 * A view of a menu group, which holds other menu entries
 */
public class MenuGroupVO extends MenuEntryVO {

    private static final long serialVersionUID = 138243573219587160L;

    public static final ListProperty<MenuEntryVO, MenuGroupVO> ENTRIES = new ListProperty<>(MenuGroupVO.class, "entries", MenuEntryVO.class, MenuGroupVO::getEntries, MenuGroupVO::setEntries);

    /**
     * Null until set; the setter stores the given list itself, without copying it.
     */
    private List<MenuEntryVO> entries;

    public MenuGroupVO() {
    }

    public MenuGroupVO(final Long id) {
        setId(id);
    }

    public List<MenuEntryVO> getEntries() {
        return entries;
    }

    public void setEntries(final List<MenuEntryVO> entries) {
        this.entries = entries;
    }
}
