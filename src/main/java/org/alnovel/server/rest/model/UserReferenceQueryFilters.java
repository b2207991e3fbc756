/*
 * Adds to QueryFilters the filters of a search of a user's references: a period, reference levels,
 * a direction and a related user string.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.utils.DateTime;

/**
 * The filters of a search of references of a user
 */
public class UserReferenceQueryFilters extends QueryFilters implements RestModel {

    /**
     * Starts empty; nothing here limits how many dates the period holds or checks their order.
     */
    private List<DateTime> period = new ArrayList<>();
    private List<ReferenceLevelEnum> levels = new ArrayList<>();
    /**
     * A single direction, not a list, so it stays null when not set, unlike the lists above.
     */
    private ReferenceDirectionEnum direction;
    /**
     * A plain string, while UserReferenceResult holds the related user as a User object.
     */
    private String relatedUser;

    public List<DateTime> getPeriod() {
        return period;
    }

    public void setPeriod(final List<DateTime> period) {
        this.period = period;
    }

    public List<ReferenceLevelEnum> getLevels() {
        return levels;
    }

    public void setLevels(final List<ReferenceLevelEnum> levels) {
        this.levels = levels;
    }

    public ReferenceDirectionEnum getDirection() {
        return direction;
    }

    public void setDirection(final ReferenceDirectionEnum direction) {
        this.direction = direction;
    }

    public String getRelatedUser() {
        return relatedUser;
    }

    public void setRelatedUser(final String relatedUser) {
        this.relatedUser = relatedUser;
    }
}
