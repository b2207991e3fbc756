/*
 * Extends the banner view with the banner's content text, adding one field with its getter, setter
 * and BasicProperty constant; position, themed flag and visibility come from the parent views.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;

/**
 * A banner with its content, as shown in the page
 */
public class BannerDetailedVO extends BannerVO {

    private static final long serialVersionUID = 268455518020184364L;

    public static final BasicProperty<String, BannerDetailedVO> CONTENT = new BasicProperty<>(BannerDetailedVO.class, "content", String.class, BannerDetailedVO::getContent, BannerDetailedVO::setContent);

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }
}
