/*
 * Converts sub-modules to and from qualified names of the form MODULE.SUBMODULE and joins several
 * into one composite value. from and fromKey parse text, resolve the module by its enum name and
 * search submodulesOf for the part after the dot. aggregate expands nested aggregates through
 * flatten before joining. AggregatedSubmodule reports no module, so qualifiedName gives it the
 * comma-joined list of its members' qualified names.
 */
package org.alnovel.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.contentmanagement.ContentManagementSubmodule;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;

/**
 * Helper methods for {@link Submodule}s: their qualified names (MODULE.SUBMODULE) and aggregates of several of them
 */
public final class Submodules {

    /**
     * Several sub-modules joined, such as the ones whose translations a page needs
     */
    public static class AggregatedSubmodule implements Submodule, Serializable {

        private static final long serialVersionUID = 3108924372536815716L;

        private Set<Submodule> submodules;

        public AggregatedSubmodule() {
        }

        public AggregatedSubmodule(final Set<Submodule> submodules) {
            this.submodules = submodules;
        }

        @Override
        public boolean equals(final Object obj) {
            // Set equality ignores order, so aggregates of A,B and of B,A are equal and hash
            // alike, though name lists them in different orders.
            return obj instanceof AggregatedSubmodule && getSubmodules().equals(((AggregatedSubmodule) obj).getSubmodules());
        }

        public Set<Submodule> getSubmodules() {
            // Created lazily so an instance from the no-argument constructor still works; equals,
            // hashCode and name all read through here, never the raw field.
            if (submodules == null) {
                submodules = new LinkedHashSet<>();
            }
            return submodules;
        }

        @Override
        public int hashCode() {
            return getSubmodules().hashCode();
        }

        @Override
        public Module module() {
            // No single module, so qualifiedName returns name alone instead of adding a module
            // prefix.
            return null;
        }

        @Override
        public String name() {
            final StringBuilder sb = new StringBuilder();
            // Joins members' qualified names with commas in the set's insertion order, as
            // GENERAL.ERRORS,ACCESS.LOGIN.
            for (final Submodule submodule : getSubmodules()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(qualifiedName(submodule));
            }
            return sb.toString();
        }

        @Override
        public String toString() {
            return name();
        }
    }

    /**
     * Returns a sub-module joining the given ones
     */
    public static Submodule aggregate(final Collection<? extends Submodule> submodules) {
        // A LinkedHashSet drops repeats and keeps first-seen order, so aggregate(A, B, A) holds A
        // then B.
        final Set<Submodule> all = new LinkedHashSet<>();
        if (submodules != null) {
            for (final Submodule submodule : submodules) {
                // Flattening keeps aggregates from nesting: aggregating an aggregate of A,B with C
                // gives A, B, C.
                all.addAll(flatten(submodule));
            }
        }
        // One distinct member is returned as itself, unwrapped; no members, including a null
        // collection, gives an empty aggregate.
        return all.size() == 1 ? all.iterator().next() : new AggregatedSubmodule(all);
    }

    /**
     * Returns a sub-module joining the given ones
     */
    public static Submodule aggregate(final Submodule... submodules) {
        // A null array becomes a null collection, which the method above treats as empty.
        return aggregate(submodules == null ? null : Arrays.asList(submodules));
    }

    /**
     * Returns the single sub-modules of the given one: the one itself, or the ones of an aggregate
     */
    public static Set<Submodule> flatten(final Submodule submodule) {
        final Set<Submodule> result = new LinkedHashSet<>();
        // Recurses so aggregates inside aggregates are expanded too; a null sub-module yields an
        // empty set.
        if (submodule instanceof AggregatedSubmodule) {
            for (final Submodule child : ((AggregatedSubmodule) submodule).getSubmodules()) {
                result.addAll(flatten(child));
            }
        } else if (submodule != null) {
            result.add(submodule);
        }
        return result;
    }

    /**
     * Returns the sub-module with the given qualified name (MODULE.SUBMODULE)
     *
     * @throws IllegalArgumentException When there is no such sub-module
     */
    public static Submodule from(final String qualifiedName) {
        // Only the first dot splits: for ACCESS.LOGIN pos is 6, giving module ACCESS and name
        // LOGIN; null text or text without a dot is rejected.
        final int pos = qualifiedName == null ? -1 : qualifiedName.indexOf('.');
        if (pos < 0) {
            throw new IllegalArgumentException("Invalid submodule: " + qualifiedName);
        }
        // Enum valueOf throws IllegalArgumentException by itself for an unknown module name, with
        // its own message.
        final Module module = Module.valueOf(qualifiedName.substring(0, pos));
        final String name = qualifiedName.substring(pos + 1);
        // Linear search by name among the module's sub-modules; no match falls through to the
        // exception below.
        for (final Submodule submodule : submodulesOf(module)) {
            if (submodule.name().equals(name)) {
                return submodule;
            }
        }
        throw new IllegalArgumentException("Invalid submodule: " + qualifiedName);
    }

    /**
     * Returns the sub-module of a full message key (MODULE.SUBMODULE.key)
     *
     * @throws IllegalArgumentException When the key has no valid sub-module
     */
    public static Submodule fromKey(final String fullKey) {
        final int first = fullKey == null ? -1 : fullKey.indexOf('.');
        // For ACCESS.LOGIN.errorInvalid, first is 6 and second is 12, so from receives
        // ACCESS.LOGIN; any dots after the second stay in the key part.
        final int second = first < 0 ? -1 : fullKey.indexOf('.', first + 1);
        if (second < 0) {
            throw new IllegalArgumentException("Invalid message key: " + fullKey);
        }
        return from(fullKey.substring(0, second));
    }

    /**
     * Returns the qualified name of the sub-module, as MODULE.SUBMODULE, such as GENERAL.ERRORS
     */
    public static String qualifiedName(final Submodule submodule) {
        if (submodule == null) {
            return null;
        }
        return submodule.module() == null ? submodule.name() : submodule.module().name() + "." + submodule.name();
    }

    /**
     * Returns the sub-modules of the given module
     */
    public static Submodule[] submodulesOf(final Module module) {
        // Switching on a null module throws NullPointerException; a module with no case gets an
        // empty array, so from then matches nothing.
        switch (module) {
            case ACCESS:
                return AccessSubmodule.values();
            case BANKING:
                return BankingSubmodule.values();
            case CONTENT_MANAGEMENT:
                return ContentManagementSubmodule.values();
            case GENERAL:
                return GeneralSubmodule.values();
            case MARKETPLACE:
                return MarketplaceSubmodule.values();
            case MESSAGING:
                return MessagingSubmodule.values();
            case SYSTEM:
                return SystemSubmodule.values();
            case USERS:
                return UsersSubmodule.values();
            default:
                return new Submodule[0];
        }
    }

    private Submodules() {
    }
}
