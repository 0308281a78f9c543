/*
 * Holds a fixed list of built-in cosmetic items, each with an id, a display name and a type, and
 * finds them by scanning that list in declared order. Callers resolve a stored id with get, or use
 * valid to also check its type, then turn the item into a PNG location under the cyvonix namespace
 * through Item.texture. Unknown or null ids come back as null rather than throwing, so callers
 * such as Capes.apply must check for null and skip the item. Nothing here is mutable, so lookups
 * need no synchronization.
 */
package gg.cyvonix.mod.cosmetic;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

/**
 * The cosmetic catalog of built-in items shipped with the mod.
 */
@Environment(EnvType.CLIENT)
public final class Catalog {

    /**
     * Each constant picks the texture folder in Item.texture and is the filter key for ofType and
     * valid.
     */
    @Environment(EnvType.CLIENT)
    public enum Type { CAPE, HAT, WINGS, EFFECT }

    @Environment(EnvType.CLIENT)
    public record Item(String id, String name, Type type) {
        /** Texture location inside the mod's namespace. */
        public class_2960 texture() {
            // The switch expression over the enum has no default, so adding a Type constant fails
            // to compile until a folder case is added here.
            String folder = switch (type) {
                case CAPE -> "capes";
                case HAT -> "hats";
                case WINGS -> "wings";
                case EFFECT -> "";
            };
            // Only wing ids are rewritten before forming the file name, through WingModels.baseId;
            // every other type uses its id unchanged, so "hat_crown" maps to
            // textures/cosmetic/hats/hat_crown.png.
            String file = type == Type.WINGS ? WingModels.baseId(id) : id;
            // For example, "cape_lost" resolves to
            // cyvonix:textures/cosmetic/capes/cape_lost.png.
            return class_2960.method_60655("cyvonix", "textures/cosmetic/" + folder + "/" + file + ".png");
        }
    }

    /**
     * List.of makes this list unmodifiable and rejects null entries. Its order is the order get
     * and ofType see. For example, ofType(Type.CAPE) starts with cape_lost and ends with
     * cape_georgia. The wings section holds nine shapes in three sizes each, in small, regular,
     * large order.
     */
    public static final List<Item> ITEMS = List.of(
            // Capes
            new Item("cape_lost", "CyvoNix Cape", Type.CAPE),
            new Item("cape_midnight", "Midnight Cape", Type.CAPE),
            new Item("cape_ember", "Ember Cape", Type.CAPE),
            new Item("cape_aurora", "Aurora Cape", Type.CAPE),
            new Item("cape_sakura", "Sakura Cape", Type.CAPE),
            new Item("cape_stripes", "Stripes Cape", Type.CAPE),
            new Item("cape_ocean", "Ocean Cape", Type.CAPE),
            new Item("cape_forest", "Forest Cape", Type.CAPE),
            new Item("cape_galaxy", "Galaxy Cape", Type.CAPE),
            new Item("cape_royal", "Royal Cape", Type.CAPE),
            new Item("cape_checker", "Checker Cape", Type.CAPE),
            new Item("cape_lava", "Lava Cape", Type.CAPE),
            new Item("cape_georgia", "Georgia Cape", Type.CAPE),
            // Hats
            new Item("hat_tophat", "Top Hat", Type.HAT),
            new Item("hat_crown", "Crown", Type.HAT),
            new Item("hat_halo", "Halo", Type.HAT),
            new Item("hat_catears", "Cat Ears", Type.HAT),
            new Item("hat_cap", "Cap", Type.HAT),
            new Item("hat_witch", "Witch Hat", Type.HAT),
            new Item("hat_headphones", "Headphones", Type.HAT),
            new Item("hat_horns", "Devil Horns", Type.HAT),
            new Item("hat_cowboy", "Cowboy Hat", Type.HAT),
            new Item("hat_viking", "Viking Helmet", Type.HAT),
            new Item("hat_santa", "Santa Hat", Type.HAT),
            new Item("hat_party", "Party Hat", Type.HAT),
            new Item("hat_pirate", "Pirate Hat", Type.HAT),
            new Item("hat_bunny", "Bunny Ears", Type.HAT),
            new Item("hat_antlers", "Antlers", Type.HAT),
            new Item("hat_propeller", "Propeller Cap", Type.HAT),
            // Wings: small / regular / large variants share one texture per base shape
            new Item("wings_angel_s", "Angel Wings (Small)", Type.WINGS),
            new Item("wings_angel", "Angel Wings", Type.WINGS),
            new Item("wings_angel_l", "Angel Wings (Large)", Type.WINGS),
            new Item("wings_dark_s", "Dark Angel Wings (Small)", Type.WINGS),
            new Item("wings_dark", "Dark Angel Wings", Type.WINGS),
            new Item("wings_dark_l", "Dark Angel Wings (Large)", Type.WINGS),
            new Item("wings_golden_s", "Golden Wings (Small)", Type.WINGS),
            new Item("wings_golden", "Golden Wings", Type.WINGS),
            new Item("wings_golden_l", "Golden Wings (Large)", Type.WINGS),
            new Item("wings_frost_s", "Frost Wings (Small)", Type.WINGS),
            new Item("wings_frost", "Frost Wings", Type.WINGS),
            new Item("wings_frost_l", "Frost Wings (Large)", Type.WINGS),
            new Item("wings_phoenix_s", "Phoenix Wings (Small)", Type.WINGS),
            new Item("wings_phoenix", "Phoenix Wings", Type.WINGS),
            new Item("wings_phoenix_l", "Phoenix Wings (Large)", Type.WINGS),
            new Item("wings_devil_s", "Devil Wings (Small)", Type.WINGS),
            new Item("wings_devil", "Devil Wings", Type.WINGS),
            new Item("wings_devil_l", "Devil Wings (Large)", Type.WINGS),
            new Item("wings_dragon_s", "Dragon Wings (Small)", Type.WINGS),
            new Item("wings_dragon", "Dragon Wings", Type.WINGS),
            new Item("wings_dragon_l", "Dragon Wings (Large)", Type.WINGS),
            new Item("wings_bat_s", "Bat Wings (Small)", Type.WINGS),
            new Item("wings_bat", "Bat Wings", Type.WINGS),
            new Item("wings_bat_l", "Bat Wings (Large)", Type.WINGS),
            new Item("wings_butterfly_s", "Butterfly Wings (Small)", Type.WINGS),
            new Item("wings_butterfly", "Butterfly Wings", Type.WINGS),
            new Item("wings_butterfly_l", "Butterfly Wings (Large)", Type.WINGS),
            // Effects
            new Item("effect_sparkles", "Sparkles", Type.EFFECT),
            new Item("effect_hearts", "Hearts", Type.EFFECT),
            new Item("effect_embers", "Embers", Type.EFFECT),
            new Item("effect_notes", "Music Notes", Type.EFFECT),
            new Item("effect_snow", "Snowfall", Type.EFFECT),
            new Item("effect_soul", "Soul Fire", Type.EFFECT),
            new Item("effect_cherry", "Cherry Blossoms", Type.EFFECT),
            new Item("effect_flames", "Flames", Type.EFFECT),
            new Item("effect_portal", "Portal", Type.EFFECT),
            new Item("effect_enchant", "Enchanted", Type.EFFECT),
            new Item("effect_bubbles", "Bubbles", Type.EFFECT),
            new Item("effect_electric", "Electric", Type.EFFECT),
            new Item("effect_glow", "Glow", Type.EFFECT),
            new Item("effect_totem", "Totem", Type.EFFECT),
            new Item("effect_crit", "Critical", Type.EFFECT)
    );

    private Catalog() {}

    /**
     * Linear scan that returns the first item whose id matches exactly, case-sensitive. A null id
     * returns null at once, and an id not in the list, such as one saved by another build of the
     * catalog, also returns null.
     */
    public static Item get(String id) {
        if (id == null) return null;
        for (Item i : ITEMS) if (i.id.equals(id)) return i;
        return null;
    }

    /**
     * Builds a fresh ArrayList on each call, so the caller may sort or change it without touching
     * ITEMS. A null type matches nothing and yields an empty list.
     */
    public static List<Item> ofType(Type t) {
        List<Item> out = new ArrayList<>();
        for (Item i : ITEMS) if (i.type == t) out.add(i);
        return out;
    }

    /** Returns the id if it exists with the expected type, else null. */
    public static String valid(String id, Type t) {
        // get already handles a null id, so the type check is all that is added. For example,
        // valid("cape_ember", Type.CAPE) returns "cape_ember", while valid("hat_crown", Type.CAPE)
        // returns null.
        Item i = get(id);
        return (i != null && i.type == t) ? id : null;
    }
}
