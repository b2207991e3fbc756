/*
 * Extends record-screen data with a list of record views, typed with a wildcard so that a list of
 * any RecordVO subclass, such as SystemRecordVO, can be stored.
 */
package org.alnovel.model.users.records;

import java.util.List;

/**
 * What is needed to show tiled records
 */
public class TiledRecordsData extends RecordData {

    private static final long serialVersionUID = -380164421L;

    private List<? extends RecordVO> results;

    public List<? extends RecordVO> getResults() {
        return results;
    }

    public void setResults(final List<? extends RecordVO> results) {
        this.results = results;
    }

}
