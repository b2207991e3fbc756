/*
 * Spring component that turns sources into ExportFormat entities through the base converter. Its
 * one change is for an ExportFormatVO that has an internal name but no id: instead of a fresh
 * instance, it returns the format loaded by that name from the export format service.
 */
package org.alnovel.entities.system;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.system.ExportFormatServiceLocal;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ExportFormatConverter extends BaseEntityConverter<ExportFormat> {

    @Autowired
    private ExportFormatServiceLocal exportFormatService;

    public ExportFormatConverter() {
        super(ExportFormat.class);
    }

    @Override
    protected ExportFormat instantiate(final Class<ExportFormat> beanType, final Object source, final InvocationContext.ConversionContext context) {
        if (source instanceof ExportFormatVO) {
            ExportFormatVO vo = (ExportFormatVO) source;
            // For example, a VO with a null id and an internal name gives the stored format. A VO
            // with an id, a VO with neither, or a non-VO source falls through to the base
            // instantiation.
            if (vo.getId() == null && vo.getInternalName() != null) {
                return exportFormatService.load(vo.getInternalName());
            }
        }
        return super.instantiate(beanType, source, context);
    }
}
