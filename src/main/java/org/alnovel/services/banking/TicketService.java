/*
 * Declares tickets: creation form data by payer locator and by payment type, creation, a barcode
 * image, a preview and approval, processing with a TicketProcessResult, and cancellation. cancel,
 * getData and previewApprove identify the ticket by TicketVO, while approval, processing and
 * creation take their own DTOs. Only approve and process declare TransferException.
 */
package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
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
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;

/**
 * Service interface for tickets
 */
public interface TicketService extends Service {

    /**
     * Approves a ticket from an ApproveTicketDTO, read-write, returning the ticket as a TicketVO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    TicketVO approve(ApproveTicketDTO params) throws FrameworkException, TransferException;

    /**
     * Returns the barcode as a SerializableInputStream, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream barcode(TicketBarcodeParams params) throws FrameworkException;

    /**
     * Cancels the ticket given as a TicketVO, read-write, returning nothing.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(TicketVO ticketVO) throws FrameworkException;

    /**
     * Creates a ticket from a CreateTicketDTO and returns it as a TicketVO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    TicketVO create(CreateTicketDTO parameters) throws FrameworkException;

    /**
     * Returns creation form data for a payer found by a UserLocatorVO.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    CreateTicketData getCreateData(UserLocatorVO payerVO) throws FrameworkException;

    /**
     * Loads TicketData for a TicketVO, read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TicketData getData(TicketVO vo) throws FrameworkException;

    /**
     * Returns data for one payment type, with no payer given.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TicketPaymentTypeData getTicketPaymentTypeData(TransferTypeVO transferType) throws FrameworkException;

    /**
     * Previews approval from the TicketVO alone, while approve takes an ApproveTicketDTO.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ApproveTicketPreviewVO previewApprove(TicketVO ticketVO) throws FrameworkException;

    /**
     * Processes a ticket from a ProcessTicketDTO, read-write, and returns a TicketProcessResult
     * rather than a TicketVO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    TicketProcessResult process(ProcessTicketDTO params) throws TransferException, FrameworkException;
}
