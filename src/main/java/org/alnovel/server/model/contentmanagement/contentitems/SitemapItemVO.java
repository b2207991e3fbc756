/*
 * Describes one sitemap entry; its type comes from SitemapItemType, whose only constant is AD.
 */
package org.alnovel.server.model.contentmanagement.contentitems;

/**
 * An item of the sitemap: its kind, id, last modification and image
 */
public class SitemapItemVO {

    private SitemapItemType type;
    /**
     * A boxed Long, so it may be null when unset.
     */
    private Long id;
    /**
     * Held as text despite its name, so the value is stored and returned without being parsed as a
     * number.
     */
    private String lastModifiedMillis;
    private String imageKey;

    public SitemapItemType getType() {
        return type;
    }

    public void setType(final SitemapItemType type) {
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public String getLastModifiedMillis() {
        return lastModifiedMillis;
    }

    public void setLastModifiedMillis(final String lastModifiedMillis) {
        this.lastModifiedMillis = lastModifiedMillis;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(final String imageKey) {
        this.imageKey = imageKey;
    }
}
