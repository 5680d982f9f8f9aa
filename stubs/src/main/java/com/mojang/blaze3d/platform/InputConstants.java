// Stand-in for Mojang's com.mojang.blaze3d.platform.InputConstants (the key codes used).
package com.mojang.blaze3d.platform;

public class InputConstants {

    public static final int KEY_V = 86;
    public static final int MOUSE_BUTTON_LEFT = 0;
    public static final int MOUSE_BUTTON_RIGHT = 1;
}
