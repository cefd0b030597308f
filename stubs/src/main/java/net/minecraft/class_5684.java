// Stand-in for Minecraft's TooltipComponent (class_5684): one line of a tooltip.
package net.minecraft;

public interface class_5684 {
    int method_32664(class_327 textRenderer);

    int method_32661(class_327 textRenderer);

    void drawText(class_332 context, class_327 textRenderer, int x, int y);

    /** A tooltip line showing a text. */
    static class_5684 of(class_2561 text) {
        return new class_5684() {
            @Override public int method_32664(class_327 tr) { return tr.method_27525(text); }
            @Override public int method_32661(class_327 tr) { return 10; }
            @Override public void drawText(class_332 context, class_327 tr, int x, int y) {
                context.method_27535(tr, text, x, y, 0xFFFFFFFF);
            }
        };
    }
}
