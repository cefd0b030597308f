// Stand-in for Minecraft's SoundManager (class_1144): no sound, it prints what would play.
package net.minecraft;

public class class_1144 {
    public void play(String soundId) {
        class_310.method_1551().report("[sound] " + soundId);
    }
}
