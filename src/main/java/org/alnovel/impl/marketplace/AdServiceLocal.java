package org.alnovel.impl.marketplace;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemVO;
import org.alnovel.services.marketplace.AdService;

/**
 * Local interface of the advertisement service
 */
public interface AdServiceLocal extends AdService, CRUDServiceLocal<BasicAd, BasicAdDTO, AdDetailsData, AdDataParams> {

    boolean adRequiresAuthorization(BasicAd ad);

    boolean canViewAddresses(User adOwner);

    boolean canViewAuthorizationNotes(BasicAd ad);

    boolean canViewPendings(AdType adType, User owner, boolean brokeredSearch);

    /**
     * Checks and adjusts the statuses a search may return, according to who searches whose advertisements
     */
    void checkStatus(boolean guest, boolean ownAds, BasicAdQuery params, User owner);

    /**
     * Disables the advertisements of the user priced in the given currencies, returning how many
     */
    int disableInCurrencies(User user, Collection<Currency> currencies);

    AdWebShop findByOwnerAndNumber(User user, String adNumber);

    Integer getAdvertisementsCount(User owner, AdType type);

    Set<AdCategoryVO> getCategories(Long adId);

    boolean hasManageAccess(AdType type, User owner);

    boolean hasManageAccess(BasicAd ad);

    boolean hasManageAccess(Date deletedDate, AdStatus status, AdStatus persistedStatus, AdType type, User owner);

    List<SitemapItemVO> listForSitemap();

    /**
     * Removes the advertisements of the given user
     */
    void removeAll(User user);
}
