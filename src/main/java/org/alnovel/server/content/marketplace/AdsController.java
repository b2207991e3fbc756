/*
 * Exports one advertisement or product over HTTP. The path's id becomes a BasicAdVO and the path's
 * format identifies the export format. The service's export result goes straight to
 * ServletHelper.writeFileContent.
 */
package org.alnovel.server.content.marketplace;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.security.Security;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.marketplace.AdService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Controller for the exports of an advertisement or web shop product, in the export format of the given internal name
 */
@Controller
public class AdsController extends BaseContentController {

    @Autowired
    @Security
    private AdService adService;

    @RequestMapping(path = "productsAndServices/export/{id}/{format}", method = RequestMethod.GET)
    public void export(final HttpServletRequest request, final HttpServletResponse response, @PathVariable("id") final Long id,
            @PathVariable("format") final String format) throws IOException {
        // The format string is passed under INTERNAL_NAME, so productsAndServices/export/12/csv
        // asks for the format whose internal name is csv, for the ad with id 12.
        ServletHelper.writeFileContent(request, response, adService.exportAd(new ExportFormatVO(ExportFormatVO.INTERNAL_NAME, format),
                new BasicAdVO(id)));
    }
}
