import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Rewrites android.support.* references in AARs/jars to androidx.* (what Gradle's
 * android.enableJetifier=true does). Run with the JDK's single-file launcher:
 *   java -cp <jetifier-processor and its deps> Jetify.java in1.aar out1.aar [in2 out2 ...]
 */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new LinkedHashSet<>();
        // Arguments are read in input/output pairs. An odd trailing argument is ignored, and no
        // arguments means nothing is transformed.
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        Processor p = Processor.Companion.createProcessor3(
            ConfigParser.INSTANCE.loadDefaultConfig(),
            false,  // reversedMode
            false,  // rewritingSupportLib
            true,   // useFallbackIfTypeIsMissing
            false,  // allowAmbiguousPackages
            true,   // stripSignatures
            null);  // dataBindingVersion
        // The two flags copy unmodified libraries to their outputs too, and do not skip libraries
        // that already reference androidx.
        p.transform2(files, true, false);
    }
}
