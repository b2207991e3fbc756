package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * What is needed to show user activities
 */
public class UserActivitiesData extends Bean {

    private static final long serialVersionUID = 905390417L;
}
