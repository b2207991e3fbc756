/*
 * Extends TransferTypeData with four lists of related records, each exposed through plain
 * accessors and a ListProperty descriptor. Each descriptor's name string equals its field name,
 * and its getter and setter are the method references defined below. All four lists start null and
 * are stored and returned by reference, so a caller must handle a missing list as well as an empty
 * one.
 */
package org.alnovel.model.banking.transfertypes;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.authorizationlevels.AuthorizationLevelDTO;
import org.alnovel.model.banking.transferfees.TransferFeeVO;
import org.alnovel.model.system.fields.CustomFieldVO;

/**
 * What is needed to edit an existing transfer type
 */
public class EditTransferTypeData extends TransferTypeData {

    /**
     * Negative values are valid here, since serialization only compares the long for equality with
     * the stored form.
     */
    private static final long serialVersionUID = -1009344507L;

    /**
     * The only list in this class whose elements are DTOs rather than VO views, so its entries
     * carry AuthorizationLevelDTO objects.
     */
    public static final ListProperty<AuthorizationLevelDTO, EditTransferTypeData> AUTHORIZATION_LEVELS = new ListProperty<>(EditTransferTypeData.class, "authorizationLevels", AuthorizationLevelDTO.class, EditTransferTypeData::getAuthorizationLevels, EditTransferTypeData::setAuthorizationLevels);
    /**
     * CUSTOM_FIELDS and RELATED_CUSTOM_FIELDS share the element type CustomFieldVO but point at
     * separate fields. Nothing here keeps the two lists disjoint, so one custom field can appear
     * in both.
     */
    public static final ListProperty<CustomFieldVO, EditTransferTypeData> CUSTOM_FIELDS = new ListProperty<>(EditTransferTypeData.class, "customFields", CustomFieldVO.class, EditTransferTypeData::getCustomFields, EditTransferTypeData::setCustomFields);
    public static final ListProperty<CustomFieldVO, EditTransferTypeData> RELATED_CUSTOM_FIELDS = new ListProperty<>(EditTransferTypeData.class, "relatedCustomFields", CustomFieldVO.class, EditTransferTypeData::getRelatedCustomFields, EditTransferTypeData::setRelatedCustomFields);
    public static final ListProperty<TransferFeeVO, EditTransferTypeData> TRANSFER_FEES = new ListProperty<>(EditTransferTypeData.class, "transferFees", TransferFeeVO.class, EditTransferTypeData::getTransferFees, EditTransferTypeData::setTransferFees);

    /**
     * Null until setAuthorizationLevels runs. The setter keeps the caller's list itself, so later
     * changes made through either reference are seen by both.
     */
    private List<AuthorizationLevelDTO> authorizationLevels;
    private List<CustomFieldVO> customFields;
    private List<CustomFieldVO> relatedCustomFields;
    private List<TransferFeeVO> transferFees;

    public List<AuthorizationLevelDTO> getAuthorizationLevels() {
        return authorizationLevels;
    }

    public List<CustomFieldVO> getCustomFields() {
        return customFields;
    }

    public List<CustomFieldVO> getRelatedCustomFields() {
        return relatedCustomFields;
    }

    /**
     * Returns the live list, so adding or removing fees on the result changes this object.
     */
    public List<TransferFeeVO> getTransferFees() {
        return transferFees;
    }

    public void setAuthorizationLevels(final List<AuthorizationLevelDTO> authorizationLevels) {
        this.authorizationLevels = authorizationLevels;
    }

    public void setCustomFields(final List<CustomFieldVO> customFields) {
        this.customFields = customFields;
    }

    public void setRelatedCustomFields(final List<CustomFieldVO> relatedCustomFields) {
        this.relatedCustomFields = relatedCustomFields;
    }

    public void setTransferFees(final List<TransferFeeVO> transferFees) {
        this.transferFees = transferFees;
    }
}
