package org.alnovel.model.users.operators;

import org.alnovel.model.Bean;

/**
 * What is needed to show operators search
 */
public class OperatorsSearchData extends Bean {

    private static final long serialVersionUID = -397282099L;
}
