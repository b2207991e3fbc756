/*
 * Gathers what travels with a file: its name, content type, text encoding and content. Each is set
 * and read through its accessors or through the CONTENT, CONTENT_TYPE, ENCODING and NAME
 * properties, which bind each field's name and declared type to the same getter and setter. No
 * field is checked or derived from another, and every setter stores its argument as given, null
 * included.
 */
package org.alnovel.model.utils;

import java.io.Serializable;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A file to download or upload: its name, content type, the encoding of a text, and the content (an input stream on the server)
 */
public class FileInfo extends Bean {

    private static final long serialVersionUID = 1820033865153448525L;

    public static final BasicProperty<Serializable, FileInfo> CONTENT = new BasicProperty<>(FileInfo.class, "content", Serializable.class,
            FileInfo::getContent, FileInfo::setContent);
    public static final BasicProperty<String, FileInfo> CONTENT_TYPE = new BasicProperty<>(FileInfo.class, "contentType", String.class,
            FileInfo::getContentType, FileInfo::setContentType);
    public static final BasicProperty<String, FileInfo> ENCODING = new BasicProperty<>(FileInfo.class, "encoding", String.class,
            FileInfo::getEncoding, FileInfo::setEncoding);
    public static final BasicProperty<String, FileInfo> NAME = new BasicProperty<>(FileInfo.class, "name", String.class,
            FileInfo::getName, FileInfo::setName);

    /**
     * Typed as Serializable, so any serializable value, not just bytes, can be held; the CONTENT
     * property declares the same type.
     */
    private Serializable content;
    private String contentType;
    private String encoding;
    private String name;

    public FileInfo() {
    }

    public Serializable getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getName() {
        return name;
    }

    public void setContent(final Serializable content) {
        this.content = content;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public void setEncoding(final String encoding) {
        this.encoding = encoding;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
