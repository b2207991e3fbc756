package org.alnovel.model.users.operators;

import org.alnovel.model.users.users.BasicProfileActionsData;

/**
 * What is needed to show operator profile actions
 */
public class OperatorProfileActionsData extends BasicProfileActionsData {

    private static final long serialVersionUID = 1607898520L;
}
