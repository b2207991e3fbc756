/*
 * Holds one flag for individual documents and a list of shared document categories, with plain
 * accessors and no logic.
 */
package org.alnovel.server.model.access.login;

import java.util.List;

import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;

/**
 * Document permissions: individual ones and the shared categories that may be viewed
 */
public class DocumentsPermissionsVO {

    private boolean viewIndividual;
    /**
     * Null until set; the setter keeps the list passed in without copying, and does no empty or
     * duplicate check.
     */
    private List<DocumentCategoryVO> viewShared;

    public boolean isViewIndividual() {
        return viewIndividual;
    }

    public void setViewIndividual(final boolean viewIndividual) {
        this.viewIndividual = viewIndividual;
    }

    public List<DocumentCategoryVO> getViewShared() {
        return viewShared;
    }

    public void setViewShared(final List<DocumentCategoryVO> viewShared) {
        this.viewShared = viewShared;
    }
}
