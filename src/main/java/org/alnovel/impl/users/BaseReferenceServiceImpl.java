/*
 * Base CRUD service for references between a giving user (from) and a receiving user (to), each
 * with a level. It counts received references, deletes every reference of a user, and pages search
 * results into entry VOs marked as given or received relative to the owner. It also builds
 * per-level statistics for up to five date periods. The r path passed in the constructor drives
 * counting, search and statistics, while removeAll and the network mapping use the path returned
 * by the subclass's ref().
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.alnovel.entities.users.QReference;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.Reference;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityData;
import org.alnovel.model.ValidationException;
import org.alnovel.model.users.references.ReferenceDTO;
import org.alnovel.model.users.references.ReferenceEntryVO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferencePeriodStatisticsVO;
import org.alnovel.model.users.references.ReferenceQuery;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;

/**
 * Common base implementation for reference services
 */
public abstract class BaseReferenceServiceImpl<E extends Reference, A extends EntityPath<E>, DTO extends ReferenceDTO, VO extends ReferenceEntryVO, Q extends ReferenceQuery, D extends EntityData<DTO>, DP> extends CRUDServiceImpl<E, A, DTO, D, DP> {

    /**
     * Periods beyond this count are dropped from statistics requests.
     */
    private static final int MAX_STATS_PERIODS = 5;
    protected final Class<VO> entryVoClass;
    protected final QReference r;

    public BaseReferenceServiceImpl(final Class<E> entityClass, final A $, final QReference r, final Class<DTO> dtoClass, final Class<VO> entryVoClass) {
        super(entityClass, $, dtoClass);
        this.entryVoClass = entryVoClass;
        this.r = r;
    }

    public int countReceived(final User user) {
        // fetchCount yields a long, which is narrowed to int.
        return (int) from(r).where(r.to().eq(user)).fetchCount();
    }

    /**
     * Every level except NA, in enum declaration order, because EnumSet iterates by ordinal.
     * Statistics loop over exactly these levels.
     */
    public List<ReferenceLevel> getReferenceLevels() {
        final EnumSet<ReferenceLevel> set = EnumSet.complementOf(EnumSet.of(ReferenceLevel.NA));
        return new ArrayList<ReferenceLevel>(set);
    }

    public ReferenceStatisticsVO getStatistics(final ReferenceStatisticsParams params) {
        // The owner falls back to the current user, and the reference type falls back to RECEIVED.
        final User owner = userLocatorHandler.toUserOrCurrent(params.getOwner());
        final ReferenceType type = ObjectHelper.defaultValue(params.getReferenceType(), ReferenceType.RECEIVED);
        List<DatePeriod> periods = conversionHandler.convertList(DatePeriod.class, params.getPeriods());
        if (CollectionHelper.isEmpty(periods)) {
            // The default is all and last 30 days
            final DatePeriod last30Days = new DatePeriod(DateHelper.subtract(new Date(), TimeField.DAYS, 30), null);
            // The null entry stands for the unrestricted "all" period and sits ahead of the
            // last-30-days period.
            periods = Arrays.asList(null, last30Days);
        } else if (periods.size() > MAX_STATS_PERIODS) {
            // Limit the maximum number of periods
            periods = periods.subList(0, MAX_STATS_PERIODS);
        }
        final ReferenceStatisticsVO stats = new ReferenceStatisticsVO();
        stats.setOwner(conversionHandler.convert(UserVO.class, owner));
        // One statistics entry per period, in the same order as the periods.
        stats.setPeriods(periods.stream().map(p -> periodStatistics(owner, type, p)).collect(Collectors.toList()));
        return stats;
    }

    public void removeAll(final User user) {
        final QReference r = ref();
        // Removes references both given and received by the user.
        delete(r).where(r.from().eq(user).or(r.to().eq(user))).execute();
    }

    public Page<VO> search(final Q params) {
        // The owner is resolved here for the lambda, and createSearchQuery resolves it again and
        // throws ValidationException when it is null. That happens before any entry is
        // transformed.
        User owner = userLocatorHandler.toUserOrCurrent(params.getOwner());
        final Page<E> page = createSearchQuery(params).page(params, $);
        return PageImpl.transformed(page, ref -> {
            final VO entry = conversionHandler.convert(entryVoClass, ref);
            // A reference whose giver is the owner counts as GIVEN and its related user is the
            // receiver. Any other reference counts as RECEIVED and its related user is the giver.
            ReferenceType type = owner.equals(ref.getFrom()) ? ReferenceType.GIVEN : ReferenceType.RECEIVED;
            User relatedUser = type == ReferenceType.GIVEN ? ref.getTo() : ref.getFrom();
            entry.setRelatedUser(conversionHandler.convert(UserVO.class, relatedUser));
            entry.setReferenceType(type);
            return entry;
        });
    }

    /**
     * Creates the query for statistics
     */
    protected DBQuery<?> crateStatisticsQuery(final User owner, final ReferenceType type, final DatePeriod period) {
        // GIVEN statistics filter by the giver, and RECEIVED statistics filter by the receiver. NA
        // references are excluded, and grouping by level yields one count per level.
        final QUser userPath = type == ReferenceType.GIVEN ? r.from() : r.to();
        return from(r).where(userPath.eq(owner), r.level.ne(ReferenceLevel.NA), r.date.period(period)).groupBy(r.level);
    }

    /**
     * Creates the query for the given search params
     */
    protected DBQuery<?> createSearchQuery(final Q params) {
        final DBQuery<?> query = from();
        User owner = userLocatorHandler.toUserOrCurrent(params.getOwner());
        if (owner == null) {
            throw new ValidationException();
        }
        // Without a reference type, references in both directions involving the owner match.
        if (params.getReferenceType() != null) {
            query.where((params.getReferenceType() == ReferenceType.GIVEN ? r.from() : r.to()).eq(owner));
        } else {
            query.where(r.from().eq(owner).or(r.to().eq(owner)));
        }
        final DatePeriodDTO period = params.getPeriod();
        if (period != null) {
            query.where(r.date.period(conversionHandler.convert(DatePeriod.class, period)));
        }
        if (CollectionHelper.isNotEmpty(params.getLevels())) {
            query.where(r.level.in(params.getLevels()));
        }
        // Newest references come first.
        query.orderBy(r.date.desc());
        return query;
    }

    /**
     * Returns the instance of the reference entity
     */
    protected abstract QReference ref();

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(ref().from().network());
    }

    @Override
    protected Validator resolveValidator(final ReferenceDTO dto) {
        return null;
    }

    /**
     * Returns the statistics for the given period
     */
    private ReferencePeriodStatisticsVO periodStatistics(final User owner, final ReferenceType type, final DatePeriod period) {
        // Levels with no rows default to zero. Example: if two levels worth 1 and -1 points have
        // counts 3 and 1, the total is 4 and points are 2, so the score is 0.5. Levels that are
        // neither positive nor negative add to the total but to neither signed count.
        final Map<ReferenceLevel, Long> dbCounts = crateStatisticsQuery(owner, type, period).map(r.level, r.count());
        // EnumMap keeps the counts in level declaration order.
        final Map<ReferenceLevel, Integer> counts = new EnumMap<ReferenceLevel, Integer>(ReferenceLevel.class);
        int totalCount = 0;
        float totalPoints = 0;
        int totalPositive = 0;
        int totalNegative = 0;
        for (final ReferenceLevel level : getReferenceLevels()) {
            final int count = ObjectHelper.defaultValue(dbCounts.get(level), 0).intValue();
            counts.put(level, count);
            totalCount += count;
            if (level.isPositive()) {
                totalPositive += count;
            } else if (level.isNegative()) {
                totalNegative += count;
            }
            totalPoints += count * level.getPoints();
        }
        final ReferencePeriodStatisticsVO stats = new ReferencePeriodStatisticsVO();
        stats.setPeriod(conversionHandler.convert(DatePeriodDTO.class, period));
        stats.setCounts(counts);
        stats.setTotal(totalCount);
        stats.setTotalNegative(totalNegative);
        stats.setTotalPositive(totalPositive);
        // With no references the score is 0, which avoids dividing by zero.
        stats.setScore(totalCount == 0 ? 0F : totalPoints / totalCount);
        return stats;

    }
}
