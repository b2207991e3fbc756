/*
 * Adds only a nullable Integer version to the editable fields of OperatorGroupManage;
 * OperatorGroupNew carries no version.
 */
package org.alnovel.server.rest.model;

/**
 * The changes to an operator group
 */
public class OperatorGroupEdit extends OperatorGroupManage implements RestModel {

    private Integer version;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }
}
