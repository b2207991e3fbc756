package org.alnovel.model.utils;

import org.alnovel.model.NamedEntityVO;

/**
 * A language in which the application is shown
 */
public class LocaleVO extends NamedEntityVO {

    private static final long serialVersionUID = -4543870253296084950L;

    public LocaleVO() {
    }
}
