/*
 * getBanners reads the configuration of the current session and gathers its ancestors through
 * configurationHandler. It picks the visibilities that match the session, then queries the banners
 * of those configurations with those visibilities. The result is sorted by configuration
 * hierarchy, then by banner order, then by name. Banners are tied to a network through their
 * configuration.
 */
package org.alnovel.impl.contentmanagement;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.contentmanagement.Banner;
import org.alnovel.entities.contentmanagement.QBanner;
import org.alnovel.entities.system.Configuration;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.springframework.stereotype.Service;

/**
 * Service for the banners shown beside the pages. A configuration shows its own banners and those of its ancestors.
 */
@Service
public class BannerServiceImpl extends BaseServiceImpl implements BannerServiceLocal {

    @Override
    public List<Banner> getBanners() throws FrameworkException {
        final Configuration configuration = getConfiguration().getConfiguration();
        final List<Configuration> configurations = configurationHandler.getAncestors(configuration);
        // ALL is always included. A guest gets {ALL, GUESTS}, and a logged-in user gets {ALL,
        // USERS}.
        final Set<ContentItemVisibility> visibilities = EnumSet.of(ContentItemVisibility.ALL, isGuest() ? ContentItemVisibility.GUESTS : ContentItemVisibility.USERS);
        final QBanner b = QBanner.banner;
        // Sorting by the configuration's nameHierarchy groups the banners by configuration. Within
        // a configuration, the order field comes first and the name breaks ties.
        return from(b).where(b.configuration().in(configurations), b.visibility.in(visibilities))
                .orderBy(b.configuration().nameHierarchy().asc(), b.order.asc(), b.name.asc()).list(b);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Unlike the banking services, this call passes no extra flag.
        networkPathRegistry.register(QBanner.banner.configuration().network());
    }
}
