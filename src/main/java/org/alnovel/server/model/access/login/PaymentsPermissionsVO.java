/*
 * Four independent boolean flags with plain accessors; a new instance reads false for all of them
 * and the setters accept any value.
 */
package org.alnovel.server.model.access.login;

/**
 * Which kinds of payment may be performed
 */
public class PaymentsPermissionsVO {

    private boolean user;
    private boolean system;
    /**
     * Kept separately from user and system; the class does not derive it from them.
     */
    private boolean self;
    private boolean pos;

    public boolean isUser() {
        return user;
    }

    public void setUser(final boolean user) {
        this.user = user;
    }

    public boolean isSystem() {
        return system;
    }

    public void setSystem(final boolean system) {
        this.system = system;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(final boolean self) {
        this.self = self;
    }

    public boolean isPos() {
        return pos;
    }

    public void setPos(final boolean pos) {
        this.pos = pos;
    }
}
