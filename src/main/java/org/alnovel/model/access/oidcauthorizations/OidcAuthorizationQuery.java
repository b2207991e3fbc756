/*
 * Holds filters for a search over OpenID Connect authorizations and extends QueryParameters. The
 * filters are client, user, consenting user, brokers, groups, consent and expiration periods, and
 * an operators-only flag. Three fields have descriptors: client and user through BasicProperty,
 * and groups through SetProperty. Both sets start empty, so an unused set filter is an empty set
 * rather than null.
 */
package org.alnovel.model.access.oidcauthorizations;

import java.util.HashSet;
import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

public class OidcAuthorizationQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<OidcClientVO, OidcAuthorizationQuery> CLIENT = new BasicProperty<>(OidcAuthorizationQuery.class, "client", OidcClientVO.class, OidcAuthorizationQuery::getClient, OidcAuthorizationQuery::setClient);
    /**
     * Uses SetProperty because the value is a Set. The element type BasicGroupVO.class is passed
     * rather than a collection type.
     */
    public static final SetProperty<BasicGroupVO, OidcAuthorizationQuery> GROUPS = new SetProperty<>(OidcAuthorizationQuery.class, "groups", BasicGroupVO.class, OidcAuthorizationQuery::getGroups, OidcAuthorizationQuery::setGroups);
    public static final BasicProperty<UserVO, OidcAuthorizationQuery> USER = new BasicProperty<>(OidcAuthorizationQuery.class, "user", UserVO.class, OidcAuthorizationQuery::getUser, OidcAuthorizationQuery::setUser);

    /**
     * brokers and consentBy have no descriptor, unlike client, groups and user.
     */
    private Set<UserVO> brokers = new HashSet<>();
    private OidcClientVO client;
    private BasicUserVO consentBy;
    /**
     * Each period is a single DatePeriodDTO and is null when not set.
     */
    private DatePeriodDTO consentPeriod;
    private DatePeriodDTO expirationPeriod;
    private Set<BasicGroupVO> groups = new HashSet<>();
    /**
     * Primitive, so it reads false unless set. There is no null state for "unspecified".
     */
    private boolean operatorsOnly;
    /**
     * A UserVO, whereas consentBy is a BasicUserVO.
     */
    private UserVO user;

    public Set<UserVO> getBrokers() {
        return brokers;
    }

    public void setBrokers(final Set<UserVO> brokers) {
        this.brokers = brokers;
    }

    public OidcClientVO getClient() {
        return client;
    }

    public void setClient(final OidcClientVO client) {
        this.client = client;
    }

    public BasicUserVO getConsentBy() {
        return consentBy;
    }

    public void setConsentBy(final BasicUserVO consentBy) {
        this.consentBy = consentBy;
    }

    public DatePeriodDTO getConsentPeriod() {
        return consentPeriod;
    }

    public void setConsentPeriod(final DatePeriodDTO consentPeriod) {
        this.consentPeriod = consentPeriod;
    }

    public DatePeriodDTO getExpirationPeriod() {
        return expirationPeriod;
    }

    public void setExpirationPeriod(final DatePeriodDTO expirationPeriod) {
        this.expirationPeriod = expirationPeriod;
    }

    public Set<BasicGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public boolean isOperatorsOnly() {
        return operatorsOnly;
    }

    public void setOperatorsOnly(final boolean operatorsOnly) {
        this.operatorsOnly = operatorsOnly;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
