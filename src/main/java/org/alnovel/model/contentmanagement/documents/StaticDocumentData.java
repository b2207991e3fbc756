/*
 * Extends DocumentData with the uploaded file as a RawFileVO, read and written directly or through
 * the FILE descriptor. UserDocumentData extends this class further with the owning user.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.utils.RawFileVO;

/**
 * The data to edit a document with an uploaded file
 */
public class StaticDocumentData extends DocumentData {

    private static final long serialVersionUID = -535912722419118866L;

    public static final BasicProperty<RawFileVO, StaticDocumentData> FILE = new BasicProperty<>(StaticDocumentData.class, "file", RawFileVO.class, StaticDocumentData::getFile, StaticDocumentData::setFile);

    /**
     * Null until setFile is called.
     */
    private RawFileVO file;

    public RawFileVO getFile() {
        return file;
    }

    public void setFile(final RawFileVO file) {
        this.file = file;
    }
}
