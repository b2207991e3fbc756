/*
 * Orders fields with profile fields first, address fields next and any other comparable last,
 * keeping nulls after everything; within one level the values' own compareTo decides. The single
 * shared instance comes from getInstance.
 */
package org.alnovel.impl.users;

import java.util.Comparator;

import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.users.BasicProfileField;

public class ProfileOrAddressFieldComparator implements Comparator<Comparable<?>> {

	private static final ProfileOrAddressFieldComparator INSTANCE = new ProfileOrAddressFieldComparator();

	public static ProfileOrAddressFieldComparator getInstance() {
		return INSTANCE;
	}

	private ProfileOrAddressFieldComparator() {
	}

	@Override
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public int compare(Comparable<?> f1, Comparable<?> f2) {
		// Two nulls are equal, and a null sorts after any non-null value, so nulls end up at the
		// end of a sorted list.
		if (f1 == null && f2 == null) {
			return 0;
		}
		if (f1 == null) {
			return 1;
		}
		if (f2 == null) {
			return -1;
		}
		int l1 = level(f1);
		int l2 = level(f2);
		if (l1 != l2) {
			return Integer.compare(l1, l2);
		}
		return ((Comparable) f1).compareTo(f2);
	}

	private int level(Comparable<?> f) {
		if (f instanceof BasicProfileField) {
			return 0;
		} else if (f instanceof AddressFields) {
			return 1;
		} else {
			return 2;
		}
	}

}
