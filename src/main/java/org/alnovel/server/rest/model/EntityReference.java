package org.alnovel.server.rest.model;

/**
 * A reference to an entity: its id, name and internal name
 */
public class EntityReference extends InternalNamedEntity implements RestModel {
}
