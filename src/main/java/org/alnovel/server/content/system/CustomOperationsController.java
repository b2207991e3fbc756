package org.alnovel.server.content.system;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.security.Security;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.spring.webrpc.WebRpcContentHandlerImpl;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.CustomOperationService;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * Controller which runs the custom operations of the browser client (<code>customOperations/run</code>): the run's parameters
 * come as the JSON <code>params</code>, with the uploaded <code>file</code> when the operation takes one. The result is answered
 * as <code>{"result": ...}</code>, or as the file it downloads; an error as the JSON the client reads from its calls.
 */
@Controller
public class CustomOperationsController extends BaseContentController {

    private static final Logger LOG = LogManager.getLogger(CustomOperationsController.class);
    private static final Method RUN;
    static {
        try {
            RUN = CustomOperationService.class.getMethod("run", RunCustomOperationDTO.class);
        } catch (final NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Autowired
    @Security
    private CustomOperationService customOperationService;

    @RequestMapping(path = "customOperations/run", method = RequestMethod.POST)
    public void run(final HttpServletRequest request, final HttpServletResponse response, @RequestParam("params") final String params,
            @RequestParam(name = "file", required = false) final MultipartFile file) throws IOException {
        final WebRpcContentHandlerImpl content = content();
        final RunCustomOperationDTO dto = (RunCustomOperationDTO) content.readParameters(CustomOperationService.class, RUN,
                jsonConverter.getObjectMapper().createArrayNode().add(jsonConverter.readTree(params)))[0];
        if (file != null) {
            final FileInfo upload = new FileInfo();
            upload.setName(file.getOriginalFilename());
            upload.setContentType(file.getContentType());
            upload.setContent(new SerializableInputStream(file.getInputStream()));
            dto.setFileUpload(upload);
        }
        final RunCustomOperationResult result = customOperationService.run(dto);
        if (result.getFileDownload() != null) {
            ServletHelper.writeFileContent(request, response, result.getFileDownload());
        } else {
            write(response, HttpServletResponse.SC_OK, "{\"result\":" + content.writeResult(CustomOperationService.class, RUN, result) + "}");
        }
    }

    /**
     * Answers the error of a run as the client's calls get theirs: its status, and its class and state as JSON
     */
    @ExceptionHandler(Exception.class)
    public void error(final HttpServletResponse response, final Exception error) throws IOException {
        final int status = WebRpcContentHandlerImpl.status(error);
        if (status == HttpServletResponse.SC_INTERNAL_SERVER_ERROR) {
            LOG.error("Error running a custom operation", error);
        }
        write(response, status, content().writeError(error));
    }
}
