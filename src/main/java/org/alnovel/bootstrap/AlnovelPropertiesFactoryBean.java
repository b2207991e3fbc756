package org.alnovel.bootstrap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Properties;

import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.beans.factory.config.AbstractFactoryBean;

/**
 * Creates the {@link AlnovelProperties} from the properties file, which is a file when one exists at the given name, or else a
 * resource of that name in the class path
 */
public class AlnovelPropertiesFactoryBean extends AbstractFactoryBean<AlnovelProperties> {

    /**
     * Returns the name of the properties file whose default name is given: the value of the system property of the same name, such as
     * <code>-Dalnovel.properties=/etc/alnovel.properties</code>, or else the default name
     */
    public static String getAlnovelPropertiesFileName(final String defaultName) {
        return System.getProperty(defaultName, defaultName);
    }

    private String fileName = "alnovel.properties";

    @Override
    public Class<?> getObjectType() {
        return AlnovelProperties.class;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    @Override
    protected AlnovelProperties createInstance() throws Exception {
        final String name = getAlnovelPropertiesFileName(fileName);
        final File file = new File(name);
        final Properties properties = new Properties();
        try (InputStream in = file.isFile() ? new FileInputStream(file) : getClass().getClassLoader().getResourceAsStream(name)) {
            if (in == null) {
                throw new FileNotFoundException("The properties file " + name + " was not found");
            }
            properties.load(in);
        }
        return new AlnovelProperties(properties);
    }

}
