/*
 * Persists a banner as a content item with a position, a themed flag, its content text and an
 * ordering index.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.alnovel.model.contentmanagement.contentitems.BannerPosition;

/**
 * A banner shown beside the pages
 */
@Entity
@Table(name = "banners")
public class Banner extends ContentItem {

    private static final long serialVersionUID = 149435122302822174L;

    /**
     * Stored as the constant's name in at most 20 characters, so a BannerPosition constant longer
     * than that would not fit.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "position", length = 20)
    private BannerPosition position;

    @Column(name = "themed")
    private boolean themed;

    /**
     * Large text column with no length limit set by the mapping.
     */
    @Lob
    @Column(name = "content")
    private String content;

    /**
     * The column is named order_index rather than order, which is a reserved word in SQL.
     */
    @Column(name = "order_index")
    private Integer order;

    public String getContent() {
        return content;
    }

    public Integer getOrder() {
        return order;
    }

    public BannerPosition getPosition() {
        return position;
    }

    public boolean isThemed() {
        return themed;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setPosition(final BannerPosition position) {
        this.position = position;
    }

    public void setThemed(final boolean themed) {
        this.themed = themed;
    }
}
