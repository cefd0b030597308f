/*
 * Copies a chat message to the clipboard when the user clicks on it, unless the click lands on
 * text that has its own click event. onClick maps the mouse Y to a visible chat line, widens that
 * line to the whole message it belongs to, and joins the text of the message's lines in on-screen
 * order. It then copies the result and starts ResizeNotice and ChatScrollEffect with the message's
 * line range and widest line width. The enabled flag gates only onClick, and isActive lets callers
 * test an instance that may be null.
 */
package unnamed;

import java.util.List;

import mc.fabric.sixkuaqol.mixin.client.ChatHudAccessor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2583;
import net.minecraft.class_303;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ChatCopier implements Feature {

    private boolean enabled = true;

    @Override
    public String getName() {
        return StringDecoder.decodeString(58);
    }

    @Override
    public void enable() {
        enabled = true;
    }

    @Override
    public void disable() {
        enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public static boolean isActive(ChatCopier instance) {
        return instance != null && instance.enabled;
    }

    public boolean onClick(double mouseX, double mouseY) {
        if (!enabled) return false;
        class_2583 clicked = LinkPreview.hoveredStyle;
        // A hovered part with a click event keeps the click for itself.
        if (clicked != null && clicked.method_10970() != null) return false;

        class_310 client = class_310.method_1551();
        ChatHudAccessor chatHud = (ChatHudAccessor) client.field_1705.method_1743();
        int screenHeight = client.method_22683().method_4502();
        float scale = client.field_1690.method_42554().method_41753().floatValue();
        int lineHeight = (int) (9.0 * (client.field_1690.method_42546().method_41753() + 1.0));
        if (lineHeight <= 0 || scale <= 0.0F) return false;

        int lineOffset = (int) ((screenHeight - 40 - mouseY) / ((double) scale * lineHeight));
        // Only the lines the chat shows count, so a click above them copies nothing.
        int visibleLines = client.field_1705.method_1743().method_1813();
        if (lineOffset < 0 || lineOffset >= visibleLines) return false;

        List<class_303.class_7590> messages = chatHud.getVisibleMessages();
        // Adding the scrolled-line count turns the on-screen line into an index into the
        // visible-message list.
        int index = lineOffset + chatHud.getScrolledLines();
        if (index < 0 || index >= messages.size()) return false;

        // Walks down to the nearest entry whose comp_898 flag is set, or to index 0; end then runs
        // forward to just before the next flagged entry, so start..end covers one message.
        int start = index;
        while (start > 0 && !messages.get(start).comp_898()) {
            start--;
        }

        int end = start + 1;
        while (end < messages.size() && !messages.get(end).comp_898()) {
            end++;
        }
        end--;

        StringBuilder copiedText = new StringBuilder();

        // Goes from end down to start because higher indices sit higher on screen, so the text
        // comes out top to bottom; blank lines are skipped and the rest are joined with single
        // spaces.
        for (int i = end; i >= start; i--) {
            StringBuilder sb = new StringBuilder();
            messages.get(i).comp_896().accept((charIndex, style, codePoint) -> {
                sb.appendCodePoint(codePoint);
                return true;
            });
            String text = sb.toString().strip();

            if (!text.isEmpty()) {
                if (copiedText.length() > 0) {
                    copiedText.append(' ');
                }
                copiedText.append(text);
            }
        }

        String result = copiedText.toString();
        if (result.isEmpty()) return false;

        int maxLineWidth = 0;
        for (int i = end; i >= start; i--) {
            maxLineWidth = Math.max(maxLineWidth, client.field_1772.method_30880(messages.get(i).comp_896()));
        }

        // The clipboard is only written after the text is known to be non-empty, so a click on
        // blank lines returns false and leaves the clipboard alone.
        client.field_1774.method_1455(result);
        ResizeNotice.start();
        ChatScrollEffect.onScroll(start, end, maxLineWidth);
        return true;
    }
}
