/*
 * Extends the group-scoped edit data with a list of AgreementVO, the same element type the DTO's
 * agreements set holds; the list is null until set.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.List;

import org.alnovel.model.access.agreements.AgreementVO;

/**
 * The data to edit an extension point on agreements
 */
public class AgreementExtensionPointData extends ExtensionPointWithGroupData {

    private static final long serialVersionUID = 1L;

    private List<AgreementVO> agreements;

    public List<AgreementVO> getAgreements() {
        return agreements;
    }

    public void setAgreements(final List<AgreementVO> agreements) {
        this.agreements = agreements;
    }
}
