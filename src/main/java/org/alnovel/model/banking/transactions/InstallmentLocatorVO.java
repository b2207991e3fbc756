package org.alnovel.model.banking.transactions;

/**
 * Locates an installment by its transaction and number
 */
public class InstallmentLocatorVO extends InstallmentVO {

    private static final long serialVersionUID = 1690230979L;

    public InstallmentLocatorVO() {
    }

    public InstallmentLocatorVO(final Long id) {
        setId(id);
    }
}
