/*
 * Gives a compact view of a custom web service: only its HTTP method and URL mappings, alongside
 * the inherited name fields, each exposed through a property descriptor. It can be built empty,
 * from an id, or with one property preset.
 */
package org.alnovel.model.system.webservices;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.Property;

/**
 * A custom web service
 */
public class CustomWebServiceVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<HttpMethod, CustomWebServiceVO> METHOD = new BasicProperty<>(CustomWebServiceVO.class, "method", HttpMethod.class, CustomWebServiceVO::getMethod, CustomWebServiceVO::setMethod);
    public static final BasicProperty<String, CustomWebServiceVO> URL_MAPPINGS = new BasicProperty<>(CustomWebServiceVO.class, "urlMappings", String.class, CustomWebServiceVO::getUrlMappings, CustomWebServiceVO::setUrlMappings);

    private HttpMethod method;
    private String urlMappings;

    public CustomWebServiceVO() {
    }

    public CustomWebServiceVO(final Long id) {
        setId(id);
    }

    /**
     * Sets one property by descriptor through the inherited set. The generic bounds accept
     * descriptors declared for this class or for any supertype.
     */
    public <T> CustomWebServiceVO(final Property<T, ? super CustomWebServiceVO> property, final T value) {
        set(property, value);
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getUrlMappings() {
        return urlMappings;
    }

    public void setMethod(final HttpMethod method) {
        this.method = method;
    }

    public void setUrlMappings(final String urlMappings) {
        this.urlMappings = urlMappings;
    }
}
