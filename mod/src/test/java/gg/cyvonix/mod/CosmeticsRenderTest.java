/*
 * Checks how cosmetics are drawn on player models. The first test runs a client process that joins
 * a server with a second player, and reads model draw lines from three dumps to see what is worn
 * and that it animates. The other tests work in this JVM: layer() feeds a render state to
 * CosmeticsLayer and collects the textures it submits, and further tests call Capes.apply and
 * WingModels.scale directly.
 */
package gg.cyvonix.mod;

import static gg.cyvonix.mod.ClientRun.line;
import static org.junit.jupiter.api.Assertions.*;

import gg.cyvonix.mod.cosmetic.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** J15: the loadout's cape, hat and wings on the player's avatar. */
class CosmeticsRenderTest {
    @Test
    void loadoutIsWornByTheLocalPlayerOnly() throws Exception {
        Path dir = Files.createTempDirectory("cyvonix-cos");
        Files.createDirectories(dir.resolve("config/cyvonix"));
        Files.writeString(dir.resolve("config/cyvonix/cosmetics.json"),
                "{\"cape\":\"cape_ember\",\"hat\":\"hat_halo\",\"wings\":\"wings_dragon_l\"}");
        // Alex joins with a random UUID; key 294 (GLFW F5) switches out of first person between
        // dump 0 and dump 1, and the 20 ticks before dump 2 give the animations time to move.
        ClientRun run = ClientRun.run(dir, "join localhost Alex " + UUID.randomUUID()
                + "\ntick 2\ndump\nkey 294\ntick 2\ndump\ntick 20\ndump\nquit\n");
        // In first person the local player's model is not drawn at all, so no cosmetic lines
        // appear for Tester.
        assertEquals("", line(run.dump(0), "model Tester"), run.out);
        List<String> a = run.dump(1), b = run.dump(2);
        assertTrue(line(a, "Tester part=cape").endsWith("texture=cyvonix:textures/cosmetic/capes/cape_ember.png"
                + " at=0.00,0.00,0.00"), run.out);
        String hat = line(a, "Tester part=root type=entity_cutout_no_cull texture=cyvonix:textures/cosmetic/hats/hat_halo");
        // The halo is expected in two passes with the same texture, one entity_cutout_no_cull and
        // one eyes.
        assertTrue(line(a, "Tester part=root type=eyes texture=cyvonix:textures/cosmetic/hats/hat_halo").length() > 0, hat);
        // The "_l" size variant still draws the plain wings_dragon.png texture.
        String wings = line(a, "Tester part=WingModel type=entity_cutout_no_cull"
                + " texture=cyvonix:textures/cosmetic/wings/wings_dragon.png at=0.00,-0.07,-0.06");
        assertFalse(wings.isEmpty(), run.out);
        // halo ring turns, wings flap
        assertNotEquals(hat.replaceAll(".*ring", ""), line(b, "hat_halo").replaceAll(".*ring", ""));
        assertNotEquals(wings.replaceAll(".*children", ""), line(b, "WingModel").replaceAll(".*children", ""));
        // Token 3 of a line such as "model: model Alex part=player" is the part, so the remote
        // player must show only the base body and no cosmetics.
        assertEquals(List.of("part=player"), a.stream().filter(l -> l.contains("model Alex"))
                .map(l -> l.split(" ")[3]).toList());
    }

    /**
     * A render state that also implements AvatarStateExt; only the loadout override is stored, and
     * every other accessor returns a constant or does nothing.
     */
    static final class Ext extends class_10055 implements AvatarStateExt {
        Loadout l;
        public UUID cyvonix$uuid() { return null; }
        public void cyvonix$setUuid(UUID u) { }
        public Loadout cyvonix$override() { return l; }
        public void cyvonix$setOverride(Loadout x) { l = x; }
        public boolean cyvonix$airborne() { return false; }
        public boolean cyvonix$sprinting() { return false; }
        public void cyvonix$setMotion(boolean air, boolean sprint) { }
    }

    /**
     * Builds a fresh player model and renders one CosmeticsLayer pass for the state, recording the
     * texture of each model or part it submits, in submission order.
     */
    static List<String> layer(class_10055 state) {
        class_591 model = new class_591(class_591.standin$createLayer().method_32109());
        List<String> out = new ArrayList<>();
        new CosmeticsLayer(() -> model).method_4199(new class_4587(), new class_11659() {
            public <S> void method_73489(class_3879<? super S> m, S s, class_4587 p, class_1921 t, int l, int o,
                    int c, class_11683.class_11792 cr) { out.add(t.standin$texture.toString()); }
            public void method_73491(class_630 part, class_4587 p, class_1921 t, int l, int o, class_1058 sp) {
                out.add(t.standin$texture.toString()); }
        }, 0, state, 0, 0);
        return out;
    }

    @Test
    void layerDrawsOnlyVisibleStatesWithALoadout() {
        Ext s = new Ext();
        // No override set, so nothing is drawn.
        assertEquals(List.of(), layer(s));
        s.l = new Loadout();
        s.l.hat = "hat_crown";
        assertEquals(List.of("cyvonix:textures/cosmetic/hats/hat_crown.png"), layer(s));
        // With field_53333 set, the same loadout draws nothing.
        s.field_53333 = true;
        assertEquals(List.of(), layer(s));
        // A plain state without AvatarStateExt draws nothing.
        assertEquals(List.of(), layer(new class_10055()));
    }

    @Test
    void capeReplacesOnlyTheSkinCape() {
        class_10055 s = new class_10055();
        class_8685 skin = s.field_53520;
        Loadout l = new Loadout();
        l.cape = "cape_nope";
        // An unknown cape id must leave the skin object untouched.
        Capes.apply(s, l, true);
        assertSame(skin, s.field_53520);
        l.cape = null;
        // With no cape, the boolean argument decides field_53532: false sets it and true clears
        // it.
        Capes.apply(s, l, false);
        assertTrue(s.field_53532);
        Capes.apply(s, l, true);
        assertFalse(s.field_53532);
        l.cape = "cape_ocean";
        Capes.apply(s, l, false);
        assertTrue(s.field_53532);
        assertEquals("cyvonix:textures/cosmetic/capes/cape_ocean.png", s.field_53520.comp_1627().standin$texturePath().toString());
        // The new skin takes the cape texture but keeps comp_1626 from the old skin.
        assertSame(skin.comp_1626(), s.field_53520.comp_1626());
    }

    @Test
    void wingSizeSuffixScalesAndSharesTheTexture() {
        // The "_s" suffix scales by 0.72, no suffix by 1.0 and "_l" by 1.38.
        assertEquals(0.72f, WingModels.scale("wings_bat_s"));
        assertEquals(1.0f, WingModels.scale("wings_bat"));
        assertEquals(1.38f, WingModels.scale("wings_bat_l"));
        assertEquals(Catalog.get("wings_bat").texture(), Catalog.get("wings_bat_s").texture());
    }
}
