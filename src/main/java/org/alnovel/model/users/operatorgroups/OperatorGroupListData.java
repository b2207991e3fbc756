package org.alnovel.model.users.operatorgroups;

import org.alnovel.model.Bean;

/**
 * What is needed to show operator group list
 */
public class OperatorGroupListData extends Bean {

    private static final long serialVersionUID = 1045533064L;
}
