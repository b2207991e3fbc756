/*
 * Implements a c3p0 connection tester that decides whether a pooled connection still works by
 * running a test query that must return a row. statusOnException classifies failures, marking the
 * whole database invalid or falling back to the active check, and records the cause in the
 * caller's holder array.
 */
package org.alnovel.db;

import com.mchange.v1.db.sql.ResultSetUtils;
import com.mchange.v1.db.sql.StatementUtils;
import com.mchange.v2.c3p0.AbstractConnectionTester;
import com.mchange.v2.c3p0.impl.DefaultConnectionTester;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.alnovel.utils.ObjectHelper;

public class ConnectionTester extends AbstractConnectionTester {

	private static final long serialVersionUID = 1L;
	private static final int HASH_CODE = ConnectionTester.class.getName().hashCode();

	@Override
	public int activeCheckConnection(final Connection c, String preferredTestQuery, final Throwable[] rootCauseOutParamHolder) {
		// Without a configured query, "select 1" is used.
		preferredTestQuery = ObjectHelper.defaultValue(preferredTestQuery, "select 1");
		PreparedStatement st = null;
		ResultSet rs = null;
		try {
			st = c.prepareStatement(preferredTestQuery);
			rs = st.executeQuery();
			// An empty result counts as invalid even though the query ran.
			return rs.next() ? CONNECTION_IS_OKAY : CONNECTION_IS_INVALID;
		} catch (final SQLException e) {
			if (rootCauseOutParamHolder != null) {
				rootCauseOutParamHolder[0] = e;
			}
			return CONNECTION_IS_INVALID;
		} finally {
			// Both are closed whatever the outcome.
			StatementUtils.attemptClose(st);
			ResultSetUtils.attemptClose(rs);
		}
	}

	/**
	 * Any two instances of exactly this class are equal, matching the constant hash code below.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj != null) {
			if (this.getClass().equals(obj.getClass())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return HASH_CODE;
	}

	@Override
	public int statusOnException(final Connection c, final Throwable t, final String preferredTestQuery, final Throwable[] rootCauseOutParamHolder) {
		try {
			if (t instanceof SQLException) {
				if (DefaultConnectionTester.probableInvalidDb((SQLException) t)) {
					// The whole database is considered invalid
					return -8;
				} else {
					// Other SQL errors do not condemn the connection outright; the test query
					// decides.
					return activeCheckConnection(c, preferredTestQuery, rootCauseOutParamHolder);
				}
			} else {
				if (rootCauseOutParamHolder != null) {
					rootCauseOutParamHolder[0] = t;
				}
				return CONNECTION_IS_INVALID;
			}
		} catch (final Exception e) {
			if (rootCauseOutParamHolder != null) {
				rootCauseOutParamHolder[0] = e;
			}
			return CONNECTION_IS_INVALID;
		}
	}

}
