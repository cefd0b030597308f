// Stand-in for Minecraft's ScoreboardScore (class_267): a value and an optional display text.
package net.minecraft;

public class class_267 implements class_9013 {
    private int score;
    private class_2561 displayText;

    @Override public int method_55397() { return score; }

    public void method_1128(int score) { this.score = score; }

    public class_2561 method_55407() { return displayText; }
}
