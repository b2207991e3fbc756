/*
 * Declares local operator group operations on top of the public service and the generic CRUD
 * contract typed by OperatorGroup, its DTO, its data holder and UserLocatorVO.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupLog;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.operatorgroups.OperatorGroupDTO;
import org.alnovel.model.users.operatorgroups.OperatorGroupData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.services.users.OperatorGroupService;

/**
 * Local interface for operator group
 */
public interface OperatorGroupServiceLocal extends OperatorGroupService, CRUDServiceLocal<OperatorGroup, OperatorGroupDTO, OperatorGroupData, UserLocatorVO> {

    boolean anyRequiresAuthorization(OperatorGroup group);

    /**
     * Same check as the group overload, but starting from a user instead of an operator group.
     */
    boolean anyRequiresAuthorization(User user);

    boolean canAuthorizeAnyPayment(OperatorGroup group);

    /**
     * Declared to throw FrameworkException when the log cannot be built.
     */
    OperatorGroupLog createInitialGroupHistoryLog(Operator operator) throws FrameworkException;

    /**
     * Operator groups for the given user, as a plain list.
     */
    List<OperatorGroup> list(User user);

    List<AccountType> listAccountTypesWithAuthorization(OperatorGroup group);

    List<PaymentTransferType> listPaymentTypesWithAuthorize(OperatorGroup group);
}
