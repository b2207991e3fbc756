package org.alnovel.model.users.brokering;

import org.alnovel.model.Bean;

/**
 * What is needed to show brokering
 */
public class BrokeringData extends Bean {

    private static final long serialVersionUID = -1904033723L;
}
