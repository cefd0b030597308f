/*
 * Client entry point that prepares the feature set and then connects it to Fabric events. Setup
 * runs in a fixed order: module init, feature registration, config sync over the registered list,
 * then feature init. The chat, chest-screen and render handlers look features up in
 * FeatureRegistry, per event or per screen open, and skip any that come back null, so an absent
 * feature is left out. Game messages and player chat both pass through ChatLinkFormatter.
 * Rendering is relayed through EventDispatch as draw and render events.
 */
package mc.fabric.sixkuaqol.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_476;

import unnamed.ChatOptionSelector;
import unnamed.Modules;
import unnamed.StringDecoder;
import unnamed.FeatureRegistry;
import unnamed.ChestScreenHandler;
import unnamed.ChestScreenSlotHandler;
import unnamed.ClientCommands;
import unnamed.ChatLinkFormatter;
import unnamed.InventoryScanFeature;
import unnamed.ChatMessageLogger;
import unnamed.EventDispatch;
import unnamed.RenderEvent;
import unnamed.DrawEvent;
import unnamed.HudLayoutScreen;
import unnamed.HudRenderer;
import unnamed.ClientTickState;
import unnamed.ResizeNotice;
import unnamed.ChatFeatureHandler;
import unnamed.ModConfig;
import unnamed.ContainerLayoutExporter;

@Environment(EnvType.CLIENT)
public class SixkuaqolClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() {
		// Sets a JVM system property before any module or feature is touched. Both the key and the
		// value come from StringDecoder by index.
		System.setProperty(StringDecoder.decodeString(0), StringDecoder.decodeString(1));
		Modules.INSTANCE.init();
		// Registration must come before the sync, because syncFeatures only sees the list that
		// getFeatures returns at this point.
		FeatureRegistry.registerAll();
		ModConfig.syncFeatures(FeatureRegistry.getFeatures());
		// Init runs after the config sync, so every feature starts from the synced settings.
		FeatureRegistry.initAll();
		ClientCommands.registerKeyBinding();
		// Commands are not added here directly but through the callback, which hands its
		// dispatcher to registerCommands.
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> ClientCommands.registerCommands(dispatcher));
		registerChatEvents();
		registerChestScreenEvents();
		registerRenderEvents();

		// Hotbar keys are read when the tick begins, before the client's own tick takes their
		// presses to select a hotbar slot.
		ClientTickEvents.START_CLIENT_TICK.register(ChatOptionSelector::onClientTick);
		// A pending toggle is consumed once per tick, so a single trigger opens one layout editor,
		// built from the current tick state and HUD renderer over the current screen. Features
		// tick from ClientTickMixin.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (ClientCommands.consumeToggle()) {
				ClientTickState tickState = FeatureRegistry.get(ClientTickState.class);
				HudRenderer hudRenderer = FeatureRegistry.get(HudRenderer.class);
				client.method_1507(new HudLayoutScreen(tickState, hudRenderer, client.field_1755));
			}
		});
	}

	/**
	 * Game messages go through MODIFY_GAME, whose return value replaces the shown text. Player
	 * chat goes through ALLOW_CHAT, where returning false suppresses the message. In both cases
	 * the logger and option selector, plus the feature handler for game messages, see the message
	 * before it is formatted.
	 */
	private static void registerChatEvents() {
		ClientReceiveMessageEvents.MODIFY_GAME.register((message, overlay) -> {
			ChatMessageLogger messageLogger = FeatureRegistry.get(ChatMessageLogger.class);
			if (messageLogger != null) {
				messageLogger.logMessage(message, overlay);
			}
			ChatOptionSelector optionSelector = FeatureRegistry.get(ChatOptionSelector.class);
			if (optionSelector != null) {
				optionSelector.onChatMessage(message, overlay);
			}
			ChatFeatureHandler featureHandler = FeatureRegistry.get(ChatFeatureHandler.class);
			if (featureHandler != null) {
				featureHandler.handleMessage(message);
			}
			return ChatLinkFormatter.formatMessage(message);
		});
		ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signedMessage, profile, params, instant) -> {
			ChatMessageLogger messageLogger = FeatureRegistry.get(ChatMessageLogger.class);
			if (messageLogger != null) {
				messageLogger.logMessage(message);
			}
			ChatOptionSelector optionSelector = FeatureRegistry.get(ChatOptionSelector.class);
			if (optionSelector != null) {
				optionSelector.processMessage(message);
			}
			class_2561 formatted = ChatLinkFormatter.formatMessage(message);
			// This is a reference comparison. The message passes unchanged only when the formatter
			// returns the same instance; any new instance, even an equal one, is treated as
			// changed.
			if (formatted == message) {
				return true;
			} else {
				class_310 client = class_310.method_1551();
				// The formatted copy is queued on the client's executor and handed to the chat
				// display there. Returning false drops the original, so one message shows rather
				// than two.
				client.execute(() -> {
					client.field_1705.method_1743().method_1812(formatted);
				});
				return false;
			}
		});
	}

	/**
	 * Hooks are attached only to class_476 screens. The four features are fetched once when the
	 * screen initializes and are captured by both listeners, so they render in a fixed order:
	 * inventory scan, layout exporter, slot handler, chest handler.
	 */
	private static void registerChestScreenEvents() {
		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			if (!(screen instanceof class_476)) {
				return;
			}
			InventoryScanFeature inventoryScan = FeatureRegistry.get(InventoryScanFeature.class);
			ContainerLayoutExporter layoutExporter = FeatureRegistry.get(ContainerLayoutExporter.class);
			ChestScreenSlotHandler chestSlots = FeatureRegistry.get(ChestScreenSlotHandler.class);
			ChestScreenHandler chestHandler = FeatureRegistry.get(ChestScreenHandler.class);
			ScreenEvents.afterRender(screen).register((renderedScreen, graphics, mouseX, mouseY, tickDelta) -> {
				if (inventoryScan != null) {
					inventoryScan.renderButton(renderedScreen, graphics, mouseX, mouseY);
				}
				if (layoutExporter != null) {
					layoutExporter.renderButton(renderedScreen, graphics, mouseX, mouseY);
				}
				if (chestSlots != null) {
					chestSlots.render(renderedScreen, graphics, mouseX, mouseY);
				}
				if (chestHandler != null) {
					chestHandler.render(renderedScreen, graphics, mouseX, mouseY);
				}
			});
			// Clicks go through the same order and stop at the first handler that returns false,
			// which blocks the click. A missing feature counts as allowing it. For example, if the
			// layout exporter returns false, neither slot handler is asked and the screen gets no
			// click.
			ScreenMouseEvents.allowMouseClick(screen).register((renderedScreen, click) -> {
				boolean allowed = inventoryScan == null || inventoryScan.handleClick(renderedScreen, click);
				if (allowed && layoutExporter != null) {
					allowed = layoutExporter.handleClick(renderedScreen, click);
				}
				if (allowed && chestSlots != null) {
					allowed = chestSlots.handleClick(renderedScreen, click);
				}
				if (allowed && chestHandler != null) {
					allowed = chestHandler.handleClick(renderedScreen, click);
				}
				return allowed;
			});
		});
	}

	private static void registerRenderEvents() {
		// Unlike the chest hooks, this listener is added to every screen, so the resize notice is
		// drawn after any screen's own rendering.
		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			ScreenEvents.afterRender(screen).register((renderedScreen, graphics, mouseX, mouseY, tickDelta) -> {
				ResizeNotice.render(graphics, mouseX, mouseY);
			});
		});
		// Every HUD frame reaches the enabled item render listeners.
		HudRenderCallback.EVENT.register((context, tickCounter) -> EventDispatch.dispatchDrawEvent(new DrawEvent(context)));
		// Fires after entities are drawn. The camera position is read from the world render state
		// and passed along with the matrices and consumers.
		WorldRenderEvents.AFTER_ENTITIES.register(context -> {
			class_243 cameraPos = context.worldState().field_63082.field_63078;
			EventDispatch.dispatchRenderEvent(new RenderEvent(context.matrices(), context.consumers(), cameraPos));
		});
	}
}
