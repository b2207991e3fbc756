/*
 * Reads and writes JSON through a JsonConverter whose jacksonConfiguration is injected by
 * reflection, since no Spring context runs here. It checks that dates are read and written as ISO
 * text without a zone, that unknown properties are ignored, and that nodeValue turns an untyped
 * tree into plain Java maps, lists and numbers.
 */
package org.alnovel.server.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.alnovel.utils.DateTime;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The JSON of export queries and of custom operation rows: dates as ISO text, unknown properties
 * ignored, and plain values for untyped JSON
 */
public class JsonConverterTest {

    @Test
    public void convertsJson() throws IOException {
        final JsonConverter converter = new JsonConverter();
        // There is no container here to fill this field, so ReflectionTestUtils sets it directly.
        ReflectionTestUtils.setField(converter, "jacksonConfiguration", new JacksonConfiguration());

        // The date has no seconds, and the unknown property is ignored instead of failing the
        // read.
        final DatePeriodDTO period = converter.readValue("{\"begin\":\"2024-01-31T13:45\",\"unknown\":1}", DatePeriodDTO.class);
        // DateTime months are zero based, so 0 is the January of 2024-01-31.
        assertEquals(new DateTime(2024, 0, 31, 13, 45, 0, 0), period.getBegin());
        // Writing adds the seconds and milliseconds that the input left out.
        assertTrue(converter.writeValueAsString(period).contains("\"begin\":\"2024-01-31T13:45:00.000\""));

        // nodeValue turns the JSON object into a Map, the array into a List that keeps its null,
        // the decimal into a BigDecimal and the small integer into an Integer.
        @SuppressWarnings("unchecked")
        final Map<String, Object> row = (Map<String, Object>) converter.nodeValue(converter.readTree("{\"amount\":10.50,\"count\":2,\"tags\":[\"a\",null]}"));
        // compareTo ignores scale, unlike BigDecimal.equals, so the check holds whether 10.50
        // keeps two decimals or not.
        assertEquals(0, new BigDecimal("10.50").compareTo((BigDecimal) row.get("amount")));
        assertEquals(2, row.get("count"));
        assertEquals(Arrays.asList("a", null), row.get("tags"));
    }
}
