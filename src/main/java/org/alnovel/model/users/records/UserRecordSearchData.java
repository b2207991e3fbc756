package org.alnovel.model.users.records;

/**
 * What is needed to show user record search
 */
public class UserRecordSearchData extends RecordSearchData {

    private static final long serialVersionUID = -1675374198L;
}
