// Stand-in for authlib's PropertyMap: profile properties (e.g. "textures") by name; empty for offline profiles.
package com.mojang.authlib.properties;

import java.util.LinkedHashMap;

public final class PropertyMap extends LinkedHashMap<String, String> {
}
