/*
 * Menu entry that contains other entries, stored under MENU_GROUP.
 */
package org.alnovel.entities.contentmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

/**
 * A menu entry that groups other menu entries
 */
@Entity
@DiscriminatorValue("MENU_GROUP")
public class MenuGroup extends MenuEntry {

    private static final long serialVersionUID = -8069996637058876L;

    /**
     * Inverse of MenuEntry.group, sorted by order. With no cascade, deleting a group leaves its
     * children's rows, and changing this list alone stores nothing.
     */
    @OneToMany(mappedBy = "group")
    @OrderBy("order")
    private List<MenuEntry> entries = new ArrayList<>();

    public List<MenuEntry> getEntries() {
        return entries;
    }

    public void setEntries(final List<MenuEntry> entries) {
        this.entries = entries;
    }
}
