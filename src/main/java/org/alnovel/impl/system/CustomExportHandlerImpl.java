package org.alnovel.impl.system;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import org.alnovel.entities.system.ExportFormat;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.model.system.exportformats.BuiltInExportFormat;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.StringHelper;

/**
 * The export handler of the formats that aren't built in: the format's script writes the file. It gets the format, the context, the
 * query parameters and the entities of a search, or the single entity, and the additional data, and returns the content as a
 * stream, bytes, a file or a text, which is written in the format's encoding.
 */
@Component
public class CustomExportHandlerImpl extends BaseNetworkedHandlerImpl implements ExportHandler {

    @Autowired
    private CustomScriptServiceLocal customScriptService;

    @Override
    public SerializableInputStream export(final ExportParameters params) {
        final ExportFormat format = params.getFormat();
        final Object result = customScriptService.newAccessor(format.getScript(), format.getScriptParameters())
                .bind("format", format)
                .bind("context", params.getContext())
                .bind("query", params.getQueryParameters())
                .bind("entities", params.getEntities())
                .bind("entity", params.getEntity())
                .bindAll(params.getAdditionalData() == null ? Collections.emptyMap() : params.getAdditionalData())
                .run();
        if (result instanceof SerializableInputStream) {
            return (SerializableInputStream) result;
        } else if (result instanceof InputStream) {
            return new SerializableInputStream((InputStream) result);
        } else if (result instanceof byte[]) {
            return new SerializableInputStream((byte[]) result);
        } else if (result instanceof File) {
            return new SerializableInputStream((File) result);
        }
        final Charset charset = StringHelper.isBlank(format.getEncoding()) ? StandardCharsets.UTF_8 : Charset.forName(format.getEncoding());
        return new SerializableInputStream(result == null ? new byte[0] : result.toString().getBytes(charset));
    }

    /**
     * Returns null: this handler is the one of the custom formats
     */
    @Override
    public BuiltInExportFormat getBuiltInFormat() {
        return null;
    }
}
