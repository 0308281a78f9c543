package gg.cyvonix.mod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the client through the stand-in launcher in its own process (one Mixin transformer per JVM). */
public final class ClientRun {
    public final String out;

    private ClientRun(String out) {
        this.out = out;
    }

    /** Runs the client on gameDir with the given stdin lines and -D properties ("k=v"); returns its output. */
    public static ClientRun run(Path gameDir, String input, String... props) throws IOException, InterruptedException {
        return run(gameDir, input, List.of(), props);
    }

    /** As above, with extra launch arguments (e.g. --width 1920 --height 1080). */
    public static ClientRun run(Path gameDir, String input, List<String> args, String... props)
            throws IOException, InterruptedException {
        List<String> cmd = new ArrayList<>();
        cmd.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        for (String p : props) cmd.add("-D" + p);
        cmd.addAll(List.of("-cp", System.getProperty("java.class.path"), "standin.launch.Launcher",
                "--gameDir", gameDir.toString(), "--username", "Tester"));
        cmd.addAll(args);
        Path log = Files.createTempFile("client", ".log");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        p.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        p.getOutputStream().close();
        if (!p.waitFor(240, TimeUnit.SECONDS)) p.destroyForcibly();
        String out = Files.readString(log);
        Files.delete(log);
        return new ClientRun(out);
    }

    /** The lines of the n-th dump block (0-based). */
    public List<String> dump(int n) {
        String[] blocks = out.split("== dump tick ");
        return List.of(blocks[n + 1].split("== end")[0].split("\n"));
    }

    /** Whether the n-th dump drew each of these strings ("x,y text"). */
    public boolean drew(int n, String... draws) {
        return List.of(draws).stream().allMatch(d -> dump(n).contains("draw: " + d));
    }
}
