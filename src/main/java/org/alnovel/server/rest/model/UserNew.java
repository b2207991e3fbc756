package org.alnovel.server.rest.model;

/**
 * A new user
 */
public class UserNew implements RestModel {
}
