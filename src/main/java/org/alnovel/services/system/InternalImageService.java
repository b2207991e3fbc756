package org.alnovel.services.system;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface to read any image, regardless of its kind
 */
public interface InternalImageService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    ImageVO load(Long id) throws EntityNotFoundException;
}
