// Stand-in for Minecraft's ResourceManager (class_3300): finds assets/<namespace>/<path> on the classpath.
package net.minecraft;

import java.net.URL;
import java.util.Optional;

public interface class_3300 {
    Optional<class_3298> method_14486(class_2960 id);

    /** The resource manager over the context class loader's resources. */
    static class_3300 standin$classpath() {
        return id -> {
            String path = "assets/" + id.getNamespace() + "/" + id.getPath();
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            URL url = (cl != null ? cl : class_3300.class.getClassLoader()).getResource(path);
            return Optional.ofNullable(url).map(class_3298::new);
        };
    }
}
