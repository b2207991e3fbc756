/*
 * Guards the marketplace ad service by checking permissions or visibility on each call and, once
 * the checks pass, delegating to the injected AdServiceLocal. Calls that take a value object
 * convert it to a BasicAd entity first, and view-data calls narrow the returned flags afterwards.
 * Permission decisions use the inherited fluent permission(owner).my(...).user(...) builder,
 * product accessors and session data. The private canView pair (ads, web shop) feeds both
 * checkView and checkQuery, so guest configuration and member permissions decide view and search
 * access in one place. checkQuery may rewrite the query (type, groups, owner, price, currency,
 * distance) before the search is delegated.
 */
package org.alnovel.security.marketplace;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.marketplace.Advertisement;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.UserPermissionCheck;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.marketplace.AdQuestionServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdDataParams;
import org.alnovel.model.marketplace.advertisements.AdDetailsData;
import org.alnovel.model.marketplace.advertisements.AdSearchData;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.AdvertisementDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.marketplace.advertisements.UserAdsSearchData;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.services.marketplace.AdService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdServiceSecurity extends CRUDServiceSecurity<BasicAdDTO, BasicAd, AdDetailsData, AdDataParams> implements AdService {

    /**
     * Target of every guarded call once its checks pass; getImplementation also hands it to the
     * base CRUD flow.
     */
    @Autowired
    private AdServiceLocal adService;
    /**
     * Used only in checkQuery, to list the custom fields a search may filter on.
     */
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;
    /**
     * Decides whether questions are enabled and whether the viewer may ask, in getViewData and
     * customizeData.
     */
    @Autowired
    private AdQuestionServiceLocal adQuestionService;
    /**
     * Supplies the currencies the logged user may view ads in, for the currency rule in
     * doHasViewAccess.
     */
    @Autowired
    private CurrencyServiceLocal currencyServiceLocal;

    /**
     * Passes BasicAd.class so the CRUD base class knows the entity type it converts and checks.
     */
    public AdServiceSecurity() {
        super(BasicAd.class);
    }

    @Override
    public void approve(@NotNull final BasicAdVO adVO) throws FrameworkException {
        // Approval requires the same pending-manage permission over the ad owner as rejection.
        checkApproveOrReject(adVO);
        adService.approve(adVO);
    }

    @Override
    public boolean canPerformOperation(final BasicAd entity, final CRUDOperation operation) {
        // && binds tighter than ||, so this reads (ADVERTISEMENT with MY_ADS_MANAGE) or (WEB_SHOP
        // with MY_WEB_SHOP_MANAGE). Owners may delete their own ad with the matching my-manage
        // permission alone; every other operation or user falls back to the base class.
        if (operation == CRUDOperation.DELETE && entity.getOwner().equals(getLoggedUser()) && (entity.getType() == AdType.ADVERTISEMENT && hasPermission(Permission.MY_ADS_MANAGE) || entity.getType() == AdType.WEB_SHOP && hasPermission(Permission.MY_WEB_SHOP_MANAGE))) {
            return true;
        }
        return super.canPerformOperation(entity, operation);
    }

    @Override
    public boolean doHasManageAccess(final BasicAd ad) {
        return adService.hasManageAccess(ad);
    }

    /**
     * Checks run in a fixed order: deleted, owner's enable permission, pending status, then
     * separate branches for the owner, managers, other logged users and guests.
     */
    @Override
    public boolean doHasViewAccess(final BasicAd ad) {
        // Deleted ads are hidden from everyone before any permission lookup.
        if (ad.getDeletedDate() != null) {
            return false;
        }
        final SessionData sessionData = getSessionData();
        final User adOwner = ad.getOwner();
        // Any type other than ADVERTISEMENT selects the web shop permissions here and below.
        final boolean isAd = ad.getAdType() == AdType.ADVERTISEMENT;
        final Permission myEnablePermission = isAd ? Permission.MY_ADS_ENABLE : Permission.MY_WEB_SHOP_ENABLE;

        final Permission userViewPermission = isAd ? Permission.USER_ADS_VIEW : Permission.USER_WEB_SHOP_VIEW;

        // If the owner is not enabled then nobody can see the ad
        final boolean enabledForOwner = productsHandler.getAccessor(adOwner).member().hasPermission(myEnablePermission);
        if (!enabledForOwner) {
            return false;
        }

        // For pending status, only owner and managers with permission can view the ad
        if (ad.getStatus() == AdStatus.PENDING) {
            // For pending ads the builder's answer is final, so the owner, manager and guest
            // branches below are never reached.
            return permission(adOwner).my(myEnablePermission).user(isAd ? Permission.USER_PENDING_ADS_VIEW : Permission.USER_PENDING_WEB_SHOP_VIEW).granted();
        }

        if (sessionData.isLoggedIn()) {
            if (ad.getOwner().equals(sessionData.getLoggedUser())) {
                // An operator of the owner holding the user-view permission may see the ad even
                // when the owner-side enable check fails.
                final boolean operatorWithView = sessionData.isOperator() && sessionData.hasPermission(userViewPermission);
                if (!operatorWithView && !permission(adOwner).my(myEnablePermission).granted()) {
                    return false;
                }
                return true;
            } else {
                // Built once and shared by the manager and other-user branches.
                final UserPermissionCheck check = permission(adOwner).user(userViewPermission);
                // Managers with the user-view permission see any status except draft, with no
                // currency rule.
                if (isUserManagerOf(adOwner)) {
                    if (ad.getStatus() != AdStatus.DRAFT && check.granted()) {
                        return true;
                    }
                    return false;
                }
                // An ad without a currency passes. Otherwise its currency must be in the list the
                // logged user may view ads in.
                final boolean canViewCurrency = ad.getCurrency() == null
                        || currencyServiceLocal.listForViewingAds(getLoggedUser()).contains(ad.getCurrency());
                // Other logged users also need the ad to be active.
                if (canViewCurrency && ad.getStatus() == AdStatus.ACTIVE && check.granted()) {
                    return true;
                }
                return false;
            }
        } else {
            // A guest is only able to see active ads of owners in visible groups, when allowed by the configuration
            if (ad.getStatus() != AdStatus.ACTIVE) {
                return false;
            }
            final AdType type = ad.getType();
            final Group group = ad.getOwner().getGroup();
            // For a UserGroup, its group set is read as well, so marking either the group or its
            // set as visible exposes the ad; other groups give null for the set.
            final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;

            final ConfigurationAccessor configuration = getConfiguration();
            final Set<BasicGroup> visibleAdGroups = configuration.getVisibleAdGroups();
            // The configuration flag checked depends on the ad type: ads for ADVERTISEMENT, web
            // shop otherwise.
            if ((type == AdType.ADVERTISEMENT ? configuration.isAllowViewUserAd() : configuration.isAllowViewUserWebShop())
                    && (visibleAdGroups.contains(group) || visibleAdGroups.contains(groupSet))) {
                return true;
            }
            return false;
        }
    }

    @Override
    public FileInfo exportAd(final ExportFormatVO format, final BasicAdVO adVO) throws FrameworkException {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        // Visibility is checked on the converted entity before the service exports it.
        checkViewAccess(ad);
        return adService.exportAd(format, adVO);
    }

    @Override
    public AdSearchData getAdSearchData(final AdType type, final boolean overBrokeredUsers) {
        // Always checked as foreign ads, so members need the user-view permissions rather than the
        // my-enable ones.
        checkView(type, false);
        return adService.getAdSearchData(type, overBrokeredUsers);
    }

    @Override
    public UserAdsSearchData getUserAdsSearchData(final UserLocatorVO locator, final AdType type) {
        final User user = userLocatorHandler.locate(locator).getUser();
        // Looking at one's own ads switches canView to the my-enable permissions.
        checkView(type, user.equals(getLoggedUser()));
        final UserAdsSearchData userAdsSearchData = adService.getUserAdsSearchData(locator, type);
        // A null type counts as a simple ad when choosing which manage permissions govern
        // creation.
        final boolean isSimpleAd = type == null || type == AdType.ADVERTISEMENT;
        // ANDed with the service's value, so this layer can only turn the flag off.
        userAdsSearchData.setCanCreateNew(userAdsSearchData.isCanCreateNew() && canCreateNew(isSimpleAd, user));
        return userAdsSearchData;
    }

    @Override
    public AdViewData getViewData(final BasicAdVO adVO) throws EntityNotFoundException {
        final SessionData sessionData = getSessionData();
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        checkViewAccess(ad);
        // Each flag set by the service is ANDed below with a security-side check, so none can be
        // switched on here.
        final AdViewData viewData = adService.getViewData(adVO);

        final boolean isQuestionsEnabled = adQuestionService.isQuestionsEnabled(ad.getType(), ad.getOwner());
        final boolean canBuy = sessionData.hasPermission(Permission.USER_WEB_SHOP_PURCHASE);
        // Asking needs questions enabled for this ad type and owner, plus buyer question
        // management for the type.
        final boolean canAskQuestion = isQuestionsEnabled && adQuestionService.canManageQuestionsAsBuyer(ad.getType());

        viewData.setQuestionsEnabled(viewData.isQuestionsEnabled() && isQuestionsEnabled);
        viewData.setCanAskQuestion(viewData.isCanAskQuestion() && canAskQuestion);
        viewData.setCanBuy(viewData.isCanBuy() && canBuy);
        // Reusing canPerformOperation means the owner-delete rule above also makes removable true
        // for owners with my-manage.
        viewData.setEditable(viewData.isEditable() && canPerformOperation(ad, CRUDOperation.UPDATE));
        viewData.setRemovable(viewData.isRemovable() && canPerformOperation(ad, CRUDOperation.DELETE));

        // Remove the status and publication period if the ad is not mine
        if (!ad.getOwner().equals(sessionData.getLoggedUser())
                && !sessionData.isManagerOf(ad.getOwner())) {
            // The DTO inside viewData is modified in place before it is returned.
            final BasicAdDTO dto = viewData.getDto();
            dto.setStatus(null);
            dto.setPublicationPeriod(null);
        }
        return viewData;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final BasicAd entity) {
        // Never accessible through the generic check
        return false;
    }

    @Override
    public BasicAdVO loadVO(final BasicAdVO adVO) throws FrameworkException {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        // Same pattern as exportAd: view access on the converted entity comes before loading.
        checkViewAccess(ad);
        return adService.loadVO(adVO);
    }

    @Override
    public void reject(@NotNull final BasicAdVO adVO, final String comments) throws FrameworkException {
        // check throws when the permission is missing, so the service is reached only after
        // approval rights are proven.
        checkApproveOrReject(adVO);
        adService.reject(adVO, comments);
    }

    @Override
    public Page<BasicAdVO> search(final BasicAdQuery params) {
        // checkQuery throws on permission or validation errors. It returns false when the only
        // searchable kind differs from the requested type, which gives an empty page instead of an
        // error.
        if (!checkQuery(params)) {
            return PageImpl.empty();
        }
        return adService.search(params);
    }

    @Override
    public void setAsDraft(final BasicAdVO adVO, final String comments) {
        // Conversion yields the entity whose persisted status, not the value object's status,
        // drives the owner rule below.
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        // The owner may unpublish an active / hidden ad which requires authorization
        final boolean requiresAuth = adService.adRequiresAuthorization(ad);
        // Example: the owner of an active ad whose kind requires authorization takes the else-if
        // branch and needs manage access. The same owner with a draft or pending ad falls to the
        // pending-manage permission check.
        final boolean ownUserUnpublishingAd = ad.getOwner().equals(getLoggedUser())
                && requiresAuth
                && ObjectHelper.isOneOf(ad.getPersistedStatus(), new Object[] { AdStatus.ACTIVE, AdStatus.HIDDEN });
        if (!ownUserUnpublishingAd) {
            // Advertisement entities select the ads permission; any other BasicAd subclass selects
            // the web shop one.
            permission(ad.getOwner()).user(ad instanceof Advertisement ? Permission.USER_PENDING_ADS_MANAGE : Permission.USER_PENDING_WEB_SHOP_MANAGE).check();
        } else if (!adService.hasManageAccess(ad.getType(), ad.getOwner())) {
            // The owner needs manage access for setting an active / hidden ad as draft
            throw new PermissionDeniedException();
        }
        adService.setAsDraft(adVO, comments);
    }

    @Override
    public void setHidden(final BasicAdVO adVO, final boolean hidden) {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        // Hiding or showing needs manage access for the ad type and owner, regardless of the
        // current status.
        if (!adService.hasManageAccess(ad.getAdType(), ad.getOwner())) {
            throw new PermissionDeniedException();
        }
        adService.setHidden(adVO, hidden);
    }

    @Override
    public void submitForAuthorization(@NotNull final BasicAdVO adVO) {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        // Submission uses the entity-level manage check, the same one doHasManageAccess delegates
        // to.
        if (!adService.hasManageAccess(ad)) {
            throw new PermissionDeniedException();
        }
        adService.submitForAuthorization(adVO);
    }

    /**
     * Shared by getUserAdsSearchData and checkCreateNew. The my-side and user-side manage
     * permissions matching the ad kind are given to the builder for the target user.
     */
    protected boolean canCreateNew(final boolean isSimpleAd, final User user) {
        return permission(user).
                my(isSimpleAd ? Permission.MY_ADS_MANAGE : Permission.MY_WEB_SHOP_MANAGE)
                .user(isSimpleAd ? Permission.USER_ADS_MANAGE : Permission.USER_WEB_SHOP_MANAGE)
                .granted();
    }

    protected void checkApproveOrReject(final BasicAdVO adVO) {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        // Advertisement entities select the ads permission; other ads select the web shop one.
        final Permission permission = ad instanceof Advertisement ? Permission.USER_PENDING_ADS_MANAGE : Permission.USER_PENDING_WEB_SHOP_MANAGE;
        permission(ad.getOwner()).user(permission).check();
    }

    @Override
    protected void checkCreateNew(final AdDataParams params) {
        // Any type other than ADVERTISEMENT, null included, is treated as a web shop item.
        final boolean isSimpleAd = params.getType() == AdType.ADVERTISEMENT;
        User owner = conversionHandler.convert(User.class, params.getUser());
        // With no user in the params, the ad is created for the logged user.
        if (owner == null) {
            owner = getLoggedUser();
        }
        if (!canCreateNew(isSimpleAd, owner)) {
            throw new PermissionDeniedException();
        }
    }

    @Override
    protected void customizeData(final AdDetailsData data) {
        final User user = conversionHandler.convert(User.class, data.getDto().getOwner());
        // When the owner's addresses may not be viewed, they are removed and the address field is
        // disabled.
        if (!adService.canViewAddresses(user)) {
            data.setCanSetAddress(false);
            data.setAddresses(null);
        }
        // An AdvertisementDTO selects ad questions; any other DTO selects web shop questions.
        data.setQuestionsEnabled(adQuestionService.isQuestionsEnabled((Object) data.getDto() instanceof AdvertisementDTO ? AdType.ADVERTISEMENT
                : AdType.WEB_SHOP, user));
    }

    @Override
    protected AdServiceLocal getImplementation() {
        return adService;
    }

    /**
     * Returns (ads, web shop). Guests get the configuration flags, and members the my-enable
     * permissions for own ads or the user-view ones otherwise. Example: a member holding only
     * USER_ADS_VIEW, looking at someone else's ads, gets (true, false).
     */
    private Pair<Boolean, Boolean> canView(final boolean ownAds) {
        final SessionData sessionData = getSessionData();
        boolean canViewAds = false;
        boolean canViewWebShop = false;
        if (sessionData.isGuest()) {
            final ConfigurationAccessor configuration = sessionData.getConfiguration();
            canViewAds = configuration.isAllowViewUserAd();
            canViewWebShop = configuration.isAllowViewUserWebShop();
        } else {
            canViewAds = ownAds ? sessionData.hasPermission(Permission.MY_ADS_ENABLE) : sessionData.hasPermission(Permission.USER_ADS_VIEW);
            canViewWebShop = ownAds ? sessionData.hasPermission(Permission.MY_WEB_SHOP_ENABLE) : sessionData.hasPermission(Permission.USER_WEB_SHOP_VIEW);
        }
        return Pair.create(canViewAds, canViewWebShop);
    }

    /**
     * Validates the query, checking permissions and applying needed limits.<br>
     * Returns false if the search should be ignored and no validations fail
     */
    private boolean checkQuery(final BasicAdQuery params) {
        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        final boolean guest = sessionData.isGuest();

        // Let's validate if the publishedSince is not earlier than 1900
        final TimeIntervalDTO publishedSince = params.getPublishedSince();
        if (publishedSince != null) {
            // Only the year is set to 1900; month, day and time stay at the current values.
            final Calendar minimumDate = Calendar.getInstance();
            minimumDate.set(Calendar.YEAR, 1900);
            // Example: an interval of 200 years, subtracted from now, lands before 1900 and fails
            // on the publishedSince field.
            if (DateHelper.subtract(new Date(), publishedSince).before(minimumDate.getTime())) {
                throw new ValidationException(BasicAdQuery.PUBLISHED_SINCE.getName(), message(GeneralKeys.Errors.INVALID, message(MarketplaceKeys.Advertisements.PUBLISHED_SINCE)));
            }
        }

        // Guests cannot filter by groups and must hide some fields
        if (guest) {
            // Cleared groups reach the visible-groups check below as null.
            params.setGroups(null);
            if (configuration.isHideAdOwnerToGuests()) {
                params.setOwner(null);
            }
            if (configuration.isHideAdPriceToGuests()) {
                params.setPriceRange(null);
                params.setCurrency(null);
            }
        }

        final User owner = conversionHandler.convert(User.class, params.getOwner());
        // Only a logged user whose owner filter is themselves searches own ads; for guests the
        // owner may already have been cleared above.
        final boolean ownAds = !guest && sessionData.getLoggedUser().equals(owner);
        final Pair<Boolean, Boolean> pair = canView(ownAds);
        final boolean canSearchAds = pair.getFirst();
        final boolean canSearchWebShop = pair.getSecond();
        // If can't search ads nor web shop...
        if (!canSearchAds && !canSearchWebShop) {
            throw new PermissionDeniedException();
        }
        // Exactly one kind allowed: with ads only, a null type becomes ADVERTISEMENT, while a
        // WEB_SHOP request skips the search.
        if (canSearchAds ^ canSearchWebShop) {
            final AdType allowedAdType = canSearchAds ? AdType.ADVERTISEMENT : AdType.WEB_SHOP;
            if (params.getType() == null) {
                // Just filter the type of the ad
                params.setType(allowedAdType);
            } else if (params.getType() != allowedAdType) {
                // Do not perform the search
                return false;
            }
        }
        // Validate over brokered users
        final Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        boolean overBrokeredMembers = false;
        if (sessionData.isBroker()) {
            // Check whether the broker is searching over brokered users
            if (owner != null && sessionData.isBrokerOf(owner)) {
                // Can handle specific member
                overBrokeredMembers = true;
            } else if (!brokers.isEmpty()) {
                // Can handle members conforming the broker filter - only if the
                // broker is the only broker
                if (brokers.size() > 1 || !sessionData.getLoggedUser().equals(CollectionHelper.first(brokers))) {
                    throw new PermissionDeniedException();
                }
                overBrokeredMembers = true;
            }
        } else if (!brokers.isEmpty()) {
            // Only brokers and admins can filter by brokers
            if (!sessionData.isAdmin()) {
                throw new PermissionDeniedException();
            }
            // Admins can only filter by administered brokers
            brokers.forEach(this::checkManagesUser);
        }

        // Validate the status
        adService.checkStatus(guest, ownAds, params, owner);

        // Validate the custom fields
        final List<AdCustomField> visibleCustomFields = adCustomFieldService.listVisible(owner, sessionData.isAdmin() || overBrokeredMembers);
        final Set<CustomFieldValueForSearchDTO> adCustomValues = params.getAdCustomValues();
        if (CollectionHelper.isNotEmpty(adCustomValues)) {
            for (final CustomFieldValueForSearchDTO dto : adCustomValues) {
                final AdCustomField field = conversionHandler.convert(AdCustomField.class, dto.getField());
                if (!visibleCustomFields.contains(field)) {
                    throw new PermissionDeniedException();
                }
            }
        }
        // Validate the requested groups
        groupsHandler.visibles().ads().basicUsers().check(params.getGroups());

        // When not using map, reset the distance param
        if (!configuration.isUseMap()) {
            params.setDistance(null);
        }
        return true;
    }

    private void checkView(final AdType type, final boolean ownAds) {
        final Pair<Boolean, Boolean> pair = canView(ownAds);
        boolean canView = false;
        // A null type passes when either kind is viewable. A type other than the two known ones
        // leaves canView false and is denied.
        if (type == null) {
            canView = pair.getFirst() || pair.getSecond();
        } else if (type == AdType.ADVERTISEMENT) {
            canView = pair.getFirst();
        } else if (type == AdType.WEB_SHOP) {
            canView = pair.getSecond();
        }
        if (!canView) {
            throw new PermissionDeniedException();
        }
    }
}
