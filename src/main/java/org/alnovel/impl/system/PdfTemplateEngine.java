package org.alnovel.impl.system;

import org.thymeleaf.TemplateEngine;
import org.thymeleaf.templatemode.TemplateMode;
import org.thymeleaf.templateresolver.ClassLoaderTemplateResolver;

/**
 * The template engine of the PDF exports: it renders the XML templates under <code>pdf/</code> in the classpath, where the
 * <code>layout</code> template includes the page of each export
 */
public class PdfTemplateEngine extends TemplateEngine {

    public PdfTemplateEngine() {
        final ClassLoaderTemplateResolver resolver = new ClassLoaderTemplateResolver();
        resolver.setPrefix("pdf/");
        resolver.setSuffix(".html");
        resolver.setTemplateMode(TemplateMode.XML);
        resolver.setCharacterEncoding("UTF-8");
        resolver.setCacheable(true);
        setTemplateResolver(resolver);
    }
}
