package org.alnovel.server.rest.helpers;

import org.alnovel.model.utils.RawFileVO;
import org.alnovel.server.rest.model.StoredFile;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to stored files
 */
@Component
public class FilesApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    /**
     * Returns a new stored file of the given type with the id, name, content type and length of the
     * given file or image
     */
    public <F extends StoredFile> F newStoredFile(final Class<F> type, final Object vo) {
        final F file = apiHelper.newEntity(type, vo);
        if (file != null) {
            final BeanWrapper source = new BeanWrapperImpl(vo);
            if (source.isReadableProperty("contentType")) {
                file.setContentType((String) source.getPropertyValue("contentType"));
            }
            if (source.isReadableProperty("length")) {
                final Number length = (Number) source.getPropertyValue("length");
                file.setLength(length == null ? null : length.intValue());
            }
        }
        return file;
    }

    public StoredFile toStoredFile(final RawFileVO vo) {
        return newStoredFile(StoredFile.class, vo);
    }
}
