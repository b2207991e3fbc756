package org.alnovel.model.banking.transferfilters;

/**
 * A view of a transfer filter with its account type
 */
public class TransferFilterWithAccountTypeVO extends TransferFilterVO {

    private static final long serialVersionUID = 495574333L;
}
