/*
 * Declares the local operations for mobile pages on top of the generic CRUD ones, which take a
 * configuration as their extra parameter. These operations read a page's content by id, give the
 * list data and the page views of a configuration, and return three lists of mobile page entities.
 */
package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.MobilePage;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageDTO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageData;
import org.alnovel.model.contentmanagement.mobilepages.MobilePageVO;
import org.alnovel.model.contentmanagement.mobilepages.MobilePagesListData;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Local interface of the service of mobile pages
 */
public interface MobilePageServiceLocal extends CRUDServiceLocal<MobilePage, MobilePageDTO, MobilePageData, ConfigurationVO> {

    String getContent(Long id) throws FrameworkException;

    /**
     * Takes the same ConfigurationVO type as the CRUD parameter.
     */
    MobilePagesListData getListData(ConfigurationVO configuration) throws FrameworkException;

    List<MobilePage> getMobilePages() throws FrameworkException;

    List<MobilePage> getPosMobilePages() throws FrameworkException;

    List<MobilePage> getUserMobilePages() throws FrameworkException;

    /**
     * Returns view objects, unlike the three methods above, which return entities.
     */
    List<MobilePageVO> list(ConfigurationVO configuration) throws FrameworkException;
}
