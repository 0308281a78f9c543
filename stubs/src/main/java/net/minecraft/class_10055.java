// Stand-in for Minecraft's AvatarRenderState (class_10055): a player's skin and which skin layers show.
package net.minecraft;

import java.util.UUID;

public class class_10055 extends class_10034 {
    public class_8685 field_53520 = class_1068.method_4648(new UUID(0L, 0L));
    public boolean field_53532 = true;
    public boolean field_53543 = true;
    public boolean field_53544 = true;
    public boolean field_53545 = true;
    public boolean field_53546 = true;
    public boolean field_53530 = true;
    public boolean field_53531 = true;

    public class_10055() {
    }
}
