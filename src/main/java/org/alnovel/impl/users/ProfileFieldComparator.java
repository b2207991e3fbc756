/*
 * Sorts profile fields through a single shared instance. Basic fields use their own ordering, and
 * custom fields are compared key by key, each key placing nulls after non-null values.
 */
package org.alnovel.impl.users;

import java.util.Comparator;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;

/**
 * Orders profile fields as they are shown: the basic fields first, in their declaration order, then the custom fields by their
 * order, name and id, with nulls last
 */
public class ProfileFieldComparator implements Comparator<ProfileField> {

    private static final ProfileFieldComparator INSTANCE = new ProfileFieldComparator();

    public static ProfileFieldComparator getInstance() {
        return INSTANCE;
    }

    private ProfileFieldComparator() {
    }

    @Override
    public int compare(final ProfileField f1, final ProfileField f2) {
        if (f1 == f2) {
            return 0;
        }
        if (f1 == null || f2 == null) {
            // A null field sorts after any field.
            return f1 == null ? 1 : -1;
        }
        final boolean basic1 = f1 instanceof BasicProfileField;
        final boolean basic2 = f2 instanceof BasicProfileField;
        if (basic1 && basic2) {
            return ((BasicProfileField) f1).compareTo((BasicProfileField) f2);
        }
        if (basic1 || basic2) {
            // A basic field always comes before a custom field.
            return basic1 ? -1 : 1;
        }
        // Any field that is not a BasicProfileField must be a UserCustomField, or the cast throws
        // a ClassCastException.
        final UserCustomField cf1 = (UserCustomField) f1;
        final UserCustomField cf2 = (UserCustomField) f2;
        // Ties on order fall back to name, then to id. Example: two fields with order 1 named Age
        // and City sort Age first, and a field with a null order goes after both.
        int result = compare(cf1.getOrder(), cf2.getOrder());
        if (result == 0) {
            result = compare(cf1.getName(), cf2.getName());
        }
        return result == 0 ? compare(cf1.getId(), cf2.getId()) : result;
    }

    private static <T extends Comparable<T>> int compare(final T v1, final T v2) {
        if (v1 == null || v2 == null) {
            return v1 == v2 ? 0 : v1 == null ? 1 : -1;
        }
        return v1.compareTo(v2);
    }
}
