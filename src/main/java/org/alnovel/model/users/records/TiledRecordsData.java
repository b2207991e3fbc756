package org.alnovel.model.users.records;

import org.alnovel.model.Bean;

/**
 * What is needed to show tiled records
 */
public class TiledRecordsData extends Bean {

    private static final long serialVersionUID = -380164421L;
}
