package org.alnovel.server.rest.model;

/**
 * A record type
 */
public class RecordType extends InternalNamedEntity implements RestModel {
}
