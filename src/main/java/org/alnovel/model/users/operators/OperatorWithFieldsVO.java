package org.alnovel.model.users.operators;

/**
 * A view of operator with fields
 */
public class OperatorWithFieldsVO extends OperatorVO {

    private static final long serialVersionUID = -1364213578L;
}
