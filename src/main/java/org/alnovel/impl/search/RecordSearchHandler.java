package org.alnovel.impl.search;

import java.util.List;

import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.User;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordVO;

/**
 * A search handler for records, adding {@link #counts(User)} query
 */
public interface RecordSearchHandler extends RemovableEntitySearchHandler<Record, RecordQuery, RecordVO> {

    /**
     * Returns the number of records of each record type for the given owner
     */
    List<RecordCountResult> counts(User owner);

    /**
     * Reindexes the records, by record type
     * @return The number of reindexed records
     */
    long reindexByType(RecordType type);
}
