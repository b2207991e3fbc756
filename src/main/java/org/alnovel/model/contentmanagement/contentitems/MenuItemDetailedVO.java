/*
 * Extends the menu item view with the page title and content text, each with a getter, a setter
 * and a BasicProperty constant; the same two fields also exist on MenuEntryDTO.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;

/**
 * A menu item with the title and content of its page
 */
public class MenuItemDetailedVO extends MenuItemVO {

    private static final long serialVersionUID = -239503908808108082L;

    /**
     * Typed on MenuItemDetailedVO, so these constants apply only to detailed views, not to a plain
     * MenuItemVO.
     */
    public static final BasicProperty<String, MenuItemDetailedVO> TITLE = new BasicProperty<>(MenuItemDetailedVO.class, "title", String.class, MenuItemDetailedVO::getTitle, MenuItemDetailedVO::setTitle);
    public static final BasicProperty<String, MenuItemDetailedVO> CONTENT = new BasicProperty<>(MenuItemDetailedVO.class, "content", String.class, MenuItemDetailedVO::getContent, MenuItemDetailedVO::setContent);

    private String title;
    private String content;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setTitle(final String title) {
        this.title = title;
    }
}
