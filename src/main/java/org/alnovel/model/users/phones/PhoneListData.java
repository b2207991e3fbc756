package org.alnovel.model.users.phones;

import org.alnovel.model.Bean;

/**
 * What is needed to show phone list
 */
public class PhoneListData extends Bean {

    private static final long serialVersionUID = -1546218924L;
}
