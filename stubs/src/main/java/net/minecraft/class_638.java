// Stand-in for Minecraft's ClientWorld (class_638): its entities, scoreboard, registries and time.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 extends class_1937 {
    private final List<class_1297> entities = new ArrayList<>();
    private final class_269 scoreboard = new class_269();
    private final class_5455 registries = new class_5455();
    private long time;

    public class_269 method_8428() { return scoreboard; }

    public class_5455 method_30349() { return registries; }

    public long method_8510() { return time; }

    public void addEntity(class_1297 entity) { entities.add(entity); }

    public Iterable<class_1297> method_18112() { return entities; }

    /** Every entity but the given one whose box meets the box. */
    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        // Spectators are included here, while the game's lookup leaves them out.
        List<class_1297> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && entity.method_5829().method_994(box)) found.add(entity);
        }
        return found;
    }

    void tick() {
        time++;
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player) player.method_7357().tick();
        }
    }
}
