package org.alnovel.client.ui.widgets;

import org.alnovel.model.banking.transferfilters.TransferFilterVO;

// SKELETON
public class TransferFilterMultiSelectionField extends MultiSelectionField<TransferFilterVO> {
}
