/*
 * Keys a cached set of groups by a group id plus the set of product ids granting access, comparing
 * and hashing on both fields so keys built from equal ids reach the same entry.
 */
package org.alnovel.impl.users;

import java.io.Serializable;
import java.util.Objects;
import java.util.Set;

/**
 * The key of the cached groups accessible through a group: the group id and the ids of the products that give access
 */
public class GroupsCacheKey implements Serializable {

    /**
     * Kept fixed so keys serialized earlier still deserialize.
     */
    private static final long serialVersionUID = 6152437780195428011L;

    private final Long groupId;
    private final Set<Long> productIds;

    public GroupsCacheKey(final Long groupId, final Set<Long> productIds) {
        this.groupId = groupId;
        // The set is held as passed, so it must not change while the key sits in a map, or its
        // hash would shift.
        this.productIds = productIds;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupsCacheKey)) {
            return false;
        }
        final GroupsCacheKey other = (GroupsCacheKey) obj;
        // Objects.equals tolerates nulls, and set equality ignores order: group 5 with {1, 2}
        // matches group 5 with {2, 1}.
        return Objects.equals(groupId, other.groupId) && Objects.equals(productIds, other.productIds);
    }

    public Long getGroupId() {
        return groupId;
    }

    public Set<Long> getProductIds() {
        return productIds;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupId, productIds);
    }

    @Override
    public String toString() {
        return "group " + groupId + ", products " + productIds;
    }
}
