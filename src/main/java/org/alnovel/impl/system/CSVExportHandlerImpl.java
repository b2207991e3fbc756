/*
 * Writes export data to a temporary CSV file and returns it as a stream. Columns supply a header
 * row of names and a value per entity; the separator comes from the first character of the
 * configured list separator, and values are formatted with the session's formatter, with special
 * handling for currency amounts, decimals and currencies. On any IOException or runtime failure
 * the temporary file is deleted before the error is rethrown.
 */
package org.alnovel.impl.system;

import com.opencsv.CSVParser;
import com.opencsv.CSVParserBuilder;
import com.opencsv.CSVWriterBuilder;
import com.opencsv.ICSVWriter;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.system.exportformats.BuiltInExportFormat;
import org.alnovel.server.utils.SerializableInputStream;
import org.springframework.stereotype.Component;

/**
 * Export handler that generates CSV files
 */
@Component
public class CSVExportHandlerImpl extends TabularExportHandlerImpl {
    @Override
    public BuiltInExportFormat getBuiltInFormat() {
        return BuiltInExportFormat.CSV;
    }

    @Override
    @SneakyThrows
    protected SerializableInputStream build(ExportHandler.ExportParameters params, List<Column> columns) {
        int cols = columns.size();
        SessionData sessionData = getSessionData();
        ConfigurationAccessor configuration = sessionData.getConfiguration();
        // Only the first character of the configured list separator is used as the CSV separator.
        char separator = configuration.getListSeparator().getValue().charAt(0);
        CSVParser parser = new CSVParserBuilder().withSeparator(separator).build();
        FormatterImpl formatter = getFormatter(configuration);
        File file = null;
        try {
            // The export context name in lower case becomes the prefix of the temporary file name.
            file = File.createTempFile(params.getContext().name().toLowerCase(), ".csv");

            // Write the header
            List<String> rowList = columns.stream().map(c -> c.getName()).collect(Collectors.toList());
            // This one array is reused for every row, which works because each row is written
            // before the next entity overwrites its cells.
            final String[] row = rowList.toArray(new String[cols]);
            // The writer is closed at the end of this block, so the file is complete before it is
            // wrapped in the returned stream.
            try (
                    ICSVWriter csv = new CSVWriterBuilder(new PrintWriter(file)).withParser(parser).build()) {
                // Put the header
                csv.writeNext(row);

                // Write each entity
                processBatch(params.getEntities(), entity -> {
                    // Put each column value
                    for (int i = 0; i < cols; i++) {
                        Column column = columns.get(i);
                        Object value = column.getValue(entity);
                        final String text;
                        if (value instanceof CurrencyAmount) {
                            CurrencyAmount amount = (CurrencyAmount) value;
                            // Amounts use their currency's precision, so an amount in a currency
                            // with precision 2 is written with 2 decimals.
                            text = formatter.format(amount.getAmount(), amount.getCurrency().getPrecision());
                        } else if (value instanceof BigDecimal) {
                            BigDecimal number = (BigDecimal) value;
                            // The number's own scale sets the decimals, so 12.50 (scale 2) keeps
                            // two places while 12.5 keeps one.
                            text = formatter.format(number, number.scale());
                        } else if (value instanceof Currency) {
                            Currency currency = (Currency) value;
                            // A currency column shows its translated symbol rather than a
                            // formatted object.
                            text = getTranslatedValue(currency, QCurrency.currency.symbol);
                        } else {
                            text = formatter.format(value);
                        }
                        row[i] = text;
                    }
                    csv.writeNext(row);
                });
            }
            return new SerializableInputStream(file);
        } catch (final IOException e) {
            // The partial file is removed so failed exports leave no temporary files behind.
            if (file != null) {
                file.delete();
            }
            // The checked IOException is wrapped so the method's callers only see an unchecked
            // exception.
            throw new UncheckedIOException("Error exporting file to CSV", e);
        } catch (final RuntimeException e) {
            if (file != null) {
                file.delete();
            }
            throw e;
        }
    }
}
