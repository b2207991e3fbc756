package org.alnovel.model.users.brokering;

import org.alnovel.model.Bean;

/**
 * What is needed to show add broker
 */
public class AddBrokerData extends Bean {

    private static final long serialVersionUID = 977516947L;
}
