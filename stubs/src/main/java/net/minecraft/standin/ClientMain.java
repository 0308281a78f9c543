// Stand-in for Minecraft's client main and game loop: parses the launch arguments, makes the client, runs the
// Fabric client entrypoints, then ticks 20 times a second in real time, rendering a frame after each tick and
// carrying out the commands read from standard input (see host-standin.md "Input and output of a run").
package net.minecraft.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.impl.standin.FabricHost;
import net.minecraft.class_1041;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_318;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_5498;
import net.minecraft.class_9779;

public final class ClientMain {
    private static final String END = "\0end";
    private static final BlockingQueue<String> input = new LinkedBlockingQueue<>();
    private static final class_9779 DELTA = new class_9779() {};
    private static class_310 mc;
    private static int tick, wait, mouseX, mouseY, dragButton;
    private static List<String> lastDrawn = List.of();

    private ClientMain() {}

    public static void main(String[] args) {
        // No window is opened: AWT runs headless and each frame goes into an image, whereas the
        // game draws into a GLFW window with OpenGL.
        System.setProperty("java.awt.headless", "true");
        String dir = "run", name = "Player", uuid = null, token = "";
        for (int i = 0; i + 1 < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> dir = args[++i];
                case "--username" -> name = args[++i];
                case "--uuid" -> uuid = args[++i];
                case "--accessToken" -> token = args[++i];
                case "--width" -> class_1041.standin$width = Integer.parseInt(args[++i]);
                case "--height" -> class_1041.standin$height = Integer.parseInt(args[++i]);
                default -> { }
            }
        }
        File gameDir = new File(dir);
        gameDir.mkdirs();
        UUID id = uuid != null ? UUID.fromString(uuid)
                : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        try {
            FabricHost.setGameDir(gameDir.toPath());
            mc = new class_310(gameDir, new class_320(name, id, token));
            System.out.println("Window title: " + mc.method_22683().standin$title);
            FabricHost.runClientEntrypoints();
            mc.method_1507(new class_442());
            ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(mc);
            startReader();
            long next = System.nanoTime();
            while (!mc.standin$stopping) {
                tick();
                // Exactly one frame is drawn after each tick, so frames come at the tick rate
                // rather than as often as the game can draw between ticks.
                frame();
                next += 50_000_000L;
                long sleep = next - System.nanoTime();
                if (sleep > 0) Thread.sleep(sleep / 1_000_000L, (int) (sleep % 1_000_000L));
                else if (sleep < -1_000_000_000L) next = System.nanoTime();
            }
            ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(mc);
        } catch (Throwable t) {
            t.printStackTrace();
            System.out.flush();
            System.exit(1);
        }
        System.out.flush();
        System.exit(0);
    }

    private static void startReader() {
        Thread t = new Thread(() -> {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = r.readLine()) != null; ) input.add(line);
            } catch (IOException e) {
                System.out.println("stdin: " + e);
            }
            input.add(END);
        }, "stdin");
        t.setDaemon(true);
        t.start();
    }

    private static void tick() {
        tick++;
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(mc);
        if (mc.field_1755 != null) mc.field_1755.method_25393();
        if (wait > 0) wait--;
        while (wait == 0 && !mc.standin$stopping) {
            String line = input.poll();
            if (line == null) break;
            if (line.equals(END)) {
                if (!Boolean.getBoolean("cyvonix.selftest")) mc.method_1592(); // the self test stops itself
                break;
            }
            try {
                command(line.strip());
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("Bad command '" + line + "': " + e);
            }
        }
        while (mc.field_1690.field_1835.method_1436()) screenshot();
        Worlds.tick(mc);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
    }

    private static void frame() {
        int w = mc.method_22683().standin$guiWidth, h = mc.method_22683().standin$guiHeight;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = img.createGraphics();
        g2.setColor(Color.BLACK);
        g2.fillRect(0, 0, w, h);
        g2.dispose();
        class_332 g = new class_332(mc, img);
        float pt = mc.standin$partialTick();
        if (mc.field_1687 != null) {
            WorldRender.renderWorld(mc, pt);
            if (!mc.field_1690.field_1842) FabricHost.renderHud(g, DELTA);
        }
        class_437 s = mc.field_1755;
        if (s != null) {
            s.method_25394(g, mouseX, mouseY, pt);
            ScreenEvents.afterRender(s).invoker().afterRender(s, g, mouseX, mouseY, pt);
        }
        lastDrawn = g.standin$strings();
        mc.method_1522().standin$image = img;
        mc.standin$frameDone();
    }

    private static void command(String line) {
        if (line.isEmpty() || line.startsWith("#")) return;
        String[] a = line.split("\\s+");
        String rest = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1);
        class_437 s = mc.field_1755;
        switch (a[0]) {
            case "tick" -> wait = a.length > 1 ? Integer.parseInt(a[1]) : 1;
            case "key" -> {
                key(Integer.parseInt(a[1]), true);
                key(Integer.parseInt(a[1]), false);
            }
            case "keydown" -> key(Integer.parseInt(a[1]), true);
            case "keyup" -> key(Integer.parseInt(a[1]), false);
            case "mouse" -> pointer(a);
            case "click" -> {
                button(a, true);
                button(a, false);
            }
            case "press" -> button(a, true);
            case "release" -> button(a, false);
            case "drag" -> {
                int px = mouseX, py = mouseY;
                pointer(a);
                if (s != null) s.method_25403(new class_11909(mouseX, mouseY, dragButton), mouseX - px, mouseY - py);
            }
            case "scroll" -> {
                pointer(a);
                // The horizontal scroll amount is always 0 here; the game passes the wheel's
                // horizontal offset as well.
                if (s != null) s.method_25401(mouseX, mouseY, 0, Double.parseDouble(a[3]));
            }
            case "type" -> rest.codePoints().forEach(cp -> {
                if (mc.field_1755 != null) mc.field_1755.method_25400(new class_11905(cp, 0));
            });
            case "world" -> Worlds.singleplayer(mc);
            case "join" -> {
                List<Map.Entry<String, UUID>> others = new ArrayList<>();
                for (int i = 2; i + 1 < a.length; i += 2) {
                    others.add(new AbstractMap.SimpleImmutableEntry<>(a[i], UUID.fromString(a[i + 1])));
                }
                Worlds.join(mc, a[1], others);
            }
            case "leave" -> Worlds.leave(mc);
            case "chat" -> mc.field_1705.method_1743().method_1812(class_2561.method_43470(rest));
            case "sidebar" -> VanillaHud.sidebarLines = rest.isEmpty() ? new ArrayList<>()
                    : new ArrayList<>(Arrays.asList(rest.split("\\|", -1)));
            case "tp" -> Worlds.tp(mc, Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]),
                    Float.parseFloat(a[4]), Float.parseFloat(a[5]));
            case "effect" -> Worlds.effect(mc, a[1], Integer.parseInt(a[2]), Integer.parseInt(a[3]));
            case "give" -> Worlds.give(mc, a[1], a[2], a.length > 3 ? Integer.parseInt(a[3]) : 0);
            case "dump" -> dump();
            case "quit" -> mc.method_1592();
            default -> System.out.println("Unknown command: " + line);
        }
    }

    /** A keyboard key pressed or let go (GLFW code); Shift held gives modifier bit 1. */
    private static void key(int code, boolean down) {
        mc.method_22683().standin$setKeyDown(code, down);
        class_3675.class_306 key = class_3675.class_307.field_1668.method_1447(code);
        if (!down) {
            class_304.standin$setDown(key, false);
            return;
        }
        class_437 s = mc.field_1755;
        if (s != null && mc.field_1690.field_1835.standin$boundTo(key)) {
            // as in the game, the screenshot key works over screens too (the screen does not see it)
            screenshot();
        } else if (s != null) {
            boolean shift = mc.method_22683().standin$isKeyDown(340) || mc.method_22683().standin$isKeyDown(344);
            // Control, Alt and the other GLFW modifier bits are never set, unlike the full mask
            // the game passes.
            s.method_25404(new class_11908(code, 0, shift ? 1 : 0));
        } else if (code == 256 && mc.field_1687 != null) {
            mc.method_1507(new class_433(true));
        } else {
            if (code == 290) mc.field_1690.field_1842 = !mc.field_1690.field_1842;
            if (code == 294) { // F5: the next camera type
                class_5498[] types = class_5498.values();
                mc.field_1690.method_31043(types[(mc.field_1690.method_31044().ordinal() + 1) % types.length]);
            }
            class_304.method_1420(key);
            class_304.standin$setDown(key, true);
        }
    }

    /** Saves the last frame under <gameDir>/screenshots and prints the game's message. */
    private static void screenshot() {
        class_318.method_22690(mc.field_1697, null, mc.method_1522(), 1, m -> System.out.println(m.getString()));
    }

    private static void pointer(String[] a) {
        mouseX = Integer.parseInt(a[1]);
        mouseY = Integer.parseInt(a[2]);
    }

    /** A mouse button pressed or released at a point: to the screen, or to the mappings bound to it. */
    private static void button(String[] a, boolean down) {
        pointer(a);
        int b = a.length > 3 ? Integer.parseInt(a[3]) : 0;
        class_3675.class_306 key = class_3675.class_307.MOUSE.method_1447(b);
        class_437 s = mc.field_1755;
        class_11909 event = new class_11909(mouseX, mouseY, b);
        if (down) {
            dragButton = b;
            if (s != null) {
                // The double-click flag is always false here, while the game sets it when a click
                // quickly follows the previous one.
                s.method_25402(event, false);
            } else {
                class_304.method_1420(key);
                class_304.standin$setDown(key, true);
            }
        } else {
            if (s != null) s.method_25406(event);
            class_304.standin$setDown(key, false);
        }
    }

    private static void dump() {
        StringBuilder b = new StringBuilder("== dump tick ").append(tick).append('\n');
        b.append("title: ").append(mc.method_22683().standin$title).append('\n');
        class_437 s = mc.field_1755;
        b.append("screen: ").append(s == null ? "none" : s.getClass().getName() + " " + s.method_25440().getString())
                .append('\n');
        lastDrawn.forEach(d -> b.append("draw: ").append(d).append('\n'));
        mc.field_1705.method_1743().standin$lines().forEach(l -> b.append("chat: ").append(l).append('\n'));
        mc.field_1705.standin$tabList().standin$names().forEach(n -> b.append("tab: ").append(n).append('\n'));
        WorldRender.dump().forEach(m -> b.append("model: ").append(m).append('\n'));
        Worlds.drainEvents(mc).forEach(e -> b.append("event: ").append(e).append('\n'));
        System.out.print(b.append("== end\n"));
        System.out.flush();
    }
}
