package org.alnovel.model.users.users;

import org.alnovel.model.Bean;

/**
 * What is needed to show activities
 */
public class ActivitiesData extends Bean {

    private static final long serialVersionUID = 76775644L;
}
