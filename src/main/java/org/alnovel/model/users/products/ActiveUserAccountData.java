package org.alnovel.model.users.products;

import org.alnovel.model.Bean;

/**
 * What is needed to show active user account
 */
public class ActiveUserAccountData extends Bean {

    private static final long serialVersionUID = -749389680L;
}
