/*
 * Lists the known content types, each with its MIME types, its file extensions and a binary flag.
 * The lists are filled in the static block after the constants are built, and the first entry in
 * each list serves as the default. Lookups by extension, file name or MIME type lower-case the
 * input, scan the constants in declaration order, return the first match and give null when
 * nothing matches.
 */
package org.alnovel.utils;

import java.util.Arrays;
import java.util.List;

import org.springframework.http.MediaType;

public enum ContentType {

    /**
     * The constructor argument is the binary flag; SVG is false because it is XML text.
     */
    TEXT(false), HTML(false), XML(false), CSS(false), JSON(false), YAML(false), JAVASCRIPT(false), CSV(false), //
    JPEG(true), GIF(true), PNG(true), PDF(true), ZIP(true), SVG(false), TTF(true), OTF(true), WOFF(true), EOT(true), BIN(true);

    public static final int MIN_GZIP_LENGTH = 9;

    public static ContentType getByExtension(String fileExtension) {
        if (fileExtension == null) {
            return null;
        }
        // All stored entries are lowercase, so "PNG" still matches PNG.
        fileExtension = fileExtension.toLowerCase();
        // Order decides shared entries: "application/font-sfnt" belongs to both TTF and OTF, and
        // getByMimeType returns TTF.
        for (ContentType contentType : ContentType.values()) {
            if (contentType.extensions.contains(fileExtension)) {
                return contentType;
            }
        }
        return null;
    }

    public static ContentType getByFileName(String fileName) {
        try {
            // Takes the text after the last dot, so "report.final.PDF" gives PDF; with no dot pos
            // is -1 and the whole name is used, so "zip" gives ZIP, while a null name is caught
            // and returns null.
            final int pos = fileName.lastIndexOf('.');
            return getByExtension(fileName.substring(pos + 1));
        } catch (final Exception e) {
            return null;
        }
    }

    public static ContentType getByMimeType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        mimeType = mimeType.toLowerCase();
        for (ContentType contentType : ContentType.values()) {
            if (contentType.mimeTypes.contains(mimeType)) {
                return contentType;
            }
        }
        return null;
    }

    static {
        // The lists stay null until this block runs, and every constant gets both lists here, so
        // get(0) in the getters always has an entry.
        TEXT.setMimeTypes("text/plain");
        TEXT.setExtensions("txt", "text");
        HTML.setMimeTypes("text/html");
        HTML.setExtensions("html", "htm");
        XML.setMimeTypes("text/xml", "application/xml");
        XML.setExtensions("xml");
        CSS.setMimeTypes("text/css");
        CSS.setExtensions("css");
        JSON.setMimeTypes("application/json");
        JSON.setExtensions("json", "map");
        YAML.setMimeTypes("text/yaml", "application/yaml", "application/x-yaml", "text/x-yaml");
        YAML.setExtensions("yaml", "yml");
        JAVASCRIPT.setMimeTypes("text/javascript", "application/javascript", "application/x-javascript");
        JAVASCRIPT.setExtensions("js");
        CSV.setMimeTypes("text/csv");
        CSV.setExtensions("csv");
        JPEG.setMimeTypes("image/jpeg", "image/jpg", "image/pjpeg");
        JPEG.setExtensions("jpg", "jpeg");
        GIF.setMimeTypes("image/gif");
        GIF.setExtensions("gif");
        PNG.setMimeTypes("image/png", "image/x-png");
        PNG.setExtensions("png");
        PDF.setMimeTypes("application/pdf");
        PDF.setExtensions("pdf");
        ZIP.setMimeTypes("application/zip", "application/x-zip");
        ZIP.setExtensions("zip");
        SVG.setMimeTypes("image/svg+xml");
        SVG.setExtensions("svg");
        TTF.setMimeTypes("application/font-sfnt", "application/x-font-ttf", "application/x-font-truetype");
        TTF.setExtensions("ttf");
        OTF.setMimeTypes("application/font-sfnt", "application/x-font-opentype");
        OTF.setExtensions("otf");
        WOFF.setMimeTypes("application/font-woff");
        WOFF.setExtensions("woff");
        EOT.setMimeTypes("application/vnd.ms-fontobject");
        EOT.setExtensions("eot");
        BIN.setMimeTypes("application/octet-stream");
        BIN.setExtensions("bin");
    }

    private List<String> mimeTypes;
    private List<String> extensions;
    private final boolean binary;

    private ContentType(boolean binary) {
        this.binary = binary;
    }

    /**
     * Returns the default extension for this content type
     */
    public String getExtension() {
        // For JPEG this returns "jpg", the first extension listed.
        return extensions.get(0);
    }

    /**
     * Returns the default media type for this content type
     */
    @GwtIncompatible
    public MediaType getMediaType() {
        // Parses the first MIME type, so JPEG gives image/jpeg.
        return MediaType.valueOf(mimeTypes.get(0));
    }

    /**
     * Returns the default mime type for this content type
     */
    public String getMimeType() {
        return mimeTypes.get(0);
    }

    public boolean isBinary() {
        return binary;
    }

    private void setExtensions(String... extensions) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this.extensions = Arrays.asList(extensions);
    }

    private void setMimeTypes(String... mimeTypes) {
        this.mimeTypes = Arrays.asList(mimeTypes);
    }

}
