package org.alnovel.model.users.brokering;

/**
 * The possible values of brokering action
 */
public enum BrokeringAction {

    ADD_BROKER,
    REMOVE_BROKER,
    SET_MAIN_BROKER;
}
