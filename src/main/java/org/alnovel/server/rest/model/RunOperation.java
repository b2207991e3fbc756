/*
 * Gathers the inputs for running a custom operation: an optional confirmation password, form
 * parameters by name, paging values, a page context and an export format. It repeats the page,
 * pageSize and skipTotalCount of QueryFilters but does not extend it and defines no equals, so two
 * RunOperation objects are equal only when they are the same instance.
 */
package org.alnovel.server.rest.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of running a custom operation
 */
public class RunOperation implements RestModel {

    /**
     * A plain String kept in memory for as long as this object is reachable.
     */
    private String confirmationPassword;
    /**
     * A LinkedHashMap, so parameters iterate in insertion order; it starts empty and the getter
     * exposes the live map.
     */
    private Map<String, String> formParameters = new LinkedHashMap<>();
    /**
     * Nullable Integers; no range check is made here, so zero or negative values are stored as
     * given.
     */
    private Integer page;
    private Integer pageSize;
    private Boolean skipTotalCount;
    private OperationPageContextEnum pageContext;
    /**
     * A free String; this class does not check it against any list of formats.
     */
    private String exportFormat;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public Map<String, String> getFormParameters() {
        return formParameters;
    }

    public void setFormParameters(final Map<String, String> formParameters) {
        this.formParameters = formParameters;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(final Integer page) {
        this.page = page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Boolean getSkipTotalCount() {
        return skipTotalCount;
    }

    public void setSkipTotalCount(final Boolean skipTotalCount) {
        this.skipTotalCount = skipTotalCount;
    }

    public OperationPageContextEnum getPageContext() {
        return pageContext;
    }

    public void setPageContext(final OperationPageContextEnum pageContext) {
        this.pageContext = pageContext;
    }

    public String getExportFormat() {
        return exportFormat;
    }

    public void setExportFormat(final String exportFormat) {
        this.exportFormat = exportFormat;
    }
}
