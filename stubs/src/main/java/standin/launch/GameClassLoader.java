// Stand-in for Fabric Loader's Knot class loader: child-first for the game, Fabric and mod packages,
// whose classes it defines from the parent's bytes after passing them through the Mixin transformer.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

final class GameClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    private static final String[] PREFIXES = {"net.minecraft.", "net.fabricmc.", "com.mojang.", "gg.cyvonix."};

    volatile IMixinTransformer transformer;

    GameClassLoader(ClassLoader parent) {
        super("standin-game", parent);
    }

    static boolean isGameClass(String name) {
        for (String p : PREFIXES) if (name.startsWith(p)) return true;
        return false;
    }

    /** The class file of {@code name} (dotted or internal form) as {@code from} finds it, or null. */
    static byte[] originalBytes(ClassLoader from, String name) throws IOException {
        try (InputStream in = from.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGameClass(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) c = findClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        if (!isGameClass(name)) throw new ClassNotFoundException(name);
        byte[] bytes;
        try {
            bytes = originalBytes(getParent(), name);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        IMixinTransformer t = transformer;
        if (t == null) throw new IllegalStateException("game class " + name + " requested before Mixin is ready");
        try {
            // Mixin refuses (IllegalClassLoadError) mixin classes other than pure accessor/invoker interfaces.
            bytes = t.transformClassBytes(name, name, bytes);
        } catch (Throwable e) {
            Throwable root = e;
            while (root.getCause() != null) root = root.getCause();
            System.err.println("[Launcher] Mixin failed on class " + name + ": " + root);
            throw e;
        }
        if (bytes == null) throw new ClassNotFoundException(name);
        return defineClass(name, bytes, 0, bytes.length);
    }
}
