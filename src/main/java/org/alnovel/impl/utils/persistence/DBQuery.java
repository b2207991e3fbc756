package org.alnovel.impl.utils.persistence;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.DefaultQueryMetadata;
import com.querydsl.core.QueryMetadata;
import com.querydsl.core.Tuple;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Projections;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.jpa.JPQLTemplates;
import com.querydsl.jpa.impl.AbstractJPAQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import javax.persistence.EntityManager;

import org.alnovel.impl.sql.postgresql.PostgresqlQueryHandlerImpl;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.users.QUser;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.JPAUserVisibilityApplier;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.QueryParameters;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.springframework.beans.SimpleTypeConverter;

/**
 * A JPA query with the result methods used by the services. Each result method runs over a copy of this query, so the same query can
 * give, for example, a count and then a list.
 */
public class DBQuery<T> extends AbstractJPAQuery<T, DBQuery<T>> {

    private static final long serialVersionUID = 1L;

    private boolean ignoreMaxResults;

    /**
     * Creates a query without an entity manager, to be used as a sub query
     */
    public DBQuery() {
        this(null, PostgresqlQueryHandlerImpl.CustomTemplates.getInstance(), new DefaultQueryMetadata());
    }

    public DBQuery(final EntityManager entityManager) {
        this(entityManager, PostgresqlQueryHandlerImpl.CustomTemplates.getInstance(), new DefaultQueryMetadata());
    }

    protected DBQuery(final EntityManager entityManager, final JPQLTemplates templates, final QueryMetadata metadata) {
        super(entityManager, templates, metadata);
    }

    @Override
    public DBQuery<T> clone(final EntityManager entityManager) {
        return clone(entityManager, getTemplates());
    }

    @Override
    public DBQuery<T> clone(final EntityManager entityManager, final JPQLTemplates templates) {
        final DBQuery<T> query = new DBQuery<T>(entityManager, templates, getMetadata().clone());
        query.clone(this);
        query.ignoreMaxResults = ignoreMaxResults;
        return query;
    }

    /**
     * Returns the number of rows
     */
    public int count() {
        return (int) clone().fetchCount();
    }

    /**
     * Returns the distinct results, in the query order
     */
    public Set<T> fetchSet() {
        return new LinkedHashSet<>(clone().fetch());
    }

    /**
     * Returns whether the query has no rows
     */
    public boolean hasEmptyResults() {
        return !hasResults();
    }

    /**
     * Returns whether the query has at least one row
     */
    public boolean hasResults() {
        return clone().select(Expressions.ONE).fetchFirst() != null;
    }

    /**
     * Sets this query to return all rows in {@link #page(QueryParameters, Expression)}, regardless of the page size and maximum results
     */
    public DBQuery<T> ignoreMaxResults() {
        ignoreMaxResults = true;
        return this;
    }

    public boolean isIgnoreMaxResults() {
        return ignoreMaxResults;
    }

    /**
     * Iterates over the results
     */
    public <R> CloseableIterator<R> iterate(final Expression<R> expr) {
        return clone().select(expr).iterate();
    }

    /**
     * Iterates over the results of the given projections. The iterator must be closed.
     */
    public CloseableIterator<Tuple> iterate(final Expression<?>... exprs) {
        return clone().select(Projections.tuple(exprs)).iterate();
    }

    /**
     * Returns the results of the given projection, converted to the given type
     */
    public <R> List<R> list(final Class<R> type, final Expression<?> expr) {
        final ConversionHandler conversionHandler = InvocationContext.bean(ConversionHandler.class);
        final List<?> list = list(expr);
        final List<R> result = new ArrayList<>(list.size());
        for (final Object object : list) {
            result.add(conversionHandler.convert(type, object));
        }
        return result;
    }

    /**
     * Returns the results of the given projection, as a list of the expected type
     */
    @SuppressWarnings("unchecked")
    public <R> List<R> list(final Expression<?> expr) {
        return (List<R>) clone().select(expr).fetch();
    }

    /**
     * Returns the results of the given projections as tuples
     */
    public List<Tuple> list(final Expression<?>... exprs) {
        return clone().select(exprs).fetch();
    }

    /**
     * Returns a map from the key projection to the value projection
     */
    public <K, V> Map<K, V> map(final Expression<K> key, final Expression<V> value) {
        final Map<K, V> map = new LinkedHashMap<>();
        for (final Tuple tuple : list(key, value)) {
            map.put(tuple.get(key), tuple.get(value));
        }
        return map;
    }

    /**
     * Returns a page of results, converted to the given type
     */
    public <R> Page<R> page(final Class<R> type, final QueryParameters params, final Expression<?> expr) {
        final ConversionHandler conversionHandler = InvocationContext.bean(ConversionHandler.class);
        return PageImpl.transformed(page(params, expr), e -> conversionHandler.convert(type, e));
    }

    /**
     * Returns a page of results, according to the page parameters
     */
    public <R> Page<R> page(final QueryParameters params, final Expression<R> expr) {
        return QueryHelper.page(clone(), InvocationContext.getSessionData(), params, expr);
    }

    /**
     * Returns the single result, failing with {@link EntityNotFoundException} when there are none
     */
    public <R> R requiredUniqueResult(final Expression<R> expr) throws EntityNotFoundException {
        final R result = clone().select(expr).fetchOne();
        if (result == null) {
            throw new EntityNotFoundException(expr.getType());
        }
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <U> DBQuery<U> select(final Expression<U> expr) {
        queryMixin.setProjection(expr);
        return (DBQuery<U>) this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public DBQuery<Tuple> select(final Expression<?>... exprs) {
        queryMixin.setProjection(exprs);
        return (DBQuery<Tuple>) this;
    }

    /**
     * Returns the distinct results of the given projection, in the query order
     */
    public <R> Set<R> set(final Expression<R> expr) {
        return new LinkedHashSet<>(list(expr));
    }

    /**
     * Returns the first result, converted to the given type. A missing number gives zero when the type is primitive.
     */
    public <R> R singleResult(final Class<R> type, final Expression<?> expr) {
        Object result = singleResult(expr);
        if (result == null && type.isPrimitive()) {
            result = 0;
        }
        return new SimpleTypeConverter().convertIfNecessary(result, type);
    }

    /**
     * Returns the first result of the given projection, or null when there are none
     */
    public <R> R singleResult(final Expression<R> expr) {
        return clone().select(expr).fetchFirst();
    }

    /**
     * Returns the first result of the given projections, or null when there are none
     */
    public Tuple singleResult(final Expression<?>... exprs) {
        return clone().select(Projections.tuple(exprs)).fetchFirst();
    }

    /**
     * Returns a stream over the results of the given projection. The stream must be closed.
     */
    public <R> Stream<R> stream(final Expression<R> expr) {
        return clone().select(expr).stream();
    }

    /**
     * Returns a stream over the results of the given projections. The stream must be closed.
     */
    public Stream<Tuple> stream(final Expression<?>... exprs) {
        return clone().select(Projections.tuple(exprs)).stream();
    }

    /**
     * Returns an applier of the conditions that limit the users at the given path to the ones the logged user may see
     */
    public JPAUserVisibilityApplier visibility(final QUser user) {
        return InvocationContext.bean(BeanHandler.class).autowire(new JPAUserVisibilityApplier(this, user, user.group()));
    }

}
