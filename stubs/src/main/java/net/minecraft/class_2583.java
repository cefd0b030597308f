// Stand-in for Minecraft's Style (class_2583): immutable; every "with" returns a new style.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null);

    private final class_124 color;
    private final Boolean underline;
    private final class_2558 clickEvent;
    private final class_2568 hoverEvent;

    private class_2583(class_124 color, Boolean underline, class_2558 clickEvent, class_2568 hoverEvent) {
        this.color = color;
        this.underline = underline;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    public class_2558 method_10970() { return clickEvent; }

    public class_2568 method_10969() { return hoverEvent; }

    public class_124 method_10973() { return color; }

    public class_2583 method_10958(class_2558 event) { return new class_2583(color, underline, event, hoverEvent); }

    public class_2583 method_10949(class_2568 event) { return new class_2583(color, underline, clickEvent, event); }

    public class_2583 method_10977(class_124 formatting) { return new class_2583(formatting, underline, clickEvent, hoverEvent); }

    public class_2583 method_30938(Boolean value) { return new class_2583(color, value, clickEvent, hoverEvent); }

    /** Fills every property this style leaves unset from the parent. */
    public class_2583 method_27702(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color,
                underline != null ? underline : parent.underline,
                clickEvent != null ? clickEvent : parent.clickEvent,
                hoverEvent != null ? hoverEvent : parent.hoverEvent);
    }

    @Override public String toString() {
        return "Style{color=" + color + ", underline=" + underline + ", click=" + clickEvent + ", hover=" + hoverEvent + "}";
    }
}
