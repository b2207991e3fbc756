/*
 * Edit data for a menu entry: the entry itself through the EntityData base, plus a list of menu
 * entry views under GROUPS exposed through a ListProperty constant. The list's element type
 * matches MenuEntryDTO's group field, and the list is stored as given.
 */
package org.alnovel.model.contentmanagement.contentitems;

import java.util.List;

import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;

/**
 * The data to edit a menu entry
 */
public class MenuEntryData extends EntityData<MenuEntryDTO> {

    private static final long serialVersionUID = 164946231512946098L;

    public static final ListProperty<MenuEntryVO, MenuEntryData> GROUPS = new ListProperty<>(MenuEntryData.class, "groups", MenuEntryVO.class, MenuEntryData::getGroups, MenuEntryData::setGroups);

    private List<MenuEntryVO> groups;

    public List<MenuEntryVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<MenuEntryVO> groups) {
        this.groups = groups;
    }
}
