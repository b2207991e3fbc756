package org.alnovel.services.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;

/**
 * Service interface for captcha challenges
 */
public interface CaptchaService extends Service {

    /**
     * Generates a new challenge, returning its id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long generate() throws FrameworkException;

    /**
     * Returns the image of a challenge, as PNG
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream getContent(Long id) throws FrameworkException;
}
