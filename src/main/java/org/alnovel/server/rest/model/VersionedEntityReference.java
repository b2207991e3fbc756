package org.alnovel.server.rest.model;

/**
 * A reference to an entity with its version, by which clients know whether their copy is up to
 * date
 */
public class VersionedEntityReference extends EntityReference implements RestModel {

    private Integer version;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }
}
