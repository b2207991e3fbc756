package org.alnovel.impl.search;

import org.alnovel.impl.utils.BaseFactoryBeanFromProperties;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.stereotype.Component;

/**
 * Builds the SearchHandler from the class name set in the Alnovel properties, so configuration
 * picks the implementation.
 */
@Component
public class SearchHandlerFactoryBean extends BaseFactoryBeanFromProperties<SearchHandler> {
    public SearchHandlerFactoryBean() {
        super(SearchHandler.class);
    }

    @Override
    protected String resolveClassFromProperties(final AlnovelProperties alnovelProperties) {
        return alnovelProperties.getSearchHandlerClass();
    }
}
