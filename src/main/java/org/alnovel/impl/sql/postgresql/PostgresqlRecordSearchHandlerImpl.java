/*
 * Counts, pages and iterates user records for the PostgreSQL backend. Each query-based operation
 * builds a fresh RecordsNativeQuery bean from the given parameters. search converts the page into
 * system or user record VOs depending on the query's subtype. counts runs a grouped aggregate
 * straight over a JDBC connection.
 */
package org.alnovel.impl.sql.postgresql;

import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.Projections;

import java.sql.Connection;
import java.util.List;

import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.User;
import org.alnovel.impl.search.RecordCountResult;
import org.alnovel.impl.search.RecordSearchHandler;
import org.alnovel.impl.sql.postgresql.querytypes.SRecordCustomFieldValues;
import org.alnovel.impl.sql.postgresql.querytypes.SRecords;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SystemRecordQuery;
import org.alnovel.model.users.records.SystemRecordVO;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

public class PostgresqlRecordSearchHandlerImpl extends BasePostgresqlEntitySearchHandlerImpl<Record, RecordQuery, RecordVO>
        implements RecordSearchHandler {

    @Autowired
    private ConversionHandler conversionHandler;

    public PostgresqlRecordSearchHandlerImpl(final PostgresqlSeachHandlerImpl searchHandler) {
        super(searchHandler);
    }

    @Override
    public List<RecordCountResult> counts(final User user) {
        final SRecords r = SRecords.records;
        // Returns one row per record type the user has, holding that type's record count and
        // highest record id. Types with no records produce no row. Projections.bean fills
        // RecordCountResult by alias, so each alias must match a property name.
        return jdbcTemplate.execute((Connection con) -> searchHandler.query(con)
                .select(Projections.bean(RecordCountResult.class, r.typeId.as("typeId"), r.id.count().as("count"), r.id.max().as("maxId")))
                .from(r)
                .where(r.userId.eq(user.getId()))
                .groupBy(r.typeId)
                .fetch());
    }

    @Override
    public CloseableIterator<Record> iterateEntities(final RecordQuery params) {
        return query(params).iterateEntities();
    }

    @Override
    public CloseableIterator<Long> iterateIds(final RecordQuery params) {
        return query(params).iterateIds();
    }

    @Override
    public long reindex() {
        // Only custom field values are rebuilt here; the record rows themselves are left
        // untouched.
        return reindexCustomValues(SRecordCustomFieldValues.recordCustomFieldValues);
    }

    @Override
    public long reindexByType(final RecordType type) {
        // Returns zero for any type.
        return 0;
    }

    @Override
    public Page<RecordVO> search(final RecordQuery params) {
        final Page<Record> records = query(params).pageEntities();
        final Class<? extends RecordVO> resultType;
        // A SystemRecordQuery yields SystemRecordVO results, and every other RecordQuery yields
        // UserRecordVO.
        if (params instanceof SystemRecordQuery) {
            resultType = SystemRecordVO.class;
        } else {
            resultType = UserRecordVO.class;
        }
        return conversionHandler.convertPage(resultType, records);
    }

    private RecordsNativeQuery query(final RecordQuery params) {
        // Creates a new autowired query bean on each call, so one call's native query state is
        // never shared with another.
        return beanHandler.autowireWithArgs(RecordsNativeQuery.class, params);
    }

}
