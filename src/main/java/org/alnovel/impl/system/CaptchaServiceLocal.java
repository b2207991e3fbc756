package org.alnovel.impl.system;

import org.alnovel.services.system.CaptchaService;

/**
 * Local interface for captcha challenges
 */
public interface CaptchaServiceLocal extends CaptchaService {

    /**
     * Returns whether the text answers the challenge. The caller removes it once it is used
     */
    boolean isValid(Long id, String text);

    void remove(Long id);
}
