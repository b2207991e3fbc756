package org.alnovel.server.rest.model;

/**
 * A group in which users may register
 */
public class GroupForRegistration implements RestModel {
}
