package org.alnovel.server.model.contentmanagement.contentitems;

/**
 * The kinds of item listed in the sitemap
 */
public enum SitemapItemType {
    AD;
}
