package io.github.taldenor.luckywheel;

/**
 * One slice of the lucky wheel: its id, the text written on it and its colour (ARGB).
 */
public class LuckyItem {

    private final int id;
    private final String text;
    private final int color;

    public LuckyItem(int id, String text, int color) {
        this.id = id;
        this.text = text;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
