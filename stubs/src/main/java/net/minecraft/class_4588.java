// Stand-in for Minecraft's VertexConsumer (class_4588): takes vertices with their attributes.
package net.minecraft;

public interface class_4588 {
    /**
     * Abstract here; in the game a default built on the vertex calls.
     */
    void method_22919(class_4587.class_4665 entry, class_777 quad, float red, float green, float blue, float alpha, int light, int overlay);

    class_4588 method_22912(float x, float y, float z);

    class_4588 method_1336(int red, int green, int blue, int alpha);

    class_4588 method_39415(int argb);

    class_4588 method_22913(float u, float v);

    class_4588 method_60796(int u, int v);

    class_4588 method_22921(int u, int v);

    class_4588 method_22914(float x, float y, float z);
}
