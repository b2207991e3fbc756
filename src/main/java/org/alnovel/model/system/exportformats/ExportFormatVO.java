/*
 * A lighter view of an export format. It keeps only enabled, binary, content type and file
 * extension out of the fields ExportFormatDTO carries. It adds three constructors: empty, by id,
 * or with one property already set.
 */
package org.alnovel.model.system.exportformats;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.Property;

/**
 * A format data can be exported in
 */
public class ExportFormatVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, ExportFormatVO> BINARY = new BasicProperty<>(ExportFormatVO.class, "binary", Boolean.class, ExportFormatVO::isBinary, ExportFormatVO::setBinary);
    public static final BasicProperty<String, ExportFormatVO> CONTENT_TYPE = new BasicProperty<>(ExportFormatVO.class, "contentType", String.class, ExportFormatVO::getContentType, ExportFormatVO::setContentType);
    public static final BasicProperty<Boolean, ExportFormatVO> ENABLED = new BasicProperty<>(ExportFormatVO.class, "enabled", Boolean.class, ExportFormatVO::isEnabled, ExportFormatVO::setEnabled);
    public static final BasicProperty<String, ExportFormatVO> FILE_EXTENSION = new BasicProperty<>(ExportFormatVO.class, "fileExtension", String.class, ExportFormatVO::getFileExtension, ExportFormatVO::setFileExtension);

    private boolean binary;
    private String contentType;
    private boolean enabled;
    private String fileExtension;

    public ExportFormatVO() {
    }

    /**
     * Delegates to the inherited setId, so new ExportFormatVO(5L) yields a VO with id 5 and every
     * other field at its default.
     */
    public ExportFormatVO(final Long id) {
        setId(id);
    }

    /**
     * Sets one property through the inherited set method. The bound ? super ExportFormatVO also
     * admits properties declared on a superclass; for example, new
     * ExportFormatVO(ExportFormatVO.ENABLED, true) gives an enabled VO.
     */
    public <T> ExportFormatVO(final Property<T, ? super ExportFormatVO> property, final T value) {
        set(property, value);
    }

    public String getContentType() {
        return contentType;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public boolean isBinary() {
        return binary;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBinary(final boolean binary) {
        this.binary = binary;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setFileExtension(final String fileExtension) {
        this.fileExtension = fileExtension;
    }
}
