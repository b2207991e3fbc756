/*
 * Stores each user's ad interests, which are saved criteria (category, seller, ad type, price
 * range with currency, up to five keywords) used to alert the user about matching ads. Creating,
 * loading and saving go through the generic CRUD base, with newEntity, toEntity, getData and
 * resolveValidator supplying the interest-specific defaults, form data and validation.
 * generateNotification runs one database query for the users who own at least one interest
 * matching a given ad. It then notifies only those users who can access the ad owner's group.
 */
package org.alnovel.impl.marketplace;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.marketplace.AdInterest;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.QAdInterest;
import org.alnovel.entities.marketplace.QBasicAd;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmountRange;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.GeneralValidation;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.RangeOptionalType;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.categories.AdCategoryQuery;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.model.marketplace.interests.AdInterestVO;
import org.alnovel.model.marketplace.interests.UserAdInterestsListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdInterestServiceImpl extends CRUDServiceImpl<AdInterest, QAdInterest, AdInterestDTO, AdInterestData, UserLocatorVO>
        implements AdInterestServiceLocal {

    /**
     * Whole-object rule: an interest must set at least one of category, seller user or keywords.
     * An interest with only a price range or ad type is rejected; null means the check passed.
     */
    private final class AdInterestValidation implements GeneralValidation {
        @Override
        public ValidationError validate(final Object object) {
            final AdInterestDTO interest = (AdInterestDTO) object;
            if (interest.getCategory() == null && interest.getUser() == null && CollectionHelper.isEmpty(interest.getKeywords())) {
                return new ValidationError(MarketplaceKeys.Interests.ERROR_MISSING_DATA);
            }
            return null;
        }
    }

    @Autowired
    private CurrencyServiceLocal currencyService;
    @Autowired
    private AdCategoryServiceLocal adCategoryService;
    @Autowired
    protected ProductServiceLocal productService;

    public AdInterestServiceImpl() {
        // Hands the generic base the entity class, the query type root and the DTO class it
        // converts to and from.
        super(AdInterest.class, QAdInterest.adInterest, AdInterestDTO.class);
    }

    @Override
    public void generateNotification(final BasicAd ad) {
        final CloseableIterator<User> users = resolveMembersToNotify(ad);
        // The query does not filter by user group, so group visibility is checked per user here: a
        // matching user hears of the ad only if the owner's group is among the groups that user
        // may access.
        processBatch(users, user -> {
            if (groupsHandler.getAccessibleUserGroups(user).contains(ad.getOwner().getGroup())) {
                notificationHandler.user(user).marketplaceBuyer().adInterestNotification(ad, ad.getName());
            }
        });
    }

    @Override
    public UserAdInterestsListData getListData(final UserLocatorVO locator) throws FrameworkException {
        final User user = userLocatorHandler.toUserOrCurrent(locator);
        // No resolvable user means there is no list to show, so the request is refused rather than
        // answered empty.
        if (user == null) {
            throw new IllegalActionException();
        }
        final UserAdInterestsListData data = new UserAdInterestsListData();
        data.setUser(conversionHandler.convert(UserVO.class, user));
        // Only interests owned by the resolved user, sorted by name.
        data.setAdInterests(from().where($.owner().eq(user)).orderBy($.name.asc()).list(AdInterestVO.class, $));
        return data;
    }

    @Override
    public AdInterest newEntity(final UserLocatorVO owner) {
        final User user = userLocatorHandler.toUserOrCurrent(owner);
        final AdInterest interest = new AdInterest();
        interest.setOwner(user);
        // The ad type is preset only when exactly one of the two view permissions is held. With
        // both or neither it stays null, which the matching query treats as any type. getData
        // offers a type selector only when both permissions are held.
        if (hasPermission(Permission.USER_ADS_VIEW) && !hasPermission(Permission.USER_WEB_SHOP_VIEW)) {
            interest.setAdType(AdType.ADVERTISEMENT);
        } else if (!hasPermission(Permission.USER_ADS_VIEW) && hasPermission(Permission.USER_WEB_SHOP_VIEW)) {
            interest.setAdType(AdType.WEB_SHOP);
        }
        return interest;
    }

    @Override
    public void removeAll(final User user) {
        // Removes interests the user owns and also interests of others that target this user as
        // seller, so no interest refers to the user afterwards.
        delete($).where($.user().eq(user).or($.owner().eq(user))).execute();
    }

    @Override
    public AdInterest toEntity(final AdInterestDTO dto) {
        final AdInterest entity = super.toEntity(dto);
        final SessionData sessionData = getSessionData();
        // If there's no owner, use the logged user
        if (entity.isTransient() && entity.getOwner() == null && sessionData.isMember()) {
            entity.setOwner(sessionData.getLoggedUser());
        }
        return entity;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected AdInterestData getData(final AdInterest interest) {
        final AdInterestData data = new AdInterestData();
        data.setDto(toDTO(interest));
        data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencyService.listAccessible(getLoggedUser())));
        final AdCategoryQuery query = new AdCategoryQuery();
        // Unlimited so the single page returned holds every category for the form.
        query.setUnlimited();
        data.setCategories(adCategoryService.search(query).getPageItems());
        data.setSelectAdType(hasPermission(Permission.USER_ADS_VIEW) && hasPermission(Permission.USER_WEB_SHOP_VIEW));
        return data;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Ties interest access to the owner's network.
        networkPathRegistry.register($.owner().network());
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Validator resolveValidator(final AdInterestDTO dto) {
        final Validator validator = new Validator();
        if (dto.isTransient()) {
            // An owner is required only when the interest is created.
            validator.property(AdInterestDTO.OWNER, MarketplaceKeys.Advertisements.OWNER).required();
        }
        CurrencyAmountRangeDTO price = dto.getPriceRange();
        if (price != null) {
            // Both range bounds are optional, but any bound given must be positive and non-zero.
            // The DTO is converted to the entity range so those checks receive it.
            CurrencyAmountRange range = conversionHandler.convert(CurrencyAmountRange.class, price);
            Property priceRangeProp = validator.property(AdInterestDTO.PRICE_RANGE, MarketplaceKeys.Interests.PRICE_RANGE);
            priceRangeProp.range(RangeOptionalType.BOTH_OPTIONAL);
            priceRangeProp.nested(CurrencyAmountRangeDTO.MIN, GeneralKeys.Ui.RANGE_MIN).positiveNonZero(range);
            priceRangeProp.nested(CurrencyAmountRangeDTO.MAX, GeneralKeys.Ui.RANGE_MAX).positiveNonZero(range);
        }
        // Runs after the property checks on the whole DTO (see AdInterestValidation).
        validator.general(new AdInterestValidation());
        return validator;
    }

    /**
     * Outer query: the single row for the given ad, paired with every user except its owner. A
     * user qualifies when the subquery finds at least one of that user's interests where each
     * criterion is either unset or matches the ad. Because the ad row is fixed and the test is an
     * exists, each user appears at most once, however many interests match.
     */
    private CloseableIterator<User> resolveMembersToNotify(final BasicAd ad) {
        QUser u = QUser.user;
        QBasicAd a = QBasicAd.basicAd;
        QAdInterest i = new QAdInterest("i");
        // Correlated on the same interest: true when its category is set and is one of the ad's
        // categories.
        DBQuery<?> categoriesSubQuery = subQuery(i).where(i.eq($).and(i.category().isNotNull().and(i.category().in(a.categories))));
        // Price bounds pass when unset or when the ad has no amount. For example, with min 10 and
        // max 50, an ad at 30 matches, one at 60 fails max, one without an amount passes both.
        // Currency is decided in Java: an ad with no price matches only interests without a
        // currency. Keywords: an unset keyword0 passes outright; otherwise any set keyword found
        // case-insensitively in the name or description is enough.
        DBQuery<?> matchSubQuery = subQuery($)
                .where($.owner().eq(u),
                        $.category().isNull().or(categoriesSubQuery.exists()),
                        $.user().isNull().or($.user().eq(a.owner())),
                        $.adType.isNull().or(a.discriminator.eq($.adType)),
                        $.priceRange().min.isNull().or(a.priceAmount.isNull()).or($.priceRange().min.loe(a.priceAmount)),
                        $.priceRange().max.isNull().or(a.priceAmount.isNull()).or($.priceRange().max.goe(a.priceAmount)),
                        ad.getPrice() == null ? $.priceRange().currency().isNull() : $.priceRange().currency().isNull().or($.priceRange().currency().eq(a.priceCurrency())),
                        $.keyword0.isNull().or($.keyword0.isNotNull().and(a.name.containsIgnoreCase($.keyword0).or(a.description.containsIgnoreCase($.keyword0)))).or($.keyword1.isNotNull().and(a.name.containsIgnoreCase($.keyword1).or(a.description.containsIgnoreCase($.keyword1)))).or($.keyword2.isNotNull().and(a.name.containsIgnoreCase($.keyword2).or(a.description.containsIgnoreCase($.keyword2)))).or($.keyword3.isNotNull().and(a.name.containsIgnoreCase($.keyword3).or(a.description.containsIgnoreCase($.keyword3)))).or($.keyword4.isNotNull().and(a.name.containsIgnoreCase($.keyword4).or(a.description.containsIgnoreCase($.keyword4)))));
        return from(a, u).where(a.eq(ad), a.owner().ne(u), matchSubQuery.exists()).iterate(u);
    }

}
