/*
 * Extends Reference with the other user of the reference and its direction, both null until set.
 */
package org.alnovel.server.rest.model;

/**
 * A reference of a user, seen from that user
 */
public class UserReferenceResult extends Reference implements RestModel {

    /**
     * A full User here, while the search filters name the related user only by a string.
     */
    private User relatedUser;
    private ReferenceDirectionEnum direction;

    public User getRelatedUser() {
        return relatedUser;
    }

    public void setRelatedUser(final User relatedUser) {
        this.relatedUser = relatedUser;
    }

    public ReferenceDirectionEnum getDirection() {
        return direction;
    }

    public void setDirection(final ReferenceDirectionEnum direction) {
        this.direction = direction;
    }
}
