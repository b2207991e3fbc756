package org.alnovel.model.users.phones;

import org.alnovel.model.Bean;

/**
 * Parameters for phone data
 */
public class PhoneDataParams extends Bean {

    private static final long serialVersionUID = 844114352L;
}
