package gg.cyvonix.mod.cosmetic;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_634;
import net.minecraft.class_640;

/**
 * The CyvoNix badge glyph, prepended to chat lines from CyvoNix users. Rendered through the
 * mod's own badge font so it shows no matter what font the chat text uses.
 */
@SuppressWarnings("removal")
@Environment(EnvType.CLIENT)
public final class Badge {

    /** The badge glyph (Private Use Area). */
    public static final String GLYPH = "\ue001";

    /**
     * Resolves to the font id cyvonix:badge.
     */
    private static final class_11719 FONT =
            new class_11719.class_11721(class_2960.method_60655("cyvonix", "badge"));

    private Badge() {}

    /** A renderable styled copy of the badge glyph. */
    public static class_5250 component() {
        // Only the glyph gets the badge font; the text it is joined to keeps its own style.
        return class_2561.method_43470(GLYPH).method_27694(s -> s.method_27704(FONT));
    }

    /** Prepends the badge (and a space) to a chat line. */
    public static class_2561 prefix(class_2561 c) {
        return class_2561.method_43473()
                .method_10852(component())
                .method_10852(class_2561.method_43470(" "))
                .method_10852(c);
    }

    /** The local player's name plus the names of CyvoNix users in the player list. */
    private static List<String> names() {
        List<String> out = new ArrayList<>();
        class_310 mc = class_310.method_1551();
        class_634 conn = mc.method_1562();
        // The local player is always included, even if the server player list lacks them.
        if (mc.field_1724 != null) out.add(mc.field_1724.method_7334().name());
        // conn is null when not connected. Names already collected are skipped so each is tested
        // once.
        if (conn != null) for (class_640 info : conn.method_2880())
            if (Cosmetics.isCyvoNixPlayer(info.method_2966().id())
                    && !out.contains(info.method_2966().name())) out.add(info.method_2966().name());
        return out;
    }

    /** Prepends the badge to a chat message whose text names a CyvoNix user in chat framing. */
    public static class_2561 decorateChat(class_2561 msg) {
        if (msg == null) return null;
        String text = msg.getString();
        // This check stops a line that is decorated twice from getting two badges.
        if (text.contains(GLYPH)) return msg; // already badged, let it pass unchanged
        for (String name : names()) {
            // An empty name would match bare framing such as ": " in any line.
            if (name == null || name.isEmpty()) continue;
            // Name followed by the usual chat framing (">", ":", "»", "|", "-"); the bounded
            // comparison keeps "Nick" out of "Nicky:"/"Nick14>" and "xNick:"
            if (Pattern.compile("(^|[^A-Za-z0-9_])" + Pattern.quote(name)
                    + "(>|\\s*[:»>|\\-])").matcher(text).find()) return prefix(msg);
        }
        return msg;
    }

}
