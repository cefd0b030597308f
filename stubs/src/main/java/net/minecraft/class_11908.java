// Stand-in for Minecraft's KeyInput (class_11908): key code, scan code, modifiers (1 shift, 2 ctrl).
package net.minecraft;

public record class_11908(int comp_4795, int comp_4796, int comp_4797) {
    /** The copy shortcut: C with ctrl held. */
    public boolean method_74242() {
        return comp_4795 == 67 && (comp_4797 & 2) != 0;
    }
}
