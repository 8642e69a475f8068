import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;

/**
 * What the Android build's Jetifier does for a library compiled against the Support Library: rewrites, in place,
 * the support names in the given class files to their AndroidX names (arouter-api 1.5.2 names the support Fragment,
 * so without this no AndroidX fragment reached by a route gets its arguments).
 */
public class Jetify {
    static final Map<String, String> NAMES = Map.of(
            "android/support/v4/app/Fragment", "androidx/fragment/app/Fragment",
            "android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat",
            "android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat",
            "android/support/annotation/NonNull", "androidx/annotation/NonNull",
            "android/support/annotation/Nullable", "androidx/annotation/Nullable",
            "android/support/annotation/RequiresApi", "androidx/annotation/RequiresApi");

    public static void main(String[] classFiles) throws Exception {
        for (String file : classFiles) {
            ClassReader reader = new ClassReader(Files.readAllBytes(Path.of(file)));
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassRemapper(writer, new SimpleRemapper(NAMES)), 0);
            Files.write(Path.of(file), writer.toByteArray());
        }
    }
}
