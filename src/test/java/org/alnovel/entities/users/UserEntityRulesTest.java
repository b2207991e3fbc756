/*
 * Tests that User hands back the broker ids it was given and turns null into an empty set, and
 * that a group's name hierarchy puts its group set's name and a tab before its own name, so each
 * group sorts after its set.
 */
package org.alnovel.entities.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.LinkedHashSet;

import org.junit.jupiter.api.Test;

/**
 * Rules kept by the user entities themselves: the broker ids stored with each user, and the names by which groups are sorted
 */
public class UserEntityRulesTest {

    @Test
    public void brokerIdsAreStoredAsCommaSeparatedIds() {
        final User user = new User();
        user.setBrokerIds(new LinkedHashSet<>(Arrays.asList(12L, 3L)));
        // Set equality ignores order, so this checks only that both ids come back.
        assertEquals(new LinkedHashSet<>(Arrays.asList(12L, 3L)), user.getBrokerIds());
        user.setBrokerIds(null);
        // Null is read back as an empty set, not null.
        assertTrue(user.getBrokerIds().isEmpty());
    }

    @Test
    public void groupsSortAfterTheirGroupSet() {
        final GroupSet set = new GroupSet();
        set.setName("Traders");
        final MemberGroup group = new MemberGroup();
        group.setName("Shops");
        group.setGroupSet(set);
        // The hierarchy is refreshed explicitly after the group set changes, here and again after
        // it is removed.
        group.updateNameHierarchy();
        set.updateNameHierarchy();
        assertEquals("Traders\tShops", group.getNameHierarchy());
        // The set's hierarchy is a prefix of its group's, so it compares first.
        assertTrue(set.getNameHierarchy().compareTo(group.getNameHierarchy()) < 0);
        group.setGroupSet(null);
        group.updateNameHierarchy();
        assertEquals("Shops", group.getNameHierarchy());
        assertNull(new MemberGroup().getGroupSet());
    }
}
