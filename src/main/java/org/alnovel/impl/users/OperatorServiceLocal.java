/*
 * Internal operator service contract that joins the public operator service with the generic CRUD
 * service for operator entities. It adds lookups of a user's operators and aliases, iteration over
 * operators to notify and possible authorizers, and bulk removal for a user.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;

import java.util.List;

import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QOperator;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;
import org.alnovel.services.users.OperatorService;

public interface OperatorServiceLocal extends CRUDServiceLocal<Operator, OperatorDTO, OperatorData, OperatorDataParams>, OperatorService {

    /**
     * Shared query path for operators; as an interface field it is implicitly public, static and
     * final, so all implementers use the same instance.
     */
    QOperator op = new QOperator("op");

    OperatorGroupAccountAccess accountAccess(Account account);

    boolean canViewOperators(User user);

    /**
     * Returns the properties excluded when converting to the entity
     */
    Object[] getExcludedPropertiesToEntity();

    boolean hasOperators(User user);

    /**
     * Both iterators are CloseableIterator instances, so callers must close them once iteration
     * ends, typically in a try-with-resources block.
     */
    CloseableIterator<Operator> iterateOperatorsToNotify(BasicUser user, UserNotificationType type, boolean ignoreOwner);

    CloseableIterator<BasicUser> iteratePossibleAuthorizers(Operator operator, PaymentTransferType type);

    List<Operator> list(User user);

    List<Operator> listAliases(final User ownerUser);

    void onRegistrationValidation(final Operator operator);

    void removeAll(final User user, final boolean aliasesToo);
}
