// Stand-in for Minecraft's Entity (class_1297): an id, a type, a position and box, command tags, a
// custom name, invisibility and riding.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_1297 {
    private static int nextId = 1;

    private final int id = nextId++;
    private final class_1299<?> type;
    private final double x;
    private final double y;
    private final double z;
    private final Set<String> commandTags = new HashSet<>();
    private class_2561 customName;
    private boolean invisible;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();

    public class_1297(class_1299<?> type, double x, double y, double z) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_5628() { return id; }

    public class_1299<?> method_5864() { return type; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public class_238 method_5829() {
        double half = type.width / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + type.height, z + half);
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Set<String> method_5752() { return commandTags; }

    /**
     * No cap here, unlike Minecraft, which returns false once an entity has 1024 tags.
     */
    public boolean method_5780(String tag) { return commandTags.add(tag); }

    public boolean method_16914() { return customName != null; }

    public class_2561 method_5797() { return customName; }

    public void method_5665(class_2561 name) { customName = name; }

    /** The custom name, else the type's name. */
    public class_2561 method_5477() {
        return customName != null ? customName : class_2561.method_43470(class_7923.field_41177.method_10221(type).method_12832());
    }

    public boolean method_5767() { return invisible; }

    public void method_5648(boolean invisible) { this.invisible = invisible; }

    public boolean method_5756(class_1657 player) { return invisible; }

    public class_1297 method_5854() { return vehicle; }

    public List<class_1297> method_5685() { return passengers; }

    /** Starts riding the given entity. */
    public boolean method_5804(class_1297 vehicle) {
        // Never refuses and leaves any earlier vehicle's passenger list as it was, unlike
        // Minecraft, which checks the ride, dismounts first and may return false.
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }
}
