package org.alnovel.server.rest.model;

/**
 * The filters of a user search
 */
public class UserQueryFilters extends BasicUserQueryFilters implements RestModel {
}
