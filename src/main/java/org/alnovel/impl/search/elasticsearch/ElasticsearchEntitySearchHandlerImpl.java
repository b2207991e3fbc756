/*
 * Base for Elasticsearch search over one entity type: it builds index definitions from JSON
 * resources, keeps the index in step with a required version, queues entity ids for background
 * indexing, runs paged searches and deletes documents. syncIndex checks whether the index exists
 * and has the right version, deletes and recreates it if not, and calls reindex when the index is
 * new or empty. index and reindex only write ids into a pending table through nativeQueryHandler
 * and wake the task named by pollingTaskType(). search turns toWhere and toSort into a request and
 * feeds each hit to a ResultsCollector; remove drops the pending row and deletes the document
 * after commit.
 */
package org.alnovel.impl.search.elasticsearch;

import com.google.common.collect.Iterators;
import com.mysema.commons.lang.CloseableIterator;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.jpa.impl.JPAQuery;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableLong;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.utils.QEntityToIndex;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.impl.search.BaseEntityIndexingPollingTask;
import org.alnovel.impl.search.RemovableEntitySearchHandler;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.users.ContactInfoFieldServiceLocal;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.UserLocatorHandler;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.ElasticUserVisibilityApplier;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.tasks.PollingTaskHandler;
import org.alnovel.model.EntityVO;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.UnexpectedDataAccessException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.HasValueMatch;
import org.alnovel.model.system.fields.ValueMatch;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.server.utils.CloseableIteratorAdapter;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.FieldHelper;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.ResourceHelper;
import org.alnovel.server.utils.TransformedCloseableIterator;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.elasticsearch.ElasticsearchStatusException;
import org.elasticsearch.action.ActionListener;
import org.elasticsearch.action.admin.indices.delete.DeleteIndexRequest;
import org.elasticsearch.action.delete.DeleteRequest;
import org.elasticsearch.action.delete.DeleteResponse;
import org.elasticsearch.action.search.SearchRequest;
import org.elasticsearch.action.search.SearchResponse;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestHighLevelClient;
import org.elasticsearch.client.core.CountRequest;
import org.elasticsearch.client.core.CountResponse;
import org.elasticsearch.client.indices.CreateIndexRequest;
import org.elasticsearch.client.indices.GetIndexRequest;
import org.elasticsearch.client.indices.GetMappingsRequest;
import org.elasticsearch.client.indices.GetMappingsResponse;
import org.elasticsearch.common.xcontent.XContentType;
import org.elasticsearch.index.query.QueryBuilder;
import org.elasticsearch.script.Script;
import org.elasticsearch.search.SearchHit;
import org.elasticsearch.search.SearchHits;
import org.elasticsearch.search.builder.SearchSourceBuilder;
import org.elasticsearch.search.sort.SortBuilder;
import org.jsoup.UncheckedIOException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;

public abstract class ElasticsearchEntitySearchHandlerImpl<E extends NetworkedEntity, Q extends QueryParameters, R>
        implements RemovableEntitySearchHandler<E, Q, R> {

    /**
     * Placeholders that every index JSON resource must contain; getCreateIndexSource replaces each
     * of them with the version, shard count and replica count.
     */
    private static final String VERSION_TOKEN = "VERSION_TOKEN";
    private static final String NUMBER_OF_SHARDS_TOKEN = "NUMBER_OF_SHARDS_TOKEN";
    private static final String NUMBER_OF_REPLICAS_TOKEN = "NUMBER_OF_REPLICAS_TOKEN";
    /**
     * Key in the index mapping source under which syncIndex looks for the stored "version" value.
     */
    private static final Object META_FIELD = "_meta";
    /**
     * Matches an include directive line whose key starts with "#include" and whose value is a word
     * made of letters, digits, dots, pipes or colons; group 1 captures that value, e.g.
     * "base:address" gives the resource name base and the root property address.
     */
    private static Pattern INCLUDE = Pattern.compile("\\s*\\\"\\#include[^\\\"]*\\\"\\s*\\:\\s*\\\"([\\w\\.|:]+)\\\"");

    /**
     * Returns an index source, combining all necessary parts
     */
    public static String getCreateIndexSource(final String name, final String version, final int shards, final int replicas) {
        // Expands the top-level resource with its outer braces kept and no root property rename,
        // so the result is one complete JSON object.
        final StringBuilder sb = new StringBuilder();
        appendIndexSource(sb, name, null, false);
        // Each of the three tokens must appear in the expanded text; if any one is absent, an
        // IllegalArgumentException names that token before any replacement happens.
        final String[] tokens = { VERSION_TOKEN, NUMBER_OF_SHARDS_TOKEN, NUMBER_OF_REPLICAS_TOKEN };
        Arrays.asList(tokens).stream().filter(t -> sb.indexOf(t) < 0).findAny().ifPresent(t -> {
            throw new IllegalArgumentException("Invalid definition for index " + name + ": missing token: " + t);
        });
        // replaceEach replaces every occurrence of each token at once, so with shards 2 and
        // replicas 1 all NUMBER_OF_SHARDS_TOKEN become "2" and all NUMBER_OF_REPLICAS_TOKEN become
        // "1".
        return StringUtils.replaceEach(sb.toString(), tokens, new String[] { version, String.valueOf(shards), String.valueOf(replicas) });
    }

    /**
     * Command-line entry point that writes the expanded create-index JSON for a fixed list of
     * indexes into a directory, one file per index named after it.
     */
    public static void main(final String[] args) throws IOException {
        // Without a destination directory the program prints a message and exits with status 1.
        if (args.length == 0) {
            System.out.println("Missing argument: destination directory");
            System.exit(1);
        }
        final File dir = new File(args[0]);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each pair holds an index name and the literal string written in place of VERSION_TOKEN
        // for that index.
        for (final Pair<String, String> pair : new Pair[] { //
                Pair.create(ElasticsearchUserSearchHandlerImpl.INDEX, "9"), //
                Pair.create(ElasticsearchAdSearchHandlerImpl.INDEX, "6"), //
                Pair.create(ElasticsearchRecordSearchHandlerImpl.INDEX, "4"), //
                Pair.create(ElasticsearchTransferSearchHandlerImpl.INDEX, "2"), //
                Pair.create(ElasticsearchTransactionSearchHandlerImpl.INDEX, "1"), //
                Pair.create(ElasticsearchInstallmentSearchHandlerImpl.INDEX, "1"), //
        }) {
            final String name = pair.getFirst();
            final String version = pair.getSecond();
            final File file = new File(dir, name + ".json");
            // Shard and replica counts are fixed at 1 here; the final message tells the user to
            // edit the files for other values.
            final String json = getCreateIndexSource(name, version, 1, 1);
            FileUtils.write(file, json, StandardCharsets.UTF_8);
            System.out.println("Wrote file " + file.getAbsolutePath());
        }
        System.out.println("All indexes where defined with 1 shard and 1 replica. If you want something different please edit the json files manually.");
    }

    /**
     * Copies the lines of one JSON resource into sb, replacing each include directive line with
     * the recursively expanded content of the named resource. Included resources are read with
     * trimEnds set, so their outer braces are dropped and their properties merge into the
     * enclosing object.
     */
    private static void appendIndexSource(final StringBuilder sb, final String name, final String rootPropertyName, final boolean trimEnds) {
        final String[] lines = readIndexSourceLines(name, trimEnds);
        for (int l = 0; l < lines.length; l++) {
            String line = lines[l];
            final Matcher matcher = INCLUDE.matcher(line);
            if (matcher.find()) {
                // A value such as "name:prop" splits into the resource name and an optional root
                // property name; with no colon, parts has one element and no rename happens.
                final String[] parts = StringUtils.split(matcher.group(1), ":");
                appendIndexSource(sb, parts[0], parts.length == 1 ? null : parts[1], true);
                // When the directive line carries a comma, another property follows it, so
                // trailing whitespace and newlines of the included text are stripped and a comma
                // is appended to keep the JSON valid.
                if (line.contains(",")) {
                    while (Character.isWhitespace(sb.charAt(sb.length() - 1))) {
                        sb.setLength(sb.length() - 1);
                    }
                    sb.append(",\n");
                }
            } else {
                // When the opening brace of an included file stood on its own line, removing it
                // leaves an empty first element after splitting, so index 1 is the first property
                // line; its first quoted word is then replaced by the requested root property
                // name.
                if (l == 1 && StringHelper.isNotBlank(rootPropertyName)) {
                    line = line.replaceFirst("\"(\\w+)\"", "\"" + rootPropertyName + "\"");
                }
                sb.append(line).append("\n");
            }
        }
    }

    /**
     * Reads the resource /elasticsearch/<name>.json, trims it and splits it into lines; a read
     * failure becomes an IllegalStateException naming the resource.
     */
    private static String[] readIndexSourceLines(final String name, final boolean trimEnds) {
        final String file = "/elasticsearch/" + name + ".json";
        String content;
        try {
            content = StringHelper.trim(ResourceHelper.readContent(file));
        } catch (final IOException e) {
            throw new IllegalStateException("Couldn't read resource " + file, e);
        }
        if (trimEnds) {
            // The closing brace is removed first and then the opening brace, so only the content
            // between them remains for merging into the parent object.
            content = StringHelper.removeStart(StringHelper.removeEnd(content, "}"), "{");
        }
        // Splitting on runs of CR and LF drops blank lines, but a leading line break still yields
        // an empty first element.
        return content.split("[\\r\\n]+");
    }

    @Autowired
    protected AlnovelProperties alnovelProperties;
    @Autowired
    protected EntityManagerHandler entityManagerHandler;
    @Autowired
    protected ConversionHandler conversionHandler;
    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    protected ProfileFieldHandler profileFieldHandler;
    @Autowired
    protected UserLocatorHandler userLocatorHandler;
    @Autowired
    @Lazy
    protected UserServiceLocal userService;
    @Autowired
    protected RestHighLevelClient client;
    @Autowired
    protected RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    protected ConfigurationHandler configurationHandler;
    @Autowired
    protected GroupsHandler groupsHandler;
    @Autowired
    protected CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    protected ContactInfoFieldServiceLocal contactInfoFieldService;
    @Autowired
    protected NativeQueryHandler nativeQueryHandler;
    @Autowired
    protected PollingTaskHandler pollingTaskHandler;
    @Autowired
    protected JsonConverter jsonConverter;
    @Autowired
    private TranslationHandler translationHandler;

    /**
     * Request options shared by every call this handler makes to the client.
     */
    protected final RequestOptions requestOptions = ElasticsearchSearchHandlerImpl.REQUEST_OPTIONS;

    /**
     * Supplies the refresh policy and the wait-on-index flag used when deleting documents.
     */
    protected final ElasticsearchSearchHandlerImpl searchHandler;

    protected final Class<E> entityType;
    /**
     * Query root for the entity, used together with idPath to select every id to index.
     */
    protected final EntityPath<E> $;
    protected final NumberPath<Long> idPath;
    protected Logger logger = LogManager.getLogger(getClass());

    /**
     * Script source per script name, filled lazily by loadScript outside development mode; the
     * concurrent map lets concurrent callers use computeIfAbsent.
     */
    private Map<String, String> cachedScripts = new ConcurrentHashMap<>();

    public ElasticsearchEntitySearchHandlerImpl(final ElasticsearchSearchHandlerImpl searchHandler, final Class<E> entityType, final EntityPath<E> $) {
        this.searchHandler = searchHandler;
        this.entityType = entityType;
        this.$ = $;
        // Resolves the id path on the query root by the name of EntityVO.ID, for use in
        // allIdsToIndexQuery.
        idPath = FieldHelper.get($, EntityVO.ID.getName());

    }

    /**
     * Loads the entity by id and builds the same document map that fillSource produces for it.
     */
    public final Map<String, Object> entityToMap(final Long id) {
        final E entity = find(id);
        return entityToMap(entity);
    }

    /**
     * Does not write to Elasticsearch directly: it records the id as pending for this index and
     * wakes the polling task of pollingTaskType(), so the document is built later, outside this
     * call.
     */
    @Override
    public void index(final E entity) {
        nativeQueryHandler.setEntityToIndex(indexName(), entity.getId());
        pollingTaskHandler.scheduleAwake(pollingTaskType());
    }

    /**
     * Name of the JSON resource used to create the index; by default the index name, and
     * subclasses may return another.
     */
    public String indexDescriptorName() {
        return indexName();
    }

    public abstract String indexVersion();

    @Override
    public final CloseableIterator<E> iterateEntities(final Q params) {
        final CloseableIterator<Long> ids = iterateIds(params);
        return new TransformedCloseableIterator<>(ids, this::find);
    }

    @Override
    public final CloseableIterator<Long> iterateIds(final Q params) {
        // Each hit's string id is coerced to Long; fetchSource(false) asks Elasticsearch to return
        // no document bodies, only hit metadata.
        final ResultsCollector<Q, Long> idCollector = (p, ids, hit) -> ids.add(CoercionHelper.coerce(Long.class, hit.getId()));
        final Consumer<SearchSourceBuilder> searchCustomizer = s -> s.fetchSource(false);
        // Runs a single paged search, so the iterator covers only the page selected by the current
        // page and page size of params.
        final Page<Long> page = search(params, toWhere(params), toSort(params), idCollector, searchCustomizer);
        return new CloseableIteratorAdapter<>(page.iterator());
    }

    @Override
    public long reindex() {
        // Clears all pending ids for this index first, so the queue then holds exactly the ids
        // returned by allIdsToIndexQuery.
        final String name = indexName();

        nativeQueryHandler.clearEntitiesToIndex(name);

        final MutableLong affected = new MutableLong();
        final EntityManager entityManager = InvocationContext.ensure().getEntityManager();

        // Streams the ids from the database and inserts them in batches of 200; for 450 ids the
        // batches are 200, 200 and 50 and the method returns 450. The try block closes the
        // database iterator even if an insert fails.
        try (final CloseableIterator<Long> ids = allIdsToIndexQuery(entityManager).iterate()) {
            Iterators.partition(ids, 200).forEachRemaining(batch -> {
                nativeQueryHandler.insertEntitiesToIndex(name, batch);
                affected.add(batch.size());
            });
        }
        logger.info("Will reindex the Elasticsearch index " + name + " with " + affected + " documents");
        // Wakes the polling task only after every id is queued, so it sees the full set.
        pollingTaskHandler.scheduleAwake(pollingTaskType());

        return affected.longValue();
    }

    @Override
    public void remove(final Long id) {
        final QEntityToIndex qEntityToIndex = QEntityToIndex.entityToIndex;
        // Removes any pending indexing row for this id first, so a queued reindex cannot restore
        // the document being deleted.
        rawEntityManagerHandler.delete(qEntityToIndex).where(qEntityToIndex.index.eq(indexName()), qEntityToIndex.entityId.eq(id)).execute();
        // The document delete is registered as a commit listener, so it runs from the commit of
        // the current invocation and not immediately.
        InvocationContext.ensure().addCommitListener(false, () -> doRemove(id, false));
    }

    @Override
    public final Page<R> search(final Q query) {
        // A non-null page from preExecuteSearch is returned as is, skipping the Elasticsearch
        // request.
        final Page<R> pre = preExecuteSearch(query);
        if (pre != null) {
            return pre;
        }
        return search(query, toWhere(query), toSort(query), resultsCollector(query));
    }

    /**
     * Creates the index, if needed, and schedule a global index if needed. Returns true if the index already existed and has the correct version
     */
    public boolean syncIndex() {

        // Returns true only when the index existed and its stored version matched; after a
        // deletion or creation it returns false.
        final String index = indexName();
        final String requiredVersion = indexVersion();

        boolean exists;
        try {
            final GetIndexRequest get = new GetIndexRequest(index);
            exists = client.indices().exists(get, requestOptions);
        } catch (final IOException e) {
            throw new IllegalStateException("Couldn't check for Elasticsearch index " + index, e);
        }
        boolean delete = false;
        if (exists) {
            // If it exists already, check if it must be deleted because its version has changed
            try {
                final GetMappingsRequest getMappingReq = new GetMappingsRequest();
                getMappingReq.indices(index);
                final GetMappingsResponse mappingResponse = client.indices().getMapping(getMappingReq, requestOptions);
                // Reads the version from the "_meta" object of the mapping; if either is absent
                // the version is null, equalsIgnoreCase fails and the index is deleted. For
                // example, required "9" against stored "8" also leads to deletion.
                final Map<String, Object> sourceAsMap = mappingResponse.mappings().get(index).getSourceAsMap();
                final Map<String, Object> meta = (Map<String, Object>) sourceAsMap.get(META_FIELD);
                final String currentVersion = meta == null ? null : (String) meta.get("version");

                delete = !requiredVersion.equalsIgnoreCase(currentVersion);
            } catch (final IOException e) {
                throw new IllegalStateException("Couldn't check index version " + index, e);
            }
        }

        if (delete) {
            logger.info("The index version has changed, it must be recreated " + index);
            final DeleteIndexRequest deleteRequest = new DeleteIndexRequest(index);
            try {
                client.indices().delete(deleteRequest, requestOptions);
                // Marked as missing after deletion so the creation block below runs and the index
                // is rebuilt with the new definition.
                exists = false;
            } catch (final IOException e) {
                throw new IllegalStateException("Couldn't delete index " + index, e);
            }
        }

        if (!exists) {
            logger.info("Creating Elasticsearch index " + index);
            final CreateIndexRequest create = new CreateIndexRequest(index);
            try {
                // Shard and replica counts come from the search handler properties, defaulting to
                // 1; a non-numeric value fails parsing and, like any other creation error, becomes
                // an IllegalStateException.
                final int shards = Integer.valueOf(alnovelProperties.getSearchHandlerProperties().getProperty("shards", "1"));
                final int replicas = Integer.valueOf(alnovelProperties.getSearchHandlerProperties().getProperty("replicas", "1"));
                create.source(getCreateIndexSource(indexDescriptorName(), requiredVersion, shards, replicas), XContentType.JSON);
                client.indices().create(create, requestOptions);
            } catch (final Exception e) {
                throw new IllegalStateException("Couldn't create index " + index, e);
            }
        }

        boolean hasDocuments = false;
        // Documents are counted only for an index that survived; a newly created index is treated
        // as empty.
        if (exists) {
            try {
                final CountRequest count = new CountRequest(index);
                final CountResponse countResponse = client.count(count, requestOptions);
                hasDocuments = countResponse.getCount() > 0;
            } catch (IOException e) {
                throw new IllegalStateException("Couldn't get the number of documents on Elasticsearch index " + index);
            }
        }

        // If the index was just created or is currently empty, a full reindex will be invoked
        if (!exists || !hasDocuments) {
            reindex();
        }

        return exists;
    }

    /**
     * Wraps the query accessor in an ElasticUserVisibilityApplier and autowires it through
     * beanHandler before returning it.
     */
    public ElasticUserVisibilityApplier visibility(final QueryAccessor query) {
        return beanHandler.autowire(new ElasticUserVisibilityApplier(query));
    }

    /**
     * Selects the id of every entity of this type; subclasses can override it to index fewer rows.
     */
    protected JPAQuery<Long> allIdsToIndexQuery(final EntityManager entityManager) {
        return new JPAQuery<>(entityManager).from($).select(idPath);
    }

    /**
     * Null means no customization; search checks for null before applying it.
     */
    protected Consumer<SearchSourceBuilder> defaultSearchCustomizer() {
        return null;
    }

    protected abstract void fillSource(E entity, SourceAccessor sourceAccessor);

    protected final Map<String, Object> entityToMap(final E entity) {
        // "network" is set before fillSource runs, so every document starts with the entity's
        // network.
        final SourceAccessor source = new SourceAccessor();
        source.set("network", entity.getNetwork());
        fillSource(entity, source);
        return source.map();
    }

    protected Set<String> exactMatchNames(final Collection<? extends HasValueMatch> fields) {
        // Collects the exact-match field names of fields whose match mode is EXACT; a null
        // collection gives an empty set.
        return CollectionHelper.orEmpty(fields).stream().filter(f -> f.getValueMatch() == ValueMatch.EXACT).map(f -> SourceAccessor.exactMatchFieldName(f)).collect(Collectors.toSet());
    }

    /**
     * Builds the full-text field weights: only TEXT and LANGUAGE fields are included, and the full
     * name gets a boost of 1.5 while every other field gets 1.
     */
    protected Map<String, Float> fieldWeights(final Collection<? extends HasValueMatch> fields) {
        final Map<String, Float> fieldWeights = new HashMap<>();
        for (final HasValueMatch field : fields) {
            final ValueMatch valueMatch = field.getValueMatch();
            if (valueMatch == ValueMatch.TEXT || valueMatch == ValueMatch.LANGUAGE) {
                final float boost = field == BasicProfileField.FULL_NAME ? 1.5f : 1f;
                final String baseName = ESAccessor.baseName(field);
                if (valueMatch == ValueMatch.LANGUAGE) {
                    // A LANGUAGE field yields one entry per language suffix, all with the same
                    // boost.
                    for (final String languageSuffix : SourceAccessor.languageSuffixes(null)) {
                        fieldWeights.put(ESAccessor.suffix(baseName, languageSuffix), boost);
                    }
                } else {
                    // A TEXT custom field is weighted on its text-suffixed name; any other TEXT
                    // field uses its base name.
                    final boolean textAnalyzed = field instanceof CustomField;
                    fieldWeights.put(textAnalyzed ? ESAccessor.textSuffix(baseName) : baseName, boost);
                }
            }
        }
        return fieldWeights;
    }

    protected E find(final Long id) {
        return entityManagerHandler.find(entityType, id);
    }

    /**
     * Asks the invocation context for a formatter, passing null.
     */
    protected FormatterImpl getFormatter() {
        return InvocationContext.getFormatter(null);
    }

    protected Script loadScript(final String name, final Map<String, Object> params) {
        // In development mode the script file is read on every call, so edits take effect;
        // otherwise each name is read once and cached. A failed read throws and leaves no cache
        // entry.
        final String code = alnovelProperties.isDevelopment() ? readScriptCode(name) : cachedScripts.computeIfAbsent(name, this::readScriptCode);
        return ESAccessor.newScript(code, params);
    }

    protected String message(final MessageFormat format, final MessageKey key, final Object... args) {
        return translationHandler.message(format, key, args);
    }

    protected String message(final MessageKey key, final Object... args) {
        return translationHandler.message(key, args);
    }

    protected abstract Class<? extends BaseEntityIndexingPollingTask> pollingTaskType();

    /**
     * Default of null means every search goes to Elasticsearch.
     */
    protected Page<R> preExecuteSearch(final Q query) {
        return null;
    }

    protected abstract ResultsCollector<Q, R> resultsCollector(Q query);

    protected <QP extends QueryParameters, T> Page<T> search(final QP params, final QueryBuilder query, final List<SortBuilder<?>> sort, final ResultsCollector<QP, T> collector) {
        // Delegates with the subclass's default customizer, which may be null.
        return search(params, query, sort, collector, defaultSearchCustomizer());
    }

    protected <QP extends QueryParameters, T> Page<T> search(final QP params, final QueryBuilder query, final List<SortBuilder<?>> sort, final ResultsCollector<QP, T> collector, final Consumer<SearchSourceBuilder> searchCustomizer) {
        final ConfigurationAccessor configuration = InvocationContext.getSessionData().getConfiguration();

        // Page index defaults to 0; page size defaults to 40 and is capped by the configured
        // maximum results, so page 2 with size 40 starts at offset 80.
        final int currentPage = ObjectHelper.defaultValue(params.getCurrentPage(), 0);
        final int pageSize = Math.min(ObjectHelper.defaultValue(params.getPageSize(), 40), configuration.getMaxResults());
        final SearchSourceBuilder builder = new SearchSourceBuilder();
        builder.size(pageSize);
        builder.from(currentPage * pageSize);
        builder.query(query);
        CollectionHelper.orEmpty(sort).forEach(builder::sort);
        // The customizer runs after size, offset, query and sort are set, so it can change any of
        // them.
        if (searchCustomizer != null) {
            searchCustomizer.accept(builder);
        }

        final SearchRequest search = new SearchRequest(indexName());
        search.source(builder);
        final SearchResponse response;
        try {
            response = client.search(search, requestOptions);
        } catch (final ElasticsearchStatusException e) {
            // An error mentioning index.max_result_window, whether on the exception itself or on a
            // suppressed one, means the requested page lies too deep and becomes a
            // ValidationException; other errors become UnexpectedDataAccessException.
            if (isMaxResultWindow(e) || CollectionHelper.asStream(e.getSuppressed()).anyMatch(this::isMaxResultWindow)) {
                throw new ValidationException(message(GeneralKeys.Errors.SEARCH_OUT_OF_RANGE));
            } else {
                throw new UnexpectedDataAccessException(e);
            }
        } catch (final IOException e) {
            throw new UnexpectedDataAccessException(e);
        }

        final SearchHits hits = response.getHits();
        final List<T> pageItems = new ArrayList<>(pageSize);
        for (final SearchHit hit : hits.getHits()) {
            // The collector decides what each hit adds, so a page may hold fewer or more items
            // than hits.
            collector.collect(params, pageItems, hit);
        }
        // Post-processing runs once, after every hit of the page has been collected.
        collector.postProcess(params, pageItems);
        final long totalHits = hits.getTotalHits();
        // Zero-based last page: 95 hits at size 40 give ceil(2.375) - 1 = 2, so page 1 has a next
        // page and page 2 does not; 0 hits give -1, so no page has a next one.
        final int lastPage = (int) (Math.ceil((double) totalHits / (double) pageSize) - 1);
        final boolean hasNext = currentPage < lastPage;
        // The total is reported only when neither the configuration nor the parameters ask to skip
        // it; otherwise it is null.
        final Integer totalCount = !configuration.isSkipTotalCount() && !params.isSkipTotalCount() ? (Integer) (int) totalHits : null;
        return new PageImpl<>(pageItems, pageSize, currentPage, totalCount, hasNext);
    }

    protected abstract List<SortBuilder<?>> toSort(Q query);

    protected abstract QueryBuilder toWhere(Q query);

    // ////////////////////////// Private methods ///////////////////////////////

    private void doRemove(final Long id, final boolean isReattempt) {
        // Deletes the document whose id is the entity id as a string, in the ESAccessor.DOC type
        // of this index.
        final DeleteRequest request = new DeleteRequest(indexName(), ESAccessor.DOC, id.toString());
        searchHandler.setRefreshPolicy(request);
        // When the search handler waits on indexing, the delete is synchronous and an I/O failure
        // is rethrown unchecked to the caller.
        if (searchHandler.isWaitOnIndex()) {
            try {
                client.delete(request, requestOptions);
            } catch (final IOException e) {
                throw new UncheckedIOException(e);
            }
        } else {
            // Otherwise the delete is sent asynchronously, and a successful response needs no
            // handling.
            client.deleteAsync(request, requestOptions, new ActionListener<DeleteResponse>() {
                @Override
                public void onResponse(final DeleteResponse response) {
                    // Nothing to do
                }

                @Override
                public void onFailure(final Exception e) {
                    // Asynchronous deletes get exactly one retry, one second later on a background
                    // thread; a second failure is only logged and the document stays in the index.
                    if (isReattempt) {
                        logger.error("Error removing Elasticsearch document with id " + id + " from index " + indexName());
                    } else {
                        CompletableFuture.runAsync(() -> {
                            try {
                                // If the sleep is interrupted, the interrupt flag is restored and
                                // the retry still runs.
                                Thread.sleep(1000);
                            } catch (final InterruptedException ignore) {
                                Thread.currentThread().interrupt();
                            }
                            doRemove(id, true);
                        });
                    }
                }
            });
        }
    }

    /**
     * Detects a result window limit error only by the setting name appearing in the message; a
     * null throwable or message yields false.
     */
    private boolean isMaxResultWindow(final Throwable t) {
        final String message = t == null ? null : t.getMessage();
        if (message != null && message.contains("index.max_result_window")) {
            return true;
        }
        return false;
    }

    /**
     * Reads /elasticsearch/<name>.painless; a missing resource and a read failure both surface as
     * IllegalStateException.
     */
    private String readScriptCode(final String name) {
        final String file = "/elasticsearch/" + name + ".painless";
        String code;
        try {
            code = ResourceHelper.readContent(file);
            if (code == null) {
                throw new IllegalStateException("Script file not found: " + file);
            }
        } catch (final IOException e) {
            throw new IllegalStateException(e);
        }
        return code;
    }
}
