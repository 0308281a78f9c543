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
        List<String> all = new ArrayList<>(List.of("--username", "Tester"));
        all.addAll(args);
        Live live = start(gameDir, all, props);
        live.send(input);
        return live.finish();
    }

    /** Starts the client like run() but keeps its stdin open, for a test that acts between commands. */
    public static Live start(Path gameDir, String... props) throws IOException {
        return start(gameDir, List.of("--username", "Tester"), props);
    }

    /** Starts a client that is fed lines over time, with these launch arguments. */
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

    /** A running client: send() stdin lines, await() or dump() its output, finish() closes stdin and waits. */
    public static final class Live {
        private final Process p;
        private final Path log;
        public final Path gameDir;

        private Live(Process p, Path log, Path gameDir) {
            this.p = p;
            this.log = log;
            this.gameDir = gameDir;
        }

        public void send(String... lines) throws IOException {
            p.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
            p.getOutputStream().flush();
        }

        /** Waits (up to 60 s) until the output holds the text n times. */
        public void await(String text, int n) throws IOException, InterruptedException {
            for (long end = System.nanoTime() + 60_000_000_000L; System.nanoTime() < end; Thread.sleep(20)) {
                String out = new String(Files.readAllBytes(log), StandardCharsets.UTF_8);
                if (out.split(java.util.regex.Pattern.quote(text), -1).length > n) return;
            }
        }

        /** Sends `dump` and returns the lines of that dump once printed. */
        public List<String> dump() throws Exception {
            int n = Files.readString(log).split("== end", -1).length - 1;
            send("dump");
            await("== end", n + 1);
            return new ClientRun(Files.readString(log)).dump(n);
        }

        public ClientRun finish() throws IOException, InterruptedException {
            p.getOutputStream().close();
            if (!p.waitFor(240, TimeUnit.SECONDS)) p.destroyForcibly();
            String out = Files.readString(log);
            Files.delete(log);
            return new ClientRun(out);
        }
    }

    /** The lines of the n-th dump block (0-based). */
    public List<String> dump(int n) {
        String[] blocks = out.split("== dump tick ");
        return List.of(blocks[n + 1].split("== end")[0].split("\n"));
    }

    /** The first line of a dump that holds part, or "" if none does. */
    public static String line(List<String> dump, String part) {
        return dump.stream().filter(l -> l.contains(part)).findFirst().orElse("");
    }

    /** Whether the n-th dump drew each of these strings ("x,y text"). */
    public boolean drew(int n, String... draws) {
        return List.of(draws).stream().allMatch(d -> dump(n).contains("draw: " + d));
    }
}
