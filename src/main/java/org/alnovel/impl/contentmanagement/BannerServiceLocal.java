package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.entities.contentmanagement.Banner;
import org.alnovel.model.FrameworkException;

/**
 * Local interface of the service of banners
 */
public interface BannerServiceLocal {

    /**
     * Returns the banners the session sees in the current configuration, in their order
     */
    List<Banner> getBanners() throws FrameworkException;
}
