// Stand-in for Minecraft's net.minecraft.client.Options: the key mappings.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {

    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    /**
     * Only two mappings are listed here, while Minecraft's Options lists every key.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyAttack, keyUse));
}
