package org.alnovel.model.users.references;

import org.alnovel.model.Bean;

/**
 * A view of reference period statistics
 */
public class ReferencePeriodStatisticsVO extends Bean {

    private static final long serialVersionUID = -1131576473L;
}
