package org.alnovel.impl.sql;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.DelegatingDataSource;

/**
 * A data source over the real one, which knows the tables of the cacheable entities: the tables whose data may be kept in caches,
 * and the many-to-many tables relating two cacheable tables. The connections are the real data source's.
 */
public class CachingDataSource extends DelegatingDataSource {

    private final Set<String> cacheableTables = Collections.synchronizedSet(new TreeSet<>(String.CASE_INSENSITIVE_ORDER));
    private final Map<String, List<String>> manyToManyTables = Collections.synchronizedMap(new LinkedHashMap<>());

    public CachingDataSource(final DataSource delegate) {
        super(delegate);
    }

    /**
     * Registers a table whose data may be cached
     */
    public void addCacheableTable(final String table) {
        cacheableTables.add(table);
    }

    /**
     * Registers a many-to-many table relating the given cacheable tables, the owner's first
     */
    public void addManyToManyCacheableTable(final String table, final List<String> relatedTables) {
        manyToManyTables.put(table, new ArrayList<>(relatedTables));
    }

    public Set<String> getCacheableTables() {
        return Collections.unmodifiableSet(cacheableTables);
    }

    /**
     * Returns the real data source
     */
    public DataSource getDelegate() {
        return getTargetDataSource();
    }

    public Map<String, List<String>> getManyToManyTables() {
        return Collections.unmodifiableMap(manyToManyTables);
    }

}
