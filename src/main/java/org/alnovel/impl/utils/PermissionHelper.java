package org.alnovel.impl.utils;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

import org.alnovel.entities.users.RoleContainer;
import org.alnovel.model.IEntity;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.Role;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;

/**
 * This class contains methods for permission checking
 *
 */
public class PermissionHelper {

	/**
	 * Returns all roles enabled in the user
	 */
	public static Set<Role> allRoles(final RoleContainer user) {
		// An EnumSet keeps the roles in the declaration order of Role.
		final Set<Role> roles = EnumSet.noneOf(Role.class);
		for (final Role role : Role.values()) {
			if (hasRole(user, role)) {
				roles.add(role);
			}
		}
		return roles;
	}

	/**
	 * Given two collections, return the intersection of their values. If the first collection is empty, the second is
	 * returned. If the second collection or the intersection is empty, a permission denied exception is thrown.
	 */
	public static <E, A extends E> Set<E> applyAllowed(final Collection<E> actual, final Collection<A> allowed) throws PermissionDeniedException {
		// allowed is checked first, so an empty allowed collection denies even when actual is
		// empty.
		checkNotEmpty(allowed);
		if (CollectionHelper.isEmpty(actual)) {
			return new HashSet<E>(allowed);
		} else {
			final Set<E> result = new HashSet<E>(actual);
			// For example, actual {A, B} and allowed {B, C} give {B}. Disjoint collections deny
			// instead of returning an empty set.
			result.retainAll(allowed);
			if (result.isEmpty()) {
				throw new PermissionDeniedException();
			}
			return result;
		}
	}

	/**
	 * Throws a PermissionDeniedException if the collection does not contain the specified value
	 */
	public static <T> void checkContains(final Collection<? super T> collection, final T value) {
		// A null collection always denies.
		if (collection == null || !collection.contains(value)) {
			throw new PermissionDeniedException();
		}
	}

	/**
	 * Throws a PermissionDeniedException if the collection does not contain the specified id
	 */
	public static void checkContainsId(final Collection<? extends IEntity> collection, final Long id) {
		boolean ok = false;
		if (CollectionHelper.isNotEmpty(collection)) {
			for (final IEntity element : collection) {
				// Null elements are skipped, and a null id never matches.
				if (element != null && element.getId().equals(id)) {
					ok = true;
					break;
				}
			}
		}
		if (!ok) {
			throw new PermissionDeniedException();
		}
	}

	/**
	 * Throws a PermissionDeniedException if the collection is not empty
	 */
	public static void checkEmpty(final Collection<?> actual) {
		if (CollectionHelper.isNotEmpty(actual)) {
			throw new PermissionDeniedException();
		}
	}

	/**
	 * Throws a PermissionDeniedException if the two values are not equal
	 */
	public static void checkEquals(final Object expected, final Object actual) {
		// Two nulls count as equal and pass.
		if (!ObjectHelper.equalsOrBothNull(expected, actual)) {
			throw new PermissionDeniedException();
		}
	}

	/**
	 * Throws a PermissionDeniedException if the collection is empty
	 */
	public static void checkNotEmpty(final Collection<?> actual) {
		if (CollectionHelper.isEmpty(actual)) {
			throw new PermissionDeniedException();
		}
	}

	/**
	 * Throws a PermissionDeniedException if the object is null
	 */
	public static void checkNotNull(final Object value) {
		if (value == null) {
			throw new PermissionDeniedException();
		}
	}

	/**
	 * Check if the selected element collection have all objects present on the allowed collection. If the selected
	 * collection is empty, returns the allowed collection.
	 * @param allowed the allowed elements. Should contain actual entities.
	 * @param selection the selected elements. Should contain ids-only entities.
	 * @return If the selection is an empty collection, return the allowed collection
	 * @throws PermissionDeniedException if selection does not contain only entities present on the allowed collection.
	 */
	public static <T> Collection<T> checkSelection(final Collection<T> allowed, final Collection<T> selection) {
		return checkSelection(allowed, selection, false);
	}

	/**
	 * Check if the selected element collection have all objects present on the allowed collection. If the selected
	 * collection is empty, returns the allowed collection.
	 * @param allowed the allowed elements. Should contain actual entities.
	 * @param selection the selected elements. Should contain ids-only entities.
	 * @param isEmptyAllowedSupported if is allowed to have an empty allowed and no selection to return null
	 * @return If the selection is an empty collection, return the allowed collection
	 * @throws PermissionDeniedException if selection does not contain only entities present on the allowed collection
	 *             or if allowed is empty, unless isEmptyAllowedSupported is true and selection is empty
	 */
	@SuppressWarnings("unchecked")
	public static <T> Collection<T> checkSelection(final Collection<? extends T> allowed, final Collection<? extends T> selection, final boolean isEmptyAllowedSupported) {
		if (CollectionHelper.isEmpty(allowed)) {
			// A null or empty selection only returns null when the caller opted in. Any non-empty
			// selection against an empty allowed collection denies.
			if (isEmptyAllowedSupported && !CollectionHelper.isNotEmpty(selection)) {
				return null;
			} else {
				throw new PermissionDeniedException();
			}
		} else {
			if (CollectionHelper.isEmpty(selection)) {
				// Returns the same allowed instance, not a copy.
				return (Collection<T>) allowed;
			} else if (!allowed.containsAll(selection)) {
				throw new PermissionDeniedException();
			} else {
				return (Collection<T>) selection;
			}
		}
	}

	/**
	 * Determine if the user has the role
	 */
	public static boolean hasRole(final RoleContainer user, final Role role) {
		// Each role is checked independently, so a user may hold several of them at once. A role
		// without a case falls through to false.
		switch (role) {
			case ADMIN:
				return user.isAdmin();
			case GLOBAL_ADMIN:
				return user.isGlobalAdmin();
			case NETWORK_ADMIN:
				return user.isNetworkAdmin();
			case BROKER:
				return user.isBroker();
			case MEMBER:
				return user.isMember();
			case OPERATOR:
				return user.isOperator();
			case ALIAS_OPERATOR:
				return user.isAliasOperator();
			case RESTRICTED_OPERATOR:
				return user.isRestrictedOperator();
		}
		return false;
	}
}
