/*
 * Shows that settings, HUD profiles and the theme survive a restart, by running the client twice
 * on one game dir. The first run starts with an activeProfile full of path characters, which comes
 * out as EvilName. It then creates and deletes profiles, turns FPS off in Profile 2 and picks the
 * Ocean theme. The second run must start on Profile 2 with no FPS line and with the theme's colour
 * in a screenshot. The other tests call ConfigManager directly; each first loads from a new
 * temporary game dir through load, which covers name cleaning, unreadable files kept as .bad
 * copies, value clamping, and the rules for creating, deleting and cycling profiles.
 */
package gg.cyvonix.mod.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.cyvonix.mod.ClientRun;
import gg.cyvonix.mod.hud.HudElement;
import gg.cyvonix.mod.hud.HudManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.impl.standin.FabricHost;
import org.junit.jupiter.api.Test;

/** J2: settings and HUD profiles are written under config/cyvonix and read back by the next start. */
class SettingsPersistTest {
    @Test
    void profilesAndSettingsPersistAcrossRuns() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-persist"), cfg = dir.resolve("config/cyvonix");
        Files.createDirectories(cfg);
        // The client must log profile 'EvilName', so the path characters are stripped before the
        // name is used.
        Files.writeString(cfg.resolve("settings.json"), "{\"activeProfile\": \"../Evil/Name?\"}");
        ClientRun run = ClientRun.run(dir, "tick 2\nkeydown 344\ntick 1\nkeyup 344\nclick 340 25\ntick 1\n"
                + "click 60 101\ntick 1\nclick 150 25\ntick 1\nclick 180 100\ntick 1\n" // new, FPS off in Profile 2
                + "click 340 25\ntick 1\nclick 60 70\ntick 1\nclick 60 127\ntick 1\ndump\n" // back to EvilName, new
                + "click 200 153\ntick 1\ndump\nclick 210 25\ntick 1\nclick 100 157\ntick 1\n" // delete, Ocean
                + "click 150 25\ntick 1\nclick 60 207\ntick 1\nclick 170 220\ntick 1\ndump\n"); // editor: next profile
        assertTrue(run.out.contains("profile 'EvilName'") && run.drew(0, "44,119 Profile 3", "357,119 ACTIVE")
                && run.drew(1, "357,67 ACTIVE") && !run.drew(1, "44,119 Profile 3")
                && run.drew(2, "119,217 Profile: Profile 2"), run.out);
        // Sorted so the order of Files.list does not matter; exactly these two profile files must
        // remain after the first run.
        assertEquals(List.of("EvilName.json", "Profile 2.json"),
                Files.list(cfg.resolve("profiles")).map(p -> p.getFileName().toString()).sorted().toList());

        // The second run writes no files and reads only what the first run saved.
        run = ClientRun.run(dir, "tick 2\nkey 291\nworld\ntick 2\ndump\n");
        assertTrue(run.out.contains("profile 'Profile 2'"), run.out);
        assertTrue(run.drew(0, "4,22 0 | 0 CPS") && run.dump(0).stream().noneMatch(l -> l.endsWith(" FPS")), run.out);
        // the title's primary button: the Ocean theme was kept
        assertEquals(0xFF3B82F6, ImageIO.read(dir.resolve("screenshots").toFile().listFiles()[0]).getRGB(130, 118));
    }

    @Test
    void unsafeNamesAreCleaned() {
        // Traces: " ../x? " becomes "x"; "/!?" keeps no characters and falls back to Default;
        // forty a's are cut to 32.
        assertEquals(List.of("x", "Default", "a".repeat(32)), List.of(ConfigManager.safeName(" ../x? "),
                ConfigManager.safeName("/!?"), ConfigManager.safeName("a".repeat(40))));
    }

    private static Path load(String settings) throws Exception {
        // setGameDir moves ConfigManager.dir to a fresh folder, so tests do not read each other's
        // files.
        FabricHost.setGameDir(Files.createTempDirectory("cyvonix-cfg"));
        Files.createDirectories(ConfigManager.dir());
        // With null, no settings.json exists and load starts from defaults.
        if (settings != null) Files.writeString(ConfigManager.dir().resolve("settings.json"), settings);
        ConfigManager.load();
        return ConfigManager.dir().resolve("profiles");
    }

    @Test
    void unreadableSettingsFallBackToDefaultsAndValuesAreClamped() throws Exception {
        Path profiles = load("{\"crosshairSize\": 9, not json");
        // The file cannot be parsed, so crosshairSize 9 is not applied and the default of 5 stays.
        assertEquals(5, ConfigManager.features().crosshairSize);
        // the unread files are kept aside, not overwritten by the save that follows
        Files.writeString(profiles.resolve("Odd.json"), "{\"elements\": {");
        ConfigManager.loadProfile("Odd");
        assertEquals(List.of("{\"crosshairSize\": 9, not json", "{\"elements\": {"), List.of(
                Files.readString(ConfigManager.dir().resolve("settings.json.bad")),
                Files.readString(profiles.resolve("Odd.json.bad"))));
        // Clamping: size 40 becomes 20, gap -3 becomes 0, scale 9 becomes 1.0, theme x becomes
        // crimson, and a blank activeProfile becomes Default.
        load("{\"crosshairSize\": 40, \"crosshairGap\": -3, \"scoreboardScale\": 9, \"uiTheme\": \"x\", \"activeProfile\": \" \"}");
        FeatureSettings f = ConfigManager.features();
        assertEquals(List.of(20, 0, 1.0f, "crimson", "Default"),
                List.of(f.crosshairSize, f.crosshairGap, f.scoreboardScale, f.uiTheme, f.activeProfile));
    }

    @Test
    void newDeleteAndNextProfileRules() throws Exception {
        Path profiles = load(null);
        // Before this call, Default is the only profile.
        ConfigManager.deleteActiveProfile(); // the only profile is kept
        assertEquals(List.of("Default"), ConfigManager.profiles());
        Files.writeString(profiles.resolve("Profile 3.json"), "{}");
        // With Default and Profile 3 on disk, the new profile is named Profile 4.
        assertEquals("Profile 4", ConfigManager.createProfile()); // "Profile 3" is taken
        ConfigManager.nextProfile(); // wraps to the first
        assertEquals("Default", ConfigManager.features().activeProfile);
    }

    @Test
    void profileValuesAreClampedWhenRead() throws Exception {
        Files.writeString(load(null).resolve("Odd.json"),
                "{\"elements\": {\"fps\": {\"x\": 2, \"y\": -1, \"scale\": 7, \"textColor\": 16711680}}}");
        // Traces: x 2 becomes 1, y -1 becomes 0, scale 7 becomes 1, and textColor 16711680
        // (0xFF0000) gains full alpha to become 0xFFFF0000.
        ConfigManager.loadProfile("Odd");
        HudElement fps = HudManager.byId("fps");
        assertEquals(List.of(1f, 0f, 1f, 0xFFFF0000), List.of(fps.x, fps.y, fps.scale, fps.textColor));
    }
}
