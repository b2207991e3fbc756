package org.alnovel.server;

import java.util.List;

import org.alnovel.server.utils.JsonConverter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.format.support.FormattingConversionService;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.multipart.MultipartResolver;
import org.springframework.web.multipart.support.StandardServletMultipartResolver;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurationSupport;
import org.thymeleaf.spring5.SpringTemplateEngine;
import org.thymeleaf.spring5.view.ThymeleafViewResolver;
import org.thymeleaf.templateresolver.ClassLoaderTemplateResolver;

/**
 * The Spring MVC setup of each dispatcher servlet of {@link AlnovelServer}: request parameters are converted by the
 * <code>conversionService</code> bean, JSON is written and read with the server's object mapper, and views are the Thymeleaf
 * templates of the <code>views</code> resources, such as <code>views/consent.html</code> for the view <code>consent</code>; uploaded files
 * are read from multipart requests
 */
@Configuration
public class AlnovelWebConfiguration extends WebMvcConfigurationSupport {

    @Autowired
    @Qualifier("conversionService")
    private FormattingConversionService conversionService;
    @Autowired
    private JsonConverter jsonConverter;

    @Bean
    @Override
    public FormattingConversionService mvcConversionService() {
        return conversionService;
    }

    /**
     * Reads the uploaded files of multipart requests, which the servlets accept
     */
    @Bean
    public MultipartResolver multipartResolver() {
        return new StandardServletMultipartResolver();
    }

    @Bean
    public ThymeleafViewResolver thymeleafViewResolver() {
        final ClassLoaderTemplateResolver templateResolver = new ClassLoaderTemplateResolver();
        templateResolver.setPrefix("views/");
        templateResolver.setSuffix(".html");
        templateResolver.setCharacterEncoding("UTF-8");
        final SpringTemplateEngine templateEngine = new SpringTemplateEngine();
        templateEngine.setTemplateResolver(templateResolver);
        final ThymeleafViewResolver viewResolver = new ThymeleafViewResolver();
        viewResolver.setTemplateEngine(templateEngine);
        viewResolver.setCharacterEncoding("UTF-8");
        return viewResolver;
    }

    @Override
    protected void extendMessageConverters(final List<HttpMessageConverter<?>> converters) {
        for (final HttpMessageConverter<?> converter : converters) {
            if (converter instanceof MappingJackson2HttpMessageConverter) {
                ((MappingJackson2HttpMessageConverter) converter).setObjectMapper(jsonConverter.getObjectMapper());
            }
        }
    }
}
