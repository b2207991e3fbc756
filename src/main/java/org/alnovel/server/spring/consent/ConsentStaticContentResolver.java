/*
 * Hands the values computed by ConsentController.staticFiles to the hooks of
 * StaticFileCompressingContentResolver. The base class then serves the file with a fixed content
 * type and a gzip copy kept under tempDir.
 */
package org.alnovel.server.spring.consent;

import java.io.File;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.server.content.StaticFileCompressingContentResolver;
import org.alnovel.utils.ContentType;

/**
 * ContentResolver used to serve the consent JavaScript and CSS
 */
class ConsentStaticContentResolver extends StaticFileCompressingContentResolver {

    private final String uri;
    private final ContentType contentType;
    private final File originalFile;
    private final File tempDir;

    public ConsentStaticContentResolver(File tempDir, File originalFile, String uri, ContentType contentType) {
        this.tempDir = tempDir;
        this.originalFile = originalFile;
        this.uri = uri;
        this.contentType = contentType;
    }

    @Override
    protected ContentType resolveContentType(File originalFile) throws IOException {
        return this.contentType;
    }

    @Override
    protected File resolveGZipFile(File originalFile) {
        // The "/oidc" prefix is dropped and ".gz" is added. For example, uri "/oidc/assets/x.css"
        // maps to tempDir/assets/x.css.gz, and mkdirs creates assets if it is missing.
        File file = new File(this.tempDir, StringUtils.removeStart(this.uri, "/oidc") + ".gz");
        file.getParentFile().mkdirs();
        return file;
    }

    @Override
    protected File resolveOriginalFile() throws IOException {
        return this.originalFile;
    }
}
