/*
 * Builds an XLSX spreadsheet from the export's entities with Apache POI and returns it as a stream
 * over a temporary file. build writes one bold heading row first. It then adds one row for each
 * entity that processBatch hands over, and it picks each cell's type and number format from the
 * runtime type of the column value. Styles for currencies and decimal scales are created once and
 * reused through maps shared by all rows. Columns are auto-sized only after every row exists, and
 * the POI user time zone set at the start is reset in a finally block.
 */
package org.alnovel.impl.system;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.util.LocaleUtil;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFCreationHelper;
import org.apache.poi.xssf.usermodel.XSSFDataFormat;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.QCurrency;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.exportformats.BuiltInExportFormat;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Component;

import lombok.SneakyThrows;

@Component
public class ExcelExportHandlerImpl extends TabularExportHandlerImpl {

    /**
     * Ties this handler to the XLSX built-in format; the export service's startup check maps
     * handlers by this value.
     */
    @Override
    public BuiltInExportFormat getBuiltInFormat() {
        return BuiltInExportFormat.XLSX;
    }

    @Override
    @SneakyThrows
    protected SerializableInputStream build(final ExportParameters params, final List<Column> columns) {

        // Columns of the CURRENCY type are removed from the given list itself, so the caller's
        // list changes too; currency amounts found in other columns are still formatted below.
        columns.removeIf(c -> c.getType() == ColumnType.CURRENCY);
        final ConfigurationAccessor configuration = getSessionData().getConfiguration();
        final TimeZone timeZone = configuration.getTimeZone();
        // Dates are written using the configured time zone, which is reset once the export finishes
        LocaleUtil.setUserTimeZone(timeZone);
        // POI keeps the user time zone per thread, so the finally block below restores it even
        // when the build fails part way.
        try {
            final XSSFWorkbook workbook = new XSSFWorkbook();
            final XSSFSheet sheet = workbook.createSheet();
            // A mutable holder is needed because the row lambda below cannot reassign a local int;
            // index 0 goes to the headings and each entity takes the next index.
            final AtomicInteger rowIndex = new AtomicInteger();

            // Retrieve a formatter
            final FormatterImpl formatter = getFormatter();

            // Create the default font
            final XSSFFont defaultFont = workbook.createFont();
            defaultFont.setFontName("Arial");
            defaultFont.setFontHeightInPoints((short) 10);

            // Generate headings row
            final XSSFCellStyle bold = workbook.createCellStyle();
            final XSSFFont font = workbook.createFont();
            font.setFontName("Arial");
            font.setBold(true);
            font.setFontHeightInPoints((short) 10);
            bold.setFont(font);
            final XSSFRow headingsRow = sheet.createRow(rowIndex.getAndIncrement());
            headingsRow.setRowStyle(bold);
            for (int i = 0; i < columns.size(); i++) {
                final Column column = columns.get(i);
                final XSSFCell cell = headingsRow.createCell(i);
                cell.setCellValue(column.getHeading());
            }

            // Create the helper
            final XSSFCreationHelper creationHelper = workbook.getCreationHelper();

            // Create the date format
            final Map<Currency, Short> currencyFormats = new HashMap<>();
            // Formats and styles are cached by currency and by decimal scale, so each distinct
            // kind gets a single workbook style instead of a new one per cell.
            final Map<Currency, XSSFCellStyle> currencyStyles = new HashMap<>();
            final Map<Integer, Short> decimalFormats = new HashMap<>();
            final Map<Integer, XSSFCellStyle> decimalStyles = new HashMap<>();
            // The date and time patterns are joined and lowercased before being registered; for
            // example dd/MM/yyyy with HH:mm becomes dd/mm/yyyy hh:mm, and this one style serves
            // every Date and Calendar cell.
            final String pattern = configuration.getDateFormat().getPattern() + " " + configuration.getTimeFormat().getPattern();
            final short defaultDateCellFormat = creationHelper.createDataFormat().getFormat(pattern.toLowerCase());
            final XSSFCellStyle defaultDateCellStyle = workbook.createCellStyle();
            defaultDateCellStyle.setDataFormat(defaultDateCellFormat);

            // Create the boolean format
            final String yesNoFormat = '"' + message(GeneralKeys.Ui.YES) + "\";;\"" + message(GeneralKeys.Ui.NO) + "\";";
            // The format has four sections, positive;negative;zero;text: with messages Yes and No
            // it reads "Yes";;"No";, so a cell holding 1 shows the yes text, 0 shows the no text,
            // and the negative and text sections print nothing.
            final short defaultBooleanCellFormat = creationHelper.createDataFormat().getFormat(yesNoFormat);
            final XSSFCellStyle defaultBooleanCellStyle = workbook.createCellStyle();
            defaultBooleanCellStyle.setDataFormat(defaultBooleanCellFormat);

            // Each entity handed over by processBatch becomes the next row, with one cell per
            // remaining column in heading order.
            processBatch(params.getEntities(), entity -> {
                final XSSFRow row = sheet.createRow(rowIndex.getAndIncrement());

                // Generate each cell for this row
                for (int i = 0; i < columns.size(); i++) {
                    final Column column = columns.get(i);

                    // Get the column value
                    final Object value = column.getValue(entity);

                    // Generate the cell and its type
                    final XSSFCell cell = row.createCell(i);
                    if (value instanceof CurrencyAmount) {
                        final CurrencyAmount amount = (CurrencyAmount) value;
                        // A currency amount without a value becomes an empty text cell rather than
                        // zero.
                        if (amount.getAmount() == null) {
                            cell.setCellValue("");
                        } else {
                            // The style per currency is made once; the nested lookup builds its
                            // number format, e.g. prefix P and precision 2 give
                            // "P"#,##0.00;[Red]("P"#,##0.00), so negatives show in red parentheses
                            // without a minus sign.
                            final XSSFCellStyle style = currencyStyles.computeIfAbsent(amount.getCurrency(), c -> {
                                short format = currencyFormats.computeIfAbsent(c, cur -> {
                                    XSSFDataFormat dataFormat = creationHelper.createDataFormat();
                                    // Prefix and suffix are quoted, so they are taken as literal text
                                    String prefix = ObjectHelper.defaultValue(getTranslatedValue(c, QCurrency.currency.prefix), "");
                                    if (!prefix.isEmpty()) {
                                        prefix = '"' + prefix + '"';
                                    }
                                    String suffix = ObjectHelper.defaultValue(getTranslatedValue(c, QCurrency.currency.suffix), "");
                                    if (!suffix.isEmpty()) {
                                        suffix = '"' + suffix + '"';
                                    }

                                    String positive = prefix + numberFormat(c.getPrecision()) + suffix;
                                    return dataFormat.getFormat(positive + ";[Red](" + positive + ")");
                                }).shortValue();
                                final XSSFCellStyle cellStyle = workbook.createCellStyle();
                                cellStyle.setAlignment(HorizontalAlignment.RIGHT);
                                cellStyle.setDataFormat(format);
                                return cellStyle;
                            });
                            cell.setCellStyle(style);
                            // The amount is stored as a double, so the shown precision comes only
                            // from the style.
                            cell.setCellValue(amount.getAmount().doubleValue());
                        }
                    } else if (value instanceof Number) {
                        // Only BigDecimal values get a fixed-decimals style; other numbers keep
                        // the default cell format and are written as doubles.
                        if (value instanceof BigDecimal) {
                            final BigDecimal bg = (BigDecimal) value;
                            // The scale is capped at BigDecimalHelper.MAX_SCALE; e.g. 12.345 has
                            // scale 3 and gets #,##0.000, shared with every other value of that
                            // scale.
                            final int scale = Math.min(bg.scale(), BigDecimalHelper.MAX_SCALE);
                            final XSSFCellStyle style = decimalStyles.computeIfAbsent(scale, s -> {
                                short format = decimalFormats.computeIfAbsent(scale, s1 -> {
                                    XSSFDataFormat dataFormat = creationHelper.createDataFormat();
                                    return dataFormat.getFormat(numberFormat(s1));
                                }).shortValue();
                                final XSSFCellStyle cellStyle = workbook.createCellStyle();
                                cellStyle.setAlignment(HorizontalAlignment.RIGHT);
                                cellStyle.setDataFormat(format);
                                return cellStyle;
                            });
                            cell.setCellStyle(style);
                        }
                        cell.setCellValue(((Number) value).doubleValue());
                    } else if (value instanceof Date) {
                        // POI turns the date into a spreadsheet date number using the user time
                        // zone set at the start of build.
                        cell.setCellValue((Date) value);
                        cell.setCellStyle(defaultDateCellStyle);
                    } else if (value instanceof Calendar) {
                        cell.setCellValue((Calendar) value);
                        cell.setCellStyle(defaultDateCellStyle);
                    } else if (value instanceof Boolean) {
                        // Booleans are stored as 1 or 0 so the yes/no format above picks the
                        // matching text.
                        cell.setCellValue((boolean) value ? 1 : 0);
                        cell.setCellStyle(defaultBooleanCellStyle);
                    } else {
                        // Any other value, text included, is written as the formatter's string.
                        cell.setCellValue(formatter.format(value));
                    }
                }
            });

            // Resize columns after all data has been inserted
            for (int i = 0; i < columns.size(); i++) {
                sheet.autoSizeColumn(i);
            }

            // Flush the workbook and return
            File file = null;
            try {
                // The temp file name starts with the lowercased context name; the returned stream
                // reads from this file.
                file = File.createTempFile(params.getContext().name().toLowerCase(), ".xlsx");
                try (final OutputStream os = new FileOutputStream(file)) {
                    workbook.write(os);
                    workbook.close();
                }
                return new SerializableInputStream(file);
            } catch (final IOException e) {
                // On a write failure the partly written file is removed and the error is rethrown
                // unchecked.
                if (file != null) {
                    file.delete();
                }
                throw new UncheckedIOException("Error exporting file to XLSX", e);
            }
        } finally {
            LocaleUtil.resetUserTimeZone();
        }
    }

    /**
     * Builds a grouped number pattern with a fixed count of decimals: 0 gives #,##0 and 2 gives
     * #,##0.00.
     */
    private String numberFormat(final int precision) {
        final String integerPart = "#,##0";
        final String fraction = precision == 0 ? "" : "." + StringHelper.repeat("0", precision);
        return integerPart + fraction;
    }
}
