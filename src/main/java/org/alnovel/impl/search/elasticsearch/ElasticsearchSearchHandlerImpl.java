/*
 * Provides the Elasticsearch-backed search handler. On startup it reads the hosts, path prefix and
 * optional credentials from the search handler properties, builds a RestHighLevelClient and
 * registers it as a Spring bean. It then creates the ad, record, user, transfer, transaction and
 * installment handlers, passing itself to each. Those handlers are keyed by index name for index
 * syncing, bulk indexing and full reindexing, while contact searches go to the database handler.
 * The accessors and the entity map stay null until initialize has run, and the waitOnIndex flag
 * decides the refresh policy of every write passed through setRefreshPolicy.
 */
package org.alnovel.impl.search.elasticsearch;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.lang3.mutable.MutableLong;
import org.apache.http.HttpHost;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.impl.search.ContactSearchHandler;
import org.alnovel.impl.search.SearchHandler;
import org.alnovel.impl.sql.NativeQueryHandler;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.elasticsearch.action.bulk.BulkItemResponse;
import org.elasticsearch.action.bulk.BulkRequest;
import org.elasticsearch.action.bulk.BulkResponse;
import org.elasticsearch.action.index.IndexRequest;
import org.elasticsearch.action.support.WriteRequest;
import org.elasticsearch.client.RequestOptions;
import org.elasticsearch.client.RestClient;
import org.elasticsearch.client.RestClientBuilder;
import org.elasticsearch.client.RestHighLevelClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.context.ApplicationContext;

public class ElasticsearchSearchHandlerImpl implements SearchHandler {

    private static final Logger LOG = LogManager.getLogger(ElasticsearchSearchHandlerImpl.class);
    public static final String STANDARD = "standard";
    /**
     * Options passed to the client calls made here, such as the bulk request in performIndex.
     */
    public static final RequestOptions REQUEST_OPTIONS = RequestOptions.DEFAULT;

    @Autowired
    private BeanHandler beanHandler;
    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    private AlnovelProperties alnovelProperties;
    /**
     * Created in initialize and closed in destroy, so it is null before startup and after a failed
     * initialize.
     */
    private RestHighLevelClient client;
    /**
     * False by default, so writes use RefreshPolicy.NONE and a newly indexed document may not
     * appear in a search made right after it.
     */
    private boolean waitOnIndex = false;
    /**
     * Keyed by each handler's indexName(), and filled at the very end of initialize.
     */
    private Map<String, ElasticsearchEntitySearchHandlerImpl<?, ?, ?>> entities;
    private ElasticsearchAdSearchHandlerImpl ad;
    private ElasticsearchRecordSearchHandlerImpl record;
    private ElasticsearchUserSearchHandlerImpl user;
    private ElasticsearchTransferSearchHandlerImpl transfer;
    private ElasticsearchTransactionSearchHandlerImpl transaction;
    private ElasticsearchInstallmentSearchHandlerImpl installment;

    /**
     * Concrete handler types to instantiate; passing subclasses to the six-argument constructor
     * replaces the matching handler.
     */
    private Class<? extends ElasticsearchAdSearchHandlerImpl> adSearchHandlerClass;
    private Class<? extends ElasticsearchRecordSearchHandlerImpl> recordSearchHandlerClass;
    private Class<? extends ElasticsearchUserSearchHandlerImpl> userSearchHandlerClass;
    private Class<? extends ElasticsearchTransferSearchHandlerImpl> transferSearchHandlerClass;
    private Class<? extends ElasticsearchTransactionSearchHandlerImpl> transactionSearchHandlerClass;
    private Class<? extends ElasticsearchInstallmentSearchHandlerImpl> installmentSearchHandlerClass;

    @Autowired
    private NativeQueryHandler nativeQueryHandler;

    /**
     * Uses the base implementation for every handler.
     */
    public ElasticsearchSearchHandlerImpl() {
        this(ElasticsearchAdSearchHandlerImpl.class,
                ElasticsearchRecordSearchHandlerImpl.class,
                ElasticsearchUserSearchHandlerImpl.class,
                ElasticsearchTransferSearchHandlerImpl.class,
                ElasticsearchTransactionSearchHandlerImpl.class,
                ElasticsearchInstallmentSearchHandlerImpl.class);
    }

    public ElasticsearchSearchHandlerImpl(Class<? extends ElasticsearchAdSearchHandlerImpl> adSearchHandlerClass,
            Class<? extends ElasticsearchRecordSearchHandlerImpl> recordSearchHandlerClass,
            Class<? extends ElasticsearchUserSearchHandlerImpl> userSearchHandlerClass,
            Class<? extends ElasticsearchTransferSearchHandlerImpl> transferSearchHandlerClass,
            Class<? extends ElasticsearchTransactionSearchHandlerImpl> transactionSearchHandlerClass,
            Class<? extends ElasticsearchInstallmentSearchHandlerImpl> installmentSearchHandlerClass) {
        this.adSearchHandlerClass = adSearchHandlerClass;
        this.recordSearchHandlerClass = recordSearchHandlerClass;
        this.userSearchHandlerClass = userSearchHandlerClass;
        this.transferSearchHandlerClass = transferSearchHandlerClass;
        this.transactionSearchHandlerClass = transactionSearchHandlerClass;
        this.installmentSearchHandlerClass = installmentSearchHandlerClass;
    }

    @Override
    public ElasticsearchAdSearchHandlerImpl ad() {
        return ad;
    }

    @Override
    public ContactSearchHandler contact() {
        // We don't have an Elasticsearch implementation of Contacts, so use the one from database
        return nativeQueryHandler.getSearchHandler().contact();
    }

    @PreDestroy
    public void destroy() {
        // Errors while closing are swallowed so that shutdown carries on and the user handler bean
        // is still destroyed.
        if (client != null) {
            try {
                client.close();
            } catch (Exception e) {
            }
        }
        beanHandler.destroy(user);
    }

    @PostConstruct
    public void initialize() {
        // The cast throws ClassCastException unless the context's bean factory is also a
        // BeanDefinitionRegistry.
        BeanDefinitionRegistry registry = (BeanDefinitionRegistry) applicationContext.getAutowireCapableBeanFactory();

        Properties props = alnovelProperties.getSearchHandlerProperties();
        // A comma-separated list whose entries are trimmed, defaulting to a single local node.
        List<String> hostNames = StringHelper.splitTrimming(props.getProperty("host", "http://localhost:9200"), ",");
        // Normalizes the prefix to exactly one leading slash and no trailing one: "/es/" becomes
        // "es" and then "/es", while the default "/" becomes "" and then "/".
        String pathPrefix = new StringBuilder("/").append(StringHelper.removeEnd(StringHelper.removeStart(props.getProperty("pathPrefix", "/"), "/"), "/")).toString();
        String username = props.getProperty("user");
        String password = props.getProperty("password");

        HttpHost[] hosts = hostNames.stream().map(HttpHost::create).toArray(HttpHost[]::new);
        RestClientBuilder builder = RestClient.builder(hosts);
        builder.setPathPrefix(pathPrefix);
        // Basic credentials are set only when both user and password are non-blank; AuthScope.ANY
        // applies them to every configured host.
        if (StringHelper.isNotBlank(username) && StringHelper.isNotBlank(password)) {
            final CredentialsProvider credentials = new BasicCredentialsProvider();
            credentials.setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
            builder.setHttpClientConfigCallback(httpClientBuilder -> httpClientBuilder.setDefaultCredentialsProvider(credentials));
        }

        client = new RestHighLevelClient(builder);
        LOG.info(new StringBuilder("Handling searches with Elasticsearch on ").append(CollectionHelper.maybeUnwrap(hostNames)).append(pathPrefix).toString());

        // The supplier reads this.client, so the registered bean is the client built above. It
        // must be registered before the handlers are autowired below, so they can inject it.
        BeanDefinition beanDefinition = BeanDefinitionBuilder
                .genericBeanDefinition(RestHighLevelClient.class, () -> this.client).getRawBeanDefinition();
        registry.registerBeanDefinition(RestHighLevelClient.class.getName(), beanDefinition);

        ad = beanHandler.autowireWithArgs(adSearchHandlerClass, this);
        record = beanHandler.autowireWithArgs(recordSearchHandlerClass, this);
        user = beanHandler.autowireWithArgs(userSearchHandlerClass, this);
        transfer = beanHandler.autowireWithArgs(transferSearchHandlerClass, this);
        transaction = beanHandler.autowireWithArgs(transactionSearchHandlerClass, this);
        installment = beanHandler.autowireWithArgs(installmentSearchHandlerClass, this);
        // Collectors.toMap throws IllegalStateException if two handlers report the same index
        // name.
        entities = Arrays.asList(ad, record, user, transfer, transaction, installment)
                .stream()
                .collect(Collectors.toMap(h -> h.indexName(), h -> h));
    }

    @Override
    public ElasticsearchInstallmentSearchHandlerImpl installment() {
        return installment;
    }

    @Override
    public boolean isPhraseSearchSupported() {
        return true;
    }

    @Override
    public boolean isTranslationSupported() {
        return true;
    }

    /**
     * Indicates whether Elasticsearch must actively wait for documents to be indexed, so new/updated entities are immediately
     * available on the next search.
     */
    public boolean isWaitOnIndex() {
        return waitOnIndex;
    }

    @Override
    public void onApplicationInitialization() {
        // Each handler syncs its own index, so this must run after initialize has filled the map.
        entities.values().forEach(e -> e.syncIndex());
    }

    @Override
    public List<String> performIndex(String index, List<Long> ids) {
        // The index must be one of the registered index names, since this handler is used to build
        // every request in the batch.
        ElasticsearchEntitySearchHandlerImpl<?, ?, ?> entityHandler = entities.get(index);
        BulkRequest bulk = new BulkRequest(index, ESAccessor.DOC);
        setRefreshPolicy(bulk);
        // Adds one request per id, in the order given, so the response items line up with the ids.
        ids.stream()
                .map(id -> toIndexRequest(entityHandler, id))
                .forEach(bulk::add);
        try {
            BulkResponse response = client.bulk(bulk, REQUEST_OPTIONS);
            // Returns one entry per item: the failure message for a failed item, or null for one
            // that succeeded.
            return StreamSupport.stream(response.spliterator(), false)
                    .map(BulkItemResponse::getFailureMessage)
                    .collect(Collectors.toList());
        } catch (Exception e) {
            // When the whole call fails, every id gets the same message. It falls back to
            // toString() when the exception has no message.
            String message = ObjectHelper.defaultValue(e.getMessage(), e.toString());
            return ids.stream()
                    .map(id -> message)
                    .collect(Collectors.toList());
        }
    }

    @Override
    public ElasticsearchRecordSearchHandlerImpl record() {
        return record;
    }

    @Override
    public long reindex() {
        // MutableLong lets the lambda add up the document counts that each handler's reindex
        // returns.
        MutableLong count = new MutableLong();
        entities.values().forEach(e -> count.add(e.reindex()));
        return count.longValue();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <S extends SearchHandler> S self() {
        return (S) this;
    }

    public void setRefreshPolicy(WriteRequest<?> request) {
        // IMMEDIATE makes Elasticsearch refresh after the write, so the change is searchable at
        // once, which costs a refresh per request. NONE leaves visibility to the periodic refresh.
        request.setRefreshPolicy(waitOnIndex ? WriteRequest.RefreshPolicy.IMMEDIATE : WriteRequest.RefreshPolicy.NONE);
    }

    public void setWaitOnIndex(boolean waitOnIndex) {
        this.waitOnIndex = waitOnIndex;
    }

    @Override
    public ElasticsearchTransactionSearchHandlerImpl transaction() {
        return transaction;
    }

    @Override
    public ElasticsearchTransferSearchHandlerImpl transfer() {
        return transfer;
    }

    @Override
    public ElasticsearchUserSearchHandlerImpl user() {
        return user;
    }

    private IndexRequest toIndexRequest(ElasticsearchEntitySearchHandlerImpl<?, ?, ?> entityHandler, Long id) {
        // The document id is the entity id, so indexing the same id again overwrites the earlier
        // document.
        IndexRequest request = new IndexRequest(entityHandler.indexName(), ESAccessor.DOC, id.toString());
        request.source(entityHandler.entityToMap(id));
        return request;
    }
}
