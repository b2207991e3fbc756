/*
 * Adds a version number to the fields of NamedEntity; the version is null until set.
 */
package org.alnovel.server.rest.model;

/**
 * The changes to a trusted device
 */
public class DeviceEdit extends NamedEntity implements RestModel {

    private Integer version;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }
}
