// Stand-in for Minecraft's ordered submit queue (class_11659): a submit queue per order; submits
// made on it go to order 0.
package net.minecraft;

public interface class_11659 extends class_11785 {
    class_11785 method_73529(int order);

    /** Custom geometry drawn into a layer. */
    @FunctionalInterface
    interface class_11660 {
        void render(class_4587.class_4665 entry, class_4588 consumer);
    }

    /** Another custom submit. */
    interface class_11947 {
    }
}
