/*
 * Handles a document's file over HTTP: the upload path and the download path. Upload takes the
 * multipart's stream, content type and original name, and passes them to the document service's
 * saveFile together with a DocumentVO built from ownerId. Download first reads the content, then
 * fetches the stored file record for its name and content type. It packs the three into a FileInfo
 * and hands that, with the request, to ServletHelper.writeFileContent. Both paths go through the
 * injected document service, and the controller keeps no state between requests.
 */
package org.alnovel.server.content.contentmanagement;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.security.Security;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.contentmanagement.DocumentService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * Controller for the files of static and user documents: the file uploaded for a saved document (<code>documents/upload</code>,
 * with the document as <code>ownerId</code>) and its download (<code>downloadDocument?id=...</code>)
 */
@Controller
public class DocumentsController extends BaseContentController {

    @Autowired
    @Security
    private DocumentService documentService;

    @RequestMapping(path = "documents/upload", method = RequestMethod.POST)
    @ResponseBody
    public void upload(@RequestParam("ownerId") final Long ownerId, @RequestParam("file") final MultipartFile file) throws IOException {
        // The content type and file name are the values the multipart part carries from the
        // client, and its stream is wrapped as a SerializableInputStream for the service.
        documentService.saveFile(new DocumentVO(ownerId), file.getContentType(), file.getOriginalFilename(),
                new SerializableInputStream(file.getInputStream()));
    }

    @RequestMapping(path = "downloadDocument", method = RequestMethod.GET)
    public void download(final HttpServletRequest request, final HttpServletResponse response, @RequestParam("id") final Long id)
            throws IOException {
        final DocumentVO document = new DocumentVO(id);
        // A document without file has no content to read
        final SerializableInputStream content = documentService.readContent(document);
        // The name and content type come from the stored file record, not from the content stream
        // read above.
        final RawFileVO file = documentService.getDocumentFile(document);
        final FileInfo info = new FileInfo();
        info.setName(file.getName());
        info.setContentType(file.getContentType());
        info.setContent(content);
        ServletHelper.writeFileContent(request, response, info);
    }
}
