/*
 * Offers one download: a single transfer, picked by the id in the path, exported in the format
 * named by the last path segment. The handler builds an ExportFormatVO from that name, asks the
 * injected transfer service for a FileInfo and writes it back through ServletHelper.
 */
package org.alnovel.server.content.banking;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.security.Security;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.banking.TransferService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Controller for transfers related operations
 *
 */
@Controller
public class TransfersController extends BaseContentController {

    @Autowired
    @Security
    private TransferService transferService;

    /**
     * Mapped for any HTTP method; despite the method name, this is an export, and the format
     * segment in transfers/export/42/{format} decides which file comes back.
     */
    @RequestMapping("transfers/export/{id}/{format}")
    public void printTransfer(final HttpServletRequest request,
            final HttpServletResponse response,
            @PathVariable("id") final Long id,
            @PathVariable("format") final String formatName) throws IOException {
        final ExportFormatVO format = new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, formatName);
        // The TransferVO carries only the id; nothing else about the transfer is read or set here.
        final FileInfo file = transferService.exportTransfer(format, new TransferVO(id));
        ServletHelper.writeFileContent(request, response, file);
    }

}
