/*
 * Extends BaseGetVersionedDataParams with a header and a footer, both held as UIElementResultVO
 * like the language and theme. These two fields follow the same pattern: a plain getter, a setter
 * and a BasicProperty constant.
 */
package org.alnovel.model.contentmanagement;

import org.alnovel.model.BasicProperty;

/**
 * Parameters to get the data of a client before login, with the header and footer it already holds
 */
public class GetVersionedDataParams extends BaseGetVersionedDataParams {

    private static final long serialVersionUID = -176793010206462281L;

    /**
     * The HEADER and FOOTER constants are typed on GetVersionedDataParams, so they reach only
     * instances of this subclass. The inherited constants are typed on the base class.
     */
    public static final BasicProperty<UIElementResultVO, GetVersionedDataParams> HEADER = new BasicProperty<>(GetVersionedDataParams.class, "header", UIElementResultVO.class, GetVersionedDataParams::getHeader, GetVersionedDataParams::setHeader);
    public static final BasicProperty<UIElementResultVO, GetVersionedDataParams> FOOTER = new BasicProperty<>(GetVersionedDataParams.class, "footer", UIElementResultVO.class, GetVersionedDataParams::getFooter, GetVersionedDataParams::setFooter);

    private UIElementResultVO header;
    private UIElementResultVO footer;

    public UIElementResultVO getFooter() {
        return footer;
    }

    public UIElementResultVO getHeader() {
        return header;
    }

    public void setFooter(final UIElementResultVO footer) {
        this.footer = footer;
    }

    public void setHeader(final UIElementResultVO header) {
        this.header = header;
    }
}
