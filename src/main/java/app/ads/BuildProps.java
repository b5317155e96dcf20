package app.ads;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system's build.prop. getInstance throws when the file can't be read, and tries again on
 * the next call.
 */
public class BuildProps {
    private static BuildProps instance;
    private final Properties properties = new Properties();

    private BuildProps() throws IOException {
        InputStream in = new FileInputStream(new File("/system/build.prop"));
        try {
            properties.load(in);
        } finally {
            // The stream is closed even when load throws.
            in.close();
        }
    }

    public static synchronized BuildProps getInstance() throws IOException {
        // Only a successful read is stored. After a throw the instance stays null, so the next
        // call reads the file again.
        if (instance == null) {
            instance = new BuildProps();
        }
        return instance;
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
