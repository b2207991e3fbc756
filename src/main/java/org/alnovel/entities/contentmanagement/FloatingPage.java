/*
 * Menu entry stored in menu_entries under FLOATING_PAGE, carrying its own title and page content.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;

/**
 * A page reached by its link, which is not shown in the menu
 */
@Entity
@DiscriminatorValue("FLOATING_PAGE")
public class FloatingPage extends MenuEntry {

    private static final long serialVersionUID = -336418328083227270L;

    @Column(name = "title")
    private String title;

    /**
     * Large object column. It shares the content column with MenuItem in the same single table.
     */
    @Lob
    @Column(name = "content")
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
