package org.alnovel.server.rest.model;

/**
 * The filters of a contact list search
 */
public class ContactListQueryFilters extends QueryFilters implements RestModel {
}
