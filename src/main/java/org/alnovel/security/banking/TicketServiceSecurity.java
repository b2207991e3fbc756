/*
 * Guards payment ticket operations before they reach TicketServiceLocal. Creating requires a
 * logged-in user owner holding the my-create permission for the requested payment type. Approving
 * and previewing need an open ticket, a payer matching the logged user when one is set, and the
 * approve permission for the ticket's type, while the logged payee is rejected with
 * IllegalActionException. Cancelling is decided on the payee's my/user permissions, and processing
 * is limited to the logged payee. getData narrows the cancel flag and, for guests, blanks every
 * property outside fixed lists and clears ids and internal names across the whole returned object
 * graph.
 */
package org.alnovel.security.banking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.alnovel.entities.banking.Ticket;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.LocateAccountOwnerResult;
import org.alnovel.impl.banking.TicketServiceLocal;
import org.alnovel.impl.banking.TransactionServiceLocal;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityModel;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.banking.transactions.ApproveTicketDTO;
import org.alnovel.model.banking.transactions.ApproveTicketPreviewVO;
import org.alnovel.model.banking.transactions.CreateTicketDTO;
import org.alnovel.model.banking.transactions.CreateTicketData;
import org.alnovel.model.banking.transactions.ProcessTicketDTO;
import org.alnovel.model.banking.transactions.TicketBarcodeParams;
import org.alnovel.model.banking.transactions.TicketData;
import org.alnovel.model.banking.transactions.TicketPaymentTypeData;
import org.alnovel.model.banking.transactions.TicketProcessResult;
import org.alnovel.model.banking.transactions.TicketStatus;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.banking.TicketService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class TicketServiceSecurity extends BaseServiceSecurity implements TicketService {

    @Autowired
    private TicketServiceLocal ticketService;
    @Autowired
    private TransactionServiceLocal transactionService;

    /**
     * hasApprovePermission runs first, so a payee approving its own ticket gets
     * IllegalActionException before checkRelatesToUser on the payee is reached.
     */
    @Override
    public TicketVO approve(final ApproveTicketDTO params) throws FrameworkException, TransferException {
        Ticket ticket = conversionHandler.convert(Ticket.class, params.getTicket());
        checkApprovePermission(ticket);
        User payee = ticket.getToUser();
        checkRelatesToUser(payee);
        return ticketService.approve(params);
    }

    @Override
    public SerializableInputStream barcode(TicketBarcodeParams params) throws FrameworkException {
        return ticketService.barcode(params);
    }

    /**
     * Permission is checked on the converted entity; the original VO is what gets delegated.
     */
    @Override
    public void cancel(final TicketVO ticketVO) throws FrameworkException {
        Ticket ticket = conversionHandler.convert(Ticket.class, ticketVO);
        checkCancelPermission(ticket);
        ticketService.cancel(ticketVO);
    }

    /**
     * The owner is located or defaults to the current one; a non-user owner is denied. The DTO's
     * owner is replaced by the internal owner, and the create permission is checked against that
     * user and the requested type.
     */
    @Override
    public TicketVO create(final CreateTicketDTO params) throws FrameworkException {
        TransferType paymentType = conversionHandler.convert(TransferType.class, params.getType());
        LocateAccountOwnerResult owner = accountHandler.locateOrCurrent(params.getOwner());
        if (!owner.isUser()) {
            throw new PermissionDeniedException();
        }
        params.setOwner(owner.getInternalAccountOwner());
        checkCreatePermission(owner.getUser(), paymentType);
        return ticketService.create(params);
    }

    /**
     * Passes no payment type to the create check, which is done for the logged user.
     */
    @Override
    public CreateTicketData getCreateData(final UserLocatorVO payer) throws FrameworkException {
        checkCreatePermission(getLoggedUser(), null);
        return ticketService.getCreateData(payer);
    }

    /**
     * The entity is converted before the local data is fetched, and vo is then rebound to the
     * transaction inside the data, so the guest filtering below edits the returned object rather
     * than the caller's VO.
     */
    @Override
    public TicketData getData(TicketVO vo) throws FrameworkException {
        SessionData sessionData = getSessionData();
        Ticket ticket = conversionHandler.convert(Ticket.class, vo);
        TicketData data = ticketService.getData(vo);
        vo = (TicketVO) data.getTransaction();
        // Stays true only when the local service allows cancelling and the payee-side cancel
        // permission holds.
        data.setCanCancel(data.isCanCancel() && hasCancelPermission(ticket));
        if (sessionData.isGuest()) {
            // Guests only get a reduced view of the ticket, without ids and internal names
            removePropertyValuesNotIn(data, TicketData.TRANSACTION, TicketData.CONFIRMATION_PASSWORD_INPUT);
            // Fields a guest keeps; payer, payer principal and payee are added only while the
            // ticket is OPEN, so a guest sees neither party on any other status.
            List<Property<?, ?>> keepInTransaction = Arrays.asList(TicketVO.EXPIRATION_DATE, TicketVO.STATUS,
                    TicketVO.TICKET_NUMBER, TicketVO.CURRENCY_AMOUNT, TicketVO.DATE, TicketVO.TYPE,
                    TicketVO.DESCRIPTION, TicketVO.NATURE, TicketVO.CANCEL_URL, TicketVO.SUCCESS_URL);
            if (ticket.getStatus() == TicketStatus.OPEN) {
                // Copied because Arrays.asList returns a fixed-size list whose add throws.
                keepInTransaction = new ArrayList<>(keepInTransaction);
                keepInTransaction.add(TicketVO.PAYER);
                keepInTransaction.add(TicketVO.PAYER_PRINCIPAL);
                keepInTransaction.add(TicketVO.PAYEE);
            }
            removePropertyValuesNotIn(vo, keepInTransaction);
            // For an OPEN ticket the payee keeps only image and display names; when the payee was
            // nulled above, the null bean is skipped.
            removePropertyValuesNotIn(vo.getPayee(), UserVO.IMAGE, UserVO.DISPLAY, UserVO.SHORT_DISPLAY);
            removePropertyValuesNotIn(data.getConfirmationPasswordInput(), PasswordInputDTO.DEVICE_AVAILABILITY);
            // Runs last, so the recursion reaches only what survived the filtering and strips ids
            // and internal names from it.
            removeIdsAndInternalNames(data);
        }
        return data;
    }

    /**
     * The type is converted first so the create permission can be checked against it for the
     * logged user.
     */
    @Override
    public TicketPaymentTypeData getTicketPaymentTypeData(final TransferTypeVO transferType) throws FrameworkException {
        TransferType paymentType = conversionHandler.convert(TransferType.class, transferType);
        checkCreatePermission(getLoggedUser(), paymentType);
        return ticketService.getTicketPaymentTypeData(transferType);
    }

    /**
     * Visible when any of three holds: ticket access to the payee, the logged user being the
     * payer, or approve permission. hasApprovePermission throws for the logged payee, but it is
     * reached only after the payee-access test fails.
     */
    public boolean isAccessible(Ticket ticket) {
        SessionData sessionData = getSessionData();
        User payee = ticket.getToUser();
        User payer = ticket.getFromUser();
        if (!transactionService.isAccessible(payee, TransactionNature.TICKET) &&
                !(sessionData.isLoggedIn() && sessionData.getLoggedUser().equals(payer)) &&
                !hasApprovePermission(ticket)) {
            return false;
        }
        return true;
    }

    @Override
    public ApproveTicketPreviewVO previewApprove(final TicketVO ticketVO) throws FrameworkException {
        Ticket ticket = conversionHandler.convert(Ticket.class, ticketVO);
        checkApprovePermission(ticket);
        return ticketService.previewApprove(ticketVO);
    }

    /**
     * A null logged user (guest) or anyone other than the payee gets PermissionDeniedException.
     */
    @Override
    public TicketProcessResult process(final ProcessTicketDTO params) throws TransferException, FrameworkException {
        Ticket ticket = conversionHandler.convert(Ticket.class, params.getTicket());
        User loggedUser = getLoggedUser();
        User payee = ticket.getToUser();
        if (loggedUser != null && loggedUser.equals(payee)) {
            return ticketService.process(params);
        } else {
            throw new PermissionDeniedException();
        }
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        return null;
    }

    private void checkApprovePermission(Ticket ticket) {
        if (!hasApprovePermission(ticket)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkCancelPermission(Ticket ticket) {
        if (!hasCancelPermission(ticket)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkCreatePermission(User user, TransferType paymentType) {
        // checkLoggedIn runs before the permission test, so guests are stopped even when no type
        // is given.
        checkLoggedIn();
        if (!hasCreatePermission(user, paymentType)) {
            throw new PermissionDeniedException();
        }
    }

    /**
     * Order matters: the payee check throws instead of returning false, then only OPEN tickets
     * qualify, and a ticket with a fixed payer accepts only that payer. A ticket without a payer
     * leaves the decision to the approve permission for its type.
     */
    private boolean hasApprovePermission(Ticket ticket) {
        User loggedUser = getLoggedUser();
        User payee = ticket.getToUser();
        if (loggedUser != null && loggedUser.equals(payee)) {
            throw new IllegalActionException();
        }
        if (ticket.getStatus() != TicketStatus.OPEN) {
            return false;
        }
        User payer = ticket.getFromUser();
        if (payer != null && !payer.equals(loggedUser)) {
            return false;
        }
        return permissionOptionalValue(Permission.MY_PAYMENT_TICKETS_APPROVE)
                .value(ticket.getType()).granted();
    }

    /**
     * Evaluated on the payee rather than the logged user, through the my/user cancel permissions.
     */
    private boolean hasCancelPermission(Ticket ticket) {
        User payee = ticket.getToUser();
        return permission(payee)
                .my(Permission.MY_PAYMENT_TICKETS_CANCEL)
                .user(Permission.USER_PAYMENT_TICKETS_CANCEL)
                .granted();
    }

    /**
     * The payment type is passed as the optional value of MY_PAYMENT_TICKETS_CREATE for the given
     * user.
     */
    private boolean hasCreatePermission(User user, TransferType paymentType) {
        return permissionOptionalValue(user).my(Permission.MY_PAYMENT_TICKETS_CREATE)
                .value(paymentType).granted();

    }

    /**
     * Recursive walk: clears the internal name and id where the type allows, then descends into
     * every property of a Bean or every element of a Collection. A null value ends that branch.
     */
    private void removeIdsAndInternalNames(Object sensitiveDataObj) {
        if (sensitiveDataObj == null) {
            return;
        }
        if (sensitiveDataObj instanceof IInternalNamedEntity) {
            ((IInternalNamedEntity) sensitiveDataObj).setInternalName(null);
        }
        if (sensitiveDataObj instanceof EntityModel) {
            ((EntityModel) sensitiveDataObj).setId(null);
        }
        if (sensitiveDataObj instanceof Bean) {
            Bean bean = (Bean) sensitiveDataObj;
            for (Property p : bean.properties()) {
                Object value = bean.get(p);
                removeIdsAndInternalNames(value);
            }
        } else if (sensitiveDataObj instanceof Collection) {
            Collection col = (Collection) sensitiveDataObj;
            col.stream().forEach(this::removeIdsAndInternalNames);
        }
    }

    /**
     * Sets each property not listed to null; a null bean is ignored, and List.contains decides
     * membership through Property equality.
     */
    private void removePropertyValuesNotIn(Bean bean, List<Property<?, ?>> exceptions) {
        if (bean != null) {
            bean.properties().stream()
                    .filter(p -> !exceptions.contains(p))
                    .forEach(p -> bean.set(p, null));
        }
    }

    /**
     * Varargs form that wraps the exceptions with Arrays.asList.
     */
    private void removePropertyValuesNotIn(Bean bean, Property... exceptions) {
        removePropertyValuesNotIn(bean, Arrays.asList(exceptions));
    }

}
