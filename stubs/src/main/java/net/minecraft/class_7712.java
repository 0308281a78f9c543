// Stand-in for Minecraft's WorldDataConfiguration (class_7712): the features a world enables.
package net.minecraft;

import java.util.Set;

public record class_7712(class_7699 comp_1011) {
    public static final class_7712 field_40260 = new class_7712(new class_7699(Set.of("minecraft:vanilla")));
}
