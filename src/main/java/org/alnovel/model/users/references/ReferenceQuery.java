/*
 * Collects the criteria for a reference search: an owner, another user, a direction, a set of
 * levels and a date period. It extends QueryParameters, and TransactionFeedbackQuery extends it in
 * turn, inheriting every criterion. Each field has a constant that pairs its name with its getter
 * and setter. LEVELS uses SetProperty because its value is a set.
 */
package org.alnovel.model.users.references;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters to search references
 */
public class ReferenceQuery extends QueryParameters {

    private static final long serialVersionUID = -2080092205L;

    public static final BasicProperty<UserLocatorVO, ReferenceQuery> OWNER = new BasicProperty<>(ReferenceQuery.class, "owner", UserLocatorVO.class, ReferenceQuery::getOwner, ReferenceQuery::setOwner);
    public static final BasicProperty<UserLocatorVO, ReferenceQuery> USER = new BasicProperty<>(ReferenceQuery.class, "user", UserLocatorVO.class, ReferenceQuery::getUser, ReferenceQuery::setUser);
    public static final BasicProperty<ReferenceType, ReferenceQuery> REFERENCE_TYPE = new BasicProperty<>(ReferenceQuery.class, "referenceType", ReferenceType.class, ReferenceQuery::getReferenceType, ReferenceQuery::setReferenceType);
    public static final SetProperty<ReferenceLevel, ReferenceQuery> LEVELS = new SetProperty<>(ReferenceQuery.class, "levels", ReferenceLevel.class, ReferenceQuery::getLevels, ReferenceQuery::setLevels);
    public static final BasicProperty<DatePeriodDTO, ReferenceQuery> PERIOD = new BasicProperty<>(ReferenceQuery.class, "period", DatePeriodDTO.class, ReferenceQuery::getPeriod, ReferenceQuery::setPeriod);

    /**
     * Owner and user share the type UserLocatorVO and differ only by name, so mixing up their
     * setters still compiles.
     */
    private UserLocatorVO owner;
    private UserLocatorVO user;
    private ReferenceType referenceType;
    /**
     * As a Set, a level added twice is kept once. The getter returns the set itself, so changes
     * made by the caller alter this query.
     */
    private Set<ReferenceLevel> levels;
    /**
     * Every criterion starts null, since no constructor or initializer gives a default.
     */
    private DatePeriodDTO period;

    public Set<ReferenceLevel> getLevels() {
        return levels;
    }

    public void setLevels(final Set<ReferenceLevel> levels) {
        this.levels = levels;
    }

    public UserLocatorVO getOwner() {
        return owner;
    }

    public void setOwner(final UserLocatorVO owner) {
        this.owner = owner;
    }

    public DatePeriodDTO getPeriod() {
        return period;
    }

    public void setPeriod(final DatePeriodDTO period) {
        this.period = period;
    }

    public ReferenceType getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(final ReferenceType referenceType) {
        this.referenceType = referenceType;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

}
