/*
 * Adds export formats and managed groups, each with a getter and setter, to the transaction search
 * data that both installment search beans implement.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * What is needed to search installments
 */
public interface IInstallmentSearchData extends ITransactionSearchData {

    List<ExportFormatVO> getExportFormats();

    void setExportFormats(List<ExportFormatVO> exportFormats);

    List<BasicGroupVO> getManagedGroups();

    void setManagedGroups(List<BasicGroupVO> managedGroups);
}
