/*
 * Identifies the scope an extension point is bound to. It stores only ids, or an ImportType value,
 * instead of entities, so it stays Serializable and compares by value. Each constructor fills one
 * combination: group alone, group with agreement, group with record type, transfer type, voucher
 * configuration, or import type. All other fields are left null. The ensure methods return a field
 * the caller needs, or fail fast with IllegalStateException when the filter was built for a
 * different scope. equals and hashCode cover all six fields, so filters built from the same ids
 * are equal whichever entity instances produced them.
 */
package org.alnovel.impl.system;

import java.io.Serializable;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.RecordType;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.utils.ObjectHelper;

/**
 * Identifies the context an extension point applies to: group, agreement, transfer type, record type, voucher configuration or import type
 */
public class ExtensionPointFilter implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long groupId;
    private Long agreementId;
    private Long transferTypeId;
    private Long recordTypeId;
    private Long voucherConfigurationId;
    private ImportType importType;

    /**
     * Only the id is kept, so later changes to the Group object do not affect the filter.
     */
    public ExtensionPointFilter(final Group group) {
        this.groupId = SimpleEntity.getId(group);
    }

    public ExtensionPointFilter(final Group group, final Agreement agreement) {
        this.groupId = SimpleEntity.getId(group);
        this.agreementId = SimpleEntity.getId(agreement);
    }

    public ExtensionPointFilter(final Group group, final RecordType recordType) {
        this.groupId = SimpleEntity.getId(group);
        this.recordTypeId = SimpleEntity.getId(recordType);
    }

    public ExtensionPointFilter(final ImportType importType) {
        this.importType = importType;
    }

    public ExtensionPointFilter(final TransferType transferType) {
        this.transferTypeId = SimpleEntity.getId(transferType);
    }

    public ExtensionPointFilter(final VoucherConfiguration voucherConfiguration) {
        this.voucherConfigurationId = SimpleEntity.getId(voucherConfiguration);
    }

    /**
     * Throws for a filter built without an agreement, for example through the group-only or
     * group-plus-record-type constructor.
     */
    public Long ensureAgreementId() {
        if (agreementId == null) {
            throw new IllegalStateException("No agreement in this extension point filter");
        }
        return agreementId;
    }

    /**
     * Throws for filters built from an import type, transfer type or voucher configuration, since
     * those constructors set no group.
     */
    public Long ensureGroupId() {
        if (groupId == null) {
            throw new IllegalStateException("No group in this extension point filter");
        }
        return groupId;
    }

    public ImportType ensureImportType() {
        if (importType == null) {
            throw new IllegalStateException("No import type in this extension point filter");
        }
        return importType;
    }

    public Long ensureRecordTypeId() {
        if (recordTypeId == null) {
            throw new IllegalStateException("No record type in this extension point filter");
        }
        return recordTypeId;
    }

    public Long ensureTransferTypeId() {
        if (transferTypeId == null) {
            throw new IllegalStateException("No transfer type in this extension point filter");
        }
        return transferTypeId;
    }

    public Long ensureVoucherConfigurationId() {
        if (voucherConfigurationId == null) {
            throw new IllegalStateException("No voucher configuration in this extension point filter");
        }
        return voucherConfigurationId;
    }

    /**
     * Equality requires all six fields to match, with two nulls counting as a match. So a
     * group-only filter for group 5 is not equal to a group-plus-agreement filter for group 5.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ExtensionPointFilter other = (ExtensionPointFilter) obj;

        if (ObjectHelper.equalsOrBothNull(groupId, other.groupId)
                && ObjectHelper.equalsOrBothNull(transferTypeId, other.transferTypeId)
                && ObjectHelper.equalsOrBothNull(recordTypeId, other.recordTypeId)
                && ObjectHelper.equalsOrBothNull(agreementId, other.agreementId)
                && ObjectHelper.equalsOrBothNull(voucherConfigurationId, other.voucherConfigurationId)
                && ObjectHelper.equalsOrBothNull(importType, other.importType)) {
            return true;
        }

        return false;
    }

    public Long getGroupId() {
        return groupId;
    }

    public Long getRecordTypeId() {
        return recordTypeId;
    }

    public Long getTransferTypeId() {
        return transferTypeId;
    }

    /**
     * Every field's hash gets the same weight of 31, so the result is 31 times the sum of the
     * field hashes. Equal filters always get equal hashes. The same id placed in different fields
     * can hash alike, and equals then tells those filters apart.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        return prime * ObjectHelper.hashCode(groupId) + prime * ObjectHelper.hashCode(transferTypeId)
                + prime * ObjectHelper.hashCode(recordTypeId) + prime * ObjectHelper.hashCode(agreementId)
                + prime * ObjectHelper.hashCode(voucherConfigurationId) + prime * ObjectHelper.hashCode(importType);
    }
}
