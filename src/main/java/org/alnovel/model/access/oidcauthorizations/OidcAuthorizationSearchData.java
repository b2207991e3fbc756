/*
 * Carries a search of OpenID Connect authorizations: the query to run, plus lists of clients and
 * groups. The two lists start empty and are stored and returned by reference, so a caller that
 * edits a returned list edits this object's state.
 */
package org.alnovel.model.access.oidcauthorizations;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.Bean;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.users.groups.BasicGroupVO;

public class OidcAuthorizationSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    private List<OidcClientVO> clients = new ArrayList<>();
    private List<BasicGroupVO> groups = new ArrayList<>();
    /**
     * Starts null until set; no default query is built here.
     */
    private OidcAuthorizationQuery query;

    public List<OidcClientVO> getClients() {
        return clients;
    }

    public void setClients(final List<OidcClientVO> clients) {
        this.clients = clients;
    }

    public List<BasicGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public OidcAuthorizationQuery getQuery() {
        return query;
    }

    public void setQuery(final OidcAuthorizationQuery query) {
        this.query = query;
    }

}
