/*
 * Holds four nullable flags saying which kinds of payment may be performed; each is a Boolean, so
 * besides true and false it can be null when never set, and nothing ties one flag to another.
 */
package org.alnovel.server.rest.model;

/**
 * Which kinds of payment may be performed
 */
public class PaymentsPermissions implements RestModel {

    /**
     * The getters hand back the stored wrapper as is, so unboxing a flag that was never set into a
     * boolean throws a NullPointerException.
     */
    private Boolean user;
    private Boolean system;
    private Boolean self;
    private Boolean pos;

    public Boolean getUser() {
        return user;
    }

    public void setUser(final Boolean user) {
        this.user = user;
    }

    public Boolean getSystem() {
        return system;
    }

    public void setSystem(final Boolean system) {
        this.system = system;
    }

    public Boolean getSelf() {
        return self;
    }

    public void setSelf(final Boolean self) {
        this.self = self;
    }

    public Boolean getPos() {
        return pos;
    }

    public void setPos(final Boolean pos) {
        this.pos = pos;
    }
}
