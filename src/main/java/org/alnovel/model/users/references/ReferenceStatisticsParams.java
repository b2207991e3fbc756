package org.alnovel.model.users.references;

import org.alnovel.model.Bean;

/**
 * Parameters for reference statistics
 */
public class ReferenceStatisticsParams extends Bean {

    private static final long serialVersionUID = -1832804773L;
}
