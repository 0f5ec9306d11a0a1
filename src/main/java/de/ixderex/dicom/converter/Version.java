/*
 * Exposes the product name, version, build date and revision, read once from an
 * application.properties resource on the class's package path when the class initialises. Each
 * getter falls back to a fixed default when its key or the whole resource is missing.
 */
package de.ixderex.dicom.converter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class Version {

    private static final Logger LOG = Logger.getLogger(Version.class);
    private static final String PRODUCT_NAME = "project.name";
    private static final String PRODUCT_VERSION = "project.version";
    private static final String BUILD_DATE = "build.date";
    private static final String SVN_REVISION = "svn.revision";
    /**
     * Static fields initialise in textual order, so LOG already exists when readProperties runs
     * and may need it.
     */
    private static final Properties applicationProperties = readProperties();

    public static String getBuildDate() {
        return applicationProperties.getProperty(BUILD_DATE, "unknown");
    }

    public static String getSvnRevision() {
        return applicationProperties.getProperty(SVN_REVISION, "unknown");
    }

    /**
     * E.g. "1.2-SNAPSHOT" becomes "1.2-SNAPSHOT (" plus the build date plus ")", with "unknown" as
     * the date when the key is absent; release versions are returned unchanged.
     */
    public static String getProjectVersion() {
        String ver = applicationProperties.getProperty(PRODUCT_VERSION, "0.0.0.0");
        if(ver.contains("SNAPSHOT")) {
            ver = ver.concat(" (" + getBuildDate() + ")");
        }
        return ver;
    }

    public static String getProjectName() {
        return applicationProperties.getProperty(PRODUCT_NAME, "Product ???");
    }

    public static String getProjectNameVersion() {
        return getProjectName() + " Version " + getProjectVersion();
    }

    private static Properties readProperties() {
        // E.g. package de.ixderex.dicom.converter gives
        // "de/ixderex/dicom/converter/application.properties"; class loader resource names take no
        // leading slash.
        String filename = Version.class.getPackage().getName().replace(".", "/") + "/application.properties";
        Properties props = new Properties();
        InputStream in = null;
        try {
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream(filename);
            // A missing resource is only logged, leaving props empty so every getter returns its
            // default.
            if (in != null) {
                props.load(in);
            } else {
                LOG.error("Resource not found: " + filename);
            }
        } catch (IOException e) {
            LOG.error(e.getMessage(), e);
        } finally {
            // Closing in finally releases the stream whether or not load threw.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LOG.error(e.getMessage(), e);
                }
            }
        }
        return props;
    }
}
