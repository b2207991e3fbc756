package org.alnovel.client.ui.widgets;

import org.alnovel.model.banking.transferfilters.TransferFilterVO;

/**
 * Allows selecting several transfer filters, each shown under the name of its account type
 */
public class TransferFilterMultiSelectionField extends MultiSelectionField<TransferFilterVO> {

    public TransferFilterMultiSelectionField(final String label) {
        super(label);
        setOptionResolver((TransferFilterVO filter) -> new Option<>(filter, filter.getName(),
                filter.getAccountType() == null ? null : filter.getAccountType().getName()));
    }
}
