/*
 * Root of the menu entry hierarchy, stored in a single menu_entries table keyed by the subclass
 * column. It inherits configuration and visibility from ContentItem. Entries nest: group points to
 * a parent MenuGroup, whose entries list is the inverse of that link. Order places an entry among
 * its siblings.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.model.contentmanagement.contentitems.MenuEntryNature;

/**
 * An entry of the menu of the content pages
 */
@Entity
@Table(name = "menu_entries")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class MenuEntry extends ContentItem {

    private static final long serialVersionUID = -185663224382658265L;

    /**
     * Read-only copy of the discriminator. It is neither insertable nor updatable, so setNature
     * never reaches the database.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private MenuEntryNature nature;

    /**
     * Null for a top-level entry. Setting it is the only way to store membership in a group.
     */
    @ManyToOne
    @JoinColumn(name = "group_id")
    private MenuGroup group;

    /**
     * One character at most.
     */
    @Column(name = "icon", length = 1)
    private String icon;

    /**
     * The Java name is order but the column is order_index, since ORDER is a reserved SQL word.
     * MenuGroup sorts its entries by this property.
     */
    @Column(name = "order_index")
    private Integer order;

    public MenuGroup getGroup() {
        return group;
    }

    public String getIcon() {
        return icon;
    }

    public MenuEntryNature getNature() {
        return nature;
    }

    public Integer getOrder() {
        return order;
    }

    public void setGroup(final MenuGroup group) {
        this.group = group;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setNature(final MenuEntryNature nature) {
        this.nature = nature;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }
}
