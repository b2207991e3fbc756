/*
 * Abstract view shared by banners and menu entries, adding only the visibility to the
 * configuration entity view. BannerVO and MenuEntryVO extend it, and their subclasses inherit this
 * field.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of a content item: a banner or a menu entry
 */
public abstract class ContentItemVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 331908338560013310L;

    public static final BasicProperty<ContentItemVisibility, ContentItemVO> VISIBILITY = new BasicProperty<>(ContentItemVO.class, "visibility", ContentItemVisibility.class, ContentItemVO::getVisibility, ContentItemVO::setVisibility);

    /**
     * May be null; no default is set.
     */
    private ContentItemVisibility visibility;

    public ContentItemVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(final ContentItemVisibility visibility) {
        this.visibility = visibility;
    }
}
