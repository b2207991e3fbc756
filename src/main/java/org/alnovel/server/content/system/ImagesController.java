package org.alnovel.server.content.system;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.alnovel.entities.system.Image;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.system.BaseImageServiceLocal;
import org.alnovel.impl.system.ConfigurationImageServiceLocal;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.images.NewTempImageParams;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.security.Security;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.TempImageService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * Controller for the contents of images: any image by the key of its VO (<code>images/{key}</code>), and the image of a type
 * which a configuration customizes (<code>images/currentConfiguration/{type}?configurationId=..</code>), with the image's
 * content type. An unknown image is not found. The default image of a type, for no configuration, is the blank placeholder
 * (<code>images/configurationDefault/{type}</code>).
 */
@Controller
public class ImagesController extends BaseContentController {

    @Autowired
    private List<BaseImageServiceLocal<?, ?>> imageServices;
    @Autowired
    private ConfigurationImageServiceLocal configurationImageService;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private StoredFileHandler storedFileHandler;
    @Autowired
    @Security
    private TempImageService tempImageService;

    /**
     * Stores the image that a form's image field uploads (<code>images/temp</code>) until its owner is saved, answering it as
     * <code>{"result": ...}</code>
     */
    @RequestMapping(path = "images/temp", method = RequestMethod.POST)
    public void uploadTemp(final HttpServletResponse response, @RequestParam("target") final TempImageTarget target,
            @RequestParam(name = "guestKey", required = false) final String guestKey, @RequestParam("file") final MultipartFile file)
            throws IOException {
        final NewTempImageParams params = new NewTempImageParams();
        params.setTarget(target);
        params.setGuestKey(guestKey);
        final Object image = tempImageService.save(params, file.getOriginalFilename(), new SerializableInputStream(file.getInputStream()),
                file.getContentType());
        write(response, HttpServletResponse.SC_OK, "{\"result\":" + content().writeValue(image) + "}");
    }

    @RequestMapping(path = "images/{key}", method = RequestMethod.GET)
    public void image(final HttpServletResponse response, @PathVariable("key") final String key) throws IOException {
        // Keys are unique over all images, so the service of the image's kind is the one which finds it
        for (final BaseImageServiceLocal<?, ?> service : imageServices) {
            final Image image;
            try {
                image = service.findByKey(key);
            } catch (final EntityNotFoundException e) {
                continue;
            }
            response.setContentType(image.getContentType());
            ServletHelper.writeContents(response, storedFileHandler.getContent(image));
            return;
        }
        throw new EntityNotFoundException();
    }

    @RequestMapping(path = "images/configurationDefault/{type}", method = RequestMethod.GET)
    public void configurationDefaultImage(final HttpServletResponse response) throws IOException {
        writeBlankImage(response);
    }

    @RequestMapping(path = "images/currentConfiguration/{type}", method = RequestMethod.GET)
    public void configurationImage(final HttpServletResponse response, @PathVariable("type") final ConfigurationImageType type,
            @RequestParam("configurationId") final Long configurationId) throws IOException {
        final SerializableInputStream content = configurationImageService.readByConfigurationAndType(configurationService.find(configurationId),
                type);
        if (content == null) {
            throw new EntityNotFoundException();
        }
        response.setContentType(configurationImageService.getImageVO(configurationId, type).getContentType());
        ServletHelper.writeContents(response, content);
    }
}
