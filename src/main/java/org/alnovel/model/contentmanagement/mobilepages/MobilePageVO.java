/*
 * A view of a mobile page that holds, beyond NamedEntityVO, its icon, content and showIn setting,
 * each reachable directly or through a static descriptor. The id constructor builds an instance
 * with only the id set through setId, leaving the other fields null.
 */
package org.alnovel.model.contentmanagement.mobilepages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;

/**
 * A view of a page shown in the mobile application
 */
public class MobilePageVO extends NamedEntityVO {

    private static final long serialVersionUID = -187534698758860296L;

    public static final BasicProperty<String, MobilePageVO> ICON = new BasicProperty<>(MobilePageVO.class, "icon", String.class, MobilePageVO::getIcon, MobilePageVO::setIcon);
    public static final BasicProperty<String, MobilePageVO> CONTENT = new BasicProperty<>(MobilePageVO.class, "content", String.class, MobilePageVO::getContent, MobilePageVO::setContent);
    public static final BasicProperty<MobilePageShowInOption, MobilePageVO> SHOW_IN = new BasicProperty<>(MobilePageVO.class, "showIn", MobilePageShowInOption.class, MobilePageVO::getShowIn, MobilePageVO::setShowIn);

    private String icon;
    private String content;
    private MobilePageShowInOption showIn;

    /**
     * Written out because declaring the id constructor removes Java's default no-argument
     * constructor, which callers that create empty instances still need.
     */
    public MobilePageVO() {
    }

    public MobilePageVO(final Long id) {
        setId(id);
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public MobilePageShowInOption getShowIn() {
        return showIn;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setShowIn(final MobilePageShowInOption showIn) {
        this.showIn = showIn;
    }
}
