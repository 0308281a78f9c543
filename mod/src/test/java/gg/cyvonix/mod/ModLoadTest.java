package gg.cyvonix.mod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** J1 and J12: the launcher loads the mod from fabric.mod.json with its mixins applied. */
class ModLoadTest {
    @Test
    void modLoadsAndRetitlesTheWindow() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-load");
        ClientRun run = ClientRun.run(dir, "tick 2\ndump\nquit\n");
        assertTrue(run.out.contains("CyvoNix mod loaded: 11 HUD elements, profile 'Default'"), run.out);
        assertTrue(run.out.contains("Window title: CyvoNix 1.21.11"), run.out);
        assertTrue(run.dump(0).contains("title: CyvoNix 1.21.11"), run.out);
    }
}
