package org.alnovel.server.rest.root;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.alnovel.server.rest.model.VoucherStatusEnum;
import org.alnovel.utils.DateTime;
import org.junit.jupiter.api.Test;
import org.springframework.format.support.FormattingConversionService;

/**
 * Request parameters are converted to REST enums by their JSON value, and ISO dates to DateTime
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
        assertEquals(new DateTime(2024, 2, 1, 10, 0, 0, 0), service.convert("2024-03-01T10:00", DateTime.class));
    }
}
