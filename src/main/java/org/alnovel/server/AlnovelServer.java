package org.alnovel.server;

import java.io.File;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.ServletRegistration;

import org.alnovel.bootstrap.AlnovelPropertiesFactoryBean;
import org.alnovel.server.http.InvocationContextFilter;
import org.alnovel.server.http.NetworkSegmentFilter;
import org.alnovel.server.spring.webrpc.WebRpcServlet;
import org.alnovel.server.utils.AlnovelProperties;
import org.apache.catalina.LifecycleState;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.servlets.DefaultServlet;
import org.apache.catalina.startup.Tomcat;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.stereotype.Controller;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Starts the program: an embedded Tomcat on the port of the settings (<code>alnovel.port</code>, 8888), whose web application
 * holds the Spring context of {@link AlnovelConfiguration} and a dispatcher servlet for each package of MVC controllers, whose
 * requests pass the {@link InvocationContextFilter}. The web application's files (such as the consent page's scripts under
 * <code>/oidc/</code> and the browser client's, compiled to <code>/client/</code>) are the <code>webapp</code> resources, served
 * where no servlet answers. Each of them answers under a network's segment too, through the {@link NetworkSegmentFilter}:
 * <code>/global/content/x</code> as <code>/content/x</code> in the global network, and <code>/global/</code> is the host page.
 */
public class AlnovelServer {

    /**
     * The packages of MVC controllers, with the paths where their dispatcher servlet answers
     */
    private static final Map<String, String[]> CONTROLLERS = new LinkedHashMap<>();
    static {
        CONTROLLERS.put("org.alnovel.server.rest", new String[] { "/api/*" });
        CONTROLLERS.put("org.alnovel.server.spring.consent", new String[] { "/consent/*", "/oidc/*", "/.well-known/*" });
        CONTROLLERS.put("org.alnovel.server.spring.pay", new String[] { "/pay/*" });
        CONTROLLERS.put("org.alnovel.server.spring.identity", new String[] { "/identity/*" });
        CONTROLLERS.put("org.alnovel.server.content", new String[] { "/content/*" });
        // The empty mapping is the root alone: the host page of the browser client
        CONTROLLERS.put("org.alnovel.server.spring.host", new String[] { "" });
    }

    public static void main(final String[] args) throws Exception {
        final Tomcat tomcat = start(null);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> stop(tomcat)));
        tomcat.getServer().await();
    }

    /**
     * Starts the program on the given port, or on the port of the settings when null, returning the running server
     */
    public static Tomcat start(final Integer port) throws Exception {
        final AlnovelPropertiesFactoryBean propertiesFactory = new AlnovelPropertiesFactoryBean();
        propertiesFactory.afterPropertiesSet();
        final AlnovelProperties alnovelProperties = propertiesFactory.getObject();

        final Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir(new File(alnovelProperties.getTempDir(), "tomcat").getAbsolutePath());
        tomcat.setPort(port != null ? port : Integer.parseInt(alnovelProperties.getProperties().getProperty("alnovel.port", "8888").trim()));
        tomcat.getConnector();

        final File webapp = new File(AlnovelServer.class.getResource("/webapp").toURI());
        final StandardContext context = (StandardContext) tomcat.addContext("", webapp.getAbsolutePath());
        context.setFailCtxIfServletStartFails(true);
        // Uploaded files reach the controllers as multipart requests, also when forwarded from a network's segment
        context.setAllowCasualMultipartParsing(true);
        Tomcat.addDefaultMimeTypeMappings(context);
        context.addServletContainerInitializer((classes, servletContext) -> {
            final AnnotationConfigWebApplicationContext rootContext = new AnnotationConfigWebApplicationContext();
            rootContext.register(AlnovelConfiguration.class);
            rootContext.setClassLoader(AlnovelServer.class.getClassLoader());
            servletContext.addListener(new ContextLoaderListener(rootContext));

            for (final Map.Entry<String, String[]> entry : CONTROLLERS.entrySet()) {
                // The servlet's own context holds only the package's controllers, over the root context's beans
                final AnnotationConfigWebApplicationContext servletAppContext = new AnnotationConfigWebApplicationContext() {
                    @Override
                    protected ClassPathBeanDefinitionScanner getClassPathBeanDefinitionScanner(final DefaultListableBeanFactory beanFactory) {
                        final ClassPathBeanDefinitionScanner scanner = new ClassPathBeanDefinitionScanner(beanFactory, false, getEnvironment());
                        scanner.addIncludeFilter(new AnnotationTypeFilter(Controller.class));
                        return scanner;
                    }
                };
                servletAppContext.register(AlnovelWebConfiguration.class);
                servletAppContext.scan(entry.getKey());
                final ServletRegistration.Dynamic servlet = servletContext.addServlet(entry.getKey(), new DispatcherServlet(servletAppContext));
                servlet.setLoadOnStartup(1);
                servlet.addMapping(entry.getValue());
            }
            // The client's service calls, its login and its push notifications: each call runs in an invocation context of its own
            servletContext.addServlet("webRpc", new WebRpcServlet()).addMapping("/rpc/*", "/content/login", "/content/push");
            servletContext.addServlet("files", new DefaultServlet()).addMapping("/");
            // A request under a network's segment is forwarded to the servlet of the rest of its path
            servletContext.addFilter("networkSegment", new NetworkSegmentFilter()).addMappingForUrlPatterns(null, false, "/*");
            // The controllers' requests run in an invocation context, as the session of their credentials
            servletContext.addFilter("invocationContext", new InvocationContextFilter())
                    .addMappingForServletNames(EnumSet.of(DispatcherType.REQUEST, DispatcherType.FORWARD), false,
                            CONTROLLERS.keySet().toArray(new String[0]));
        }, null);

        tomcat.start();
        if (context.getState() != LifecycleState.STARTED) {
            stop(tomcat);
            throw new IllegalStateException("The program did not start: see the errors above");
        }
        return tomcat;
    }

    /**
     * Stops the given server, closing the program's context
     */
    public static void stop(final Tomcat tomcat) {
        try {
            tomcat.stop();
            tomcat.destroy();
        } catch (final Exception e) {
            throw new IllegalStateException("Error stopping the program", e);
        }
    }
}
