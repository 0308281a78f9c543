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
        List<String> cmd = new ArrayList<>();
        cmd.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        for (String p : props) cmd.add("-D" + p);
        cmd.addAll(List.of("-cp", System.getProperty("java.class.path"), "standin.launch.Launcher",
                "--gameDir", gameDir.toString(), "--username", "Tester"));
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

    /** Starts a client that is fed lines over time (runs that wait on a sync server); extra launcher args. */
    public static Live start(Path gameDir, List<String> args, String... props) throws IOException {
        List<String> cmd = new ArrayList<>();
        cmd.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        for (String p : props) cmd.add("-D" + p);
        cmd.addAll(List.of("-cp", System.getProperty("java.class.path"), "standin.launch.Launcher",
                "--gameDir", gameDir.toString()));
        cmd.addAll(args);
        Path log = Files.createTempFile("client", ".log");
        return new Live(new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start(), log,
                gameDir);
    }

    /** A running client: send lines, take dumps as they come, stop. */
    public static final class Live {
        private final Process p;
        private final Path log;
        public final Path gameDir;

        Live(Process p, Path log, Path gameDir) {
            this.p = p;
            this.log = log;
            this.gameDir = gameDir;
        }

        public void send(String... lines) throws IOException {
            p.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
            p.getOutputStream().flush();
        }

        /** Sends `dump` and returns the lines of that dump once printed. */
        public List<String> dump() throws Exception {
            int n = Files.readString(log).split("== end", -1).length - 1;
            send("dump");
            for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                ClientRun r = new ClientRun(Files.readString(log));
                if (r.out.split("== end", -1).length - 1 > n) return r.dump(n);
            }
            throw new IllegalStateException("no dump: " + Files.readString(log));
        }

        /** Ends the input, waits for the client to stop and returns its output. */
        public String stop() throws Exception {
            p.getOutputStream().close();
            if (!p.waitFor(30, TimeUnit.SECONDS)) p.destroyForcibly();
            String out = Files.readString(log);
            Files.delete(log);
            return out;
        }
    }
}
