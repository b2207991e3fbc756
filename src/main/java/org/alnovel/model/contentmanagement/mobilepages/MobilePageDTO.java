/*
 * Extends NamedEntityDTO with the settings of a mobile page: the configuration it belongs to, an
 * icon string, its content, where it is shown, and a sort order. Each field is read and written
 * through its accessors or through a static descriptor that binds the property name and type to
 * them. MobilePageVO carries only the icon, content and showIn of these, not the configuration or
 * the order. MobilePagesListData groups those views under one configuration.
 */
package org.alnovel.model.contentmanagement.mobilepages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * The data of a mobile page
 */
public class MobilePageDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 468227152805756058L;

    public static final BasicProperty<ConfigurationVO, MobilePageDTO> CONFIGURATION = new BasicProperty<>(MobilePageDTO.class, "configuration", ConfigurationVO.class, MobilePageDTO::getConfiguration, MobilePageDTO::setConfiguration);
    public static final BasicProperty<String, MobilePageDTO> ICON = new BasicProperty<>(MobilePageDTO.class, "icon", String.class, MobilePageDTO::getIcon, MobilePageDTO::setIcon);
    public static final BasicProperty<String, MobilePageDTO> CONTENT = new BasicProperty<>(MobilePageDTO.class, "content", String.class, MobilePageDTO::getContent, MobilePageDTO::setContent);
    /**
     * Takes one of MOBILE_APP_AND_MOBILE_POS, MOBILE_APP or MOBILE_POS, or null while unset.
     */
    public static final BasicProperty<MobilePageShowInOption, MobilePageDTO> SHOW_IN = new BasicProperty<>(MobilePageDTO.class, "showIn", MobilePageShowInOption.class, MobilePageDTO::getShowIn, MobilePageDTO::setShowIn);
    public static final BasicProperty<Integer, MobilePageDTO> ORDER = new BasicProperty<>(MobilePageDTO.class, "order", Integer.class, MobilePageDTO::getOrder, MobilePageDTO::setOrder);

    private ConfigurationVO configuration;
    private String icon;
    private String content;
    private MobilePageShowInOption showIn;
    /**
     * A boxed Integer rather than an int, so an unset order is null instead of 0. Code that
     * unboxes it, directly or through ORDER, must check for null first.
     */
    private Integer order;

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getOrder() {
        return order;
    }

    public MobilePageShowInOption getShowIn() {
        return showIn;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setShowIn(final MobilePageShowInOption showIn) {
        this.showIn = showIn;
    }
}
