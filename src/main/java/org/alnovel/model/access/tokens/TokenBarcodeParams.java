/*
 * Holds an image size and a token value object as two independent properties, each null until its
 * setter runs; nothing here checks or links the two.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.Bean;
import org.alnovel.model.system.images.ImageSize;

public class TokenBarcodeParams extends Bean {

    private static final long serialVersionUID = 1L;

    private ImageSize size;
    private TokenVO token;

    public ImageSize getSize() {
        return size;
    }

    public void setSize(final ImageSize size) {
        this.size = size;
    }

    public TokenVO getToken() {
        return token;
    }

    public void setToken(final TokenVO token) {
        this.token = token;
    }

}
