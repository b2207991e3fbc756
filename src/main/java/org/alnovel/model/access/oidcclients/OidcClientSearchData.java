/*
 * Carries what a search of OpenID Connect clients starts from: the query and a canManage flag.
 */
package org.alnovel.model.access.oidcclients;

import org.alnovel.model.Bean;

public class OidcClientSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so it reads false until set to true.
     */
    private boolean canManage;
    private OidcClientQuery query;

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    public OidcClientQuery getQuery() {
        return query;
    }

    public void setQuery(final OidcClientQuery query) {
        this.query = query;
    }

}
