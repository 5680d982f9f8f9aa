// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: literal or translated
// text and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {

    @Nullable
    private final String text;
    @Nullable
    private final String key;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(@Nullable String text, @Nullable String key) {
        this.text = text;
        this.key = key;
    }

    /** The stand-in shows plain text, so formats change nothing. */
    public MutableComponent withStyle(ChatFormatting... formats) {
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key != null ? Language.getInstance().getOrDefault(key) : text);
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent out = new MutableComponent(text, key);
        out.siblings.addAll(siblings);
        return out;
    }

    @Override
    public String toString() {
        // Gives the shown text; the game's toString describes the structure, such as literal{hi}.
        return getString();
    }
}
