/*
 * Ad search handler backed by PostgreSQL full-text columns. search, iterateEntities and iterateIds
 * each build a fresh autowired AdvertisementsNativeQuery from the query and delegate to it.
 * reindex recomputes the stored tsvectors.
 */
package org.alnovel.impl.sql.postgresql;

import com.mysema.commons.lang.CloseableIterator;

import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.impl.search.AdSearchHandler;
import org.alnovel.impl.sql.postgresql.querytypes.SAdCustomFieldValues;
import org.alnovel.model.marketplace.advertisements.BasicAdQuery;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.utils.Page;

public class PostgresqlAdSearchHandlerImpl extends BasePostgresqlEntitySearchHandlerImpl<BasicAd, BasicAdQuery, BasicAdVO> implements AdSearchHandler {

    public PostgresqlAdSearchHandlerImpl(PostgresqlSeachHandlerImpl searchHandler) {
        super(searchHandler);
    }

    @Override
    public long reindex() {
        // The name is weighted A and the HTML-stripped description B, so name matches can rank
        // above description matches. The regconfig is bound once per placeholder.
        String sql = "update ads set name_tsvector = "
                + "setweight(to_tsvector(?::regconfig, name), 'A'), "
                + "description_tsvector = setweight(to_tsvector(?::regconfig, strip_html_tags(description)), 'B')";
        long count = jdbcTemplate.update(sql, PostgresqlSeachHandlerImpl.REGCONFIG, PostgresqlSeachHandlerImpl.REGCONFIG);
        // The result sums the updated rows of both tables; for example, 10 ads and 25 custom
        // values give 35.
        count += reindexCustomValues(SAdCustomFieldValues.adCustomFieldValues);
        return count;
    }

    @Override
    public Page<BasicAdVO> search(final BasicAdQuery params) {
        return query(params).pageResults();
    }

    @Override
    public CloseableIterator<BasicAd> iterateEntities(BasicAdQuery params) {
        return query(params).iterateEntities();
    }

    @Override
    public CloseableIterator<Long> iterateIds(BasicAdQuery params) {
        return query(params).iterateIds();
    }

    private AdvertisementsNativeQuery query(BasicAdQuery params) {
        // A new instance per call, since the native query keeps per-query state.
        return beanHandler.autowireWithArgs(AdvertisementsNativeQuery.class, params);
    }

}
