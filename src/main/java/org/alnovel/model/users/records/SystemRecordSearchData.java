package org.alnovel.model.users.records;

/**
 * What is needed to show system record search
 */
public class SystemRecordSearchData extends RecordSearchData {

    private static final long serialVersionUID = 437070413L;
}
