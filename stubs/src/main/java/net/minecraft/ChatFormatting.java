// Stand-in for net.minecraft.ChatFormatting: chat colours and formats (kept as data on components).
package net.minecraft;

public enum ChatFormatting {
    /**
     * Fewer constants than vanilla, which also has BLACK, GREEN, BOLD and more.
     */
    DARK_GREEN('2', 0x00AA00), DARK_PURPLE('5', 0xAA00AA), GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA), DARK_GRAY('8', 0x555555),
    BLUE('9', 0x5555FF), AQUA('b', 0x55FFFF), RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF), YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF), UNDERLINE('n', null), ITALIC('o', null), RESET('r', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.code = code;
        this.color = color;
    }

    public boolean m_126664_() { // isColor
        return color != null;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
