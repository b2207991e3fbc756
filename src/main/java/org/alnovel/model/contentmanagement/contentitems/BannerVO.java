/*
 * Describes a banner with its position and themed flag on top of the content item view, each
 * exposed by a getter, a setter and a BasicProperty constant.
 */
package org.alnovel.model.contentmanagement.contentitems;

import org.alnovel.model.BasicProperty;

/**
 * A view of a banner
 */
public class BannerVO extends ContentItemVO {

    private static final long serialVersionUID = -473435488673196240L;

    public static final BasicProperty<BannerPosition, BannerVO> POSITION = new BasicProperty<>(BannerVO.class, "position", BannerPosition.class, BannerVO::getPosition, BannerVO::setPosition);
    public static final BasicProperty<Boolean, BannerVO> THEMED = new BasicProperty<>(BannerVO.class, "themed", Boolean.class, BannerVO::isThemed, BannerVO::setThemed);

    private BannerPosition position;
    /**
     * Primitive, so a new view reads as not themed until set, and a null written through THEMED
     * fails on unboxing.
     */
    private boolean themed;

    public BannerVO() {
    }

    /**
     * Sets only the id through the inherited setter; position stays null and themed stays false.
     */
    public BannerVO(final Long id) {
        setId(id);
    }

    public BannerPosition getPosition() {
        return position;
    }

    public boolean isThemed() {
        return themed;
    }

    public void setPosition(final BannerPosition position) {
        this.position = position;
    }

    public void setThemed(final boolean themed) {
        this.themed = themed;
    }
}
