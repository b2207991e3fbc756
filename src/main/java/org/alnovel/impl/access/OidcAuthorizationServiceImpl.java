/*
 * Backs the screens that list, show and revoke OIDC authorizations, the consents users gave to
 * clients. getSearchData builds the search form in one of two shapes. If the locator names no
 * user, it offers enabled clients and visible groups. If it names a user, the query is pinned to
 * that consenting user. search turns each filled query field into a where clause on one DBQuery,
 * applies visibility and the operator rule, then orders and pages the results into VOs. The
 * network mappings tie authorizations, and their access tokens, to a network through the client.
 */
package org.alnovel.impl.access;

import java.util.Set;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.OidcAuthorization;
import org.alnovel.entities.access.OidcClient;
import org.alnovel.entities.access.QOidcAccessToken;
import org.alnovel.entities.access.QOidcAuthorization;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.users.GroupListView;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationDetailedVO;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationQuery;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationSearchData;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationVO;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OidcAuthorizationServiceImpl extends BaseServiceImpl implements OidcAuthorizationServiceLocal {

    /**
     * Shared path root for the authorization entity, reused by search and by the network mappings.
     */
    private static final QOidcAuthorization $ = QOidcAuthorization.oidcAuthorization;

    @Autowired
    private OidcClientServiceLocal oidcClientService;

    @Override
    public OidcAuthorizationSearchData getSearchData(final UserLocatorVO locator) throws FrameworkException {
        OidcAuthorizationSearchData data = new OidcAuthorizationSearchData();
        OidcAuthorizationQuery query = QueryHelper.newQuery(OidcAuthorizationQuery.class);
        // A locator that converts to null (for example, none given) picks the branch with clients
        // and groups; a resolved user gets neither list, only a fixed consentBy filter.
        BasicUser user = conversionHandler.convert(BasicUser.class, locator);
        if (user == null) {
            data.setClients(conversionHandler.convertList(OidcClientVO.class, oidcClientService.listEnabled()));
            GroupListView<BasicGroup, BasicGroupVO> basicGroups = groupsHandler.visibles().accessibles().basic();
            data.setGroups(basicGroups.sorted());
            // The preselected group filter comes from the same accessible basic-group view whose
            // sorted list fills the form.
            query.setGroups(basicGroups.defaultFilter());
        } else {
            query.setConsentBy(new BasicUserVO(user.getId()));
        }
        data.setQuery(query);
        return data;
    }

    @Override
    public OidcAuthorizationDetailedVO load(@NotNull final Long id) throws FrameworkException {
        OidcAuthorization auth = find(OidcAuthorization.class, id);
        // The payment amount is left out of the generic conversion and set on the next line from
        // the entity's currency amount, converted to CurrencyAmountDTO.
        OidcAuthorizationDetailedVO vo = conversionHandler.convertExcluding(OidcAuthorizationDetailedVO.class, auth, OidcAuthorizationDetailedVO.PAYMENT_AMOUNT);
        vo.setPaymentAmount(conversionHandler.convert(CurrencyAmountDTO.class, auth.getCurrencyAmount()));
        return vo;
    }

    @Override
    public void revoke(final Long id) throws FrameworkException {
        OidcAuthorization auth = find(OidcAuthorization.class, id);
        // Revoking deletes the authorization entity; nothing is flagged or kept.
        entityManagerHandler.remove(auth);
    }

    @Override
    public Page<OidcAuthorizationVO> search(final OidcAuthorizationQuery params) throws FrameworkException {
        SessionData sessionData = getSessionData();

        DBQuery<?> query = from($);

        // The filters from here down to brokers are added only when their parameter converts to a
        // value or a non-empty set, so unset fields do not narrow the search.
        BasicUser consentBy = conversionHandler.convert(BasicUser.class, params.getConsentBy());
        if (consentBy != null) {
            // basicUser is the consenting party and may be an Operator (see the next check), while
            // user() is the path used for the group, broker and visibility filters.
            query.where($.basicUser().eq(consentBy));
        }
        if (params.isOperatorsOnly()) {
            query.where($.basicUser().instanceOf(Operator.class));
        }
        User user = conversionHandler.convert(User.class, params.getUser());
        if (user != null) {
            query.where($.user().eq(user));
        }
        Set<Group> groups = groupsHandler.flattenVOs(params.getGroups());
        if (!groups.isEmpty()) {
            query.where($.user().group().in(groups));
        }
        Set<User> brokers = conversionHandler.convertSet(User.class, params.getBrokers());
        if (!brokers.isEmpty()) {
            // Matches when at least one of the user's brokers is in the given set.
            query.where($.user().brokers.any().in(brokers));
        }
        query.visibility($.user()).onlySelf();
        // If the current user is manager and does not have the view operators permission, exclude all operators
        if (sessionData.isUserManager() && !sessionData.hasPermission(Permission.USER_OPERATORS_VIEW)) {
            query.where($.basicUser().instanceOf(User.class));
        }
        OidcClient client = conversionHandler.convert(OidcClient.class, params.getClient());
        if (client != null) {
            query.where($.client().eq(client));
        }
        DatePeriod consentPeriod = conversionHandler.convert(DatePeriod.class, params.getConsentPeriod());
        // Both period conditions are added without a null check, unlike the filters above;
        // whatever period() does with an unset range decides whether they narrow anything.
        query.where($.consentDate.period(consentPeriod));
        DatePeriod expirationPeriod = conversionHandler.convert(DatePeriod.class, params.getExpirationPeriod());
        query.where($.expirationDate.period(expirationPeriod));

        // Newest consents come first.
        query.orderBy($.consentDate.desc());
        // params supplies the paging; rows are projected from $ into OidcAuthorizationVO.
        return query.page(OidcAuthorizationVO.class, params, $);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Authorizations reach their network through the client. Access tokens go through their
        // authorization's client. A global client's are shown in networks, as the client is.
        networkPathRegistry.register($.client().network(), true);
        networkPathRegistry.register(QOidcAccessToken.oidcAccessToken.authorization().client().network(), true);
    }
}
