/*
 * Generates code for deferred binding, with generate dispatching on the requested type name. For
 * RpcJson, JsonWriter runs collect to find every reachable model class and enum through a
 * worklist. It then writes part classes of at most PART_SIZE classes, each with readN, writeN and
 * newN methods and JSNI field accessors, plus one RpcJson subclass that dispatches to those parts
 * by class name. For any other interface, writeProxy writes one method per abstract method. Each
 * such method builds a JSON array of the arguments with Expressions and passes the callback a
 * reader lambda derived from the callback's type argument. Expressions holds a depth counter that
 * keeps nested lambda parameter names distinct; JsonWriter holds the seen, pending, beans and
 * enums sets that collect fills before any part is written.
 */
package org.alnovel.rpc.rebind;

import java.io.PrintWriter;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.google.gwt.core.ext.Generator;
import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.core.ext.typeinfo.JArrayType;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.core.ext.typeinfo.JConstructor;
import com.google.gwt.core.ext.typeinfo.JField;
import com.google.gwt.core.ext.typeinfo.JMethod;
import com.google.gwt.core.ext.typeinfo.JParameter;
import com.google.gwt.core.ext.typeinfo.JParameterizedType;
import com.google.gwt.core.ext.typeinfo.JPrimitiveType;
import com.google.gwt.core.ext.typeinfo.JType;
import com.google.gwt.core.ext.typeinfo.JTypeParameter;
import com.google.gwt.core.ext.typeinfo.JWildcardType;
import com.google.gwt.core.ext.typeinfo.TypeOracle;
import com.google.gwt.user.rebind.ClassSourceFileComposerFactory;
import com.google.gwt.user.rebind.SourceWriter;

/**
 * The deferred binding of the browser client's service calls, run by the GWT compiler. For each interface of
 * <code>org.alnovel.rpc</code> (a <code>RpcService</code>) it writes a proxy whose methods write their arguments as JSON and read
 * the result by the types that the method declares. For <code>RpcJson</code> it writes, for each model class that the calls
 * reach (their parameters and results, the classes of their fields and their subclasses, the exceptions and the data of the push
 * notifications), how to create it and read and write its fields, which it reaches through JSNI, whatever their access.
 */
public class RpcServiceGenerator extends Generator {

    /**
     * The only type name sent to JsonWriter; every other requested type gets a proxy.
     */
    private static final String RPC_JSON = "org.alnovel.rpc.RpcJson";
    /**
     * The trailing dot lets one substring strip the prefix for proxy paths, e.g.
     * "org.alnovel.rpc.banking.TransferRpcService" becomes "banking.TransferRpcService". isModel
     * also uses it to exclude this package from the model.
     */
    private static final String RPC_PACKAGE = "org.alnovel.rpc.";
    private static final String CALLBACK = "org.alnovel.client.utils.RpcCallback";
    /**
     * Classes per generated part class: with 120 classes, parts 0, 1 and 2 hold 50, 50 and 20,
     * indexes 0-49, 50-99 and 100-119.
     */
    private static final int PART_SIZE = 50;
    /**
     * Types read with "j.read" plus their simple name (Integer gives readInteger, DateTime gives
     * readDateTime) and written with writeValue. Listing DateTime here keeps it out of the beans,
     * although as an org.alnovel class isModel would accept it.
     */
    private static final String[] SCALARS = { "java.lang.String", "java.lang.Boolean", "java.lang.Byte", "java.lang.Short", "java.lang.Integer",
            "java.lang.Long", "java.lang.Float", "java.lang.Double", "java.lang.Character", "java.math.BigDecimal", "java.math.BigInteger",
            "java.util.Date", "org.alnovel.utils.DateTime" };

    /**
     * Returns the type of the values of the given type: a type variable or wildcard by its bound
     */
    private static JType bound(final JType type) {
        // A type parameter resolves to its first bound, recursively, so <VO extends
        // TransactionResultVO> yields TransactionResultVO.
        final JTypeParameter parameter = type.isTypeParameter();
        if (parameter != null) {
            return bound(parameter.getFirstBound());
        }
        final JWildcardType wildcard = type.isWildcard();
        if (wildcard != null) {
            // A "? super" wildcard takes its lower bound, the one type every value is sure to be:
            // "? super Page<VO>" gives Page<VO>. Extends and unbounded wildcards take
            // getUpperBound.
            return bound(wildcard.getBoundType() == JWildcardType.BoundType.SUPER ? wildcard.getLowerBounds()[0] : wildcard.getUpperBound());
        }
        return type;
    }

    /**
     * Returns the fields that a class holds, its own and its superclasses' in the model, by name: the superclasses seen as the
     * class extends them, so their type variables are resolved
     */
    private static Map<String, JField> fields(final JClassType type) {
        // Insertion order puts the class's own fields first and then its superclasses', and that
        // order becomes the order of the keys in the written JSON.
        final Map<String, JField> fields = new LinkedHashMap<>();
        // The walk stops at the first non-model superclass, such as Object or Throwable, so their
        // fields are never included; Throwable's message is handled apart in writeBean.
        for (JClassType current = type; isModel(current); current = current.getSuperclass()) {
            for (final JField field : current.getFields()) {
                // Static and transient fields are left out. A name already taken by a subclass
                // field shadows the superclass field of that name, so only the subclass's is read
                // and written.
                if (!field.isStatic() && !field.isTransient() && !fields.containsKey(field.getName())) {
                    fields.put(field.getName(), field);
                }
            }
        }
        return fields;
    }

    /**
     * Returns the type argument of a parameterized type, or Object when it is raw
     */
    private static JType argument(final JType type, final int index, final TypeOracle oracle) {
        final JParameterizedType parameterized = type.isParameterized();
        // A raw type yields Object, which Expressions reads with readAny and writes with writeAny.
        return parameterized == null ? oracle.getJavaLangObject() : parameterized.getTypeArgs()[index];
    }

    private static boolean isAssignable(final JType type, final String className, final TypeOracle oracle) {
        final JClassType classType = type.isClassOrInterface();
        final JClassType target = oracle.findType(className);
        // Both sides are erased, so List<String> counts as a Collection whatever its arguments. It
        // is false when the type is not a class or interface, or the oracle does not know the
        // named class.
        return classType != null && target != null && classType.getErasedType().isAssignableTo(target);
    }

    /**
     * Returns whether the class is one of the model's: in org.alnovel, but not the client's or this package's
     */
    private static boolean isModel(final JClassType type) {
        if (type == null) {
            return false;
        }
        final String name = type.getQualifiedSourceName();
        // For example, org.alnovel.utils.Page is a model class, while
        // org.alnovel.client.utils.RpcCallback and org.alnovel.rpc.RpcJson are not.
        return name.startsWith("org.alnovel.") && !name.startsWith("org.alnovel.client.") && !name.startsWith(RPC_PACKAGE);
    }

    private static String jsni(final JClassType type) {
        // JSNI references need the class without type arguments, so Page<VO> becomes
        // org.alnovel.utils.Page.
        return type.getErasedType().getQualifiedSourceName();
    }

    private static String literal(final String text) {
        // Nothing is escaped, so the text must hold no quote or backslash; callers pass method
        // names, class names, field names and paths.
        return "\"" + text + "\"";
    }

    @Override
    public String generate(final TreeLogger logger, final GeneratorContext context, final String typeName) throws UnableToCompleteException {
        final JClassType type = context.getTypeOracle().findType(typeName);
        // An unknown type name is logged as an error and fails the compile.
        if (type == null) {
            logger.log(TreeLogger.ERROR, "Unknown type " + typeName);
            throw new UnableToCompleteException();
        }
        // A single generator serves both roles, chosen by the name alone.
        return RPC_JSON.equals(typeName) ? new JsonWriter(logger, context).write(type) : writeProxy(logger, context, type);
    }

    /**
     * Writes the proxy of a service interface
     */
    private String writeProxy(final TreeLogger logger, final GeneratorContext context, final JClassType type) throws UnableToCompleteException {
        final String packageName = type.getPackage().getName();
        // A nested interface Outer.Inner gives "Outer_Inner_Proxy", since a dot cannot appear in a
        // simple class name.
        final String simpleName = type.getName().replace('.', '_') + "_Proxy";
        final PrintWriter printWriter = context.tryCreate(logger, packageName, simpleName);
        // tryCreate returns null when this class was already generated in the compile, and
        // returning its name reuses that class.
        if (printWriter == null) {
            return packageName + "." + simpleName;
        }
        final ClassSourceFileComposerFactory factory = new ClassSourceFileComposerFactory(packageName, simpleName);
        // RpcProxy provides the call method used below and takes the service path in its
        // constructor.
        factory.setSuperclass("org.alnovel.rpc.RpcProxy");
        factory.addImplementedInterface(type.getQualifiedSourceName());
        final SourceWriter writer = factory.createSourceWriter(context, printWriter);
        // For example, org.alnovel.rpc.banking.VoucherRpcService gives
        // "banking/VoucherRpcService".
        final String path = type.getQualifiedSourceName().substring(RPC_PACKAGE.length()).replace('.', '/');
        writer.println("public " + simpleName + "() {");
        writer.indentln("super(" + literal(path) + ");");
        writer.println("}");
        // One instance serves all methods; its depth returns to zero after each expression,
        // because every increment is paired with a decrement.
        final Expressions expressions = new Expressions(context.getTypeOracle());
        for (final JMethod method : type.getOverridableMethods()) {
            // Static and default methods are skipped; only methods without a body need a generated
            // implementation.
            if (!method.isAbstract()) {
                continue;
            }
            final JParameter[] parameters = method.getParameters();
            // A method with no parameters, or whose last parameter is not assignable to
            // RpcCallback, stops the build with a message naming it.
            if (parameters.length == 0 || !isAssignable(parameters[parameters.length - 1].getType(), CALLBACK, context.getTypeOracle())) {
                logger.log(TreeLogger.ERROR, method.getReadableDeclaration() + " in " + type.getQualifiedSourceName() + " has no callback as its last parameter");
                throw new UnableToCompleteException();
            }
            final StringBuilder declaration = new StringBuilder("public ");
            // Method type parameters are declared again with all their bounds, e.g. "public <VO
            // extends org.alnovel.model.banking.transactions.TransactionResultVO> ", so the
            // generated override matches the interface.
            if (method.getTypeParameters().length > 0) {
                declaration.append('<');
                for (final JTypeParameter parameter : method.getTypeParameters()) {
                    declaration.append(parameter.getOrdinal() == 0 ? "" : ", ").append(parameter.getName()).append(" extends ");
                    final JClassType[] bounds = parameter.getBounds();
                    for (int i = 0; i < bounds.length; i++) {
                        declaration.append(i == 0 ? "" : " & ").append(bounds[i].getParameterizedQualifiedSourceName());
                    }
                }
                declaration.append("> ");
            }
            declaration.append(method.getReturnType().getParameterizedQualifiedSourceName()).append(' ').append(method.getName()).append('(');
            for (int i = 0; i < parameters.length; i++) {
                // Parameters are named p0 to pN in order; the last one, the callback, is passed to
                // call unchanged.
                declaration.append(i == 0 ? "" : ", ").append("final ").append(parameters[i].getType().getParameterizedQualifiedSourceName()).append(" p").append(i);
            }
            writer.println(declaration.append(") {").toString());
            writer.indent();
            // Expressions writes its code against a variable named j, so this declaration must
            // precede every read or write expression.
            writer.println("final org.alnovel.rpc.RpcJson j = org.alnovel.rpc.RpcJson.get();");
            writer.println("final StringBuilder sb = new StringBuilder(\"[\");");
            // Every parameter except the callback is written in order and separated by commas, so
            // a method with three data parameters sends "[a,b,c]" and one with only a callback
            // sends "[]".
            for (int i = 0; i < parameters.length - 1; i++) {
                if (i > 0) {
                    writer.println("sb.append(',');");
                }
                writer.println(expressions.write(parameters[i].getType(), "p" + i, "sb") + ";");
            }
            writer.println("sb.append(']');");
            // The result type is the callback type's first type argument after resolving bounds,
            // e.g. RpcCallback<Page<VoucherVO>> gives Page<VoucherVO>. A raw callback gives
            // Object.
            final JType result = argument(bound(parameters[parameters.length - 1].getType()), 0, context.getTypeOracle());
            // The reply is read by a lambda over v, built from the result type by
            // Expressions.read.
            final String call = "call(" + literal(method.getName()) + ", sb.toString(), p" + (parameters.length - 1) + ", v -> " + expressions.read(result, "v") + ");";
            // A non-void method, such as one declared to return a request object, returns what
            // call returns.
            writer.println(method.getReturnType() == JPrimitiveType.VOID ? call : "return " + call);
            writer.outdent();
            writer.println("}");
        }
        // The proxy becomes part of the compile only once it is committed.
        writer.commit(logger);
        return packageName + "." + simpleName;
    }

    /**
     * Writes the Java expressions which read and write the values of a declared type, as RpcJson's methods, named j
     */
    private static class Expressions {

        /**
         * Used to decide whether a declared type is a Collection, Map or SortedSet.
         */
        private final TypeOracle oracle;
        /**
         * Nesting level of the lambdas written so far, naming their parameters e0, e1 and s0, s1,
         * because a Java lambda cannot reuse the name of an enclosing lambda's parameter. For
         * example, List<List<String>> reads as "j.readCollection(v, new java.util.ArrayList<>(),
         * e0 -> j.readCollection(e0, new java.util.ArrayList<>(), e1 -> j.readString(e1)))".
         */
        private int depth;

        Expressions(final TypeOracle oracle) {
            this.oracle = oracle;
        }

        /**
         * Returns the expression which reads a value of the given type from the JSON value of the given expression
         */
        String read(final JType declared, final String json) {
            final JType type = bound(declared);
            final JPrimitiveType primitive = type.isPrimitive();
            if (primitive != null) {
                final String boxed = primitive.getQualifiedBoxedSourceName();
                // A primitive is read through its boxed reader and passed through RpcJson.zero,
                // e.g. int gives "org.alnovel.rpc.RpcJson.zero(j.readInteger(x))".
                return "org.alnovel.rpc.RpcJson.zero(j.read" + boxed.substring(boxed.lastIndexOf('.') + 1) + "(" + json + "))";
            }
            final String name = type.getErasedType().getQualifiedSourceName();
            for (final String scalar : SCALARS) {
                if (scalar.equals(name)) {
                    return "j.read" + (name.equals("java.util.Date") ? "Date" : name.substring(name.lastIndexOf('.') + 1)) + "(" + json + ")";
                }
            }
            if (type.isEnum() != null) {
                // Enums are named by their binary name, e.g. Outer$Inner for a nested one,
                // matching the keys of the readEnum switch that writeDispatch writes.
                return "j.readEnum(" + json + ", " + literal(type.isEnum().getQualifiedBinaryName()) + ")";
            }
            final JArrayType array = type.isArray();
            // The name is taken before depth is increased, so it belongs to this level's lambda.
            final String element = "e" + depth;
            if (array != null) {
                depth++;
                // Array elements are read into an ArrayList of Object and then copied by
                // RpcJson.toArray into an array of the erased component type, which the
                // zero-length array supplies.
                final String list = "j.readCollection(" + json + ", new java.util.ArrayList<Object>(), " + element + " -> " + read(array.getComponentType(), element) + ")";
                depth--;
                final String component = array.getComponentType().getErasedType().getQualifiedSourceName();
                return "org.alnovel.rpc.RpcJson.toArray(" + list + ", new " + component + "[0])";
            }
            // Collections are tested before maps, and both before model classes.
            if (isAssignable(type, "java.util.Collection", oracle)) {
                depth++;
                final String elements = read(argument(type, 0, oracle), element);
                depth--;
                return "j.readCollection(" + json + ", " + newCollection(type) + ", " + element + " -> " + elements + ")";
            }
            if (isAssignable(type, "java.util.Map", oracle)) {
                depth++;
                final String values = read(argument(type, 1, oracle), element);
                depth--;
                // JSON object keys are strings. Enum keys are turned back through readEnum, and
                // other java.lang keys through their reader, e.g. Long gives "k -> j.readLong(new
                // com.google.gwt.json.client.JSONString(k))". String and Object keys, and keys of
                // any other type, are passed through unchanged.
                final JType key = bound(argument(type, 0, oracle));
                final String keyName = key.getErasedType().getQualifiedSourceName();
                final String keys;
                if (key.isEnum() != null) {
                    keys = "k -> j.readEnum(new com.google.gwt.json.client.JSONString(k), " + literal(key.isEnum().getQualifiedBinaryName()) + ")";
                } else if (keyName.startsWith("java.lang.") && !keyName.equals("java.lang.Object") && !keyName.equals("java.lang.String")) {
                    keys = "k -> j.read" + keyName.substring(keyName.lastIndexOf('.') + 1) + "(new com.google.gwt.json.client.JSONString(k))";
                } else {
                    keys = "k -> k";
                }
                return "j.readMap(" + json + ", " + newMap(type) + ", " + keys + ", " + element + " -> " + values + ")";
            }
            final JClassType classType = type.isClassOrInterface();
            // Only model classes that are not interfaces are read as beans, by the declared
            // class's binary name; interfaces and non-model types fall through to readAny.
            if (classType != null && isModel(classType) && classType.isInterface() == null) {
                return "j.readBean(" + json + ", " + literal(classType.getQualifiedBinaryName()) + ")";
            }
            return "j.readAny(" + json + ")";
        }

        /**
         * Returns the statement which writes the value of the given expression, of the given type, to the given StringBuilder
         */
        String write(final JType declared, final String value, final String sb) {
            final JType type = bound(declared);
            // Primitives and enums need no type-specific code and share writeValue.
            if (type.isPrimitive() != null || type.isEnum() != null) {
                return "j.writeValue(" + sb + ", " + value + ")";
            }
            final String name = type.getErasedType().getQualifiedSourceName();
            for (final String scalar : SCALARS) {
                if (scalar.equals(name)) {
                    return "j.writeValue(" + sb + ", " + value + ")";
                }
            }
            final String element = "e" + depth;
            final String elementSb = "s" + depth;
            final JArrayType array = type.isArray();
            // Arrays and collections share writeCollection; an array is first wrapped by
            // RpcJson.asList. The element writer is a lambda over (sN, eN) at this depth.
            if (array != null || isAssignable(type, "java.util.Collection", oracle)) {
                depth++;
                final String elements = write(array != null ? array.getComponentType() : argument(type, 0, oracle), element, elementSb);
                depth--;
                final String collection = array != null ? "org.alnovel.rpc.RpcJson.asList(" + value + ")" : "(java.util.Collection<?>) " + value;
                return "j.writeCollection(" + sb + ", " + collection + ", (" + elementSb + ", " + element + ") -> " + elements + ")";
            }
            if (isAssignable(type, "java.util.Map", oracle)) {
                depth++;
                final String values = write(argument(type, 1, oracle), element, elementSb);
                depth--;
                // Only the value type gets a writer, so writeMap deals with keys on its own.
                return "j.writeMap(" + sb + ", (java.util.Map<?, ?>) " + value + ", (" + elementSb + ", " + element + ") -> " + values + ")";
            }
            final JClassType classType = type.isClassOrInterface();
            // The same test as in read, so a type is read as a bean exactly when it is written as
            // one.
            if (classType != null && isModel(classType) && classType.isInterface() == null) {
                return "j.writeBean(" + sb + ", " + value + ")";
            }
            return "j.writeAny(" + sb + ", " + value + ")";
        }

        private String newCollection(final JType type) {
            final String name = type.getErasedType().getQualifiedSourceName();
            // EnumSet has no public constructor and needs its element class, e.g.
            // EnumSet<OrderStatus> gives "java.util.EnumSet.noneOf(...OrderStatus.class)".
            if (name.equals("java.util.EnumSet")) {
                return "java.util.EnumSet.noneOf(" + bound(argument(type, 0, oracle)).getErasedType().getQualifiedSourceName() + ".class)";
            } else if (isAssignable(type, "java.util.SortedSet", oracle) || name.equals("java.util.NavigableSet")) {
                return "new java.util.TreeSet<>()";
            } else if (isAssignable(type, "java.util.Set", oracle)) {
                return name.equals("java.util.HashSet") ? "new java.util.HashSet<>()" : "new java.util.LinkedHashSet<>()";
            } else if (name.equals("java.util.LinkedList")) {
                return "new java.util.LinkedList<>()";
            }
            return "new java.util.ArrayList<>()";
        }

        private String newMap(final JType type) {
            final String name = type.getErasedType().getQualifiedSourceName();
            if (name.equals("java.util.EnumMap")) {
                // EnumMap needs its key class, passed by the raw constructor.
                return "new java.util.EnumMap(" + bound(argument(type, 0, oracle)).getErasedType().getQualifiedSourceName() + ".class)";
            } else if (isAssignable(type, "java.util.SortedMap", oracle)) {
                return "new java.util.TreeMap<>()";
            } else if (name.equals("java.util.HashMap")) {
                return "new java.util.HashMap<>()";
            }
            return "new java.util.LinkedHashMap<>()";
        }
    }

    /**
     * Writes the subclass of RpcJson for the model classes that the service calls reach
     */
    private static class JsonWriter {

        private final TreeLogger logger;
        private final GeneratorContext context;
        private final TypeOracle oracle;
        /**
         * Erased model classes in discovery order. A class's position in this set, copied into the
         * list all, is the N in its readN, writeN and newN.
         */
        private final Set<JClassType> beans = new LinkedHashSet<>();
        /**
         * Model enums found by collect, each given a case in readEnum.
         */
        private final Set<JClassType> enums = new LinkedHashSet<>();
        /**
         * Keys of the declared types already queued, so each is processed once.
         */
        private final Set<String> seen = new LinkedHashSet<>();
        /**
         * The worklist of collect, drained before writing starts.
         */
        private final Deque<JType> pending = new ArrayDeque<>();

        JsonWriter(final TreeLogger logger, final GeneratorContext context) {
            this.logger = logger;
            this.context = context;
            this.oracle = context.getTypeOracle();
        }

        String write(final JClassType type) throws UnableToCompleteException {
            final String packageName = type.getPackage().getName();
            // For RpcJson this gives "RpcJson_Impl", and the part classes are "RpcJson_Impl0",
            // "RpcJson_Impl1" and so on.
            final String simpleName = type.getName() + "_Impl";
            final PrintWriter printWriter = context.tryCreate(logger, packageName, simpleName);
            // When the class was already generated in this compile, only its name is returned.
            if (printWriter == null) {
                return packageName + "." + simpleName;
            }
            // Must run before the loop, since it fills beans and enums.
            collect();
            // The classes are read and written by parts, each a class of its own, within the limits of a class file
            final Map<JClassType, String> instantiable = new LinkedHashMap<>();
            final List<JClassType> all = new ArrayList<>(beans);
            for (int part = 0; part * PART_SIZE < all.size(); part++) {
                final String partName = simpleName + part;
                final PrintWriter partPrintWriter = context.tryCreate(logger, packageName, partName);
                final SourceWriter writer = new ClassSourceFileComposerFactory(packageName, partName).createSourceWriter(context, partPrintWriter);
                // Suffixes are numbered per part, so a superclass field reached by several classes
                // in one part gets a single getter and setter there.
                final Map<String, String> suffixes = new TreeMap<>();
                final List<String> accessors = new ArrayList<>();
                for (int index = part * PART_SIZE; index < Math.min(all.size(), (part + 1) * PART_SIZE); index++) {
                    final JClassType bean = all.get(index);
                    // Only concrete classes that are top level or static nested, and for which
                    // writeConstructor finds a constructor, are written. The others keep their
                    // index, so numbering stays global.
                    if (!bean.isAbstract() && bean.isInterface() == null && (!bean.isMemberType() || bean.isStatic()) && writeConstructor(accessors, bean, index)) {
                        instantiable.put(bean, partName + ".");
                        // writeConstructor runs first, so newN is declared before readN calls it.
                        writeBean(writer, bean, index, accessors, suffixes);
                    }
                }
                // The JSNI methods come after the Java code, which names the types of the fields
                for (final String accessor : accessors) {
                    writer.println(accessor);
                }
                // Every part declares this setter of Throwable's detailMessage, because readN of
                // any exception in the part calls it.
                writer.println("private static native void setMessage(Object b, String message) /*-{ b.@java.lang.Throwable::detailMessage = message; }-*/;");
                writer.commit(logger);
            }
            final ClassSourceFileComposerFactory factory = new ClassSourceFileComposerFactory(packageName, simpleName);
            // The subclass overrides the dispatch methods of RpcJson, which the part classes
            // serve.
            factory.setSuperclass(type.getQualifiedSourceName());
            final SourceWriter writer = factory.createSourceWriter(context, printWriter);
            // The dispatch is written after all parts, because it needs the full instantiable map.
            writeDispatch(writer, all, instantiable);
            writer.commit(logger);
            logger.log(TreeLogger.DEBUG, "RpcJson: " + instantiable.size() + " classes, " + enums.size() + " enums");
            return packageName + "." + simpleName;
        }

        /**
         * Writes how to read a class's fields, with its message for an exception, and how to write them, with its class name
         */
        private void writeBean(final SourceWriter writer, final JClassType bean, final int index, final List<String> accessors, final Map<String, String> suffixes) {
            // Both methods iterate these same fields in the same order, so the read and write key
            // sets match.
            final Map<String, JField> fields = fields(bean);
            writer.println("static Object read" + index + "(final org.alnovel.rpc.RpcJson j, final com.google.gwt.json.client.JSONObject o) {");
            writer.indent();
            // newN creates the object with default arguments, and the fields are then set one by
            // one.
            writer.println("final Object b = new" + index + "();");
            if (bean.isAssignableTo(oracle.findType("java.lang.Throwable"))) {
                // A Throwable's message is not among the model fields, so it is read from the
                // "message" key and set through detailMessage.
                writer.println("setMessage(b, j.readString(o.get(\"message\")));");
            }
            for (final JField field : fields.values()) {
                final String accessor = accessor(accessors, field, suffixes);
                // Keys absent from the JSON leave the value the constructor set.
                writer.println("if (o.containsKey(" + literal(field.getName()) + ")) {");
                // A new Expressions per field starts its depth at zero, and the cast fixes the
                // static type of the read value before the setter takes it as Object.
                writer.indentln("set" + accessor + "(b, " + cast(field.getType()) + new Expressions(oracle).read(field.getType(), "o.get(" + literal(field.getName()) + ")") + ");");
                writer.println("}");
            }
            writer.println("return b;");
            writer.outdent();
            writer.println("}");
            writer.println("static void write" + index + "(final org.alnovel.rpc.RpcJson j, final StringBuilder sb, final Object b) {");
            writer.indent();
            // The object opens with its binary class name, e.g. {"@class":"org.alnovel.model.X",
            // and the fields follow as ,"name":value.
            writer.println("sb.append(\"{\\\"@class\\\":\\\"" + bean.getQualifiedBinaryName() + "\\\"\");");
            for (final JField field : fields.values()) {
                final String accessor = accessor(accessors, field, suffixes);
                writer.println("sb.append(\",\\\"" + field.getName() + "\\\":\");");
                // Each field is written through its JSNI getter, by the field's declared type.
                writer.println(new Expressions(oracle).write(field.getType(), "get" + accessor + "(b)", "sb") + ";");
            }
            writer.println("sb.append('}');");
            writer.outdent();
            writer.println("}");
        }

        /**
         * Returns the cast of a value to its field's type, where the type may be named. Besides checking the value, it makes the
         * compiler know the type from the Java code before the JSNI accessors, which refer to fields whose types it may not have
         * resolved yet, and would take an interface for a class.
         */
        private String cast(final JType declared) {
            // Erased, so a field of type List<String> is cast to "(java.util.List) ".
            final JType type = declared.getErasedType();
            final JClassType classType = type.isClassOrInterface();
            // No cast is written for primitives, types that are not classes or interfaces,
            // non-public classes or inner (non-static nested) classes, since these cannot be named
            // from the generated package.
            if (type.isPrimitive() != null || classType == null || !classType.isPublic() || classType.getEnclosingType() != null && !classType.isStatic()) {
                return "";
            }
            return "(" + type.getQualifiedSourceName() + ") ";
        }

        /**
         * Adds the JSNI getter and setter of a field to the declarations, unless added already, returning their suffix
         */
        private String accessor(final List<String> declarations, final JField field, final Map<String, String> suffixes) {
            // The key names the field together with its declaring class, e.g.
            // "@org.alnovel.model.X::id", so fields of the same name in different classes get
            // different accessors.
            final String reference = "@" + jsni(field.getEnclosingType()) + "::" + field.getName();
            String suffix = suffixes.get(reference);
            if (suffix == null) {
                // Suffixes count up from "0" within a part, in the order fields are first met.
                suffix = String.valueOf(suffixes.size());
                suffixes.put(reference, suffix);
                final JPrimitiveType primitive = field.getType().isPrimitive();
                // Object fields pass through Object, and primitives keep their own type, so JSNI
                // does no boxing.
                final String valueType = primitive == null ? "Object" : primitive.getQualifiedSourceName();
                // GWT rejects JSNI methods that pass a long unless this annotation is present.
                final String unsafe = primitive == JPrimitiveType.LONG ? "@com.google.gwt.core.client.UnsafeNativeLong " : "";
                declarations.add(unsafe + "private static native " + valueType + " get" + suffix + "(Object b) /*-{ return b." + reference + "; }-*/;");
                declarations.add(unsafe + "private static native void set" + suffix + "(Object b, " + valueType + " v) /*-{ b." + reference + " = v; }-*/;");
            }
            return suffix;
        }

        /**
         * Adds a declared type to the classes to write, with the types of its arguments
         */
        private void add(final JType declared) {
            // The key is the parameterized source name, and for a type parameter its first bound
            // is added. Two parameters both named T, one bounded by A and one by B, are then
            // queued apart, e.g. "T extends org.alnovel.model.A".
            if (declared == null || !seen.add(declared.getParameterizedQualifiedSourceName() + (declared.isTypeParameter() == null ? ""
                    : " extends " + declared.isTypeParameter().getFirstBound().getParameterizedQualifiedSourceName()))) {
                return;
            }
            pending.add(declared);
        }

        private void collect() throws UnableToCompleteException {
            // All parameters of every service method are queued, including the callbacks. Their
            // type arguments, the results, are then queued by the parameterized step below.
            for (final JClassType service : oracle.findType(RPC_PACKAGE + "RpcService").getSubtypes()) {
                for (final JMethod method : service.getOverridableMethods()) {
                    for (final JParameter parameter : method.getParameters()) {
                        add(parameter.getType());
                    }
                }
            }
            // Model exceptions are added whether or not a method declares them.
            for (final JClassType type : oracle.getTypes()) {
                if (isModel(type) && type.isAssignableTo(oracle.findType("java.lang.Throwable"))) {
                    add(type);
                }
            }
            // The types of the fields of PushNotificationEventType are added, because they are not
            // reached through any service method.
            for (final JField field : oracle.findType("org.alnovel.model.utils.PushNotificationEventType").getFields()) {
                add(field.getType());
            }
            // Each step may queue more types; the loop ends because seen refuses repeats.
            while (!pending.isEmpty()) {
                final JType type = pending.poll();
                final JParameterizedType parameterized = type.isParameterized();
                // Type arguments, array components and bounds are queued before the type itself is
                // examined, so Page<VoucherVO> also reaches VoucherVO.
                if (parameterized != null) {
                    for (final JClassType argument : parameterized.getTypeArgs()) {
                        add(argument);
                    }
                }
                final JArrayType array = type.isArray();
                if (array != null) {
                    add(array.getComponentType());
                }
                if (type.isTypeParameter() != null || type.isWildcard() != null) {
                    add(bound(type));
                }
                final JClassType classType = type.isClassOrInterface();
                // Non-model types, arrays and scalars such as DateTime are not beans; only their
                // parts were queued above.
                if (classType == null || !isModel(classType) || array != null || Arrays.asList(SCALARS).contains(classType.getErasedType().getQualifiedSourceName())) {
                    continue;
                }
                // Looks up the class without type arguments, so Page<VoucherVO> and Page<OrderVO>
                // become one entry.
                final JClassType erased = oracle.findType(classType.getErasedType().getQualifiedSourceName());
                if (erased.isEnum() != null) {
                    enums.add(erased);
                    continue;
                }
                // A class already in beans has had its subtypes, fields and superclass queued.
                if (!beans.add(erased)) {
                    continue;
                }
                // A field or parameter of a base type may hold any subclass, which needs its own
                // reader and writer.
                for (final JClassType subtype : erased.getSubtypes()) {
                    add(subtype);
                }
                // The fields of the erased class are used, so a field typed by a class type
                // variable is queued and resolved to its bound by the step above.
                for (final JField field : fields(erased).values()) {
                    add(field.getType());
                }
                if (erased.getSuperclass() != null) {
                    add(erased.getSuperclass());
                }
            }
        }

        /**
         * Adds the JSNI method which creates a class to the declarations, returning whether it can be created: by the constructor
         * with the fewest parameters, given their default values
         */
        private boolean writeConstructor(final List<String> declarations, final JClassType bean, final int index) {
            // The constructor with the fewest parameters wins, and ties keep the first one listed.
            JConstructor constructor = null;
            for (final JConstructor candidate : bean.getConstructors()) {
                if (constructor == null || candidate.getParameters().length < constructor.getParameters().length) {
                    constructor = candidate;
                }
            }
            // A class for which the oracle lists no constructor cannot be created, and the caller
            // leaves it out.
            if (constructor == null) {
                return false;
            }
            final StringBuilder signature = new StringBuilder();
            final StringBuilder arguments = new StringBuilder();
            for (final JParameter parameter : constructor.getParameters()) {
                final JType type = parameter.getType();
                // For (String, int) the signature is "Ljava/lang/String;I" and the arguments
                // "null, 0". A boolean gets false and every other primitive 0.
                signature.append(type.getErasedType().getJNISignature());
                final JPrimitiveType primitive = type.isPrimitive();
                arguments.append(arguments.length() == 0 ? "" : ", ").append(primitive == null ? "null" : primitive == JPrimitiveType.BOOLEAN ? "false" : "0");
            }
            // The annotation is always added, since any long parameter receives a literal 0.
            declarations.add("@com.google.gwt.core.client.UnsafeNativeLong private static native Object new" + index + "() /*-{ return @" + jsni(bean) + "::new("
                    + signature + ")(" + arguments + "); }-*/;");
            return true;
        }

        private void writeDispatch(final SourceWriter writer, final List<JClassType> all, final Map<JClassType, String> instantiable) {
            writer.println("@Override");
            writer.println("protected Object readObject(final String className, final com.google.gwt.json.client.JSONObject o) {");
            writer.indent();
            writer.println("switch (className) {");
            for (final Map.Entry<JClassType, String> bean : instantiable.entrySet()) {
                // Cases are keyed by binary name and call the part class by global index, e.g.
                // "case \"org.alnovel.model.X\": return RpcJson_Impl0.read3(this, o);".
                writer.println("case " + literal(bean.getKey().getQualifiedBinaryName()) + ": return " + bean.getValue() + "read" + all.indexOf(bean.getKey()) + "(this, o);");
            }
            // An unknown class name reads as null.
            writer.println("default: return null;");
            writer.println("}");
            writer.outdent();
            writer.println("}");
            writer.println("@Override");
            writer.println("protected boolean writeObject(final StringBuilder sb, final Object b) {");
            writer.indent();
            // Dispatches on the runtime class's name, so a subclass is written with its own fields
            // and its own @class.
            writer.println("switch (b.getClass().getName()) {");
            for (final Map.Entry<JClassType, String> bean : instantiable.entrySet()) {
                writer.println("case " + literal(bean.getKey().getQualifiedBinaryName()) + ": " + bean.getValue() + "write" + all.indexOf(bean.getKey()) + "(this, sb, b); return true;");
            }
            // Returns false for a class without a writer.
            writer.println("default: return false;");
            writer.println("}");
            writer.outdent();
            writer.println("}");
            writer.println("@Override");
            writer.println("protected Object readEnum(final String className, final String name) {");
            writer.indent();
            writer.println("switch (className) {");
            for (final JClassType type : enums) {
                // Non-public enums are skipped with a warning, because the generated class cannot
                // call their valueOf.
                if (!type.isPublic()) {
                    logger.log(TreeLogger.WARN, "RpcJson: the enum " + type.getQualifiedSourceName() + " isn't public, its values can't be read");
                    continue;
                }
                // valueOf throws IllegalArgumentException for a name that is not a constant of the
                // enum.
                writer.println("case " + literal(type.getQualifiedBinaryName()) + ": return " + type.getQualifiedSourceName() + ".valueOf(name);");
            }
            writer.println("default: return null;");
            writer.println("}");
            writer.outdent();
            writer.println("}");
        }
    }
}
