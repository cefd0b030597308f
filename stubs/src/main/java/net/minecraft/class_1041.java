// Stand-in for Minecraft's Window (class_1041): 1708x960 framebuffer at scale factor 2, so the
// scaled (GUI) size is 854x480.
package net.minecraft;

public class class_1041 {
    public int method_4486() { return 854; }

    public int method_4502() { return 480; }

    public int method_4495() { return 2; }

    public int method_4489() { return 1708; }

    public int method_4506() { return 960; }

    /** A non-null handle; GLFW is never initialised here, so key queries answer RELEASE. */
    public long method_4490() { return 1L; }
}
