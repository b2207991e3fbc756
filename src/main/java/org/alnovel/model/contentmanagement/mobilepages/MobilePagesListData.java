/*
 * Pairs a configuration with the list of mobile page views shown for it, each reachable directly
 * or through its descriptor. MOBILE_PAGES is a ListProperty with MobilePageVO as its element type.
 */
package org.alnovel.model.contentmanagement.mobilepages;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * The mobile pages of a configuration
 */
public class MobilePagesListData extends Bean {

    private static final long serialVersionUID = -345078233760619022L;

    public static final BasicProperty<ConfigurationVO, MobilePagesListData> CONFIGURATION = new BasicProperty<>(MobilePagesListData.class, "configuration", ConfigurationVO.class, MobilePagesListData::getConfiguration, MobilePagesListData::setConfiguration);
    public static final ListProperty<MobilePageVO, MobilePagesListData> MOBILE_PAGES = new ListProperty<>(MobilePagesListData.class, "mobilePages", MobilePageVO.class, MobilePagesListData::getMobilePages, MobilePagesListData::setMobilePages);

    private ConfigurationVO configuration;
    /**
     * Null until set. The setter keeps the caller's list and the getter hands back the same
     * reference, so changing the returned list changes this object's contents.
     */
    private List<MobilePageVO> mobilePages;

    public ConfigurationVO getConfiguration() {
        return configuration;
    }

    public List<MobilePageVO> getMobilePages() {
        return mobilePages;
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public void setMobilePages(final List<MobilePageVO> mobilePages) {
        this.mobilePages = mobilePages;
    }
}
