/*
 * Persists one named set of system report choices for one user, as a query text in a large-object
 * column. The network is not stored here; it is read from the owning user.
 */
package org.alnovel.entities.system;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.users.User;

/**
 * A saved selection of the system report parts, of an administrator, kept as the JSON of the report query
 */
@Entity
@Table(name = "system_report_preferences")
public class SystemReportPreferences extends NamedEntity {

    private static final long serialVersionUID = 1L;

    @Lob
    @Column(name = "query")
    private String query;

    /**
     * Required owner, loaded lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    public String getQuery() {
        return query;
    }

    public User getUser() {
        return user;
    }

    public void setQuery(final String query) {
        this.query = query;
    }

    public void setUser(final User user) {
        this.user = user;
    }


    /**
     * Returns null while no user is set. Otherwise it returns the user's network, so changing the
     * user changes the network reported here.
     */
    @Override
    public Network getNetwork() {
        return user == null ? null : user.getNetwork();
    }
}
