package org.alnovel.model.users.groups;

import org.alnovel.model.Bean;

/**
 * What is needed to show group search
 */
public class GroupSearchData extends Bean {

    private static final long serialVersionUID = 108631944L;
}
