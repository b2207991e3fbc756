package org.alnovel.impl.sql.postgresql;

import com.querydsl.sql.RelationalPath;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.impl.search.RemovableEntitySearchHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.QueryParameters;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Base class for searching entities using PostgreSQL structure for fast queries. This class doesn't implement the <code>search</code>,
 * <code>iterateIds</code> and <code>iterateEntities</code> methods.
 * @see RemovableEntitySearchHandler for more information
 */
public abstract class BasePostgresqlEntitySearchHandlerImpl<E extends NetworkedEntity, Q extends QueryParameters, R> implements RemovableEntitySearchHandler<E, Q, R> {
    
    /**
     * Shared handler given by each subclass constructor. It is final, so it stays the same for the
     * life of this handler.
     */
    protected final PostgresqlSeachHandlerImpl searchHandler;

    @Autowired
    @Lazy
    protected BeanHandler beanHandler;
    
    @Autowired
    @Lazy
    protected ConversionHandler conversionHandler;
    
    @Autowired
    @Lazy
    protected RawEntityManagerHandler rawEntityManagerHandler;
    
    @Autowired
    @Lazy
    protected JdbcTemplate jdbcTemplate;
    
    public BasePostgresqlEntitySearchHandlerImpl(PostgresqlSeachHandlerImpl searchHandler) {
        this.searchHandler = searchHandler;
    }

    /**
     * Index and remove are no-ops because searches run on the database's own columns. There is no
     * separate index to keep in step when an entity changes.
     */
    @Override
    public void index(E entity) {
        // Nothing to do
    }

    @Override
    public void remove(Long entityId) {
        // Nothing to do
    }

    /**
     * There is no index name; callers must accept null.
     */
    @Override
    public String indexName() {
        return null;
    }
    
    /**
     * Convenience method for reindexing the <code>value_tsvector</code> column of the given custom field values table.
     * @see PostgresqlContactSearchHandlerImpl#reindex()
     * @see PostgresqlAdSearchHandlerImpl#reindex()
     */
    protected long reindexCustomValues(RelationalPath<?> customFields) {
        // Recomputes value_tsvector for every row, since there is no where clause, so cost grows
        // with the whole table. The coalesce takes the first non-null of string, text and
        // tag-stripped rich text. It falls back to '' so a row with no value gets an empty vector
        // instead of null.
        StringBuilder sql = new StringBuilder("update ").append(customFields.getTableName())
                .append(" set value_tsvector = to_tsvector(?::regconfig, ")
                .append(" coalesce(string_value, text_value, strip_html_tags(rich_text_value), ''))");
        // The text search configuration is bound as a parameter and cast to regconfig. The update
        // count is returned.
        return jdbcTemplate.update(sql.toString(), new Object[] {PostgresqlSeachHandlerImpl.REGCONFIG});
    }
}
