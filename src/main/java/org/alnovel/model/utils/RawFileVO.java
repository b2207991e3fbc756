package org.alnovel.model.utils;

/**
 * A stored file, such as the file of a document, that is downloaded as it is
 */
public class RawFileVO extends StoredFileVO {

    private static final long serialVersionUID = 3340728106390183452L;

    public RawFileVO() {
    }
}
