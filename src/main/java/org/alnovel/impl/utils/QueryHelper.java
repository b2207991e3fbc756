package org.alnovel.impl.utils;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.CaseForEqBuilder;
import com.querydsl.core.types.dsl.EnumPath;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.PathBuilder;
import com.querydsl.core.types.dsl.PathBuilderFactory;
import com.querydsl.jpa.JPAQueryBase;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import lombok.SneakyThrows;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.persistence.BaseEntityManagerHandler;
import org.alnovel.impl.utils.persistence.CacheFlusher;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.EntityModel;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.system.fields.BaseValueForSearchDTO;
import org.alnovel.model.system.fields.CustomFieldValueForSearchDTO;
import org.alnovel.model.users.users.AddressFieldValueForSearchDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.BasicProfileFieldValueForSearchDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.IDatePeriod;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.Range;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.MethodHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.StringHelper;

/**
 * Helper methods to help building queries for the JPA repositories
 */
public class QueryHelper {
    private static final PathBuilderFactory PATH_BUILDER_FACTORY = new PathBuilderFactory();
    /**
     * Probed in this order by orderSpecifier: the first property the entity path exposes wins, so
     * an entity with both name and id sorts by name.
     */
    private static final String[] ORDER_FIELDS = new String[] { "name", "value", "id" };

    /**
     * Apply the {@link ConfigurationAccessor#getMaxResultsOnMap() max results on maps} in the given query parameters
     */
    public static void applyMaxResultsOnMap(final SessionData sessionData, final QueryParameters params) {
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        final int maxResults = configuration.getMaxResultsOnMap();
        // A missing page size, or one above the configured map limit, is replaced by the limit.
        // With a limit of 500, a request for 1000 becomes 500 and a request for 20 stays 20.
        if (params.getPageSize() == null || params.getPageSize() > maxResults) {
            params.setPageSize(maxResults);
        }
    }

    /**
     * Builds a {@link Page} from a given list and page parameters
     */
    public static <T> Page<T> buildPage(final SessionData sessionData, final List<T> list, final Integer _pageSize, final Integer _currentPage) {
        // Null or negative page numbers become 0. Null or negative sizes fall back to 40, the same
        // default newQuery uses, and are then capped at the configured max results.
        int currentPage = _currentPage == null || _currentPage < 0 ? 0 : _currentPage;
        int pageSize = _pageSize == null || _pageSize < 0 ? 40 : _pageSize;
        pageSize = Math.min(pageSize, sessionData.getConfiguration().getMaxResults());
        // Guarantees a size of at least 0 whatever the configured maximum is.
        pageSize = Math.max(0, pageSize);

        // Correct the current page if needed
        final int totalCount = list.size();
        // With 95 items and size 40 this gives ceil(2.375) - 1 = 2, so a requested page 5 moves
        // back to page 2, which holds items 80 to 94. An empty list gives last page 0. A size of 0
        // divides to infinity, so the cast yields a huge last page and the requested page is kept.
        final int lastPage = Math.max(0, (int) Math.ceil((double) totalCount / pageSize) - 1);
        currentPage = Math.min(Math.max(0, currentPage), lastPage);

        List<T> pageItems;
        try {
            final int first = pageSize * currentPage;
            // The end index is clamped to the list size, so the last page may be shorter than
            // pageSize.
            final int last = Math.min(first + pageSize, totalCount);
            pageItems = list.subList(first, last);
        } catch (final Exception e) {
            pageItems = Collections.emptyList();
        }

        return PageImpl.withTotalCount(pageItems, totalCount, pageSize, currentPage);
    }

    /**
     * Builds a {@link Page} from the given list and parameters
     */
    public static <T> Page<T> buildPage(final SessionData sessionData, final List<T> list, final QueryParameters params) {
        return buildPage(sessionData, list, params.getPageSize(), params.getCurrentPage());
    }

    /**
     * Returns an expression to count the days for a time period
     */
    public static Expression<Double> days(final Path<TimeInterval> path) {
        // Approximates the interval as a number of days inside the query: a year counts as 365
        // days and a month as 30, so 2 MONTHS gives 60. A field value not listed matches no
        // branch, and SQL evaluates such a case to null.
        return Expressions.template(
                Double.class,
                "{0}.number * case {0}.field when 'YEARS' then 365.0 when 'MONTHS' then 30.0 when 'WEEKS' then 7.0 when 'DAYS' then 1.0 when 'HOURS' then 1.0/24 when 'MINUTES' then 1.0/(24*60) when 'SECONDS' then 1.0/(24*60*60) when 'MILLIS' then 1.0/(24*60*60*1000) end",
                path);
    }

    /**
     * Builds en empty page given the arguments
     */
    public static <T> Page<T> emptyPage(final SessionData sessionData, final Integer _pageSize, final Integer _currentPage) {
        final int currentPage = _currentPage == null || _currentPage < 0 ? 0 : _currentPage;
        int pageSize = _pageSize == null || _pageSize < 0 ? 40 : _pageSize;
        pageSize = Math.min(pageSize, sessionData.getConfiguration().getMaxResults());
        return PageImpl.empty(pageSize, currentPage);
    }

    /**
     * Builds en empty page given the query parameters
     */
    public static <T> Page<T> emptyPage(final SessionData sessionData, final QueryParameters params) {
        return emptyPage(sessionData, params.getPageSize(), params.getCurrentPage());
    }

    /**
     * Creates an expression which translates an enum path into a numeric expression based on the enum {@link Enum#ordinal()}
     */
    @SuppressWarnings("unchecked")
    public static <E extends Enum<E>> NumberExpression<Integer> enumOrdinal(final EnumPath<E> path) {
        // Calls the enum's values() reflectively, so the case covers every declared constant.
        final Class<? extends E> enumType = (Class<? extends E>) path.getType();
        CaseForEqBuilder.Cases cases = null;
        final E[] values = (E[]) MethodHelper.invoke(enumType, "values");
        for (final E value : values) {
            if (cases == null) {
                // The first constant starts the case builder; the others are appended to it.
                cases = path.when(value).thenNumber(Expressions.constant(value.ordinal()));
            } else {
                cases.when(value).then(Expressions.constant(value.ordinal()));
            }
        }
        // Values matching no constant, such as null, map to -1.
        return (NumberExpression<Integer>) cases.otherwise(Expressions.constant(-1));
    }

    /**
     * Returns the user display to use. Accepts either a display for managers or a display for other users, and chooses the
     * correct display based on these conditions: 1) If the query is for the currently logged user or the logged user is an
     * admin/system, then use the displayForManagers. 2) for brokers, if the logged broker is among the given broker ids, use
     * displayForManagers, otherwise use displayForOthers. 3) for others, use displayForOthers.
     */
    public static String getUserDisplay(final SessionData sessionData, final Long userId, final String brokerIds, final String displayForManagers, final String displayForOthers) {
        // System and admin sessions always get the managers display, before any logged user is
        // looked at.
        if (sessionData.isSystem() || sessionData.isAdmin()) {
            return displayForManagers;
        }
        // Determine the user is being queried for itself
        final BasicUser logged = sessionData.getLoggedBasicUser();
        // Without a logged basic user, only the public display can be returned.
        if (logged == null) {
            return displayForOthers;
        }
        final Long loggedUserId = logged.getUser().getId();
        // userId is accepted as either the basic user's own id or the id of its user.
        if (logged.getId().equals(userId) || loggedUserId.equals(userId)) {
            return displayForManagers;
        }

        // If is a broker and the subject is managed by him/her, then use management name
        if (sessionData.isBroker()) {
            // brokerIds is a comma separated list. An entry must equal the logged user's id after
            // trimming, so 12 does not match an entry of 123.
            if (StringHelper.isNotBlank(brokerIds) && StringHelper.splitTrimming(brokerIds, ",").contains(loggedUserId.toString())) {
                return displayForManagers;
            }
        }

        // For others, use the public name
        return displayForOthers;
    }

    /**
     * Instantiates a {@link QueryParameters} subclass
     */
    public static <Q extends QueryParameters> Q newQuery(final Class<Q> type) {
        // New queries start on page 0 with 40 items, matching the default size used when a page
        // size is missing.
        final Q query = ClassHelper.instantiate(type);
        query.setCurrentPage(0);
        query.setPageSize(40);
        return query;
    }

    /**
     * Returns an {@link OrderSpecifier} for the first field from 'ORDER_FIELDS' which exists at the given path
     */
    public static OrderSpecifier<?> orderSpecifier(final EntityPath<?> path) {
        return orderSpecifier(path, true);
    }

    /**
     * Returns an {@link OrderSpecifier} for the first field from 'ORDER_FIELDS' which exists at the given path
     */
    public static OrderSpecifier<?> orderSpecifier(final EntityPath<?> path, final boolean asc) {
        // A property that FieldHelper cannot resolve throws, and the loop moves on to the next
        // candidate name.
        Path<?> fieldPath = null;
        for (final String field : ORDER_FIELDS) {
            try {
                fieldPath = FieldHelper.get(path, field);
                break;
            } catch (final Exception e) {
                // Ignore and continue
            }
        }
        // The path is only known as Path<?>, so asc or desc is invoked reflectively. Nulls are
        // sorted after all other values.
        final OrderSpecifier<?> order = MethodHelper.invoke(fieldPath, asc ? "asc" : "desc");
        return order.nullsLast();
    }

    /**
     * Build a page given the query, and other parameters
     */
    public static <RT, Q extends JPAQueryBase<?, Q>> Page<RT> page(final Q query, final SessionData sessionData, final Integer _currentPage, final Integer _pageSize, boolean skipTotalCount, final Expression<RT> expr) {
        final int currentPage = _currentPage == null || _currentPage < 0 ? 0 : _currentPage;

        int pageSize;
        // If the query ignores max results, then ignore pagination
        if (query instanceof DBQuery && ((DBQuery<?>) query).isIgnoreMaxResults()) {
            pageSize = Integer.MAX_VALUE;
        } else {
            // Otherwise the buildPage rules apply: a null or negative size becomes 40, capped at
            // the configured maximum.
            pageSize = _pageSize == null || _pageSize < 0 ? 40 : _pageSize;
            pageSize = Math.min(pageSize, sessionData.getConfiguration().getMaxResults());
        }

        // The configuration can force skipping the count even when the caller did not ask for it.
        skipTotalCount |= sessionData.getConfiguration().isSkipTotalCount();

        List<RT> pageItems;
        Integer totalCount;
        boolean hasNextPage = false;
        if (pageSize == Integer.MAX_VALUE) {
            // All available results
            pageItems = query.select(expr)
                    .fetch();
            // The whole result is loaded, so its size is the exact total.
            totalCount = pageItems.size();
        } else if (pageSize == 0) {
            // Only count
            totalCount = (int) query.fetchCount();
            pageItems = Collections.emptyList();
        } else if (skipTotalCount) {
            // Fetching one row more than the page size shows whether a next page exists without a
            // count query. With size 40, getting 41 rows sets hasNextPage and the 41st row is
            // dropped.
            int limit = pageSize;
            if (pageSize < Integer.MAX_VALUE) {
                // We fetch one instance more than the page size to know whether it has more pages
                limit++;
            }

            pageItems = query.select(expr)
                    .limit(limit)
                    .offset(currentPage * pageSize)
                    .fetch();
            hasNextPage = pageSize < Integer.MAX_VALUE && pageItems.size() > pageSize;

            // If the actual result list has more than the page size, remove last item
            pageItems = pageItems.subList(0, Math.min(pageSize, pageItems.size()));
            // A null total makes the result a next-page style page below.
            totalCount = null;

        } else {
            // Build the page data
            totalCount = (int) query.fetchCount();
            // When the count is zero, the row query is skipped.
            if (totalCount == 0) {
                pageItems = Collections.emptyList();
            } else {
                pageItems = query.select(expr)
                        .limit(pageSize)
                        .offset(currentPage * pageSize)
                        .fetch();
            }
        }
        if (totalCount != null) {
            // Correct the current page if needed
            final int lastPage = Math.max(0, (int) Math.ceil((double) totalCount / pageSize) - 1);
            if (currentPage > lastPage) {
                // A requested page past the end is rebuilt as the last page, running the queries a
                // second time.
                return page(query, sessionData, lastPage, pageSize, skipTotalCount, expr);
            }
            return PageImpl.withTotalCount(pageItems, totalCount, pageSize, currentPage);
        } else {
            return PageImpl.withNextPage(pageItems, pageSize, currentPage, hasNextPage);
        }
    }

    /**
     * Build a page given the query, {@link QueryParameters}, and other parameters
     */
    public static <RT, Q extends JPAQueryBase<?, Q>> Page<RT> page(final Q query, final SessionData sessionData, final QueryParameters queryParameters, final Expression<RT> expr) {
        return page(query, sessionData, queryParameters.getCurrentPage(), queryParameters.getPageSize(), queryParameters.isSkipTotalCount(), expr);
    }

    /**
     * Creates a path builder for the given type
     */
    public static <T> PathBuilder<T> pathBuilder(final Class<T> clazz) {
        return PATH_BUILDER_FACTORY.create(clazz);
    }

    /**
     * Get the results from the given iterator, call the given closure method for each item, and flush the cache while this is
     * done. Return the number of affected results. Stops the process if a {@link BreakException} is thrown by the closure
     */
    @SneakyThrows
    public static <T> long processBatch(final BaseEntityManagerHandler entityManagerHandler, final Iterator<T> iterator, final Consumer<T> closure) {
        long affected = 0L;
        try (CacheFlusher cacheFlusher = InvocationContext.newCacheFlusher()) {
            while (iterator.hasNext()) {
                try {
                    // The counter is incremented before the closure runs, so an item whose closure
                    // throws BreakException is still counted.
                    affected++;
                    closure.accept(iterator.next());
                    // Flushes after every processed item rather than once at the end.
                    cacheFlusher.flush();
                } catch (BreakException e) {
                    // Stop the process
                    break;
                }
            }
        } finally {
            // Runs after the cache flusher is closed, and also when the closure throws, so a
            // closeable iterator is always closed.
            if (iterator instanceof CloseableIterator) {
                ((CloseableIterator<T>) iterator).close();
            }
        }
        return affected;
    }

    /**
     * Checks whether the given parameter should be used in a filter
     */
    public static boolean useParameter(final Object value) {
        // Decides whether a filter value carries anything to filter by. Non-null values of types
        // not handled below, including any Boolean or number, count as used, so a false Boolean
        // still applies.
        if (value == null) {
            return false;
        } else if (value instanceof IInternalNamedEntity) {
            // Entity, identified either by id or by internal name
            final IInternalNamedEntity internalNamed = (IInternalNamedEntity) value;
            // Checked before EntityModel, so these entities are kept when they have an id or a
            // non-blank internal name.
            if (internalNamed.getId() == null && !StringHelper.isNotBlank(internalNamed.getInternalName())) {
                // No id nor internal name - throw away
                return false;
            }
            return true;
        } else if (value instanceof BaseValueForSearchDTO) {
            // Used only when it has a field and at least one value
            Object field = null;
            if (value instanceof CustomFieldValueForSearchDTO) {
                field = ((CustomFieldValueForSearchDTO) value).getField();
            } else if (value instanceof BasicProfileFieldValueForSearchDTO) {
                field = ((BasicProfileFieldValueForSearchDTO) value).getField();
            } else if (value instanceof AddressFieldValueForSearchDTO && ((AddressFieldValueForSearchDTO) value).getAddressField() != null) {
                field = BasicProfileField.ADDRESS;
            }

            // The field is judged by this same method; an address value counts only when its
            // address field is set.
            if (!useParameter(field)) {
                return false;
            }
            BaseValueForSearchDTO<?> dto = (BaseValueForSearchDTO<?>) value;
            // A set field alone is not enough: at least one value must also be usable.
            if (useParameter(dto.getBooleanValue()) ||
                    useParameter(dto.getDatePeriod()) ||
                    useParameter(dto.getDecimalRange()) ||
                    useParameter(dto.getIntegerRange()) ||
                    useParameter(dto.getStringValue())) {
                return true;
            }

            if (dto instanceof CustomFieldValueForSearchDTO) {
                CustomFieldValueForSearchDTO cf = (CustomFieldValueForSearchDTO) dto;
                if (useParameter(cf.getEnumeratedValues()) ||
                        useParameter(cf.getLinkedEntityValues()) ||
                        useParameter(cf.getDynamicValues())) {
                    return true;
                }
            }
            return false;
        } else if (value instanceof UserLocatorVO) {
            return ModelHelper.isValid((UserLocatorVO) value);
        } else if (value instanceof EntityModel) {
            if (((EntityModel) value).getId() != null) {
                return true;
            }
            return false;
        } else if (value instanceof String) {
            // Only the empty string is dropped; a whitespace-only string still counts.
            if (((String) value).length() > 0) {
                return true;
            }
            return false;
        } else if (value instanceof Collection<?>) {
            return !((Collection<?>) value).isEmpty();
        } else if (value instanceof Object[]) {
            if (((Object[]) value).length > 0) {
                return true;
            }
            return false;
        } else if (value instanceof IDatePeriod) {
            final IDatePeriod period = (IDatePeriod) value;
            // A period open on one side is still used; it is dropped only when both ends are null.
            // Ranges follow the same rule.
            if (period.getBegin() == null && period.getEnd() == null) {
                return false;
            }
            return true;
        } else if (value instanceof Range<?>) {
            final Range<?> range = (Range<?>) value;
            if (range.getMin() == null && range.getMax() == null) {
                return false;
            }
            return true;
        }
        return true;
    }
}
