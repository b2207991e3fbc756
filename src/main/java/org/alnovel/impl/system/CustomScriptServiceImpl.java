/*
 * Runs Groovy scripts. The code for a run is the script's own code or function, preceded by the
 * code of its transitive dependencies. An accessor collects variables and, on each run, merges the
 * script's stored parameters with the caller's parameters into a Properties object. The run
 * happens either in the current context or as the system session. The text is compiled once per
 * distinct code and cached, and each run gets a fresh binding. The CRUD part offers as possible
 * dependencies only scripts that do not already depend on the edited one.
 */
package org.alnovel.impl.system;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import groovy.lang.Binding;
import groovy.lang.GroovyShell;
import groovy.lang.Script;
import org.codehaus.groovy.runtime.InvokerHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.QCustomScript;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.CustomScriptData;
import org.alnovel.model.system.scripts.CustomScriptException;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptFunction;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * Implementation class for {@link CustomScriptService}. Scripts are written in Groovy: the code of a script is preceded by the code
 * of its dependencies, and runs with its variables bound, besides the script parameters (in the properties format), the script
 * helper, the session data, the entity manager and the formatter
 */
@Service
public class CustomScriptServiceImpl extends CRUDServiceImpl<CustomScript, QCustomScript, CustomScriptDTO, CustomScriptData, ScriptType> implements CustomScriptServiceLocal {

    /**
     * Runs a script, with the variables bound to it
     */
    private class CustomScriptAccessorImpl implements CustomScriptAccessor {

        /**
         * The script whose code, functions and stored parameters are used on every run of this
         * accessor.
         */
        private final CustomScript script;
        /**
         * The caller's parameters in properties format; on a run they are appended after the
         * script's own parameters.
         */
        private final String parameters;
        /**
         * Insertion-ordered; binding a name twice keeps the last value.
         */
        private final Map<String, Object> variables = new LinkedHashMap<>();

        private CustomScriptAccessorImpl(final CustomScript script, final String parameters) {
            this.script = script;
            this.parameters = parameters;
        }

        @Override
        public CustomScriptAccessor bind(final String name, final Object value) {
            // Returns this so that calls can be chained before run.
            variables.put(name, value);
            return this;
        }

        @Override
        public CustomScriptAccessor bindAll(final Map<String, Object> variables) {
            // A null map binds nothing.
            if (variables != null) {
                this.variables.putAll(variables);
            }
            return this;
        }

        @Override
        public <T> T run() {
            // The cast picks the ScriptFunction overload, because a bare null would be ambiguous
            // with run(Class); a null function means the main code.
            return run((ScriptFunction) null);
        }

        @Override
        public <T> T run(final Class<T> resultType) {
            return run(resultType, null);
        }

        @Override
        public <T> T run(final Class<T> resultType, final ScriptFunction function) {
            // The script runs first, and its raw result is then coerced to the requested type.
            return CoercionHelper.coerce(resultType, run(function));
        }

        @Override
        public <T> List<T> runForList(final Class<T> elementType) {
            final Object result = run();
            // A null result stays null instead of becoming an empty list.
            if (result == null) {
                return null;
            }
            final List<T> list = new ArrayList<>();
            // An empty iterable gives an empty list. A non-iterable result becomes a one-element
            // list, so a result of 5 asked for as Integer gives [5].
            if (result instanceof Iterable) {
                for (final Object element : (Iterable<?>) result) {
                    list.add(CoercionHelper.coerce(elementType, element));
                }
            } else {
                list.add(CoercionHelper.coerce(elementType, result));
            }
            return list;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T run(final ScriptFunction function) {
            final Pair<String, String> codeAndParameters = resolveCodeAndParameters(script, function);
            // Blank code for the requested function or main code means nothing is executed.
            if (codeAndParameters == null) {
                return null;
            }
            // Copied so that a run neither changes the accessor's variables nor leaks the
            // parameters into a later run.
            final Map<String, Object> bindings = new HashMap<>(variables);
            // If either side is null, the other is used alone. Otherwise the caller's lines come
            // after the script's lines, and Properties.load keeps the last value of a repeated
            // key. So script "a=1" with caller "a=2" gives "a=1\na=2", and a is 2. This entry also
            // replaces any bound variable of the same name.
            bindings.put(ATTR_SCRIPT_PARAMETERS, toProperties(codeAndParameters.getSecond() == null ? parameters
                    : parameters == null ? codeAndParameters.getSecond() : codeAndParameters.getSecond() + "\n" + parameters));
            // Wrapped in a Callable so the same execution can run either directly or under another
            // session.
            final Callable<Object> execution = () -> execute(codeAndParameters.getFirst(), bindings);
            try {
                // When the script runs as system, it executes with system session data for the
                // current session's network; otherwise it uses the current context.
                return (T) (script.isRunAsSystem() ? invokerHandler.runAs(SessionDataFactory.system(getSessionData().getNetwork()), execution) : execution.call());
            } catch (final RuntimeException e) {
                throw e;
            } catch (final Exception e) {
                throw new CustomScriptException(e.getMessage(), e);
            }
        }
    }

    /**
     * Compiled script classes, keyed by the full code text including the dependency code. Any
     * change to a script or a dependency yields a new key, and nothing in this class removes
     * entries.
     */
    private final Map<String, Class<? extends Script>> compiledScripts = new ConcurrentHashMap<>();

    @Autowired
    private ScriptHelper scriptHelper;
    @Autowired
    private InvokerHandler invokerHandler;
    @Autowired
    private BackgroundTaskHandler backgroundTaskHandler;

    public CustomScriptServiceImpl() {
        super(CustomScript.class, QCustomScript.customScript, CustomScriptDTO.class);
    }

    /**
     * Finds every script that depends on the given one, directly or through others, round by
     * round. Each round queries the scripts whose dependencies include any id from the previous
     * round. Removing the ids already found, and the start id itself, stops the loop on cycles.
     * Example: B depends on A and C on B, so for A the rounds give [B], then [C], then [], and the
     * result is {B, C}.
     */
    @Override
    public Set<Long> getReverseDependencyIds(final Long id) {
        final Set<Long> result = new LinkedHashSet<>();
        List<Long> current = Collections.singletonList(id);
        while (!current.isEmpty()) {
            final QCustomScript d = new QCustomScript("d");
            current = from($).innerJoin($.dependencies, d).where(d.id.in(current)).list($.id);
            current.removeAll(result);
            current.remove(id);
            result.addAll(current);
        }
        return result;
    }

    @Override
    public List<CustomScriptVO> list() throws FrameworkException {
        return conversionHandler.convertList(CustomScriptVO.class, from($).orderBy($.name.asc()).list($));
    }

    @Override
    public List<CustomScript> listByType(final ScriptType type) {
        return from($).where($.type.eq(type)).orderBy($.name.asc()).list($);
    }

    @Override
    public CustomScriptAccessor newAccessor(final CustomScript script, final String parameters) {
        // Each call gives a new accessor with no variables bound.
        return new CustomScriptAccessorImpl(script, parameters);
    }

    @Override
    public CustomScript newEntity(final ScriptType type) {
        final CustomScript script = new CustomScript();
        script.setType(type);
        return script;
    }

    /**
     * Returns the code of the given function (or the main code when none) after the code of the dependencies, and the script
     * parameters, or null when the script has no such code
     */
    @Override
    public Pair<String, String> resolveCodeAndParameters(final CustomScript script, final ScriptFunction function) {
        // Functions are looked up by the string form of the ScriptFunction.
        final String code = function == null ? script.getCode() : script.getFunctions().get(function.toString());
        if (StringHelper.isBlank(code)) {
            return null;
        }
        final StringBuilder sb = new StringBuilder();
        // The visited set starts with the script itself, so a dependency that leads back to it is
        // not prepended.
        appendDependencies(script, new HashSet<>(Collections.singleton(script)), sb);
        sb.append(code);
        // Only the script's own parameters are returned, not those of its dependencies.
        return Pair.create(sb.toString(), script.getParameters());
    }

    @Override
    public void runInlineScriptAsBackgroundTask(final String code) {
        backgroundTaskHandler.schedule(InlineScriptBackgroundTask.class, code);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T runScript(final String code) {
        // No variables are passed, so the script sees the standard variables and empty parameters.
        return (T) execute(code, new HashMap<>());
    }

    @Override
    protected CustomScriptData getData(final CustomScript script) {
        final CustomScriptData data = new CustomScriptData();
        data.setDto(toDTO(script));
        // A transient script has no id, so nothing can depend on it yet.
        final Set<Long> excluded = script.isTransient() ? new HashSet<>() : getReverseDependencyIds(script.getId());
        // The script itself and every script depending on it are left out, so choosing a possible
        // dependency cannot create a cycle.
        data.setPossibleDependencies(conversionHandler.convertList(CustomScriptVO.class, from($).orderBy($.name.asc()).<CustomScript>list($).stream()
                .filter(s -> !s.equals(script) && !excluded.contains(s.getId())).collect(Collectors.toList())));
        return data;
    }

    @Override
    protected Validator resolveValidator(final CustomScriptDTO dto) {
        final Validator validator = new Validator();
        // Only the type is required.
        validator.property(CustomScriptDTO.TYPE, SystemKeys.Scripts.TYPE).required();
        return validator;
    }

    /**
     * Depth-first: each dependency's own dependencies go in before it, and each script appears at
     * most once. If S depends on A and A depends on B, the text is B, A, then the code of S. Blank
     * code adds nothing; every other piece ends with a newline.
     */
    private void appendDependencies(final CustomScript script, final Set<CustomScript> visited, final StringBuilder sb) {
        for (final CustomScript dependency : script.getDependencies()) {
            if (visited.add(dependency)) {
                appendDependencies(dependency, visited, sb);
                if (StringHelper.isNotBlank(dependency.getCode())) {
                    sb.append(dependency.getCode()).append('\n');
                }
            }
        }
    }

    /**
     * Runs the given Groovy code with the given variables, besides the standard ones
     */
    private Object execute(final String code, final Map<String, Object> variables) {
        final Binding binding = new Binding();
        binding.setVariable(ATTR_SCRIPT_HELPER, scriptHelper);
        binding.setVariable(ATTR_SESSION_DATA, InvocationContext.getSessionData());
        binding.setVariable(ATTR_ENTITY_MANAGER, entityManagerHandler.getEntityManager());
        binding.setVariable(ATTR_FORMATTER, getFormatter());
        // Empty Properties are the default, so scripts can read the parameters variable even when
        // none were given.
        if (!variables.containsKey(ATTR_SCRIPT_PARAMETERS)) {
            binding.setVariable(ATTR_SCRIPT_PARAMETERS, new Properties());
        }
        // These are set after the standard variables, so a given variable with the same name
        // replaces the standard one.
        variables.forEach(binding::setVariable);
        // Parsing happens only the first time a code text is seen. Each run then creates a new
        // script instance with its own binding, so concurrent runs do not share variables.
        final Class<? extends Script> scriptClass = compiledScripts.computeIfAbsent(code, c -> new GroovyShell(getClass().getClassLoader()).parse(c).getClass());
        return InvokerHelper.createScript(scriptClass, binding).run();
    }

    private Properties toProperties(final String parameters) {
        final Properties properties = new Properties();
        // Blank or null text gives empty Properties; a read error is rethrown as
        // CustomScriptException.
        if (StringHelper.isNotBlank(parameters)) {
            try {
                properties.load(new StringReader(parameters));
            } catch (final IOException e) {
                throw new CustomScriptException(e.getMessage(), e);
            }
        }
        return properties;
    }
}
