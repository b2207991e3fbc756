/*
 * Manages marketplace ads of two kinds, plain advertisements and web-shop products, on top of the
 * generic CRUD service. It builds the data that search, view and edit screens need, and decides
 * which ad statuses and actions the logged user may use. Ownership, the owner's product limits and
 * the authorization flags drive most of these decisions. Saving goes through resolveValidator,
 * which builds the common rules in resolveCommonValidator and then the type-specific ones.
 * onBeforeSave then normalizes the entity, and onAfterSave sends notifications, extends the
 * history log, sets generated product numbers, imports images and reindexes the ad. Removal is a
 * soft delete that also closes the history log and drops the ad from the search index.
 */
package org.alnovel.impl.marketplace;

import com.google.common.collect.Sets;
import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.dsl.Expressions;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.marketplace.AdCategory;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.AdCustomFieldValue;
import org.alnovel.entities.marketplace.AdDeliveryMethod;
import org.alnovel.entities.marketplace.AdHistoryLog;
import org.alnovel.entities.marketplace.AdWebShop;
import org.alnovel.entities.marketplace.AdWebShopSetting;
import org.alnovel.entities.marketplace.Advertisement;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.QAdCustomFieldValue;
import org.alnovel.entities.marketplace.QAdHistoryLog;
import org.alnovel.entities.marketplace.QAdImage;
import org.alnovel.entities.marketplace.QAdWebShop;
import org.alnovel.entities.marketplace.QBasicAd;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUserAddress;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.messaging.MessageCategoryServiceLocal;
import org.alnovel.impl.messaging.MessageServiceLocal;
import org.alnovel.impl.search.AdSearchHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.ExportFormatServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.users.GroupListView;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.users.UserAddressServiceLocal;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.CustomProjection;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.impl.utils.validation.GeneralValidation;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.PropertyValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BasePropertyValidation;
import org.alnovel.impl.utils.validation.validations.RequiredValidation;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.AdWebShopDTO;
import org.alnovel.model.marketplace.advertisements.AdWebShopStockType;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.AdvertisementDTO;
import org.alnovel.model.marketplace.advertisements.AdvertisementVO;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.marketplace.advertisements.WebShopAdDetailsData;
import org.alnovel.model.marketplace.categories.AdCategoryDetailedVO;
import org.alnovel.model.marketplace.categories.AdCategoryQuery;
import org.alnovel.model.marketplace.categories.AdCategoryVO;
import org.alnovel.model.marketplace.fields.AdCustomFieldActions;
import org.alnovel.model.marketplace.fields.AdCustomFieldSearchVisibility;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.extensionpoints.AdExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.addresses.AdAddressResult;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.security.contentmanagement.ImageVOConverter;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemType;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for AdService
 */
@Service
public class AdServiceImpl extends CRUDServiceImpl<BasicAd, QBasicAd, BasicAdDTO, AdDetailsData, AdDataParams> implements AdServiceLocal {

    /**
     * Checks the description against the owner's product limit. The length is measured after
     * markup tags are stripped, so only visible text counts. A null description passes here
     * because the required rule on the same property reports it. For example, with a product limit
     * of 0 the limit becomes 1000, so a 1200-character text fails with an error carrying 1000.
     */
    private final class DescriptionSizeValidator implements PropertyValidation {
        @Override
        public ValidationError validate(Object object, Object property, Object value) {
            BasicAdDTO ad = (BasicAdDTO) object;
            String description = (String) value;
            // Do not need to validate, if the field is empty. It is using a different validation
            if (description != null) {
                // To do not count the HTML tags into the description size
                String textWithouHTML = StringHelper.removeMarkupTags(description);
                int adDescriptionSize = textWithouHTML.length();
                // The limit comes from the ad owner's products, not from the logged user's, so a
                // manager editing a member's ad is held to the member's limit.
                User user = conversionHandler.convert(User.class, ad.getOwner());
                int maxAdDescriptionSize = productsHandler.getAccessor(user).member().getMaxAdDescriptionSize();
                // A zero product limit is replaced by the default of 1000 rather than treated as
                // "no text allowed". getData applies the same rule so the form's maximum length
                // matches this check.
                maxAdDescriptionSize = maxAdDescriptionSize == 0 ? DEFAULT_MAX_AD_DESCRIPTION_SIZE : maxAdDescriptionSize;
                if (adDescriptionSize > maxAdDescriptionSize) {
                    return new ValidationError(MarketplaceKeys.Advertisements.ERROR_INVALID_DESCRIPTION_SIZE,
                            maxAdDescriptionSize);
                }
            }
            return null;
        }
    }

    /**
     * Counts only the images uploaded in this DTO against the owner's maximum number of images per
     * ad. A null or empty upload list passes. For example, with a maximum of 3 and 4 uploaded
     * images, the error carries 3.
     */
    private final class MaxImagesValidator implements GeneralValidation {
        @Override
        public ValidationError validate(Object object) {
            BasicAdDTO dto = (BasicAdDTO) object;
            if (CollectionHelper.isNotEmpty(dto.getUploadedImages())) {
                User user = conversionHandler.convert(User.class, dto.getOwner());
                int maxImages = productsHandler.getAccessor(user).member().getMaxAdImages();
                if (dto.getUploadedImages().size() > maxImages) {
                    return new ValidationError(GeneralKeys.Errors.MAX_NUMBER_OF_IMAGES, maxImages);
                }
            }
            return null;
        }
    }

    /**
     * Pairs each ad entity subclass with its DTO class in both directions. resolveCommonValidator
     * uses the reverse lookup (getKey) to instantiate the right entity for a DTO class, and
     * subClassMappings hands the map to the CRUD base.
     */
    private static final BidiMap<Class<? extends BasicAd>, Class<? extends BasicAdDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends BasicAd>, Class<? extends BasicAdDTO>>();
    /**
     * Pairs each ad entity subclass with its VO class. It is filled in the static block next to
     * the DTO map.
     */
    private static final Map<Class<?>, Class<?>> VO_MAPPINGS = new HashMap<Class<?>, Class<?>>();
    /**
     * Generated web-shop product numbers shorter than this are left-padded with zeros. For
     * example, ad id 42 becomes "00042", while id 123456 stays as is.
     */
    private static final int MIN_PRODUCT_NUMBER_LENGTH = 5;
    /**
     * Used wherever the owner's product reports a maximum description size of zero.
     */
    private static final int DEFAULT_MAX_AD_DESCRIPTION_SIZE = 1000;

    @Autowired
    private PollingTaskHandler pollingTaskHandler;
    @Autowired
    protected CustomFieldValueHandler customFieldValueService;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    protected CustomOperationServiceLocal customOperationService;
    @Autowired
    protected AdInterestServiceLocal adInterestService;
    @Autowired
    protected MessageServiceLocal messageService;
    @Autowired
    protected MessageCategoryServiceLocal messageCategoryService;
    @Autowired
    protected CurrencyServiceLocal currencyService;
    @Autowired
    protected AdImageServiceLocal adImageService;
    @Autowired
    protected AdAddressServiceLocal adAddressService;
    @Autowired
    protected AdQuestionServiceLocal adQuestionService;
    @Autowired
    protected AdCustomFieldServiceLocal adCustomFieldService;
    @Autowired
    protected ExportFormatServiceLocal exportFormatService;
    @Autowired
    protected AdCategoryServiceLocal adCategoryService;
    @Autowired
    protected AdDeliveryMethodServiceLocal adDeliveryMethodService;
    @Autowired
    protected UserServiceLocal userService;
    @Autowired
    protected UserCustomFieldServiceLocal userCustomFieldService;
    @Autowired
    protected AdWebShopSettingServiceLocal adWebShopSettingService;
    @Autowired
    protected UserAddressServiceLocal addressService;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private AdSearchHandler adSearchHandler;
    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;

    static {
        // Only these two concrete ad kinds are registered. A new BasicAd subclass needs entries in
        // both maps, or DTO-to-entity lookups for it return nothing.
        SUBCLASS_MAPPINGS.put(Advertisement.class, AdvertisementDTO.class);
        SUBCLASS_MAPPINGS.put(AdWebShop.class, AdWebShopDTO.class);

        VO_MAPPINGS.put(Advertisement.class, AdvertisementVO.class);
        VO_MAPPINGS.put(AdWebShop.class, AdWebShopVO.class);
    }

    public AdServiceImpl() {
        // Registers BasicAd, its Querydsl root and the BasicAdDTO base class with the generic CRUD
        // layer.
        super(BasicAd.class, QBasicAd.basicAd, BasicAdDTO.class);
    }

    @Override
    public boolean adRequiresAuthorization(BasicAd ad) {
        // The answer depends only on the ad type and the owner's product flags, not on the ad's
        // status.
        return adRequiresAuthorization(ad.getType(), ad.getOwner());
    }

    /**
     * Allows only the PENDING to ACTIVE transition and throws IllegalActionException from any
     * other status. The new status is set on the converted entity; no save call is made here.
     */
    @Override
    public void approve(@NotNull BasicAdVO adVO) throws FrameworkException {
        BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        if (ad.getStatus() != AdStatus.PENDING) {
            throw new IllegalActionException(
                    "Attempting to approve an ad in status " + ad.getStatus());
        }
        ad.setStatus(AdStatus.ACTIVE);
    }

    @Override
    public boolean canViewAddresses(User adOwner) {
        // onBeforeSave relies on this: when the editor cannot view the owner's addresses, the
        // stored addresses are kept instead of those sent in the form.
        return profileFieldHandler.isAllowed(adOwner, BasicProfileField.ADDRESS, ProfileFieldAction.VIEW);
    }

    /**
     * Every check must pass, in this order: the ad has an owner, the ad needs authorization, the
     * stored status is DRAFT or PENDING, and the logged user is the owner or can manage the
     * owner's pending ads. For example, a manager with pending-ads permission looking at a
     * member's PENDING ad that needs authorization gets true.
     */
    @Override
    public boolean canViewAuthorizationNotes(BasicAd ad) {
        if (ad.getOwner() == null) {
            return false;
        }
        if (!adRequiresAuthorization(ad)) {
            return false;
        }
        if (!ObjectHelper.isOneOf(ad.getPersistedStatus(), AdStatus.DRAFT, AdStatus.PENDING)) {
            return false;
        }
        if (!ad.getOwner().equals(getLoggedUser()) && !canManagePendingAds(ad.getOwner(), ad.getType())) {
            return false;
        }
        return true;
    }

    @Override
    public boolean canViewPendings(AdType adType, User owner, boolean brokeredSearch) {
        // A member searching outside a brokered context may always see their own pending ads, so
        // no permission check is made for that case.
        boolean myOwnPending = !brokeredSearch && isMember();
        if (myOwnPending) {
            return true;
        }
        // An owner filter limits this to managers of that owner. Without an owner, only the
        // permission matters.
        if (owner != null && !isUserManagerOf(owner)) {
            return false;
        }
        // Any type other than ADVERTISEMENT, including null, is checked against the web-shop
        // pending-view permission.
        return adType == AdType.ADVERTISEMENT ? hasPermission(Permission.USER_PENDING_ADS_VIEW) : hasPermission(Permission.USER_PENDING_WEB_SHOP_VIEW);
    }

    /**
     * Narrows the statuses a search may return to those the caller may see. Guests and members
     * browsing others' ads get ACTIVE only. Others also get HIDDEN, EXPIRED, SCHEDULED and
     * DISABLED. A member viewing their own ads additionally gets DRAFT and PENDING. A broker or
     * admin with a pending-view permission additionally gets PENDING but not DRAFT.
     */
    @Override
    public void checkStatus(boolean guest, boolean ownAds, BasicAdQuery params, User owner) {
        SessionData sessionData = getSessionData();
        final Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        // Because && binds tighter than ||, a search counts as brokered when the logged user
        // brokers the owner, or when the broker filter holds exactly one user and that user is the
        // logged broker.
        final boolean brokeredSearch = sessionData.isBrokerOf(owner) ||
                brokers.size() == 1 && sessionData.isBroker() && sessionData.getLoggedUser().equals(CollectionHelper.first(brokers));
        final boolean memberSearchingOthersAds = isMember() && !ownAds && !brokeredSearch;

        Set<AdStatus> allowedStatuses;
        if (guest || memberSearchingOthersAds) {
            allowedStatuses = Sets.newHashSet(AdStatus.ACTIVE);
        } else {
            allowedStatuses = Sets.newHashSet(AdStatus.ACTIVE, AdStatus.HIDDEN, AdStatus.EXPIRED, AdStatus.SCHEDULED,
            		AdStatus.DISABLED);
            if (isMember() && ownAds) {
                allowedStatuses.add(AdStatus.DRAFT);
                allowedStatuses.add(AdStatus.PENDING);
            } else if ((brokeredSearch || isAdmin()) && hasPendingViewPermission()) {
                allowedStatuses.add(AdStatus.PENDING);
            }
        }
        // The requested statuses are reconciled with the allowed set by
        // PermissionHelper.checkSelection before being written back into the query.
        params.setStatuses(PermissionHelper.checkSelection(allowedStatuses, params.getStatuses()));
    }

    /**
     * Takes out of circulation every non-deleted ad of the user priced in one of the given
     * currencies. Each one is marked removedFromOwner and dropped from the search index. A null or
     * empty currency collection returns 0 without querying. The returned count is processBatch's
     * result cast to int.
     */
    @Override
    public int disableInCurrencies(final User user, Collection<Currency> currencies) {
        if (CollectionHelper.isEmpty(currencies)) {
            return 0;
        }
        CloseableIterator<BasicAd> ads = from($).where($.owner().eq(user), $.priceCurrency().in(currencies), $.deletedDate.isNull()).iterate($);
        return (int) processBatch(ads, ad -> {
            ad.setRemovedFromOwner(true);
            adSearchHandler.remove(ad.getId());
            // A null current copy makes adHistoryLogUpdateNeeded answer true. Any previous entry
            // is therefore closed and a new entry records removedFromOwner as true.
            updateAdHistoryLog(ad, null);
        });
    }

    @Override
    public FileInfo exportAd(ExportFormatVO formatVO, BasicAdVO adVO) throws FrameworkException {
        // Both VOs are resolved to entities first, and the ad is exported in the ad-details export
        // context.
        ExportFormat format = conversionHandler.convert(ExportFormat.class, formatVO);
        BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        return exportFormatService.exportSingle(format, ExportFormatContext.ADVERTISEMENT_DETAILS, ad);
    }

    @Override
    public AdWebShop findByOwnerAndNumber(User user, String adNumber) {
        // Matches the product number case-insensitively within the owner's web-shop ads.
        final QAdWebShop t = QAdWebShop.adWebShop;
        // The result is kept as an invocation-context attribute keyed by number and owner id. For
        // example, number ab1 for user 7 uses the key adWebShop:ab1@7, and another lookup in the
        // same invocation reads that attribute.
        AdWebShop ad = InvocationContext.ensure().getAttribute("adWebShop:" + adNumber + "@" + user.getId(),
                () -> from(t).where(t.productNumber.equalsIgnoreCase(adNumber).and(t.owner().eq(user))).singleResult(t));
        // A missing ad, or an EntityNotFoundException raised by the access check, is rethrown as
        // one that names AdWebShop and the requested number.
        try {
            if (ad == null) {
                throw new EntityNotFoundException();
            }
            entityManagerHandler.checkAccess(ad);
            return ad;
        } catch (EntityNotFoundException e) {
            throw new EntityNotFoundException(AdWebShop.class, adNumber);
        }
    }

    /**
     * Builds the general ad search form on top of fill, with no specific user. The default query
     * takes the configured sort order and the default group filter. It gets the logged broker as
     * broker filter when searching over brokered users.
     */
    @Override
    public AdSearchData getAdSearchData(AdType type, boolean overBrokeredUsers) {
        AdSearchData data = new AdSearchData();
        fill(data, type, null, overBrokeredUsers);
        SessionData sessionData = getSessionData();
        BasicAdQuery query = QueryHelper.newQuery(BasicAdQuery.class);
        query.setOrderBy(sessionData.getConfiguration().getAdsSortOrder());
        if (overBrokeredUsers && sessionData.isBroker()) {
            query.setBrokers(CollectionHelper.asSet(new UserVO(sessionData.getLoggedUser().getId())));
        }
        query.setGroups(data.getDefaultGroupFilter());
        // The type is fixed only when exactly one kind is viewable. When both or neither are
        // viewable, the type stays unset.
        if (data.isAllowViewUserAd() && !data.isAllowViewUserWebShop()) {
            query.setType(AdType.ADVERTISEMENT);
        } else if (data.isAllowViewUserWebShop() && !data.isAllowViewUserAd()) {
            query.setType(AdType.WEB_SHOP);
        }
        data.setQuery(query);
        data.setHideOwner(sessionData.isGuest() && sessionData.getConfiguration().isHideAdOwnerToGuests());
        data.setHidePrice(sessionData.isGuest() && sessionData.getConfiguration().isHideAdPriceToGuests());
        return data;
    }

    /**
     * Runs a count-only search through the same status narrowing as normal searches. ownAds is
     * true only when the owner is the logged user, so others see a count of ACTIVE ads only,
     * unless broker or admin rules apply.
     */
    @Override
    public Integer getAdvertisementsCount(User owner, AdType type) {
        BasicAdQuery params = new BasicAdQuery();
        params.setCountOnly();
        params.setOwner(new UserVO(owner.getId()));
        params.setType(type);

        checkStatus(isGuest(), owner.equals(getLoggedUser()), params, owner);
        return search(params).getTotalCount();
    }

    @Override
    public Set<AdCategoryVO> getCategories(Long adId) {
        // Projects the ad's categories as VOs. Collecting into a HashSet drops any repeated rows.
        return new HashSet<AdCategoryVO>(from($).where($.id.eq(adId)).list(AdCategoryVO.class, $.categories));
    }

    @Override
    public UserAdsSearchData getUserAdsSearchData(UserLocatorVO locator, AdType type) {
        // Without a locator, the logged user's own ads are shown.
        User user = locator == null ?  getLoggedUser() : userLocatorHandler.locate(locator).getUser();
        UserAdsSearchData data = new UserAdsSearchData();
        data.setUser(conversionHandler.convert(UserVO.class, user));

        fill(data, type, user, false);

        MemberProductAccessor accessor = productsHandler.getAccessor(user).member();
        int maxAds = accessor.getMaxAds();
        data.setMaxAds(maxAds);

        // canCreateNew compares the count of non-deleted ads not removed from the owner against
        // the product maximum. For example, with a maximum of 10 and 10 such ads it is false.
        int adsCount = getUserAdsCount(user);
        boolean canCreateNew = adsCount < maxAds;
        data.setCanCreateNew(canCreateNew);

        data.setRequiresAuthorization(adRequiresAuthorization(type, user));

        BasicAdQuery query = QueryHelper.newQuery(BasicAdQuery.class);
        query.setType(type);
        query.setOwner(new UserVO(user.getId()));
        // The query asks for editable flags because this list is the owner-centered ads list.
        query.setReturnEditable(true);
        data.setQuery(query);

        return data;
    }

    /**
     * Gathers everything the ad detail page shows: DTO, permissions for each action, categories,
     * images, questions, currencies and messaging options.
     */
    @Override
    public AdViewData getViewData(BasicAdVO adVO) throws EntityNotFoundException {
        final SessionData sessionData = getSessionData();

        BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);

        AdViewData data = new AdViewData();
        data.setEditable(true);
        data.setRemovable(true);

        int maxProfileImages = 0;
        User owner = null;
        // If any step here throws a NullPointerException, for example when the ad has no owner,
        // the exception is caught and the image limit stays 0.
        try {
            owner = rawEntityManagerHandler.find(User.class, ad.getOwner().getId());
            maxProfileImages = productsHandler.getAccessor(owner).member().getMaxAdImages();
        }  catch (NullPointerException e) { }
        data.setMaxImages(maxProfileImages);

        // Owner status is used below to block buying, asking questions and messaging one's own ad.
        boolean isLoggedAsAdOwner = ad.getOwner().equals(sessionData.getLoggedUser());

        BasicAdDTO dto;
        if (ad instanceof AdWebShop) {
            List<Currency> ownerCurrencies = currencyService.listAccessible(ad.getOwner());
            List<Currency> accessibleCurrencies = currencyService.listAccessible(sessionData.getLoggedUser());
            // Buying needs stock, a viewer other than the owner, and a price currency accessible
            // to both owner and viewer. A price in a currency only the owner can use therefore
            // disables buying.
            data.setCanBuy(ad.isInStock() && !isLoggedAsAdOwner &&
			               ownerCurrencies.contains(ad.getPrice().getCurrency()) &&
                           accessibleCurrencies.contains(ad.getPrice().getCurrency()));
            // Delivery methods are excluded from the generic conversion and set afterwards from
            // the enabled ones only, so disabled methods never reach the view.
            dto = conversionHandler.convertExcluding(AdWebShopDTO.class, ad, AdWebShopDTO.DELIVERY_METHODS);
            Set<AdDeliveryMethodVO> enabledDeliveryMethods = conversionHandler.convertSet(AdDeliveryMethodVO.class,
            	    (((AdWebShop) ad).getDeliveryMethods().stream().filter(d -> d.isEnabled()).collect(Collectors.toSet())));
            ((AdWebShopDTO) dto).setDeliveryMethods(enabledDeliveryMethods);
        } else {
            dto = conversionHandler.convert(AdvertisementDTO.class, ad);
        }
        data.setDto(dto);

        data.setCanManageUser(canManage(ad.getOwner()));
        data.setCanManagePendingAds(canManagePendingAds(ad.getOwner(), ad.getType()));
        boolean adRequiresAuthorization = adRequiresAuthorization(ad);
        data.setCanSetAsDraft(canSetAsDraft(adRequiresAuthorization, ad));
        data.setAdRequiresAuthorization(adRequiresAuthorization);
        data.setCanViewAuthorizationNotes(canViewAuthorizationNotes(ad));
        data.setCanSetHidden(canHideOrUnhideAd(adRequiresAuthorization, ad));
        data.setCanSubmitForAuthorization(canSubmitForAuthorization(ad));
        data.setExportFormats(conversionHandler.convertList(ExportFormatVO.class, exportFormatService.listByContext(ExportFormatContext.ADVERTISEMENT_DETAILS)));
        ConfigurationAccessor configuration = configurationHandler.getAccessor(ad.getOwner());
        data.setAddressListData(adAddressService.getAddressListData(ad));
        data.setAddressConfiguration(configurationService.toAddressConfiguration(configuration));

        // Zero or one category needs no sorting. Several categories are sorted by their hierarchy
        // path joined with line breaks, so categories under the same parent end up next to each
        // other.
        Set<AdCategory> categories = ad.getCategories();
        if (categories.isEmpty()) {
        	data.setCategories(Collections.<AdCategoryDetailedVO>emptyList());
        } else if (categories.size() == 1) {
        	data.setCategories(Collections.singletonList(conversionHandler.convert(AdCategoryDetailedVO.class, CollectionHelper.first(categories))));
        } else {
        	List<AdCategoryDetailedVO> categoryVOs = conversionHandler.convertList(AdCategoryDetailedVO.class, categories);
        	// Collectors.toMap throws IllegalStateException if two category VOs are equal, since
        	// they are used as map keys.
        	final Map<AdCategoryDetailedVO, String> fullPathsByCategory = categoryVOs.stream().collect(Collectors.toMap(c -> c, c -> StringHelper.join(ModelHelper.getHierarchyPath(c, AdCategoryDetailedVO.PARENT), "\n") ));
        	Collections.sort(categoryVOs, (c1, c2) -> fullPathsByCategory.get(c1).compareTo(fullPathsByCategory.get(c2)));
        	data.setCategories(categoryVOs);
        }

        data.setImages(adImageService.list(new BasicAdVO(ad.getId())));
        // The viewer is offered only the currency of the ad's own price, or none when the ad has
        // no price.
        data.setCurrencies(ad.getPrice() == null ? Collections.<CurrencyVO>emptyList() : Arrays.asList(conversionHandler.convert(CurrencyVO.class, ad.getPrice().getCurrency())));
        data.setPromotionalPeriodActive(ad.isPromotionalPeriodActive());
        data.setQuestions(getAdQuestions(ad));
        data.setQuestionsEnabled(true);
        data.setCanAskQuestion(!isLoggedAsAdOwner);
        // Messaging needs both the message service's permission for the owner and a viewer other
        // than the owner.
        data.setCanSendMessage(messageService.canSendMessageToUser(ad.getOwner()) && !isLoggedAsAdOwner);
        if (isAdmin()) {
            // It is useful only for administrators. Member can only send message to the other members
            data.setMessageCategories(conversionHandler.convertList(MessageCategoryVO.class, messageCategoryService.getAccessible()));

        }
        data.setCustomOperations(customOperationService.getRunnableOperationsForAd(new BasicAdVO(ad.getId())));
        // Owner and price are hidden only to guests, and only when the configuration asks for it.
        // getAdSearchData and getData apply the same rule.
        data.setHideOwner(sessionData.isGuest() && sessionData.getConfiguration().isHideAdOwnerToGuests());
        data.setHidePrice(sessionData.isGuest() && sessionData.getConfiguration().isHideAdPriceToGuests());
        return data;
    }

    @Override
    public boolean hasManageAccess(AdType type, User owner) {
        // Passes the own-ads permission and the managed-user permission matching the ad type to
        // the permission builder. Any type other than ADVERTISEMENT uses the web-shop permissions.
        return permission(owner).
                my(type == AdType.ADVERTISEMENT ? Permission.MY_ADS_MANAGE : Permission.MY_WEB_SHOP_MANAGE).
                user(type == AdType.ADVERTISEMENT ? Permission.USER_ADS_MANAGE : Permission.USER_WEB_SHOP_MANAGE).
                granted();
    }

    @Override
    public boolean hasManageAccess(BasicAd ad) {
        // A transient ad has no stored status yet, so null is passed and the stored-status rules
        // below do not match.
        AdStatus persistedStatus = ad.isTransient() ? null : ad.getPersistedStatus();
        return hasManageAccess(ad.getDeletedDate(), ad.getStatus(), persistedStatus, ad.getType(), ad.getOwner());
    }

    /**
     * Deleted ads, guests and DISABLED ads are refused first. When the owner's ads need
     * authorization, owners cannot edit ads stored as PENDING, ACTIVE or HIDDEN. Other users
     * cannot touch a DRAFT, and can edit a PENDING ad only with pending-manage rights. Every other
     * case falls through to the plain permission check. For example, an owner with a DRAFT that
     * needs authorization is judged by their manage permission.
     */
    @Override
    public boolean hasManageAccess(Date deletedDate, AdStatus status, AdStatus persistedStatus, AdType type, User owner) {
        if (deletedDate != null || isGuest() || status == AdStatus.DISABLED) {
            return false;
        }
        if (adRequiresAuthorization(type, owner)) {
            if (owner.equals(getLoggedUser())) {
                if (ObjectHelper.isOneOf(persistedStatus, AdStatus.PENDING, AdStatus.ACTIVE, AdStatus.HIDDEN)) {
                    return false;
                }
            } else {
                if (persistedStatus == AdStatus.DRAFT) {
                    return false;
                }
                if (persistedStatus == AdStatus.PENDING) {
                    return canManagePendingAds(owner, type);
                }
            }

        }
        return hasManageAccess(type, owner);
    }

    /**
     * Lists sitemap entries for publicly visible ads: ACTIVE status, today within the publication
     * period, owner in one of the visible ad groups, and owner ACTIVE or BLOCKED. If no ad group
     * is visible, it returns an empty list without querying.
     */
    @Override
    public List<SitemapItemVO> listForSitemap() {
        Set<Group> adGroups = groupsHandler.flatten(getConfiguration().getVisibleAdGroups());
        if (adGroups.isEmpty()) {
            return Collections.emptyList();
        }
        final QAdImage i = QAdImage.adImage;

        // A second alias of the image table is needed so the subquery can find the lowest image
        // order of the same ad independently of the joined image.
        final QAdImage i2 = new QAdImage("i2");
        CustomProjection<SitemapItemVO> projection = new CustomProjection<SitemapItemVO>(SitemapItemVO.class) {
            private static final long serialVersionUID = 1L;

            {
                add($.id, $.creationDate, $.lastModified, i.id, i.key, i.width, i.height, i.contentType);
            }

            @Override
            protected SitemapItemVO instantiate() {
                SitemapItemVO item = new SitemapItemVO();
                item.setType(SitemapItemType.AD);
                item.setId(get($.id));
                // An ad never modified falls back to its creation date. The timestamp is stored as
                // a millisecond string.
                Date lastModified = ObjectHelper.defaultValue(get($.lastModified), get($.creationDate));
                if (lastModified != null) {
                    item.setLastModifiedMillis(String.valueOf(lastModified.getTime()));
                }
                // The left join yields null image columns for ads without images, so those entries
                // carry no image key.
                if (get(i.id) != null) {
                    item.setImageKey(ImageVOConverter.getKey(
                            get(i.key),
                            get(i.width),
                            get(i.height),
                            get(i.contentType)));
                }
                return item;
            }
        };
        // The join keeps only the image with the ad's minimum order value, so each entry shows at
        // most the first image.
        return from().leftJoin($.images, i).on(i.order.eq(rawEntityManagerHandler.subQuery(i2)
                .where(i2.ad().eq($)).select(i2.order.min()))).where(
                $.status.eq(AdStatus.ACTIVE),
                Expressions.currentDate().between($.publicationPeriod().begin, $.publicationPeriod().end),
                $.owner().group().in(adGroups),
                $.owner().status.in(UserStatus.ACTIVE, UserStatus.BLOCKED)
        ).list(projection);
    }

    /**
     * Converts the VO to the entity and re-converts it to the VO subclass matching its type. A
     * type not handled in the switch ends in IllegalArgumentException.
     */
    @Override
    public BasicAdVO loadVO(BasicAdVO adVO) throws FrameworkException {
        BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        AdType type = ad.getType();
        switch (type) {
            case ADVERTISEMENT:
                return conversionHandler.convert(AdvertisementVO.class, ad);
            case WEB_SHOP:
                return conversionHandler.convert(AdWebShopVO.class, ad);
        }
        throw new IllegalArgumentException();
    }

    /**
     * Builds an unsaved ad of the requested kind with defaults filled in. The owner comes from the
     * params, or from the logged user when none is given, and is validated as required. The
     * publication period is copied from a base ad when basedOnId is set, otherwise derived from
     * the owner's product. Finally, default values of the visible custom fields are applied.
     */
    @Override
    public BasicAd newEntity(AdDataParams params) {
        boolean isWebShop = params.getType() == AdType.WEB_SHOP;
        BasicAd ad = isWebShop ? new AdWebShop() : new Advertisement();
        User owner = conversionHandler.convert(User.class, params.getUser());
        if (owner == null) {
            owner = getLoggedUser();
        }
        ad.setOwner(owner);
        owner = ad.getOwner();

        Validator validator = new Validator();
        validator.property(BasicAdDTO.OWNER, MarketplaceKeys.Advertisements.OWNER).required();
        validate(validator, ad);

        if (params.getBasedOnId() != null) {
            // find raises its own not-found error for an unknown base id before any period is
            // copied.
            BasicAd baseAd = find(params.getBasedOnId());
            ad.setPublicationPeriod(baseAd.getPublicationPeriod());
        } else {
            TimeInterval defaultAdPublicationTime = productsHandler.getAccessor(owner).member().getDefaultAdPublicationTime();
            // With no default publication time, or an invalid one, the ad starts without a
            // publication period.
            if (defaultAdPublicationTime != null && defaultAdPublicationTime.isValid()) {
                TimeZone timeZone = getSessionData().getConfiguration().getTimeZone();
                // The period begins at the start of today in the configured time zone and ends at
                // the end of today shifted by the default interval. With a 30-day default, it runs
                // from today's start to the end of the day 30 days ahead.
                Date now = DateHelper.shiftToBegin(DateHelper.now(), timeZone);
                Date end = DateHelper.add(DateHelper.shiftToEnd(now, timeZone), defaultAdPublicationTime);
                ad.setPublicationPeriod(new DatePeriod(now, end));
            }
        }

        // Default values on custom fields
        List<AdCustomField> customFields = adCustomFieldService.listVisible(owner, getSessionData().isUserManager());
        customFieldValueHandler.setDefaultValues(ad, customFields);
        return ad;
    }

    /**
     * Allows only PENDING to DRAFT. The rejection comments become the authorization notes, which
     * onBeforeSave keeps on a rejection.
     */
    @Override
    public void reject(@NotNull BasicAdVO adVO, String comments) throws FrameworkException {
        BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        if (ad.getStatus() != AdStatus.PENDING) {
            throw new IllegalActionException(
                    "Attempting to reject an ad in status " + ad.getStatus());
        }
        ad.setStatus(AdStatus.DRAFT);
        ad.setAuthorizationNotes(comments);
    }

    @Override
    public void removeAll(final User user) {
        CloseableIterator<BasicAd> ads = from($).where($.owner().eq(user), $.deletedDate.isNull()).iterate($);
        // Each non-deleted ad of the user is soft-removed through doRemove with flushing disabled
        // for the individual ads.
        processBatch(ads, ad -> doRemove(ad, false));
    }

    @Override
    public Page<BasicAdVO> search(BasicAdQuery params) {
        // Only map-style searches returning all located addresses get the session's map result
        // limit applied before delegating to the search handler.
        if (params.getAddressResult() == AdAddressResult.ALL_LOCATED_ADDRESSES) {
            QueryHelper.applyMaxResultsOnMap(getSessionData(), params);
        }
        return adSearchHandler.search(params);
    }

    /**
     * Refused with IllegalActionException unless canSetAsDraft allows it. Comments are stored as
     * authorization notes only when someone other than the owner performs the change, so an
     * owner's own reversion keeps the existing notes.
     */
    @Override
    public void setAsDraft(BasicAdVO adVO, String comments) {
        BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        if (!canSetAsDraft(adRequiresAuthorization(ad), ad)) {
            throw new IllegalActionException();
        }
        if (!ad.getOwner().equals(getLoggedUser())) {
            // If the operation is performed by a user manager
            ad.setAuthorizationNotes(comments);
        }
        ad.setStatus(AdStatus.DRAFT);
    }

    @Override
    public void setHidden(BasicAdVO adVO, boolean hidden) {
        BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        boolean adRequiresAuthorization = adRequiresAuthorization(ad);
        // The check uses the stored status and ownership, not the requested one. Unhiding sets
        // ACTIVE whatever the earlier visible status was.
        if (!canHideOrUnhideAd(adRequiresAuthorization, ad.getPersistedStatus(), ad.getOwner())) {
            throw new IllegalActionException();
        }
        ad.setStatus(hidden ? AdStatus.HIDDEN : AdStatus.ACTIVE);
    }

    /**
     * Unlike approve and reject, this goes through toDTO and save, so the full validator and both
     * save hooks run. addStatusValidations must accept PENDING, and onAfterSave notifies
     * administrators when the ad was new or DRAFT before.
     */
    @Override
    public void submitForAuthorization(@NotNull BasicAdVO adVO) {
        BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        if (!canSubmitForAuthorization(ad)) {
            throw new IllegalActionException();
        }
        BasicAdDTO dto = toDTO(ad);
        dto.setStatus(AdStatus.PENDING);
        save(dto);
    }

    @Override
    public BasicAdDTO toDTO(BasicAd entity) {
        // Soft-deleted ads are reported as not found, which also blocks edit data for them because
        // getData calls this.
        if (entity.getDeletedDate() != null) {
            throw new EntityNotFoundException(BasicAd.class, entity.getId());
        }
        return super.toDTO(entity);
    }

    @Override
    protected void addCustomNameValidations(Property name, BasicAdDTO namedDTO) {
        // Adds a per-word size limit of 50 to the ad name property.
        name.maxWordSize(50);
    }

    /**
     * Performs a soft delete: the deletion timestamp also closes the latest history entry, so the
     * log ends exactly when the ad was removed. Images and custom field values are removed through
     * their handlers, addresses are unlinked, and the ad leaves the search index. The flush runs
     * only when the caller asks for it.
     */
    @Override
    protected void doRemove(BasicAd ad, boolean flush) {
        Date deletedDate = DateHelper.now();
        ad.setDeletedDate(deletedDate);
        AdHistoryLog previousEntry = getLastAdHistoryLogEntry(ad);
        if (previousEntry != null) {
            previousEntry.setEndDate(deletedDate);
        }
        // Remove the images, addresses and custom field values
        adImageService.removeAll(ad);
        customFieldValueHandler.removeAll(ad);
        ad.getAddresses().clear();
        adSearchHandler.remove(ad.getId());
        if (flush) {
            flush();
        }
    }

    /**
     * Builds the edit form for a new or existing ad: limits from the owner's product, address and
     * custom field data, currencies, categories, web-shop settings, and for stored ads images,
     * questions and a suggested republication period.
     */
    @Override
    protected AdDetailsData getData(BasicAd ad) {
        final ProductsAccessor productAccessor = productsHandler.getAccessor(ad.getOwner());
        final MemberProductAccessor memberProductAccessor = productAccessor.member();
        final SessionData sessionData = getSessionData();
        final boolean isWebShop = ad instanceof AdWebShop;
        AdDetailsData data = isWebShop ? new WebShopAdDetailsData() : new AdDetailsData();
        data.setDto(toDTO(ad));
        data.setMaxImages(memberProductAccessor.getMaxAdImages());

        int maxAdDescriptionSize = memberProductAccessor.getMaxAdDescriptionSize();
        maxAdDescriptionSize = maxAdDescriptionSize == 0 ? DEFAULT_MAX_AD_DESCRIPTION_SIZE : maxAdDescriptionSize;
        data.setDescriptionMaxLength(maxAdDescriptionSize);
        data.setMaxCategoriesPerAd(memberProductAccessor.getMaxCategoriesPerAd());
        data.setMaxAddressesPerAd(memberProductAccessor.getMaxAddressesPerAd());
        ConfigurationAccessor configuration = configurationHandler.getAccessor(ad.getOwner());
        data.setAddressListData(adAddressService.getAddressListData(ad));
        data.setAddressConfiguration(configurationService.toAddressConfiguration(configuration));
        List<AdCustomFieldActions> customFieldActions = adCustomFieldService.listVisibleActionsEnabledToOwner(ad.getOwner());
        data.setCustomFieldActions(customFieldActions);
		Set<CustomFieldDetailedVO> customFieldVOs = customFieldActions.stream().map(AdCustomFieldActions::getCustomField).collect(Collectors.toSet());
		Map<String, Object> fieldVariables = new HashMap<>();
        fieldVariables.put("ad", ad);
		// Script-driven value lists of the custom fields are loaded with the ad bound to the
		// variable "ad".
		customFieldValueHandler.fillValuesFromScript(AdCustomField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, customFieldVOs);

        // A stored ad with a price keeps its price currency as the only choice. New or unpriced
        // ads may choose any currency accessible to the owner.
        if (!ad.isTransient() && ad.getPrice() != null) {
            data.setCurrencies(Arrays.asList(conversionHandler.convert(CurrencyVO.class, ad.getPrice().getCurrency())));
        } else {
            List<Currency> currencies = currencyService.listAccessible(ad.getOwner());
            data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencies));
        }

        int maxAds = memberProductAccessor.getMaxAds();
        // A new ad counts itself. For example, with a maximum of 5 and 4 existing ads the count
        // becomes 5, so canCreateNew is false. A stored ad with 4 ads of 5 gives true.
        int adsCount = getUserAdsCount(ad.getOwner()) + (ad.isTransient() ? 1 : 0);
        boolean canCreateNew = adsCount < maxAds;
        data.setCanCreateNew(canCreateNew);

        ConfigurationAccessor configurationAccessor = configurationHandler.getAccessor(ad.getOwner());
        // Addresses are offered only when the product allows at least one address and the owner's
        // configuration uses maps.
        if (productAccessor.product().getMaxAddresses() > 0 && configurationAccessor.isUseMap()) {
            data.setCanSetAddress(true);
            data.setAddresses(addressService.getAddresses(ad.getOwner(), true, true));
        }

        boolean requiresAuthorization = adRequiresAuthorization(ad);
        data.setAdsRequireAuthorization(requiresAuthorization);
        data.setCanHide(canHideOrUnhideAd(requiresAuthorization, ad));

        data.setCanSubmitForAuthorization(canSubmitForAuthorization(ad));
        data.setCanSaveAsDraft(canSaveAsDraft(requiresAuthorization, ad));
        AdCategoryQuery query = new AdCategoryQuery();
        query.setUnlimited();
        // All categories are loaded unpaged so the form can build the full tree.
        data.setCategories(adCategoryService.search(query).getPageItems());
        if (isWebShop) {
            final WebShopAdDetailsData webShopData = (WebShopAdDetailsData) data;
            webShopData.setWebShopAdsRequireAuthorization(memberProductAccessor.isWebShopAdsRequireAuthorization());
            // Fill the web shop configuration data
            AdWebShopSetting setting = adWebShopSettingService.getAdWebShopSetting(ad.getOwner());
            webShopData.setSetting(conversionHandler.convert(AdWebShopSettingVO.class, setting));

            List<AdDeliveryMethod> deliveryMethods = adDeliveryMethodService.listAllowed(ad.getOwner());
            webShopData.setDeliveryMethods(conversionHandler.convertList(AdDeliveryMethodVO.class, deliveryMethods));
        }

        if (ad.isPersistent()) {
            data.setImages(adImageService.list(new BasicAdVO(ad.getId())));
            data.setQuestions(getAdQuestions(ad));

            TimeInterval defaultAdPublicationTime = memberProductAccessor.getDefaultAdPublicationTime();
            TimeZone timeZone = sessionData.getConfiguration().getTimeZone();
            Date now = DateHelper.shiftToBegin(DateHelper.now(), timeZone);
            Date end = DateHelper.add(DateHelper.shiftToEnd(now, timeZone), defaultAdPublicationTime);
            // Since && binds tighter than ||, the period is reset for EXPIRED ads, and for DRAFT
            // or PENDING ads whose owner needs no authorization. It becomes today's start through
            // the end of today plus the default publication time, and the promotional period is
            // cleared.
            if (ad.getStatus() == AdStatus.EXPIRED ||
                    ObjectHelper.isOneOf(ad.getStatus(), AdStatus.DRAFT, AdStatus.PENDING)
                            && !adRequiresAuthorization(ad)) {
                // Suggest a default publication period starting today and clear the promotional period
                data.getDto().getPublicationPeriod().setBegin(toDateTime(now));
                data.getDto().getPublicationPeriod().setEnd(toDateTime(end));
                data.getDto().setPromotionalPeriod(null);
            }
        }
        data.setHideOwner(sessionData.isGuest() && sessionData.getConfiguration().isHideAdOwnerToGuests());
        data.setHidePrice(sessionData.isGuest() && sessionData.getConfiguration().isHideAdPriceToGuests());
        return data;
    }

    @Override
    protected String getNameLabel(BasicAdDTO dto) {
        return message(MarketplaceKeys.Advertisements.NAME);
    }

    @Override
    protected Pair<DBQuery<?>, String> getUniqueNameQuery(BasicAdDTO dto) {
        return null;
    }

    /**
     * Runs in a fixed order: custom field post-processing, an admin notice when a new or DRAFT ad
     * becomes PENDING, the history log, interest notifications for new ads, the generated product
     * number, temporary image import, and indexing last. Indexing last means the index sees the
     * final product number and images.
     */
    @Override
    protected void onAfterSave(BasicAd ad, BasicAd currentCopy, Object dataFromOnBeforeSave) {
        customFieldValueHandler.processAfterSave(ad);
        if ((currentCopy == null || currentCopy.getStatus() == AdStatus.DRAFT) && ad.getStatus() == AdStatus.PENDING) {
            notificationHandler.admin().adPendingAuthorization(ad);
        }
        updateAdHistoryLog(ad, currentCopy);
        if (currentCopy == null) {
            // Only new ads wake the interest notification polling task. Edits do not.
            pollingTaskHandler.scheduleAwake(AdInterestNotificationPollingTask.class);
        }
        if (ad instanceof AdWebShop) {
            AdWebShop webshop = (AdWebShop) ad;
            AdWebShopSetting setting = adWebShopSettingService.getAdWebShopSetting(webshop.getOwner());

            // If the product number is auto-generated, the product number is the ad id
            if (setting != null && setting.isProductNumberGenerated()) {
                // Generated product numbers use the ad id, which exists only once the ad has been
                // saved, which is why this runs after saving.
                String productNumber = webshop.getId().toString();
                if (productNumber.length() < MIN_PRODUCT_NUMBER_LENGTH) {
                    productNumber = StringUtils.leftPad(productNumber, MIN_PRODUCT_NUMBER_LENGTH, '0');
                }
                webshop.setProductNumber(productNumber);
            }
        }
        adImageService.importTempImages(ad, ad.getUploadedImages());
        adSearchHandler.index(ad);
    }

    /**
     * Normalizes the entity before it is stored. New ads are held to the product's maximum and get
     * a creation date. Promotional data, modification data, stock fields and status are adjusted,
     * and status-change notifications and authorization notes are handled. Nothing is passed on to
     * onAfterSave.
     */
    @Override
    protected Object onBeforeSave(BasicAd ad, BasicAd currentCopy) {
        if (ad.isTransient()) {
            // Validations specific to new ads
            User user = ad.getOwner();
            int maxAds = productsHandler.getAccessor(user).member().getMaxAds();
            int adsCount = getUserAdsCount(user);
            // The count excludes deleted ads and ads removed from the owner. With a maximum of 5
            // and 5 counted ads, MaxItemsException is thrown.
            if (adsCount >= maxAds) {
                throw new MaxItemsException(maxAds);
            }
            // Set creation date for new ads
            if (ad.getCreationDate() == null) {
                ad.setCreationDate(DateHelper.now());
            }
        }

        // Handle promotional price
        if (ad.getPromotionalPrice() == null) {
            // A promotional period without a promotional price is meaningless, so it is dropped
            // before the end-date check below.
            ad.setPromotionalPeriod(null);
        }
        if (ad.getPromotionalPeriod() != null && ad.getPromotionalPeriod().getEnd().after(DateHelper.now())) {
            // The promotional period hasn't ended yet, so ensure it is processed
            ad.setDoProcess(true);
        }

        if (currentCopy != null) {
            ad.setLastModified(new Date());
            // Extending the end date re-arms the expiration notice. For example, moving the end
            // from the 10th to the 20th resets expirationNotified so the owner can be told again
            // near the new end.
            if (ad.getPublicationPeriod().getEnd().after(currentCopy.getPublicationPeriod().getEnd())) {
                ad.setExpirationNotified(false);
            }
            // When the editor cannot see the owner's addresses, the form cannot have shown them,
            // so the stored ones are restored rather than lost.
            if (!canViewAddresses(currentCopy.getOwner()) && CollectionHelper.isNotEmpty(currentCopy.getAddresses())) {
                ad.setAddresses(currentCopy.getAddresses());
            }
        }

        if (ad instanceof AdWebShop) {
            final AdWebShop webshop = (AdWebShop) ad;
            // Without stock tracking, all quantity and cart limits are cleared so stale values are
            // not kept.
            if (webshop.getStockType() == AdWebShopStockType.NOT_AVAILABLE) {
                webshop.setStockQuantity(null);
                webshop.setMaxAllowedInCart(null);
                webshop.setMinAllowedInCart(null);
                webshop.setMinimumStockLimit(null);
            }
            if (currentCopy != null) {
                final AdWebShop currentWebShop = (AdWebShop) currentCopy;

                if (webshop.getStockType() == AdWebShopStockType.QUANTITY) {
                    // Null quantities compare as zero. For example, old stock 3 and limit 5, saved
                    // with stock 10 and limit 5: 10 exceeds 5 and the stock changed, so the
                    // low-stock flag is reset. A new stock of 4 would keep the flag.
                    BigDecimal minimumQuantity = BigDecimalHelper.zeroWhenNull(currentWebShop.getMinimumStockLimit());
                    BigDecimal stockQuantity = BigDecimalHelper.zeroWhenNull(currentWebShop.getStockQuantity());
                    BigDecimal newMinimumQuantity = BigDecimalHelper.zeroWhenNull(webshop.getMinimumStockLimit());
                    BigDecimal newStockQuantity = BigDecimalHelper.zeroWhenNull(webshop.getStockQuantity());
                    // Reset the low stock notification when the stock is above the limit and either the stock
                    // quantity or the stock limit has changed
                    if (BigDecimalHelper.compareTo(newStockQuantity, newMinimumQuantity) > 0 &&
                            (!BigDecimalHelper.areEquals(minimumQuantity, newMinimumQuantity) ||
                                    !BigDecimalHelper.areEquals(stockQuantity, newStockQuantity))) {
                        webshop.setLowStockNotified(false);
                    }
                }
            }
        }
        // Try to publish expired, scheduled or disabled ads
        if (ObjectHelper.isOneOf(ad.getStatus(), AdStatus.EXPIRED, AdStatus.SCHEDULED, AdStatus.DISABLED)) {
            ad.setStatus(AdStatus.ACTIVE);
        }
        // Saving clears removedFromOwner, which disableInCurrencies sets. The history log then
        // records the change.
        ad.setRemovedFromOwner(false);

        // Notify the owner when the ad has been authorized or rejected
        if (currentCopy != null) {
            // The copy's status is compared with the new one: PENDING to ACTIVE notifies the owner
            // of authorization, and PENDING to DRAFT of rejection.
            if (currentCopy.getStatus() == AdStatus.PENDING && ad.getStatus() == AdStatus.ACTIVE) {
                notificationHandler.user(ad.getOwner()).marketplaceSeller().adAuthorized(ad, ad.getName());
            } else if (currentCopy.getStatus() == AdStatus.PENDING && ad.getStatus() == AdStatus.DRAFT) {
                notificationHandler.user(ad.getOwner()).marketplaceSeller().adRejected(ad, ad.getName());
            }
        }

        // Notes sent with the entity are kept only on a rejection or a return from ACTIVE or
        // HIDDEN to DRAFT. Other edits of stored ads keep the stored notes, and new ads start with
        // none.
        boolean adBeingRejected = currentCopy != null && currentCopy.getStatus() == AdStatus.PENDING && ad.getStatus() == AdStatus.DRAFT;
        boolean adBackToDraft =
                currentCopy != null && ObjectHelper.isOneOf(currentCopy.getPersistedStatus(), AdStatus.ACTIVE, AdStatus.HIDDEN)
                && ad.getStatus() == AdStatus.DRAFT;

        if (adBeingRejected || adBackToDraft) {
            // Do not change the notes on DTO since it has been set
        } else {
            if (currentCopy != null) {
                // From the form the authorization notes are not set, so keep the current notes
                ad.setAuthorizationNotes(currentCopy.getAuthorizationNotes());
            } else {
                // If the new ad is not being rejected or be set back to on draft, it mustn't have authorization note
                ad.setAuthorizationNotes(null);
            }
        }
        return null;
    }

    /**
     * Each size() call forces a lazy collection of the current copy to load before custom
     * validations read it, including the nested values of every custom field value.
     */
    @Override
    protected void preProcessCurrentCopy(BasicAdDTO dto, BasicAd currentCopy) {
        // Fetch these collections to avoid lazy fetch on custom validations
        currentCopy.getCustomValues().size();
        if (CollectionHelper.isNotEmpty(currentCopy.getCustomValues())) {
            for (AdCustomFieldValue cfv : currentCopy.getCustomValues()) {
                cfv.getEnumeratedValues().size();
                cfv.getFileValues().size();
                cfv.getImageValues().size();
            }
        }
        currentCopy.getAddresses().size();
        currentCopy.getCategories().size();
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Ads are scoped to networks through their owner's network.
        networkPathRegistry.register($.owner().network());
    }

    @Override
    protected ExtensionPointAccessor resolveExtensionPointAccessor(CRUDOperation operation, BasicAd ad) {
        AdExtensionPointEvent event;
        try {
            // The CRUD operation name must match an ad extension point event name exactly. Any
            // failure, such as an unknown name, results in no extension point accessor.
            event = AdExtensionPointEvent.valueOf(operation.name());
        } catch (Exception e) {
            // This operation doesn't exist on the enum. Don't call extension points for it
            return null;
        } // The event's group is always the user's group
        return extensionPointService.newAccessor(event, new ExtensionPointFilter(ad.getOwner().getGroup())).
                attribute("ad", ad);
    }

    /**
     * Combines the common rules with type-specific ones. Any DTO that is not an AdvertisementDTO
     * is treated as a web shop, and addWebshopValidations casts it accordingly. Every DTO also
     * gets the leaf-category rule.
     */
    @Override
    protected Validator resolveValidator(final BasicAdDTO dto) {
        final Validator validator = resolveCommonValidator(dto);
        if (dto instanceof AdvertisementDTO) {
            addAdvertisementValidations(dto, validator);
        } else {
            addWebshopValidations(dto, validator);
        }

        /* Cannot set categories different to a leaf category */
        validator.property(BasicAdDTO.CATEGORIES, MarketplaceKeys.Advertisements.CATEGORY)
                .add(new BasePropertyValidation() {
                    @Override
                    protected boolean isValid(Object object, Object property, Object value) {
                        Set<AdCategory> categories = getConversionHandler().convertSet(AdCategory.class, (Set<AdCategoryVO>) value);
                        if (categories == null) {
                            return true;
                        }
                        // A null category set passes here because the required rule handles it.
                        // Otherwise a single non-leaf category fails the whole set.
                        if (categories.stream().filter(c -> !c.isLeaf()).count() == 0) {
                            return true;
                        }
                        return false;
                    }
                });
        return validator;
    }

    @Override
    protected BidiMap<Class<? extends BasicAd>, Class<? extends BasicAdDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * A price with an amount triggers the full price rules. A promotional price without any price
     * is invalid. A price object whose amount is null, combined with a promotional price, matches
     * neither branch.
     */
    private void addAdvertisementValidations(final BasicAdDTO dto, final Validator validator) {
        // If there is a price, it means that this Ad can be purchased
        final CurrencyAmountDTO price = dto.getPrice();
        if (price != null && price.getAmount() != null) {
            validatePrice(validator, dto);
        } else if (price == null && dto.getPromotionalPrice() != null) {
        	// Inconsistency. Promotional price is not allowed if price is not set
            validator.property(BasicAdDTO.PROMOTIONAL_PRICE, MarketplaceKeys.Advertisements.PROMOTIONAL_PRICE).invalid();
        }
    }

    /**
     * The publication period is required and must be a valid period. When the owner's product has
     * a maximum publication time and a period was sent, the end may not pass the end of the begin
     * day shifted by that maximum. For example, with a 30-day maximum the end must fall by the end
     * of the day 30 days after the begin.
     */
    private void addPublicationPeriodValidations(BasicAdDTO dto, final Validator validator, User owner) {
        Property publicationPeriodProp = validator.property(BasicAdDTO.PUBLICATION_PERIOD, MarketplaceKeys.Advertisements.PUBLICATION_PERIOD);
        publicationPeriodProp.required().period();
        final TimeInterval maxAdPublicationTime = productsHandler.getAccessor(owner).member().getMaxAdPublicationTime();
        if (maxAdPublicationTime != null && RequiredValidation.isValid(dto.getPublicationPeriod())) {
            final TimeZone timeZone = getSessionData().getConfiguration().getTimeZone();
            final Date dateLimit = DateHelper.add(DateHelper.shiftToEnd(toDate(dto.getPublicationPeriod().getBegin()), timeZone), maxAdPublicationTime);
            publicationPeriodProp.nested(DatePeriodDTO.END, GeneralKeys.Ui.PERIOD_END).add((object, property, value) -> {
                Date endDate = toDate((DateTime) value);
                if (endDate != null && endDate.after(dateLimit)) {
                    TimeInterval interval = productsHandler.getAccessor(owner).member().getMaxAdPublicationTime();
                    // The error message shows the product's maximum, formatted and lower-cased.
                    return new ValidationError(MarketplaceKeys.Advertisements.ERROR_MAX_PUBLICATION_PERIOD_EXCEEDED,
                            getFormatter().format(interval).toLowerCase());
                }
                return null;
            });
        }
    }

    /**
     * First fills in a missing status, then checks that the logged user may put the ad in the
     * requested status, with different tables for owners and for managers acting on another user's
     * ad. A disallowed status becomes a status validation error rather than an exception.
     */
    private void addStatusValidations(final BasicAdDTO dto, final Validator validator, final User owner) {
        AdType adType = (dto instanceof AdWebShopDTO) ? AdType.WEB_SHOP : AdType.ADVERTISEMENT;
        final boolean adsRequireAuthorization = adRequiresAuthorization(adType, owner);
        // The stored status is read from the database entity because the DTO carries the requested
        // one.
        final AdStatus persistedStatus = dto.isPersistent() ? find(dto.getId()).getPersistedStatus() : null;
        final boolean isTransient = dto.isTransient();
        if (dto.getStatus() == null) {
            // Set the default status
            if (isTransient) {
                // New ads default to DRAFT when authorization is required, otherwise ACTIVE.
                // Stored ads keep their status, except that a DRAFT or PENDING ad whose owner no
                // longer needs authorization becomes ACTIVE.
                dto.setStatus(adsRequireAuthorization ? AdStatus.DRAFT : AdStatus.ACTIVE);
            } else {
                dto.setStatus(
                        !adsRequireAuthorization && ObjectHelper.isOneOf(persistedStatus, AdStatus.DRAFT, AdStatus.PENDING) ? AdStatus.ACTIVE : persistedStatus);
            }
        }
        // Each DTO kind is paired with its own pending-manage permission. The && pairs bind before
        // ||.
        boolean userManagerCanManagePendingAds = (dto instanceof AdvertisementDTO) && hasPermission(Permission.USER_PENDING_ADS_MANAGE) ||
                (dto instanceof AdWebShopDTO) && hasPermission(Permission.USER_PENDING_WEB_SHOP_MANAGE);
        boolean condition = false;
        // You can, as this user, set this ad to a the requested status
        if (owner.equals(getLoggedUser())) { // If Ad belongs to an user, then it should perform all validations for an user
            switch (dto.getStatus()) {
                case DRAFT:
                    // If the ad is saved for first time as draft, or it is edited when it has been in status draft. But it cannot be edited if it is active
                    condition = adsRequireAuthorization && (isTransient || persistedStatus == AdStatus.DRAFT);
                    break;
                case PENDING:
                    condition = adsRequireAuthorization && (isTransient || persistedStatus == AdStatus.DRAFT);
                    break;
                case ACTIVE:
                case SCHEDULED:
                case EXPIRED:
                    // canActivateMyAd decides ACTIVE, SCHEDULED and EXPIRED for owners.
                    condition = canActivateMyAd(isTransient, adsRequireAuthorization, persistedStatus);
                    break;
                case HIDDEN:
                    condition = !adsRequireAuthorization;
                    break;
                case DISABLED:
                	condition = false;
                	break;
                default:
                    throw new IllegalStateException();
            }
        } else {
            switch (dto.getStatus()) {
                case DRAFT:
                    condition = adsRequireAuthorization && persistedStatus == AdStatus.PENDING && userManagerCanManagePendingAds;
                    break;
                case PENDING:
                    // With && before ||, a manager may set PENDING when creating a new ad that
                    // needs authorization without pending-manage rights, or when keeping an
                    // already PENDING ad with those rights.
                    condition = adsRequireAuthorization && isTransient
                            && !userManagerCanManagePendingAds ||
                            persistedStatus == AdStatus.PENDING && userManagerCanManagePendingAds;
                    break;
                case ACTIVE:
                case SCHEDULED:
                case EXPIRED:
                    condition = canActivateUserAd(isTransient, adsRequireAuthorization, persistedStatus, userManagerCanManagePendingAds);
                    break;
                case HIDDEN:
                    condition = canHideOrUnhideAd(adsRequireAuthorization, persistedStatus, owner);
                    break;
                case DISABLED:
                	condition = false;
                	break;
                default:
                    throw new IllegalStateException();
            }
        }
        // Only the status property is marked invalid, so the other validations still run.
        if (!condition) {
            validator.property(BasicAdDTO.STATUS, MarketplaceKeys.Advertisements.STATUS).invalid();
        }
    }

    /**
     * Web-shop ads always need a valid price. Unless product numbers are generated, a product
     * number is required, must match the owner's mask and may not contain "@". Cart limits, stock
     * fields and delivery methods are checked too.
     */
    private void addWebshopValidations(final BasicAdDTO dto, final Validator validator) {
        final AdWebShopDTO wsDTO = (AdWebShopDTO) dto;
        validatePrice(validator, dto);

        // The owner from the DTO is used, or the logged user when the DTO has none.
        final User user = userLocatorHandler.toUserOrCurrent(wsDTO.getOwner());

        AdWebShopSetting setting = adWebShopSettingService.getAdWebShopSetting(user);

        // Do not allow the user to set the product number with @
        if (setting != null && !setting.isProductNumberGenerated()) {
        	 validator.property(AdWebShopDTO.PRODUCT_NUMBER, MarketplaceKeys.Advertisements.PRODUCT_NUMBER).required().maskValue(setting.getProductNumberMask())
             .add(new BasePropertyValidation() {
                 @Override
                 protected boolean isValid(Object object, Object property, Object value) {
                     return !((String) value).contains("@");
                 }
             });
        }
        // When decimals are not allowed, the maximum is truncated to an integer before comparing.
        // For example, a maximum of 5.7 requires a minimum below 5.
        if (wsDTO.getMaxAllowedInCart() != null && wsDTO.getMinAllowedInCart() != null) {
            // Validate that minimum is less than maximum, comparing as integers when decimals are not allowed
            validator.property(AdWebShopDTO.MIN_ALLOWED_IN_CART, MarketplaceKeys.Advertisements.MIN_ALLOWED_IN_CART)
                    .lessThan(wsDTO.isAllowDecimal() ? wsDTO.getMaxAllowedInCart() : wsDTO.getMaxAllowedInCart().intValue());
        }

        // Quantity stock needs a positive stock quantity, and any minimum stock limit may not
        // exceed it. Without decimals both are truncated first, so a limit of 3.9 with stock 3.2
        // compares 3 with 3 and passes.
        if (wsDTO.getStockType() == AdWebShopStockType.QUANTITY) {
            validator.property(AdWebShopDTO.STOCK_QUANTITY, MarketplaceKeys.Advertisements.STOCK_QUANTITY).required().positiveNonZero();
            Property minLimitProp = validator.property(AdWebShopDTO.MINIMUM_STOCK_LIMIT, MarketplaceKeys.Advertisements.MINIMUM_STOCK_LIMIT);
            minLimitProp.positiveNonZero(2);
            if (wsDTO.getMinimumStockLimit() != null) {
                minLimitProp.add(new BasePropertyValidation(
                        new ValidationError(MarketplaceKeys.Advertisements.ERROR_STOCK_LIMIT_GREATER_THAN_STOCK)) {
                    @Override
                    protected boolean isValid(Object object, Object property, Object value) {
                        if (wsDTO.getMinimumStockLimit() == null || wsDTO.getStockQuantity() == null) {
                            return true;
                        }
                        if (wsDTO.isAllowDecimal()) {
                            return BigDecimalHelper.compareTo(wsDTO.getMinimumStockLimit(), wsDTO.getStockQuantity()) <= 0;
                        } else {
                            return wsDTO.getMinimumStockLimit().intValue() <= wsDTO.getStockQuantity().intValue();
                        }
                    }
                });
            }
        }
        // Each chosen delivery method must still be enabled and not removed from its owner. The
        // first failing one produces the error, and an empty selection passes.
        validator.property(AdWebShopDTO.DELIVERY_METHODS, MarketplaceKeys.Advertisements.DELIVERY_METHODS).add((object, property, value) -> {
            AdWebShopDTO webShopDTO = (AdWebShopDTO) object;
            if (CollectionHelper.isNotEmpty(webShopDTO.getDeliveryMethods())) {
                for (AdDeliveryMethodVO deliveryMethodVO : webShopDTO.getDeliveryMethods()) {
                    AdDeliveryMethod deliveryMethod = conversionHandler.convert(AdDeliveryMethod.class, deliveryMethodVO);
                    if (!deliveryMethod.isEnabled() || deliveryMethod.isRemovedFromOwner()) {
                        return new ValidationError(MarketplaceKeys.Advertisements.ERROR_INVALID_DELIVERY_METHODS);
                    }
                }
            }
            return null;
        });
    }

    /**
     * Checks if a new {@link AdHistoryLog} entry should be created
     */
    private boolean adHistoryLogUpdateNeeded(BasicAd ad, BasicAd currentCopy) {
        // Being saved for first time?
        if (currentCopy == null) {
            return true;
        }
        // Only changes to the publication begin or end, the hidden flag or the removedFromOwner
        // flag open a new history entry. Other status changes do not.
        DatePeriod oldPeriod = currentCopy.getPublicationPeriod();
        DatePeriod newPeriodDto = ad.getPublicationPeriod();
        if (!newPeriodDto.getBegin().equals(oldPeriod.getBegin())) {
            return true;
        }
        if (!newPeriodDto.getEnd().equals(oldPeriod.getEnd())) {
            return true;
        }
        if (ad.isHidden() != currentCopy.isHidden()) {
            return true;
        }
        if (ad.isRemovedFromOwner() != currentCopy.isRemovedFromOwner()) {
            return true;
        }
        return false;
    }

    /**
     * Returns whether ads require authorization
     */
    private boolean adRequiresAuthorization(AdType adType, User owner) {
        MemberProductAccessor member = productsHandler.getAccessor(owner).member();
        // A null type counts as an advertisement. Every other type uses the web-shop authorization
        // flag.
        return adType != null && adType != AdType.ADVERTISEMENT ?
                member.isWebShopAdsRequireAuthorization() :
                member.isAdsRequireAuthorization();
    }

    private boolean canActivateMyAd(boolean isTransient, boolean adsRequireAuthorization, AdStatus persistedStatus) {
        // When authorization is required, only stored ACTIVE or HIDDEN ads may be activated by
        // their owner. For example, a new ad, whose stored status is null, gives false. Without
        // authorization every case gives true.
        if (adsRequireAuthorization
                && !ObjectHelper.isOneOf(persistedStatus, AdStatus.HIDDEN, AdStatus.ACTIVE)) {
            // When ad requires authorization, you can set an ad as ACTIVE only when it is HIDDEN or ACTIVE
            return false;
        } else {
            return true;
        }
    }

    private boolean canActivateUserAd(boolean isTransient, boolean adsRequireAuthorization, AdStatus persistedStatus,
            boolean userManagerCanManagePendingAds) {
        // Can set a new ad as ACTIVE when:
        // 1) It doesn't require authorization
        // 2) You can manage pending ads
        // Can set an existent ad as active when it has been already HIDDEN or ACTIVE
        // Can set an pending ad as active when you can manage pending ads
        if (isTransient && (!adsRequireAuthorization || userManagerCanManagePendingAds)
                || ObjectHelper.isOneOf(persistedStatus, AdStatus.ACTIVE, AdStatus.HIDDEN) || persistedStatus == AdStatus.PENDING
                && userManagerCanManagePendingAds) {
            return true;
        } else {
            return false;
        }
    }

    private boolean canHideOrUnhideAd(boolean adsRequireAuthorization, AdStatus persistedStatus, User owner) {
        // Can hide/unhide if the ad belongs to you or to a user you manage, and either:
        // 1) the ad doesn't require authorization and its status is different than DRAFT or PENDING, or
        // 2) it has HIDDEN or ACTIVE status
        if (!owner.equals(getLoggedUser()) && !isUserManagerOf(owner)) {
            return false;
        }
        // With && before ||, visibility can change when no authorization is needed and the ad is
        // neither DRAFT nor PENDING (this includes a new ad whose status is null), or in any case
        // when it is stored as HIDDEN or ACTIVE.
        if (!adsRequireAuthorization && ObjectHelper.isNotOneOf(persistedStatus, AdStatus.DRAFT, AdStatus.PENDING) ||
                ObjectHelper.isOneOf(persistedStatus, AdStatus.HIDDEN, AdStatus.ACTIVE)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean canHideOrUnhideAd(boolean adsRequireAuthorization, BasicAd ad) {
        // Adds the general manage permission for the ad type to the status and ownership rules of
        // the overload above.
        if (!hasManageAccess(ad.getAdType(), ad.getOwner())
                || !canHideOrUnhideAd(adsRequireAuthorization, ad.getPersistedStatus(), ad.getOwner())) {
            return false;
        }
        return true;
    }

    /**
     * Returns whether an user can manage ads that are pending of authorization
     */
    private boolean canManagePendingAds(User owner, AdType type) {
        if (!isUserManagerOf(owner)) {
            return false;
        }
        // Any type other than ADVERTISEMENT is checked against the web-shop pending-manage
        // permission.
        return type == AdType.ADVERTISEMENT ? hasPermission(Permission.USER_PENDING_ADS_MANAGE) : hasPermission(Permission.USER_PENDING_WEB_SHOP_MANAGE);
    }

    /**
     * When the ad requires authorization, the member owner can set an ad as draft when the ad is transient or its status
     * is DRAFT
     */
    private boolean canSaveAsDraft(boolean adRequiresAuthorization, BasicAd ad) {
        // Only the owner, and only when authorization is required, may keep a new ad or a DRAFT as
        // draft. For example, an owner's PENDING ad gives false.
        boolean loggedUserIsOwner = getLoggedUser() != null && getLoggedUser().equals(ad.getOwner());
        if (!adRequiresAuthorization || !loggedUserIsOwner
                || (!ad.isTransient() && ad.getStatus() != AdStatus.DRAFT)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * An active or hidden ad which requires authorization can be set back to draft if:
     * 1) The logged user can manage the owner's pending ads
     * 2) The ad belongs to the logged user and the user has manage permissions
     */
    private boolean canSetAsDraft(boolean adRequiresAuthorization, BasicAd ad) {
        // In the owner branch both ownership and manage access must hold, because && binds before
        // ||.
        if (ObjectHelper.isOneOf(ad.getPersistedStatus(), AdStatus.ACTIVE, AdStatus.HIDDEN) &&
            adRequiresAuthorization &&
            (canManagePendingAds(ad.getOwner(), ad.getType()) ||
             ad.getOwner().equals(getLoggedUser()) && hasManageAccess(ad.getType(), ad.getOwner()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true if the given ad can be placed in pending (awaiting authorization) state. This requires manage access
     * to the ad and that the ad requires authorization, plus either:
     * <ul>
     * <li>The ad belongs to the logged user and is transient or its status is DRAFT</li>
     * <li>The ad is transient and the logged user cannot manage the owner's pending ads</li>
     * </ul>
     */
    private boolean canSubmitForAuthorization(BasicAd ad) {
        // The stored status is used only for persistent ads. For example, an owner's saved DRAFT
        // needing authorization qualifies if the owner has manage access, while a saved ACTIVE ad
        // never does.
        boolean loggedUserIsOwner = ad.getOwner().equals(getLoggedUser());
        AdStatus persistedStatus = ad.isPersistent() ? ad.getPersistedStatus() : null;
        boolean canSubmit = false;
        if (loggedUserIsOwner && adRequiresAuthorization(ad) && (ad.isTransient() || persistedStatus == AdStatus.DRAFT)) {
        	// The ad belongs to the logged user, user requires authorization and its status is null (transient) or draft
            canSubmit = true;
        } else if (ad.isTransient() && adRequiresAuthorization(ad) && !canManagePendingAds(ad.getOwner(), ad.getType())) {
        	// The ad is transient, requires authorization and the logged user is not a user manager who can manage ad's pendings
            canSubmit = true;
        }

        if (canSubmit && hasManageAccess(ad.getAdType(), ad.getOwner())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills this {@link AdSearchData} with the data for the given session data
     */
    private void fill(AdSearchData data, AdType type, User forUser, boolean overBrokeredUsers) {
        // Fills the shared search-form data: profile fields, result layouts, all categories, the
        // custom fields split into simple and advanced filters, currencies, user profile filters,
        // groups, distance search data and which ad kinds are viewable.
        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();

        // Fill the profile fields
        profileFieldHandler.fill(data);

        data.setResultType(configuration.getAdsResultType());

        AdCategoryQuery query = new AdCategoryQuery();
        query.setUnlimited();
        data.setCategories(adCategoryService.search(query).getPageItems());

        data.setAdCategoriesResultType(configuration.getAdCategoriesResultType());
        data.setAdSubCategoriesResults(configuration.getAdSubCategoriesResults());
        Map<String, Object> loadValuesVariables = new HashMap<>();
        loadValuesVariables.put("user", forUser);
        loadValuesVariables.put("adType", type);
        // Administrators and brokered searches see fields meant for managers. Fields whose search
        // visibility is neither simple nor advanced are left out of both lists.
        List<AdCustomField> customFields = adCustomFieldService.listVisible(forUser, sessionData.isAdmin() || overBrokeredUsers);
        List<CustomFieldDetailedVO> filtersSimple = customFields.stream().filter(f -> f.getSearchVisibility() == AdCustomFieldSearchVisibility.SIMPLE_MODE).map(conversionHandler.convertingFunction(CustomFieldDetailedVO.class)).collect(Collectors.toList());
        List<CustomFieldDetailedVO> filtersAdvanced = customFields.stream().filter(f -> f.getSearchVisibility() == AdCustomFieldSearchVisibility.ADVANCED_MODE).map(conversionHandler.convertingFunction(CustomFieldDetailedVO.class)).collect(Collectors.toList());
        // Both filter lists get their script-driven values with the user and ad type available to
        // the scripts.
        customFieldValueHandler.fillValuesFromScript(AdCustomField.class, LoadValuesScriptFunction.FILTER, loadValuesVariables, filtersSimple);
        customFieldValueHandler.fillValuesFromScript(AdCustomField.class, LoadValuesScriptFunction.FILTER, loadValuesVariables, filtersAdvanced);
        data.setSimpleViewAdCustomFields(filtersSimple);
        data.setAdvancedViewAdCustomFields(filtersAdvanced);
        // Currencies are offered only to logged-in users, because they are listed for the logged
        // user.
        if (sessionData.isLoggedIn()) {
            data.setCurrencies(conversionHandler.convertList(CurrencyVO.class, currencyService.listForViewingAds(getLoggedUser())));
        }
        List<ProfileField> searchFilters = profileFieldHandler.getSearchFilters(ProfileFieldSearchContext.AD_FILTER, overBrokeredUsers, loadValuesVariables);
        data.setProfileFields(searchFilters);
        // Address query fields are added only when the address profile field is among the search
        // filters.
        if (searchFilters.contains(BasicProfileField.ADDRESS)) {
            data.setAddressFields(profileFieldHandler.getAddressQueryFields());
        }
        GroupListView<BasicGroup, BasicGroupVO> basic = groupsHandler.visibles().ads().basicUsers();
        data.setGroups(basic.sorted());
        data.setDefaultGroupFilter(basic.defaultFilter());
        data.setSearchByDistanceData(addressService.getSearchByDistanceData());
        // Guests follow the configuration flags, while logged users follow their view permissions
        // for each ad kind.
        if (sessionData.isGuest()) {
            data.setAllowViewUserAd(configuration.isAllowViewUserAd());
            data.setAllowViewUserWebShop(configuration.isAllowViewUserWebShop());
        } else {
            data.setAllowViewUserAd(sessionData.hasPermission(Permission.USER_ADS_VIEW));
            data.setAllowViewUserWebShop(sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW));
        }
    }

    private List<AdHistoryLog> getAdHistoryLog(Long adId) {
        QAdHistoryLog ahl = QAdHistoryLog.adHistoryLog;
        // Ordered by start date ascending, so the last element is the latest period.
        List<AdHistoryLog> result = from(ahl)
                .where(ahl.ad().id.eq(adId))
                .orderBy(ahl.startDate.asc())
                .list(ahl);
        return result;
    }

    /**
     * Returns the questions of the given ad, or an empty list when questions are disabled
     */
    private List<AdQuestionVO> getAdQuestions(BasicAd ad) {
        // Questions are loaded only when enabled for the ad type and owner, otherwise the list is
        // empty.
        return adQuestionService.isQuestionsEnabled(ad.getType(), ad.getOwner()) ?
                adQuestionService.list(new BasicAdVO(ad.getId())) : Collections.<AdQuestionVO> emptyList();
    }

    /**
     * Returns the last {@link AdHistoryLog} entry for the given ad or null.
     */
    private AdHistoryLog getLastAdHistoryLogEntry(BasicAd ad) {
        // A transient ad cannot have history, so no query is made.
        if (ad.isTransient()) {
            return null;
        }
        List<AdHistoryLog> list = getAdHistoryLog(ad.getId());
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private int getUserAdsCount(User user) {
        // Counts the ads that use up the owner's quota: not deleted and not removed from the
        // owner. Ads disabled by disableInCurrencies therefore stop counting.
        return from().where($.owner().id.eq(user.getId()), $.deletedDate.isNull().and($.removedFromOwner.eq(false))).count();
    }

    private boolean hasPendingViewPermission() {
        // Checked with both pending-view permissions, the ads one and the web-shop one.
        return hasPermission(Permission.USER_PENDING_ADS_VIEW, Permission.USER_PENDING_WEB_SHOP_VIEW);
    }

    /**
     * Resolves validation added in this method and {@link #resolveValidator(BasicAdDTO)}
     * - The status is not valid for the current user with granular permissions
     * - Maximum number of categories and images were reached
     * - Description has more characters than allowed
     * - Private addresses have been selected
     */
    private Validator resolveCommonValidator(final BasicAdDTO dto) {
        // Works out the owner and an entity to validate against. For a new ad, the owner comes
        // from the DTO, or from the logged member when none is given, and an entity of the
        // matching subclass is instantiated. For an existing ad, the stored owner is written back
        // into the DTO, so an owner sent in the form is replaced.
        SessionData sessionData = getSessionData();

        User owner;
        final BasicAd ad;
        // A transient dto means that a new ad is being created
        if (dto.isTransient()) {
            owner = conversionHandler.convert(User.class, dto.getOwner());
            if (owner == null && sessionData.isMember()) {
                owner = sessionData.getLoggedUser();
            }

            @SuppressWarnings("unchecked")
            Class<? extends BasicAd> adClass = (Class<? extends BasicAd>) subClassMappings().getKey(dto.getClass());
            ad = beanHandler.instantiate(adClass);
            ad.setOwner(owner);
        } else {
            ad = find(BasicAd.class, dto.getId());
            owner = ad.getOwner();
            dto.setOwner(new UserVO(owner.getId()));
        }

        final Validator validator = new Validator();
        // Without an owner no product limits can be read, so only the missing-owner error is
        // returned and every other rule is skipped.
        if (owner == null) {
            validator.property(BasicAdDTO.OWNER, MarketplaceKeys.Advertisements.OWNER).required();
            return validator;
        }

        addStatusValidations(dto, validator, owner);
        int maxCategories = productsHandler.getAccessor(owner).member().getMaxCategoriesPerAd();
        // The label is singular when the product allows one category per ad. The same maximum caps
        // the selection.
        validator.property(BasicAdDTO.CATEGORIES, maxCategories == 1 ? MarketplaceKeys.Advertisements.CATEGORY : MarketplaceKeys.Advertisements.CATEGORIES)
                .required().maxElements(maxCategories);
        // The description is required, checked against the owner's size limit and limited to words
        // of at most 100 characters.
        validator.property(BasicAdDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).required().add(new DescriptionSizeValidator()).maxWordSize(100);

        if (CollectionHelper.isNotEmpty(dto.getAddresses())) {
            QUserAddress address = QUserAddress.userAddress;
            // A single hidden (private) user address among those chosen marks the whole address
            // selection invalid.
            boolean hasPrivateAddresses = from(address).where(address.id.in(dto.getAddresses().stream().map(a -> a.getId()).collect(Collectors.toList())),
                    address.hidden.isTrue()).hasResults();
            if (hasPrivateAddresses) {
                validator.property(BasicAdDTO.ADDRESSES, MarketplaceKeys.Advertisements.SHOW_ADDRESS_ON_MAP).invalid(MarketplaceKeys.Advertisements.ERROR_INVALID_ADDRESSES);
            }
        }
        addPublicationPeriodValidations(dto, validator, owner);
        // A promotional price requires a promotional period. Both its begin and end must fall
        // between the publication begin and a clone of the publication end advanced with add(1).
        // The range check is added only when all four dates are present.
        if (dto.getPromotionalPrice() != null) {
            DatePeriodDTO promotionalPeriod = dto.getPromotionalPeriod();
            Property promoPeriod = validator.property(BasicAdDTO.PROMOTIONAL_PERIOD, MarketplaceKeys.Advertisements.PROMOTIONAL_PERIOD).required().period();

            // check that the "promotional" period is within the validity interval:
            // it can coincide with the publication-period, or stay within.
            DatePeriodDTO publicationPeriod = dto.getPublicationPeriod();

            DateTime promoBegin = promotionalPeriod == null ? null : promotionalPeriod.getBegin();
            DateTime promoEnd = promotionalPeriod == null ? null : promotionalPeriod.getEnd();
            DateTime pubBegin = publicationPeriod == null ? null : publicationPeriod.getBegin();
            DateTime pubEnd = publicationPeriod == null ? null : publicationPeriod.getEnd().clone().add(1);

            if (promoBegin != null && promoEnd != null && pubBegin != null && pubEnd != null) {
                promoPeriod.nested(DatePeriodDTO.BEGIN, GeneralKeys.Ui.PERIOD_BEGIN).between(pubBegin, pubEnd);
                promoPeriod.nested(DatePeriodDTO.END, GeneralKeys.Ui.PERIOD_END).between(pubBegin, pubEnd);
            }
        }

        // Each custom field the owner may manage gets value validations, with the entity built
        // above available to them as "ad".
        List<AdCustomField> adCustomFields = adCustomFieldService.listManagedFieldEnabledToOwner(owner);
        for (AdCustomField field : adCustomFields) {
            customFieldValueService.addValueValidation(validator, field, QAdCustomFieldValue.adCustomFieldValue, Collections.singletonMap("ad", ad));
        }

        // The image count is checked as a general rule because it reads the whole DTO rather than
        // one property.
        validator.general(new MaxImagesValidator());
        return validator;
    }

    /**
     * Update the ad history, only when publication date, "hidden" or "removed from owner" was changed or when it has
     * been created
     */
    private void updateAdHistoryLog(BasicAd ad, BasicAd currentCopy) {
        // A transient ad uses its creation date so the first period starts when the ad was
        // created. Other ads use the current time.
        Date updateTime = ad.isTransient() ? ad.getCreationDate() : DateHelper.now();
        AdHistoryLog previousEntry = getLastAdHistoryLogEntry(ad);
        if (previousEntry != null) {
            // With an existing entry and no relevant change, the log is left untouched. Otherwise
            // the previous period ends exactly when the new one starts, so periods never overlap.
            if (!adHistoryLogUpdateNeeded(ad, currentCopy)) {
                return;
            }
            previousEntry.setEndDate(updateTime);
        }

        // New entry to start a new period
        AdHistoryLog newEntry = new AdHistoryLog();
        newEntry.setAd(ad);
        newEntry.setStartDate(updateTime);
        newEntry.setHidden(ad.isHidden());
        newEntry.setRemovedFromOwner(ad.isRemovedFromOwner());
        // Each entry records the hidden and removed flags and the publication period as of this
        // save.
        newEntry.setPublicationPeriod(ad.getPublicationPeriod());
        persist(newEntry);
    }

    private void validatePrice(final Validator validator, final BasicAdDTO dto) {
        Property price = validator.property(BasicAdDTO.PRICE, MarketplaceKeys.Advertisements.PRICE);
        User user = conversionHandler.convert(User.class, dto.getOwner());

        // When the owner has no accessible currency, a price error is raised whatever the value,
        // since no price could be paid.
        boolean hasCurrencies = CollectionHelper.isNotEmpty(currencyService.listAccessible(user));
        if (!hasCurrencies) {
            price.add((object, property, value) -> new ValidationError(MarketplaceKeys.Advertisements.ERROR_NO_AVAILABLE_ACCOUNTS));
        } else {
            price.required();
            if (dto.getPrice() != null && dto.getPromotionalPrice() != null) {
                CurrencyAmount currencyAmount = conversionHandler.convert(CurrencyAmount.class, dto.getPrice());
                Property promotionalPrice = validator.property(BasicAdDTO.PROMOTIONAL_PRICE,
                        MarketplaceKeys.Advertisements.PROMOTIONAL_PRICE);
                // The promotional price must be positive and at most the regular amount. For
                // example, with a price of 100, a promotional price of 100 passes and 120 fails.
                promotionalPrice.required().positiveNonZero(currencyAmount).lessEquals(dto.getPrice().getAmount());
            }
        }
    }
}
