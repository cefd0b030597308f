/*
 * Checks the mod's start-up in the shared game: the first twenty registered features in order, the
 * config modules, the root command, the toggle key and the applied chat mixin.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import mc.fabric.sixkuaqol.mixin.client.ChatHudAccessor;
import net.minecraft.class_304;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class StartTest {
    @Test
    void startRegistersFeaturesConfigsCommandTreeAndToggleKey() {
        // Running no lines still triggers Game's static start-up.
        Game.run();
        List<Class<?>> expected = List.of(DebugModule.class, InventoryScanFeature.class, ChatMessageLogger.class,
                ChatOptionSelector.class, NearbyEntityTracker.class, VfxFeature.class, LookTargetLogger.class,
                ContainerLayoutExporter.class, ChestScreenSlotHandler.class, LinkPreview.class, ScreenScroll.class,
                ChatCopier.class, HudToggle.class, ChatLinkFormatter.class, ChatFeatureHandler.class,
                ClientTickState.class, HudRenderer.class, ChestScreenHandler.class, ScoreboardOverlay.class, MiscFeature.class);
        // Only the first 20 features are compared, in registration order, so features that other
        // tests register later do not affect the result.
        assertEquals(expected, FeatureRegistry.getFeatures().subList(0, 20).stream().map(Object::getClass).toList());
        assertNotNull(Modules.INSTANCE.modConfig);
        assertNotNull(Modules.INSTANCE.vfxConfig);
        assertNotNull(Modules.INSTANCE.gifConfig);
        assertNotNull(Modules.INSTANCE.buffHud);
        assertNotNull(Modules.INSTANCE.profileMaps);
        assertTrue(Game.HOST.dispatcher.getRoot().getChildren().stream().anyMatch(node -> node.getName().equals("#5")));
        // Pressing K records one toggle request; consumeToggle returns true for it once and false
        // on the next call.
        class_304.press(GLFW.GLFW_KEY_K);
        assertTrue(ClientCommands.consumeToggle());
        assertFalse(ClientCommands.consumeToggle());
        assertTrue(Game.CLIENT.field_1705.method_1743() instanceof ChatHudAccessor, "mixins applied");
    }
}
