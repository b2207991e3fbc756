/*
 * Serves transaction downloads: file exports of installments, installment overviews, transaction
 * overviews, single transactions and transaction searches, plus PNG QR images for device
 * confirmations and tickets. Each export handler builds an ExportFormatVO from the format path
 * segment. It takes either a JSON "query" parameter parsed by the inherited jsonConverter or a
 * bare id wrapped in a value object, gets a FileInfo from the transaction service and writes it
 * with ServletHelper. The image handlers fill a barcode params object with an id and a fixed size,
 * ask the ticket or transaction service for a stream, set the PNG content type and copy the stream
 * into the response. Two services are injected and nothing else is held.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.access.devices.DeviceConfirmationBarcodeParams;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.InstallmentOverviewQuery;
import org.alnovel.model.banking.transactions.InstallmentQuery;
import org.alnovel.model.banking.transactions.TicketBarcodeParams;
import org.alnovel.model.banking.transactions.TicketVO;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.banking.transactions.TransactionQuery;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.security.Security;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.TicketService;
import org.alnovel.services.banking.TransactionService;
import org.alnovel.utils.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller for some operations related to transactions
 *
 */
@Controller
public class TransactionsController extends BaseContentController {
    /**
     * Used only by the ticket QR endpoint.
     */
    @Autowired
    @Security
    private TicketService ticketService;
    /**
     * Used by every other handler here, both the file exports and the device confirmation image.
     */
    @Autowired
    @Security
    private TransactionService transactionService;

    /**
     * Restricted to GET, unlike the export mappings; the confirmation id comes from the path and
     * the payer arrives JSON-encoded in the "payer" parameter.
     */
    @RequestMapping(value = "/device-confirmations-for-receive/qrcode/{id}", method = RequestMethod.GET)
    public void deviceConfirmationForReceiveQrCode(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable final Long id,
            @RequestParam("payer") final String payer) throws Exception {
        final DeviceConfirmationBarcodeParams params = new DeviceConfirmationBarcodeParams();
        // Fixed at MEDIUM, while ticket and voucher codes use SMALL; the caller cannot choose a
        // size.
        params.setSize(ImageSize.MEDIUM);
        params.setConfirmationId(id);
        // The payer is parsed after the params are filled, and a parse failure stops the request
        // before any image is requested.
        final InternalAccountOwner from = jsonConverter.readValue(payer, InternalAccountOwner.class);
        final SerializableInputStream content = transactionService.deviceConfirmationBarcodeForReceive(from, params);
        // The content type must be set before writeContents sends body bytes, because once the
        // response is committed its headers can no longer change.
        response.setContentType(ContentType.PNG.getMimeType());
        ServletHelper.writeContents(response, content);
    }

    @RequestMapping("transactions/exportInstallments/{format}")
    public void exportInstallments(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable("format") final String formatName,
            @RequestParam("query") final String json) throws IOException {
        // Same parse, format and write steps as the account exports, here for an installment
        // search.
        final InstallmentQuery query = jsonConverter.readValue(json, InstallmentQuery.class);
        final ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        final FileInfo file = transactionService.exportInstallments(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("transactions/exportInstallmentsOverview/{format}")
    public void exportInstallmentsOverview(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable("format") final String formatName,
            @RequestParam("query") final String json) throws IOException {
        final InstallmentOverviewQuery query = jsonConverter.readValue(json, InstallmentOverviewQuery.class);
        final ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        // Installment overview export, driven by its own query class rather than InstallmentQuery.
        final FileInfo file = transactionService.exportInstallmentsOverview(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("transactions/exportOverview/{format}")
    public void exportOverview(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable("format") final String formatName,
            @RequestParam("query") final String json) throws IOException {
        final TransactionOverviewQuery query = jsonConverter.readValue(json, TransactionOverviewQuery.class);
        final ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        final FileInfo file = transactionService.exportOverview(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    /**
     * Unlike the other exports here, no query is read: the transaction is chosen only by the id
     * path segment, as in transactions/export/42/{format}.
     */
    @RequestMapping("transactions/export/{id}/{format}")
    public void exportTransaction(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable("id") final Long id,
            @PathVariable("format") final String formatName) throws IOException {
        // This TransactionVO carries just the id from the path; nothing else about the transaction
        // is set here.
        final TransactionVO transaction = new TransactionVO(id);
        final ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        final FileInfo file = transactionService.exportTransaction(format, transaction);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping("transactions/exportTransactions/{format}")
    public void exportTransactions(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable("format") final String formatName,
            @RequestParam("query") final String json) throws IOException {
        final TransactionQuery query = jsonConverter.readValue(json, TransactionQuery.class);
        final ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        // A transaction search export; the JSON must fit TransactionQuery, not the overview query
        // used by exportOverview.
        final FileInfo file = transactionService.exportTransactions(format, query);
        ServletHelper.writeFileContent(request, response, file);
    }

    /**
     * GET-only, like the device confirmation image; the ticket is named only by the id in the
     * path.
     */
    @RequestMapping(value = "/tickets/qrcode/{id}", method = RequestMethod.GET)
    public void ticketQrCode(final HttpServletRequest request,
            final HttpServletResponse response, @PathVariable final Long id) throws Exception {
        final TicketBarcodeParams params = new TicketBarcodeParams();
        // Ticket codes are rendered SMALL, against MEDIUM for device confirmations.
        params.setSize(ImageSize.SMALL);
        params.setTicket(new TicketVO(id));
        final SerializableInputStream content = ticketService.barcode(params);
        response.setContentType(ContentType.PNG.getMimeType());
        // As with the device image, the PNG type is set first so the header is in place before any
        // bytes are written.
        ServletHelper.writeContents(response, content);
    }
}
