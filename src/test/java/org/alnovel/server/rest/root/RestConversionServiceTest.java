package org.alnovel.server.rest.root;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;

import org.alnovel.server.rest.model.VoucherStatusEnum;
import org.junit.jupiter.api.Test;
import org.springframework.format.support.FormattingConversionService;

/**
 * Request parameters are converted to REST enums by their JSON value, and ISO dates to dates
 */
public class RestConversionServiceTest {

    @Test
    public void convertsRequestParameters() {
        final RestConversionService factory = new RestConversionService();
        factory.afterPropertiesSet();
        final FormattingConversionService service = factory.getObject();

        assertEquals(VoucherStatusEnum.PENDING, service.convert("pending", VoucherStatusEnum.class));
        // The constant name is not the JSON value
        assertNull(service.convert("PENDING", VoucherStatusEnum.class));
        assertEquals(new Date(1709287200000L), service.convert("2024-03-01T10:00:00Z", Date.class));
    }
}
