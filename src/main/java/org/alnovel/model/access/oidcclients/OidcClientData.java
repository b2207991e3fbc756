/*
 * Pairs an OidcClientDTO, through EntityData, with lists of account types and transfer types, the
 * same element types the DTO keeps in its accounts and payments sets.
 */
package org.alnovel.model.access.oidcclients;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.EntityData;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

public class OidcClientData extends EntityData<OidcClientDTO> {

    private static final long serialVersionUID = 1L;

    /**
     * Both lists start empty and are returned and stored by reference.
     */
    private List<AccountTypeVO> accounts = new ArrayList<>();
    private List<TransferTypeVO> payments = new ArrayList<>();

    public List<AccountTypeVO> getAccounts() {
        return accounts;
    }

    public void setAccounts(final List<AccountTypeVO> accounts) {
        this.accounts = accounts;
    }

    public List<TransferTypeVO> getPayments() {
        return payments;
    }

    public void setPayments(final List<TransferTypeVO> payments) {
        this.payments = payments;
    }

}
