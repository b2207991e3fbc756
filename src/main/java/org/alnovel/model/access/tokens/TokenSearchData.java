/*
 * Bundles two flags, lists of export formats and user groups, a TokenQuery and a token principal
 * type. Both lists start empty and are handed out live by their getters. The query and the type
 * start null, so getQuery() must be set before its filters are read.
 */
package org.alnovel.model.access.tokens;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.Bean;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.UserGroupVO;

public class TokenSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    private boolean activate;
    private boolean create;
    /**
     * ArrayList keeps insertion order and allows duplicates. setExportFormats and setGroups swap
     * in the caller's list by reference, null included.
     */
    private List<ExportFormatVO> exportFormats = new ArrayList<>();
    private List<UserGroupVO> groups = new ArrayList<>();
    private TokenQuery query;
    private TokenPrincipalTypeVO type;

    public boolean isActivate() {
        return activate;
    }

    public void setActivate(final boolean activate) {
        this.activate = activate;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(final boolean create) {
        this.create = create;
    }

    public List<ExportFormatVO> getExportFormats() {
        return exportFormats;
    }

    public void setExportFormats(final List<ExportFormatVO> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public List<UserGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<UserGroupVO> groups) {
        this.groups = groups;
    }

    public TokenQuery getQuery() {
        return query;
    }

    public void setQuery(final TokenQuery query) {
        this.query = query;
    }

    public TokenPrincipalTypeVO getType() {
        return type;
    }

    public void setType(final TokenPrincipalTypeVO type) {
        this.type = type;
    }

}
