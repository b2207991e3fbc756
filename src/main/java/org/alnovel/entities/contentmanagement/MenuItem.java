/*
 * Menu entry stored under MENU_ITEM with fields for both uses: a title with page content, and an
 * optional custom operation. Its type says which of them applies.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.CustomOperation;
import org.alnovel.model.contentmanagement.contentitems.MenuItemType;

/**
 * A menu entry that opens a page with a content, or runs a custom operation
 */
@Entity
@DiscriminatorValue("MENU_ITEM")
public class MenuItem extends MenuEntry {

    private static final long serialVersionUID = 184176347763808249L;

    /**
     * Stored as the constant's name, up to 20 characters.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "type", length = 20)
    private MenuItemType type;

    @Column(name = "title")
    private String title;

    /**
     * Large object column, shared with FloatingPage in the menu_entries table.
     */
    @Lob
    @Column(name = "content")
    private String content;

    /**
     * Nullable join column. Nothing in this class ties it to the type.
     */
    @ManyToOne
    @JoinColumn(name = "custom_operation_id")
    private CustomOperation customOperation;

    public String getContent() {
        return content;
    }

    public CustomOperation getCustomOperation() {
        return customOperation;
    }

    public String getTitle() {
        return title;
    }

    public MenuItemType getType() {
        return type;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCustomOperation(final CustomOperation customOperation) {
        this.customOperation = customOperation;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setType(final MenuItemType type) {
        this.type = type;
    }
}
