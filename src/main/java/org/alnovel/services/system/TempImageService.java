package org.alnovel.services.system;

import java.util.Collection;
import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.NewTempImageParams;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;

/**
 * Service interface for images uploaded before their owner is saved
 */
public interface TempImageService extends Service {

    /**
     * Lists the temporary images uploaded with the given parameters by the current user, or guest
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ImageVO> list(NewTempImageParams params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void removeAll(Collection<Long> ids) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    ImageVO save(NewTempImageParams params, String name, SerializableInputStream content, String contentType) throws FrameworkException;
}
