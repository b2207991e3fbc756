/*
 * Exposes captcha generation and content reading to every session, guests included, by delegating
 * both calls with no check.
 */
package org.alnovel.security.system;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.impl.system.CaptchaServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.CaptchaService;

/**
 * Security implementation for {@link CaptchaService}: challenges are for everyone, guests included
 */
@Security
public class CaptchaServiceSecurity extends BaseServiceSecurity implements CaptchaService {

    /**
     * Local service that makes the challenges and holds their content.
     */
    @Autowired
    private CaptchaServiceLocal captchaService;

    @Override
    public Long generate() throws FrameworkException {
        // Returns the id of the new challenge, which the caller then passes to getContent.
        return captchaService.generate();
    }

    @Override
    public SerializableInputStream getContent(final Long id) throws FrameworkException {
        // No access check is made, because the challenge must be readable before anyone logs in.
        return captchaService.getContent(id);
    }
}
