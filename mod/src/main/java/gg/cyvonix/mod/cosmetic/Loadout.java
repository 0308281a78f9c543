package gg.cyvonix.mod.cosmetic;

import gg.cyvonix.mod.emote.Emote;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** The player's equipped cosmetics. Each field is a catalog id, or {@code null} for none. */
@Environment(EnvType.CLIENT)
public class Loadout {
    public String cape;
    public String hat;
    public String wings;
    public String effect;

    /** The emote wheel's 8 slots (emote ids). */
    public List<String> wheel = new ArrayList<>();

    /** Returns a copy with every id validated — unknown or wrongly-typed entries become null. */
    public Loadout sanitized() {
        // Builds a new instance and leaves this one unchanged.
        Loadout r = new Loadout();
        r.cape = Catalog.valid(cape, Catalog.Type.CAPE);
        r.hat = Catalog.valid(hat, Catalog.Type.HAT);
        r.wings = Catalog.valid(wings, Catalog.Type.WINGS);
        r.effect = Catalog.valid(effect, Catalog.Type.EFFECT);
        List<String> w = new ArrayList<>();
        // A missing wheel, such as one absent from the JSON, is treated as empty.
        if (wheel != null) {
            for (String id : wheel) {
                // Keeps at most 8 known emote ids. Duplicates from the input are kept.
                if (w.size() < 8 && Emote.byId(id) != null) {
                    w.add(id);
                }
            }
        }
        // Pad the wheel up to 8 slots with emotes not already on it.
        for (Emote e : Emote.values()) {
            if (w.size() >= 8) {
                break;
            }
            if (!w.contains(e.id)) {
                w.add(e.id);
            }
        }
        r.wheel = w;
        return r;
    }

    public String get(Catalog.Type t) {
        // The switch expression must cover every Type, so adding a constant fails to compile here.
        return switch (t) {
            case CAPE -> cape;
            case HAT -> hat;
            case WINGS -> wings;
            case EFFECT -> effect;
        };
    }

    public void set(Catalog.Type t, String id) {
        // A statement switch: a Type added without a case here is silently ignored.
        switch (t) {
            case CAPE -> cape = id;
            case HAT -> hat = id;
            case WINGS -> wings = id;
            case EFFECT -> effect = id;
        }
    }
}
