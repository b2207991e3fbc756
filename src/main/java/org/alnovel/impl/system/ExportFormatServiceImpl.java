/*
 * Manages stored export formats and runs exports through the handler that matches each format. At
 * startup, initialize gathers every ExportHandler bean. Handlers that report a built-in format are
 * keyed by it, and the single one that reports none serves all other formats; duplicates, gaps or
 * a missing custom handler stop startup. exportSingle and exportMultiple pack their arguments into
 * ExportParameters for doExport, which checks the context, picks the handler by internal name and
 * wraps the content in a FileInfo. Lookups by internal name go through a cache keyed by name and
 * network, and validation blocks changes to a built-in format's fixed properties.
 */
package org.alnovel.impl.system;

import com.mysema.commons.lang.CloseableIterator;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QExportFormat;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.cache.ExportFormatCacheKey;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.ValidationException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.exportformats.BuiltInExportFormat;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatDTO;
import org.alnovel.model.system.exportformats.ExportFormatData;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExportFormatServiceImpl extends CRUDServiceImpl<ExportFormat, QExportFormat, ExportFormatDTO, ExportFormatData, Void> implements ExportFormatServiceLocal {

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private CacheHandler cacheHandler;

    /**
     * Set in initialize; entries hold loaded formats per internal name and network id.
     */
    private Cache<ExportFormatCacheKey, AccessorCacheValue> cache;
    /**
     * After initialize, holds exactly one handler for every BuiltInExportFormat value.
     */
    private Map<BuiltInExportFormat, ExportHandler> builtInHandlers;
    /**
     * The one handler whose getBuiltInFormat is null, used for every format that is not built in.
     */
    private ExportHandler customHandler;

    public ExportFormatServiceImpl() {
        super(ExportFormat.class, QExportFormat.exportFormat, ExportFormatDTO.class);
    }

    @Override
    public FileInfo exportMultiple(final ExportFormat format, final ExportFormatContext context, final QueryParameters params, final CloseableIterator<?> entities) {
        // Same as the five-argument form with no additional data; the single-entity overload below
        // does the same.
        return exportMultiple(format, context, params, entities, null);
    }

    @Override
    public FileInfo exportMultiple(final ExportFormat format, final ExportFormatContext context, final QueryParameters params, final CloseableIterator<?> entities, final Map<String, Object> additionalData) {
        final ExportHandler.ExportParameters exportParameters = new ExportHandler.ExportParameters(format, context, params, entities, additionalData);
        return doExport(exportParameters);
    }

    @Override
    public FileInfo exportSingle(final ExportFormat format, final ExportFormatContext context, final SimpleEntity entity) {
        return exportSingle(format, context, entity, null);
    }

    @Override
    public FileInfo exportSingle(final ExportFormat format, final ExportFormatContext context, final SimpleEntity entity, final Map<String, Object> additionalData) {
        final ExportHandler.ExportParameters exportParameters = new ExportHandler.ExportParameters(format, context, entity, additionalData);
        return doExport(exportParameters);
    }

    @Override
    public ExportFormat getCSV() {
        // A null network limits the lookup to formats with no network, so these three getters
        // ignore the session's network.
        return find(BuiltInExportFormat.CSV.getInternalName(), null);
    }

    @Override
    public ExportFormat getPDF() {
        return find(BuiltInExportFormat.PDF.getInternalName(), null);
    }

    @Override
    public ExportFormat getXLSX() {
        return find(BuiltInExportFormat.XLSX.getInternalName(), null);
    }

    @PostConstruct
    public void initialize() {
        cache = cacheHandler.getCache(CacheType.EXPORT_FORMATS);

        // Validate that there is exactly one handler for each format
        builtInHandlers = new HashMap<>();
        getApplicationContext().getBeansOfType(ExportHandler.class).values().forEach(h -> {
            final BuiltInExportFormat builtIn = h.getBuiltInFormat();
            // A null built-in format marks a handler for custom formats; a second such handler
            // fails startup.
            if (builtIn == null) {
                // Check and handle custom exports
                if (customHandler != null) {
                    throw new IllegalStateException("2 export handlers for custom types: " + customHandler + " and " + h);
                }
                customHandler = h;
            } else {
                // put returns the handler already mapped, so a non-null result means two handlers
                // claim the same format.
                final ExportHandler previous = builtInHandlers.put(builtIn, h);
                if (previous != null) {
                    throw new IllegalStateException("2 export handlers for " + builtIn + ": " + previous + " and " + h);
                }
            }
        });
        // Starts from every enum value and drops the covered ones; e.g. if no handler returned
        // PDF, missing is [PDF] and startup fails.
        final Set<BuiltInExportFormat> missing = EnumSet.allOf(BuiltInExportFormat.class);
        missing.removeAll(builtInHandlers.keySet());
        if (!missing.isEmpty()) {
            throw new IllegalStateException("No handlers for these export formats: " + missing);
        }

        // Validate if the custom handler has been found
        if (customHandler == null) {
            throw new IllegalStateException("No custom export handler");
        }
    }

    @Override
    public List<ExportFormatVO> list() throws FrameworkException {
        return conversionHandler.convertList(ExportFormatVO.class, listAll());
    }

    @Override
    public List<ExportFormat> listAll() {
        // The query orders by name, then the comparator sets the final order; Collections.sort is
        // stable, so formats the comparator ranks equal stay in name order.
        final List<ExportFormat> list = from().orderBy(QExportFormat.exportFormat.name.asc()).list(QExportFormat.exportFormat);
        Collections.sort(list, ExportFormatsComparator.getInstance());
        return list;
    }

    @Override
    public List<ExportFormat> listByContext(final ExportFormatContext context) {
        // Keeps only enabled formats that list the given context, in listAll order.
        return listAll()
                .stream()
                .filter(ExportFormat::isEnabled)
                .filter(f -> f.getContexts().contains(context))
                .collect(Collectors.toList());
    }

    @Override
    public ExportFormat load(final String internalName) {
        // Uses the session's network, so the match can be a format with no network or one owned by
        // that network.
        return find(internalName, getSessionData().getNetwork());
    }

    @Override
    public ExportFormat newEntity(final Void params) {
        // New formats start enabled with UTF-8 encoding.
        final ExportFormat format = new ExportFormat();
        format.setEnabled(true);
        format.setEncoding("UTF-8");
        return format;
    }

    @Override
    protected void addCustomInternalNameValidations(final Property internalName, final ExportFormatDTO dto) {
        boolean custom;
        String prevInternalName = null;
        // A new format counts as custom; a stored one is reloaded to read its current name and
        // kind.
        if (dto.isPersistent()) {
            final ExportFormat format = find(dto.getId());
            prevInternalName = format.getInternalName();
            custom = format.isCustom();
        } else {
            custom = true;
        }

        // The internal name is only editable when the format is new or already custom
        if (!(custom || (prevInternalName != null && prevInternalName.equals(dto.getInternalName())))) {
            internalName.invalid();
        }
    }

    @Override
    protected ExportFormatData getData(final ExportFormat entity) {
        final ExportFormatData data = new ExportFormatData();

        // Determine if this is a custom format
        final boolean custom = entity.isCustom();
        // Built in means not custom; only custom formats also get the export scripts to choose
        // from.
        data.setBuiltIn(!custom);

        // Populate the rest of data
        data.setDto(toDTO(entity));
        if (custom) {
            final List<CustomScript> scripts = customScriptService.listByType(ScriptType.EXPORT_FORMAT);
            data.setScripts(conversionHandler.convertList(CustomScriptVO.class, scripts));
        }
        return data;
    }

    @Override
    protected boolean isEntityInternalNameRequired() {
        return true;
    }

    @Override
    protected Object onBeforeSave(final ExportFormat entity, final ExportFormat currentCopy) {
        // Remove the encoding if the format is binary
        if (entity.isBinary()) {
            // Binary content has no text encoding, which matches doExport setting an encoding on
            // the file only for non-binary formats.
            entity.setEncoding(null);
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QExportFormat.exportFormat.network(), true);
    }

    @Override
    protected Validator resolveValidator(final ExportFormatDTO dto) {
        final Validator validator = new Validator();

        // When the format is not custom, some properties should remain unchanged
        boolean custom;
        // For a stored built-in format, content type, binary flag, encoding and file extension
        // must equal the stored values; each one that differs is marked invalid.
        if (dto.isPersistent()) {
            final ExportFormat format = find(dto.getId());
            custom = format.isCustom();
            if (!custom) {
                if (!format.getContentType().equals(dto.getContentType())) {
                    validator.property(ExportFormatDTO.CONTENT_TYPE, SystemKeys.ExportFormats.CONTENT_TYPE).invalid();
                }
                // !a == b holds when the stored and submitted binary flags differ.
                if (!format.isBinary() == dto.isBinary()) {
                    validator.property(ExportFormatDTO.BINARY, SystemKeys.ExportFormats.BINARY).invalid();
                }
                if (!format.isBinary() == dto.isBinary()) {
                    validator.property(ExportFormatDTO.BINARY, SystemKeys.ExportFormats.BINARY).invalid();
                }
                // Encoding is compared null-safely because binary formats have none.
                if (!ObjectHelper.equalsOrBothNull(format.getEncoding(), dto.getEncoding())) {
                    validator.property(ExportFormatDTO.ENCODING, SystemKeys.ExportFormats.ENCODING).invalid();
                }
                if (!format.getFileExtension().equals(dto.getFileExtension())) {
                    validator.property(ExportFormatDTO.FILE_EXTENSION, SystemKeys.ExportFormats.FILE_EXTENSION).invalid();
                }
            }
        } else {
            custom = true;
        }
        // New and custom formats must give contexts, script, content type and file extension, plus
        // an encoding unless binary.
        if (custom) {
            // Custom formats have additional mandatories
            validator.property(ExportFormatDTO.CONTEXTS, SystemKeys.ExportFormats.CONTEXTS).required();
            validator.property(ExportFormatDTO.SCRIPT, SystemKeys.ExportFormats.SCRIPT).required();
            validator.property(ExportFormatDTO.CONTENT_TYPE, SystemKeys.ExportFormats.CONTENT_TYPE).required();
            validator.property(ExportFormatDTO.FILE_EXTENSION, SystemKeys.ExportFormats.FILE_EXTENSION).required();
            if (!dto.isBinary()) {
                validator.property(ExportFormatDTO.ENCODING, SystemKeys.ExportFormats.ENCODING).required();
            }
        }
        return validator;
    }

    /**
     * Holds the actual export logic
     */
    private FileInfo doExport(final ExportHandler.ExportParameters params) {
        final ExportFormat format = params.getFormat();
        final ExportFormatContext context = params.getContext();

        // Check if the format can be applied to the informed context
        if (!format.getContexts().contains(context)) {
            throw new ValidationException(message(SystemKeys.ExportFormats.INVALID_CONTEXT, format, context));
        }

        // Obtain the right export handler depending on the format type
        final BuiltInExportFormat builtIn = BuiltInExportFormat.getByInternalName(format.getInternalName());
        final ExportHandler exportHandler;
        if (builtIn != null) {
            exportHandler = builtInHandlers.get(builtIn);
        } else {
            exportHandler = customHandler;
        }

        // Obtain the attachment
        final SerializableInputStream content = exportHandler.export(params);

        // Generate the file
        final FileInfo file = new FileInfo();
        file.setContentType(format.getContentType());
        // Encoding is set only for text formats.
        if (!format.isBinary()) {
            file.setEncoding(format.getEncoding());
        }
        // The file name comes from the context, given the format's extension.
        file.setName(context.fileName(format.getFileExtension()));
        file.setContent(content);

        // Return the file
        return file;
    }

    /**
     * Tries to obtain an export format using an specified network
     */
    private ExportFormat find(final String internalName, final Network network) throws FrameworkException {
        // The key pairs the internal name with the network id, so the same name is cached
        // separately per network and for the lookup without a network.
        final ExportFormatCacheKey key = new ExportFormatCacheKey(internalName, SimpleEntity.getId(network));
        // The loader runs only on a cache miss.
        final AccessorCacheValue value = cache.get(key, () -> {
            // Load the entry which is either global or at the specified network
            try {
                // Without a network only formats with no network match; with one, formats with no
                // network or of that network match, and requiredUniqueResult demands exactly one
                // row.
                return AccessorCacheValue.create(rawEntityManagerHandler.from(QExportFormat.exportFormat)
                        .where(QExportFormat.exportFormat.internalName.eq(internalName)
                                .and(network == null ? QExportFormat.exportFormat.network().isNull() :
                                        QExportFormat.exportFormat.network().isNull().or(QExportFormat.exportFormat.network().eq(network))))
                        .requiredUniqueResult(QExportFormat.exportFormat));
            } catch (final EntityNotFoundException e) {
                // Set entity type and key
                e.setEntityType(ExportFormat.class.getSimpleName());
                e.setKey(internalName);
                throw e;
            }
        });
        // The cached value is unwrapped with the application context to give back the entity.
        return (ExportFormat) value.unwrap(getApplicationContext());
    }
}
