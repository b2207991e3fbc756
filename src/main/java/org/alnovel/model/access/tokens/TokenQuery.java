/*
 * Query parameters for tokens, built on QueryParameters: date periods for activation and expiry,
 * sets of groups, brokers and statuses, plus a user, a principal type and a value. Five static
 * descriptors (ACTIVATION, EXPIRY, GROUPS, STATUSES, USER) bind a name, an element or value type
 * and the accessor pair. Brokers, type and value have no descriptor. The three set fields start as
 * empty HashSets, while every other reference field starts null.
 */
package org.alnovel.model.access.tokens;

import java.util.HashSet;
import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;

public class TokenQuery extends QueryParameters {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<DatePeriodDTO, TokenQuery> ACTIVATION = new BasicProperty<>(TokenQuery.class, "activation", DatePeriodDTO.class, TokenQuery::getActivation, TokenQuery::setActivation);
    public static final BasicProperty<DatePeriodDTO, TokenQuery> EXPIRY = new BasicProperty<>(TokenQuery.class, "expiry", DatePeriodDTO.class, TokenQuery::getExpiry, TokenQuery::setExpiry);
    /**
     * GROUPS and STATUSES use SetProperty with the element class (BasicGroupVO, TokenStatus)
     * rather than Set.class, while the single-valued filters use BasicProperty.
     */
    public static final SetProperty<BasicGroupVO, TokenQuery> GROUPS = new SetProperty<>(TokenQuery.class, "groups", BasicGroupVO.class, TokenQuery::getGroups, TokenQuery::setGroups);
    public static final SetProperty<TokenStatus, TokenQuery> STATUSES = new SetProperty<>(TokenQuery.class, "statuses", TokenStatus.class, TokenQuery::getStatuses, TokenQuery::setStatuses);
    public static final BasicProperty<UserVO, TokenQuery> USER = new BasicProperty<>(TokenQuery.class, "user", UserVO.class, TokenQuery::getUser, TokenQuery::setUser);

    private DatePeriodDTO activation;
    /**
     * The getters hand out these live sets, so a caller can add entries with getBrokers().add(...)
     * without calling a setter. A set that is still empty means no entries were added, which
     * differs from one later replaced by null.
     */
    private Set<UserVO> brokers = new HashSet<>();
    private DatePeriodDTO expiry;
    private Set<BasicGroupVO> groups = new HashSet<>();
    private Set<TokenStatus> statuses = new HashSet<>();
    private PrincipalTypeVO type;
    private UserVO user;
    private String value;

    public DatePeriodDTO getActivation() {
        return activation;
    }

    public void setActivation(final DatePeriodDTO activation) {
        this.activation = activation;
    }

    public Set<UserVO> getBrokers() {
        return brokers;
    }

    /**
     * Stores the caller's reference as is, so later changes the caller makes to that set show up
     * in this query. Passing null replaces the empty default with null.
     */
    public void setBrokers(final Set<UserVO> brokers) {
        this.brokers = brokers;
    }

    public DatePeriodDTO getExpiry() {
        return expiry;
    }

    public void setExpiry(final DatePeriodDTO expiry) {
        this.expiry = expiry;
    }

    public Set<BasicGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public Set<TokenStatus> getStatuses() {
        return statuses;
    }

    public void setStatuses(final Set<TokenStatus> statuses) {
        this.statuses = statuses;
    }

    public PrincipalTypeVO getType() {
        return type;
    }

    public void setType(final PrincipalTypeVO type) {
        this.type = type;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
