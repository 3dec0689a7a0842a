// Rewrites references to the old Android support library in compiled classes to their AndroidX
// names (what Gradle's jetifier does for AARs built against the support library).
// Usage: java -cp "asm.jar:asm-commons.jar" Jetify.java DIR...   (rewrites DIR/**/*.class in place)
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Jetify {
    // Old class or package prefix -> new one (internal names). Classes first, then packages.
    static final Map<String, String> MAP = new LinkedHashMap<>();
    static {
        MAP.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        MAP.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
        MAP.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        MAP.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        MAP.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        MAP.put("android/support/annotation/", "androidx/annotation/");
        MAP.put("android/support/v4/app/", "androidx/fragment/app/");
        MAP.put("android/support/v4/content/", "androidx/core/content/");
        MAP.put("android/support/v4/view/", "androidx/core/view/");
    }

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : MAP.entrySet()) {
                    String from = e.getKey();
                    if (from.endsWith("/") ? name.startsWith(from) && name.indexOf('/', from.length()) < 0
                            : name.equals(from) || name.startsWith(from + "$")) {
                        return e.getValue() + name.substring(from.length());
                    }
                }
                return name;
            }
        };
        for (String dir : args) {
            List<Path> classes;
            try (Stream<Path> walk = Files.walk(Paths.get(dir))) {
                classes = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : classes) {
                byte[] bytes = Files.readAllBytes(file);
                if (!new String(bytes, "ISO-8859-1").contains("android/support/")) {
                    continue;
                }
                ClassReader reader = new ClassReader(bytes);
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                Files.write(file, writer.toByteArray());
            }
        }
    }
}
