/*
 * Carries the editable data of a banner on top of the content item base: whether it is themed, its
 * left or right position, and its content text. Each has a getter, a setter and a BasicProperty
 * constant.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;

/**
 * The data of a banner
 */
public class BannerDTO extends ContentItemDTO {

    private static final long serialVersionUID = -478556218912475914L;

    /**
     * The property is typed Boolean while the field is a primitive boolean. Reading therefore
     * boxes the value, which is false by default, and a null written through the property's setter
     * fails when unboxed.
     */
    public static final BasicProperty<Boolean, BannerDTO> THEMED = new BasicProperty<>(BannerDTO.class, "themed", Boolean.class, BannerDTO::isThemed, BannerDTO::setThemed);
    public static final BasicProperty<BannerPosition, BannerDTO> POSITION = new BasicProperty<>(BannerDTO.class, "position", BannerPosition.class, BannerDTO::getPosition, BannerDTO::setPosition);
    public static final BasicProperty<String, BannerDTO> CONTENT = new BasicProperty<>(BannerDTO.class, "content", String.class, BannerDTO::getContent, BannerDTO::setContent);

    private boolean themed;
    private BannerPosition position;
    private String content;

    public String getContent() {
        return content;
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

    public void setPosition(final BannerPosition position) {
        this.position = position;
    }

    public void setThemed(final boolean themed) {
        this.themed = themed;
    }
}
