package org.alnovel.model.banking.accounttypes;

/**
 * What is needed to edit a system account type
 */
public class SystemAccountTypeData extends EditAccountTypeData {

    private static final long serialVersionUID = 3563011199L;
}
