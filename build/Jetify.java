// Build step: rewrites the android.support references of the unpacked SmartRefreshLayout AARs to androidx (Jetifier).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

/**
 * Takes one argument, the directory that holds the unpacked AARs, and turns each classes.jar in it
 * into a classes-androidx.jar beside it.
 */
public class Jetify {
    public static void main(String[] args) {
        // Each entry of the directory in args[0] whose name starts with "refresh-" is treated as
        // one unpacked AAR that holds a classes.jar.
        File[] dirs = new File(args[0]).listFiles((d, name) -> name.startsWith("refresh-"));
        // One processor, built from Jetifier's default mapping config, serves every jar in the
        // loop.
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        for (File dir : dirs) {
            File jar = new File(dir, "classes.jar");
            File done = new File(dir, "classes-androidx.jar");
            // The jar is skipped when its output already exists and is at least as new. If
            // classes.jar was changed after the last run, the test fails and the jar is
            // transformed again.
            if (done.exists() && done.lastModified() >= jar.lastModified()) continue;
            // Writes the rewritten copy to classes-androidx.jar and leaves the input jar in place.
            processor.transform2(Set.of(new FileMapping(jar, done)), true, false);
        }
    }
}
