/*
 * Wraps a profile field so it can be embedded and persisted: a basic field is stored by enum name
 * and a custom field by foreign key, and of sets exactly one of the two. The listView and setView
 * adapters translate each element through of on the way in and get on the way out. replace
 * rebuilds a stored collection from plain fields. Equality on both columns lets a stored
 * collection find a reference freshly built from the same field.
 */
package org.alnovel.entities.system;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.users.UserCustomField;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;

/**
 * A profile field stored in the database: either a basic profile field or a user custom field. The views returned by
 * {@link #setView(Set)} and {@link #listView(List)} expose stored references as profile fields, so that changes made
 * through them reach the stored collection.
 */
@Embeddable
public class ProfileFieldReference implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Returns the reference to the given profile field, or null for null
     */
    public static ProfileFieldReference of(final ProfileField field) {
        if (field == null) {
            return null;
        }
        final ProfileFieldReference reference = new ProfileFieldReference();
        // BasicProfileField is checked first. Any other ProfileField implementation is rejected
        // with IllegalArgumentException rather than stored as an empty reference.
        if (field instanceof BasicProfileField) {
            reference.basicField = (BasicProfileField) field;
        } else if (field instanceof UserCustomField) {
            reference.customField = (UserCustomField) field;
        } else {
            throw new IllegalArgumentException("Invalid profile field: " + field);
        }
        return reference;
    }

    /**
     * Returns a list of profile fields backed by the given references
     */
    public static List<ProfileField> listView(final List<ProfileFieldReference> references) {
        // Every change goes straight to references, so the list holds no state of its own.
        // AbstractList routes add(E) to add(size(), E), which appends to the stored list.
        return new AbstractList<ProfileField>() {
            @Override
            public void add(final int index, final ProfileField element) {
                references.add(index, of(element));
            }

            @Override
            public ProfileField get(final int index) {
                return references.get(index).get();
            }

            @Override
            public ProfileField remove(final int index) {
                return references.remove(index).get();
            }

            @Override
            public ProfileField set(final int index, final ProfileField element) {
                // Returns the field that was replaced, unwrapped from the old reference.
                return references.set(index, of(element)).get();
            }

            @Override
            public int size() {
                return references.size();
            }
        };
    }

    /**
     * Replaces the given references by the ones of the given profile fields
     */
    public static void replace(final Collection<ProfileFieldReference> references, final Collection<? extends ProfileField> fields) {
        // Clears first, so a null fields collection leaves references empty, and null elements are
        // skipped. Example: fields [A, null, B] gives references [of(A), of(B)].
        references.clear();
        if (fields != null) {
            for (final ProfileField field : fields) {
                if (field != null) {
                    references.add(of(field));
                }
            }
        }
    }

    /**
     * Returns a set of profile fields backed by the given references
     */
    public static Set<ProfileField> setView(final Set<ProfileFieldReference> references) {
        return new AbstractSet<ProfileField>() {
            @Override
            public boolean add(final ProfileField e) {
                return references.add(of(e));
            }

            @Override
            public boolean contains(final Object o) {
                // Membership builds a new reference and relies on equals and hashCode below.
                // Objects that are not profile fields are never contained.
                return o instanceof ProfileField && references.contains(of((ProfileField) o));
            }

            @Override
            public Iterator<ProfileField> iterator() {
                // Each call wraps a fresh iterator over references, and remove on the wrapper
                // deletes the stored reference it last returned.
                final Iterator<ProfileFieldReference> it = references.iterator();
                return new Iterator<ProfileField>() {
                    @Override
                    public boolean hasNext() {
                        return it.hasNext();
                    }

                    @Override
                    public ProfileField next() {
                        return it.next().get();
                    }

                    @Override
                    public void remove() {
                        it.remove();
                    }
                };
            }

            @Override
            public boolean remove(final Object o) {
                return o instanceof ProfileField && references.remove(of((ProfileField) o));
            }

            @Override
            public int size() {
                return references.size();
            }
        };
    }

    @Enumerated(EnumType.STRING)
    @Column(name = "basic_field")
    private BasicProfileField basicField;

    @ManyToOne
    @JoinColumn(name = "custom_field_id")
    private UserCustomField customField;

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof ProfileFieldReference)) {
            return false;
        }
        final ProfileFieldReference other = (ProfileFieldReference) obj;
        // Enum constants compare by identity, and the custom field uses its own equals. Example:
        // of(X) equals another of(X) for the same basic field X, since both custom fields are
        // null.
        return basicField == other.basicField && Objects.equals(customField, other.customField);
    }

    /**
     * Returns the referenced profile field
     */
    public ProfileField get() {
        // The basic field takes precedence; if neither column is set the result is null.
        return basicField != null ? basicField : customField;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal references share a hash and
        // set lookups through setView work.
        return Objects.hash(basicField, customField);
    }

    @Override
    public String toString() {
        return String.valueOf(get());
    }
}
