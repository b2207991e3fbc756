/*
 * Serves custom web services, each mapping URL patterns within a network to a script.
 * prepareContext resolves the request path through a cached per-network map from pattern to
 * service id, then checks the IP whitelist, the HTTP method and the run-as mode, filling the
 * context. run must follow on the same context: it runs the script under the chosen session with
 * bound variables and turns the result into a ResponseInfo. Saves and removals schedule eviction
 * of the current network's mapping, and validation rejects URL mappings already owned by another
 * service.
 */
package org.alnovel.impl.system;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.google.common.net.MediaType;
import com.querydsl.core.Tuple;

import groovy.lang.GString;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.CustomWebService;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QCustomWebService;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.UserSessionData;
import org.alnovel.impl.utils.InternetAddressListHandler;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.model.CredentialsNotSuppliedException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.UnauthorizedAddressException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.scripts.CustomScriptException;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.system.webservices.CustomWebServiceDTO;
import org.alnovel.model.system.webservices.CustomWebServiceData;
import org.alnovel.model.system.webservices.CustomWebServiceVO;
import org.alnovel.model.system.webservices.HttpMethod;
import org.alnovel.model.system.webservices.RunAs;
import org.alnovel.model.utils.AuthorizationData;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseException;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MapParameterStorage;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.AntPathMatcher;
import org.springframework.util.PathMatcher;

@Service
@SuppressWarnings("unchecked")
public class CustomWebServiceServiceImpl
        extends CRUDServiceImpl<CustomWebService, QCustomWebService, CustomWebServiceDTO, CustomWebServiceData, Void>
        implements CustomWebServiceServiceLocal {
    /**
     * The password is excluded in both directions, so it is never copied into a DTO and is set on
     * the entity only explicitly in toEntity.
     */
    private static final Object[] EXCLUDED_PROPERTIES = {CustomWebServiceDTO.PASSWORD};
    @Autowired
    private InternetAddressListHandler internetAddressListHandler;
    @Autowired
    private CustomScriptServiceLocal customScriptService;
    @Autowired
    private CacheHandler cacheHandler;
    @Autowired
    private JsonConverter jsonConverter;
    /**
     * Maps a network id to a map from slash-stripped URL pattern to web service id; filled lazily
     * by getMapping.
     */
    private Cache<Long, HashMap<String, Long>> cache;
    @Autowired
    private InvokerHandler invokerHandler;

    /**
     * Ant-style patterns such as "orders/{id}" allow both matching and extraction of path
     * variables.
     */
    private PathMatcher pathMatcher = new AntPathMatcher();

    public CustomWebServiceServiceImpl() {
        super(CustomWebService.class, QCustomWebService.customWebService, CustomWebServiceDTO.class);
    }

    @PostConstruct
    public void initialize() {
        // The cache is fetched after injection, because cacheHandler is still unset while the
        // constructor runs.
        cache = cacheHandler.getCache(CacheType.CUSTOM_WS);
    }

    @Override
    public List<CustomWebServiceVO> list() throws FrameworkException {
        return from().orderBy($.name.asc()).list(CustomWebServiceVO.class, $);
    }

    @Override
    public CustomWebService newEntity(final Void param) {
        final CustomWebService customWebService = new CustomWebService();
        customWebService.setRunAs(RunAs.USER);
        customWebService.setMethod(HttpMethod.BOTH);
        return customWebService;
    }

    @Override
    public void prepareContext(final CustomWebServiceContext context, final SessionData runAs, final RequestInfo request) throws FrameworkException, ResponseException {
        context.setRequest(request);
        final SessionData sessionData = this.getSessionData();
        final String remoteAddress = sessionData.getRemoteAddress();
        final RequestData requestData = request.getRequestData();
        // Keeps the part of the URI after "run/", e.g. "/x/run/orders/5" gives "orders/5"; a URI
        // without "run/" gives an empty path.
        final String path = StringUtils.substringAfter(requestData.getUri(), "run/");
        context.setPath(path);

        final Network network = sessionData.getNetwork();
        final Pair<CustomWebService, Map<String, String>> pair = resolve(path, getMapping(network.getId()));
        final CustomWebService ws = pair.getFirst();
        // The service is stored in the context even when it is null, just before the 404 is
        // thrown.
        context.setCustomWebService(ws);
        if (ws == null) {
            throw new ResponseException(404);
        }
        final Map<String, String> pathVariables = pair.getSecond();
        context.setPathVariables(pathVariables);

        // The whitelist is checked before the method, so a blocked address is rejected even when
        // the method is also wrong.
        if (ws.isUseIpWhitelist()) {
            ensureIpAddressIsWhitelisted(remoteAddress, ws);
        }

        // BOTH accepts any request method; a GET-only service called with POST gets 405, and so
        // does a POST-only service called with any method other than POST.
        if (ws.getMethod() == HttpMethod.GET && !"GET".equalsIgnoreCase(request.getMethod())
                || ws.getMethod() == HttpMethod.POST && !"POST".equalsIgnoreCase(request.getMethod())) {
            throw new ResponseException(405);
        }

        final SessionData actualSessionData;
        final RunAs runType = ws.getRunAs();
        // USER keeps the caller's own session and requires it to be a user session; both guest
        // modes build a fresh guest session on the caller's channel, so any caller login is not
        // used.
        switch (runType) {
            case USER:
                if (!(runAs instanceof UserSessionData)) {
                    throw new CredentialsNotSuppliedException();
                }
                actualSessionData = runAs;
                break;
            case GUEST:
                actualSessionData = SessionDataFactory.guest(requestData, runAs.getChannelName());
                break;
            case GUEST_WITH_AUTHORIZATION:
                final AuthorizationData auth = request.getAuthorization();
                if (auth == null || !auth.isBasic() || !auth.isValid()) {
                    throw new CredentialsNotSuppliedException();
                }
                // The username is compared case-insensitively and the password exactly.
                if (!auth.getPrincipal().equalsIgnoreCase(ws.getUsername()) || !auth.getPassword().equals(ws.getPassword())) {
                    throw new LoginException();
                }
                actualSessionData = SessionDataFactory.guest(requestData, runAs.getChannelName());
                break;
            default:
                throw new IllegalStateException("Unhandled RunAs: " + runType);
        }
        // The chosen session is checked for consistency before it is stored in the context.
        actualSessionData.checkConsistency();
        context.setRunAs(actualSessionData);
        context.setLoggedBasicUser(actualSessionData.getLoggedBasicUser());
    }

    @Override
    public ResponseInfo run(final CustomWebServiceContext context) throws FrameworkException, ResponseException {
        // Each path variable is stored as a one-element array, e.g. {id=5} becomes "id" -> ["5"].
        MapParameterStorage storage = new MapParameterStorage();
        if (CollectionHelper.isNotEmpty(context.getPathVariables())) {
            for (Map.Entry<String, String> entry : context.getPathVariables().entrySet()) {
                storage.setString(entry.getKey(), new String[]{entry.getValue()});
            }
        }

        // The script runs inside invokerHandler.runAs with the session chosen in prepareContext,
        // so that method must have filled the context first.
        final Object result = invokerHandler.runAs(context.getRunAs(), () -> {
            final CustomWebService ws = context.getCustomWebService();
            return customScriptService.newAccessor(ws.getScript(), ws.getScriptParameters())
                    .bind("customWebService", ws)
                    .bind("request", context.getRequest())
                    .bind("path", context.getPath())
                    .bind("pathVariables", storage)
                    .run();
        });
        final ResponseInfo response;
        // null gives an empty 200, a ResponseInfo is returned as is, and a String or Groovy
        // GString becomes a 200 text body; any other object is converted.
        if (result == null) {
            response = new ResponseInfo(200);
        } else if (result instanceof ResponseInfo) {
            response = (ResponseInfo) result;
        } else if (result instanceof String || result instanceof GString) {
            response = new ResponseInfo(200, result.toString());
        } else {
            response = conversionHandler.convert(ResponseInfo.class, result);
            // When the converted response has status 0, or has neither a string nor a binary body,
            // the whole result is serialized as JSON with status 200; this also overwrites a
            // non-zero status whenever the body is empty.
            if (response.getStatus() == 0 ||
                    (StringHelper.isBlank(response.getStringBody()) && response.getBinaryBody() == null)) {
                response.setStatus(200);
                response.setHeader("Content-Type", MediaType.JSON_UTF_8.toString());
                try {
                    response.setStringBody(jsonConverter.writeValueAsString(result));
                } catch (JsonGenerationException | JsonMappingException e) {
                    // Serialization failures are rethrown as a script exception naming the web
                    // service and the result.
                    throw new CustomScriptException("Invalid response returned by " + context.getCustomWebService() + ": " + result, e);
                }
            }
        }
        return response;
    }

    @Override
    public CustomWebService toEntity(final CustomWebServiceDTO dto) {
        final CustomWebService customWebService = super.toEntity(dto);
        // Only a guest-with-authorization DTO whose passwordSet flag is true replaces the
        // password; otherwise the entity keeps the value it already has.
        if (dto.getRunAs() == RunAs.GUEST_WITH_AUTHORIZATION) {
            // Keep unchanged when not given. Otherwise, set the given password
            if (dto.isPasswordSet()) {
                customWebService.setPassword(dto.getPassword());
            }
        }
        // Turning the whitelist off passes null, so the stored address list is replaced by
        // nothing.
        final String ipWhitelist = dto.isUseIpWhitelist() ? dto.getIpWhitelist() : null;
        internetAddressListHandler.setInternetAddressList(customWebService, $.whitelist(), ipWhitelist);
        return customWebService;
    }

    @Override
    protected CustomWebServiceData getData(final CustomWebService entity) {
        final CustomWebServiceData data = new CustomWebServiceData();
        data.setDto(toDTO(entity));
        // Offers only scripts of type CUSTOM_WEB_SERVICE, the same type the validator demands.
        data.setScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.CUSTOM_WEB_SERVICE)));
        return data;
    }

    @Override
    protected Object[] getExcludedPropertiesToDTO(CustomWebService entity) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(CustomWebServiceDTO dto) {
        return EXCLUDED_PROPERTIES;
    }

    @Override
    protected void onBeforeRemove(CustomWebService entity) {
        // Eviction is scheduled for the network of the current session.
        evictCache();
    }

    @Override
    protected Object onBeforeSave(final CustomWebService entity, final CustomWebService currentCopy) {
        evictCache();
        // Credentials are cleared for every mode other than guest with authorization, since no
        // other mode reads them.
        if (entity.getRunAs() != RunAs.GUEST_WITH_AUTHORIZATION) {
            entity.setPassword(null);
            entity.setUsername(null);
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
        // Registers the network path of the entity with the registry.
        networkPathRegistry.register($.network());
    }

    /**
     * Resolves the proper validation for the model type
     */
    @Override
    protected Validator resolveValidator(final CustomWebServiceDTO dto) {
        final Validator validator = new Validator();

        validator.property(CustomWebServiceDTO.METHOD, SystemKeys.WebServices.METHOD).required();
        validator.property(CustomWebServiceDTO.RUN_AS, SystemKeys.WebServices.RUN_AS).required();
        // The chosen script must exist and be of type CUSTOM_WEB_SERVICE; any other type fails
        // validation.
        validator.property(CustomWebServiceDTO.SCRIPT, SystemKeys.WebServices.SCRIPT).required()
                .entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
                    @Override
                    protected boolean isValid(Object object, Object property, CustomScript script) {
                        if (script.getType() == ScriptType.CUSTOM_WEB_SERVICE) {
                            return true;
                        }
                        return false;
                    }
                });
        final Property urlMappingsProp = validator.property(CustomWebServiceDTO.URL_MAPPINGS, SystemKeys.WebServices.URL_MAPPINGS);
        urlMappingsProp.required();
        // Check for conflicts on URL mappings
        final Map<String, Long> existingMappings = getMapping(getSessionData().getNetwork().getId());
        final List<String> urlMapping = parseMappings(dto.getUrlMappings());
        final List<String> existingUrls = new ArrayList<String>();
        for (final String path : urlMapping) {
            final Long currentId = existingMappings.get(path);
            if (currentId != null && !currentId.equals(dto.getId())) {
                existingUrls.add(path);
            }
        }
        if (!existingUrls.isEmpty()) {
            // A single error lists every conflicting path joined by ", ".
            urlMappingsProp.invalid(new ValidationError(SystemKeys.WebServices.ERROR_UNIQUE_URL_MAPPINGS, StringUtils.join(existingUrls, ", ")));
        }

        if (dto.getRunAs() == RunAs.GUEST_WITH_AUTHORIZATION) {
            // A new service must supply a password; on edit, leaving passwordSet false keeps the
            // stored one.
            if (dto.isTransient()) {
                // Must set passwordSet on create
                validator.property(CustomWebServiceDTO.PASSWORD_SET, SystemKeys.WebServices.PASSWORD_SET).anyOf(true);
            }
            validator.property(CustomWebServiceDTO.USERNAME, SystemKeys.WebServices.USERNAME).required();
            if (dto.isPasswordSet()) {
                validator.property(CustomWebServiceDTO.PASSWORD, SystemKeys.WebServices.PASSWORD).required();
            }
        }

        if (dto.isUseIpWhitelist()) {
            // When the whitelist is on, it is both required and checked as an internet address
            // list.
            validator.property(CustomWebServiceDTO.IP_WHITELIST, SystemKeys.WebServices.IP_WHITELIST).required().internetAddressList();
        }

        return validator;
    }

    private void ensureIpAddressIsWhitelisted(final String remoteAddress, final CustomWebService customWebService) {
        if (!internetAddressListHandler.isWhitelisted(customWebService.getWhitelist(), remoteAddress)) {
            throw new UnauthorizedAddressException();
        }
    }

    private void evictCache() {
        final Network network = getSessionData().getNetwork();
        cacheHandler.scheduleEvict(CacheType.CUSTOM_WS, network.getId());
    }

    private Map<String, Long> getMapping(final Long networkId) {
        // On a cache miss, the loader reads every id and urlMappings pair from the query and maps
        // each parsed pattern to its id; if two rows share a pattern, the row read later wins.
        return cache.get(networkId, () -> {
            final HashMap<String, Long> mapping = new HashMap<>();
            // The try-with-resources block closes the database stream after reading.
            try (Stream<Tuple> stream = from().stream($.id, $.urlMappings)) {
                stream.forEach(tuple -> {
                    final Long id = tuple.get($.id);
                    parseMappings(tuple.get($.urlMappings)).forEach(m -> mapping.put(m, id));
                });
            }
            return mapping;
        });
    }

    private List<String> parseMappings(final String string) {
        final List<String> result = new ArrayList<String>();
        // Strips leading and trailing slashes from each line, e.g. "/orders/{id}/" becomes
        // "orders/{id}".
        StringHelper.forEachLine(string, true, url -> result.add(StringUtils.strip(url, "/")));
        return result;
    }

    private Pair<CustomWebService, Map<String, String>> resolve(final String path, final Map<String, Long> mapping) {
        // Sorting with the comparator for this path puts more specific patterns first, so for
        // "orders/new" the pattern "orders/new" is tried before "orders/{id}".
        final Comparator<String> comparator = pathMatcher.getPatternComparator(path);
        final List<String> keys = CollectionHelper.sort(mapping.keySet(), comparator);
        for (final String pattern : keys) {
            if (pathMatcher.match(pattern, path)) {
                final Long id = mapping.get(pattern);
                final Map<String, String> pathVariables = pathMatcher.extractUriTemplateVariables(pattern, path);
                return Pair.create(find(id), pathVariables);
            }
        }
        // A pair of nulls means no pattern matched; prepareContext answers that with 404.
        return Pair.create(null, null);
    }

}
