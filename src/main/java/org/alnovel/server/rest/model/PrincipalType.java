package org.alnovel.server.rest.model;

/**
 * A principal type: a way to identify users
 */
public class PrincipalType extends InternalNamedEntity implements RestModel {

    private PrincipalTypeKind kind;

    public PrincipalTypeKind getKind() {
        return kind;
    }

    public void setKind(final PrincipalTypeKind kind) {
        this.kind = kind;
    }
}
