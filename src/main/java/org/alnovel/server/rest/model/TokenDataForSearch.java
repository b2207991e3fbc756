/*
 * Gathers what a client needs before a token search: the token type, the groups and export formats
 * to choose from, whether creation and activation are allowed, and the query filters.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data for searching tokens
 */
public class TokenDataForSearch implements RestModel {

    private TokenType type;
    /**
     * Both lists start empty, so an absent set serializes as an empty array. The setters store the
     * given lists themselves, which can replace them with null.
     */
    private List<Group> groups = new ArrayList<>();
    private List<ExportFormat> exportFormats = new ArrayList<>();
    /**
     * create and activate are nullable Booleans and stay null until set.
     */
    private Boolean create;
    private Boolean activate;
    private TokenQueryFilters query;

    public TokenType getType() {
        return type;
    }

    public void setType(final TokenType type) {
        this.type = type;
    }

    public List<Group> getGroups() {
        return groups;
    }

    public void setGroups(final List<Group> groups) {
        this.groups = groups;
    }

    public List<ExportFormat> getExportFormats() {
        return exportFormats;
    }

    public void setExportFormats(final List<ExportFormat> exportFormats) {
        this.exportFormats = exportFormats;
    }

    public Boolean getCreate() {
        return create;
    }

    public void setCreate(final Boolean create) {
        this.create = create;
    }

    public Boolean getActivate() {
        return activate;
    }

    public void setActivate(final Boolean activate) {
        this.activate = activate;
    }

    public TokenQueryFilters getQuery() {
        return query;
    }

    public void setQuery(final TokenQueryFilters query) {
        this.query = query;
    }
}
