package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * What is needed to show home
 */
public class HomeData extends Bean {

    private static final long serialVersionUID = 922788233L;
}
