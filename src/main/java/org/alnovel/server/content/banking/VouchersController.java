/*
 * Serves voucher downloads: an export of a voucher search, a single voucher export, and a PNG QR
 * image of one voucher. The exports build an ExportFormatVO from the format path segment and pass
 * it, with either a parsed JSON query or an id-only VoucherVO, to the voucher service, then write
 * the returned FileInfo via ServletHelper. The image handler fills VoucherBarcodeParams with the
 * id and a SMALL size and copies the service's stream into the response as PNG.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.vouchers.VoucherBarcodeParams;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.security.Security;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.VoucherService;
import org.alnovel.utils.ContentType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller for some operations on vouchers
 *
 */
@Controller
public class VouchersController extends BaseContentController {

    @Autowired
    @Security
    private VoucherService voucherService;

    /**
     * Exports in whatever format the path names, not only CSV; the search itself comes from the
     * JSON "query" parameter.
     */
    @RequestMapping("vouchers/exportSearch/{format}")
    public void exportToCSV(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable("format") final String format,
            @RequestParam("query") final String json,
            @RequestParam(name = "markAsPrinted", required = false) final boolean markAsPrinted)
            throws IOException {
        final ExportFormatVO formatVO = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, format);
        final VoucherQuery query = jsonConverter.readValue(json, VoucherQuery.class);
        // When markAsPrinted is absent, Spring binds false to the primitive boolean, so
        // vouchers/exportSearch/{format}?query={...} passes false and adding markAsPrinted=true
        // passes true on to the service.
        final FileInfo file = voucherService.exportVouchers(formatVO, query, markAsPrinted);
        ServletHelper.writeFileContent(request, response, file);
    }

    /**
     * Generate the voucher contents for printing
     *
     * @param format
     *            The export format
     */
    @RequestMapping("vouchers/export/{id}/{format}")
    public void printVoucher(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable final Long id,
            @PathVariable("format") final String format) throws IOException {
        final ExportFormatVO formatVO = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, format);
        // The third argument is always true here, whereas the search export forwards the caller's
        // markAsPrinted flag.
        final FileInfo file = voucherService.exportVoucher(formatVO, new VoucherVO(id), true);
        ServletHelper.writeFileContent(request, response, file);
    }

    @RequestMapping(value = "/vouchers/qrcode/{id}", method = RequestMethod.GET)
    public void qrcode(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable final Long id) throws Exception {
        final VoucherBarcodeParams params = new VoucherBarcodeParams();
        params.setVoucher(new VoucherVO(id));
        params.setSize(ImageSize.SMALL);
        final SerializableInputStream content = voucherService.barcode(params);
        // Set before writing, so the PNG type is in the headers before the first image bytes are
        // sent.
        response.setContentType(ContentType.PNG.getMimeType());
        ServletHelper.writeContents(response, content);
    }

}
