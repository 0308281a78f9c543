// Stand-in for Minecraft's Minecraft (class_310): the client singleton holding options, window, screen,
// level/player/connection (set by Worlds) and the services the mod reaches through it.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.io.File;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.standin.SessionService;

public class class_310 {
    private static class_310 instance;

    public class_638 field_1687;
    public final class_315 field_1690;
    public final File field_1697;
    public final class_329 field_1705;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public class_634 standin$connection;
    public class_642 standin$serverData;
    public boolean standin$integrated;
    public boolean standin$stopping;

    private final class_320 user;
    private final GameProfile profile;
    private final class_1041 window = new class_1041();
    private final class_276 mainTarget = new class_276() {};
    private final class_7497 services = new class_7497(new SessionService());
    private final class_3300 resources = class_3300.standin$classpath();
    private class_898 entityRenderers;
    private class_1071 skins;
    private int fps, frames;
    private long fpsSecond = class_156.method_658();

    public class_310(File gameDir, class_320 user) {
        instance = this;
        this.field_1697 = gameDir;
        this.user = user;
        this.profile = new GameProfile(user.method_44717(), user.method_1676());
        this.field_1690 = new class_315(gameDir);
        this.field_1705 = new class_329(this);
        window.standin$title = method_24287();
    }

    public static class_310 method_1551() {
        return instance;
    }

    /**
     * A fixed title, unlike Minecraft, which builds it from the game version and the kind of
     * session.
     */
    private String method_24287() {
        return "Minecraft* 1.21.11";
    }

    /**
     * Unlike Minecraft, a null screen while a level is loaded is never replaced by a death screen.
     */
    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) screen = new class_442();
        if (field_1755 != null) field_1755.standin$removed();
        field_1755 = screen;
        if (screen != null) {
            class_304.standin$releaseAll();
            int w = window.standin$guiWidth, h = window.standin$guiHeight;
            screen.standin$init(this, w, h);
            ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, w, h);
        }
    }

    /** Paused while a pausing screen is open in singleplayer. */
    public boolean method_1493() {
        return standin$integrated && field_1755 != null && field_1755.method_25421();
    }

    public boolean method_1496() {
        return standin$integrated;
    }

    public class_634 method_1562() {
        return standin$connection;
    }

    public class_642 method_1558() {
        return standin$serverData;
    }

    public class_3300 method_1478() {
        return resources;
    }

    public class_276 method_1522() {
        return mainTarget;
    }

    public class_320 method_1548() {
        return user;
    }

    public GameProfile method_53462() {
        return profile;
    }

    public class_898 method_1561() {
        if (entityRenderers == null) entityRenderers = new class_898();
        return entityRenderers;
    }

    public class_1071 method_1582() {
        if (skins == null) skins = new class_1071();
        return skins;
    }

    public void method_1592() {
        standin$stopping = true;
    }

    /** The loading overlay: the stand-in loads nothing asynchronously, so there never is one. */
    public class_4071 method_18506() {
        return null;
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_7196 method_41735() {
        return new class_7196(this);
    }

    public int method_47599() {
        return fps;
    }

    public class_7497 method_73361() {
        return services;
    }

    /**
     * Always 0, unlike Minecraft's partial tick, which moves between 0 and 1 from frame to frame.
     */
    public float standin$partialTick() {
        return 0f;
    }

    /** Counts a rendered frame for method_47599 (frames in the last whole second). */
    public void standin$frameDone() {
        frames++;
        long now = class_156.method_658();
        if (now - fpsSecond >= 1000) {
            fps = frames;
            frames = 0;
            fpsSecond = now;
        }
    }
}
