package org.alnovel.model.users.references;

import org.alnovel.model.Bean;

/**
 * A view of reference statistics
 */
public class ReferenceStatisticsVO extends Bean {

    private static final long serialVersionUID = -2065473946L;
}
