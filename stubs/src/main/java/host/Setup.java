// Host lines that set up the stand-in game (no game input): open a screen, put items, place
// entities, set sidebar scores.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.util.Arrays;
import java.util.List;
import net.minecraft.*;

final class Setup {
    private Setup() {}

    static void perform(class_310 client, String[] w, String line) {
        switch (w[0]) {
            case "open" -> client.method_1507(switch (w[1]) {
                case "chest" -> {
                    int rows = Integer.parseInt(w[2]);
                    class_1661 inventory = client.field_1724.method_31548();
                    yield new class_476(new class_1707(rows, new class_1277(rows * 9), inventory), inventory,
                            class_2561.method_43470(Host.rest(line, 3)));
                }
                case "connect" -> new class_412();
                case "terrain" -> new class_3928();
                default -> throw new IllegalArgumentException("unknown screen " + w[1]);
            });
            case "item" -> {
                class_1263 inventory = client.field_1755 instanceof class_476 chest
                        ? chest.method_17577().method_7629() : client.field_1724.method_31548();
                inventory.method_5447(Integer.parseInt(w[1]), stack(w, 2, line));
            }
            case "spawn" -> {
                double x = Host.num(w[2]), y = Host.num(w[3]), z = Host.num(w[4]);
                class_1799 stack = w.length > 5 ? stack(w, 5, line) : class_1799.field_8037;
                class_1297 entity = switch (w[1]) {
                    case "item_display" -> new class_8113.class_8122(x, y, z, stack);
                    case "armor_stand" -> new class_1531(x, y, z);
                    case "zombie" -> new class_1309(class_1299.ZOMBIE, x, y, z);
                    default -> throw new IllegalArgumentException("unknown entity " + w[1]);
                };
                if (entity instanceof class_1309 living) living.method_5673(class_1304.field_6169, stack);
                client.field_1687.addEntity(entity);
                client.report("[spawn] " + w[1] + " #" + entity.method_5628());
            }
            case "score" -> {
                class_269 scoreboard = client.field_1687.method_8428();
                class_266 objective = scoreboard.addObjective(w[1], class_2561.method_43470(w[1]));
                scoreboard.setObjectiveSlot(class_8646.field_45157, objective);
                scoreboard.getOrCreateScore(w[2], objective).method_1128(Integer.parseInt(w[3]));
                if (w.length > 4) {
                    class_268 team = scoreboard.addTeam(w[2]);
                    team.method_1138(class_2561.method_43470(Host.rest(line, 4)));
                    scoreboard.addScoreHolderToTeam(w[2], team);
                }
            }
            default -> throw new IllegalArgumentException(w[0]);
        }
    }

    /** "<id> [count] [model <item-model-id>] [lore <line>|<line>…] [custom <json object>]" from word i on. */
    private static class_1799 stack(String[] w, int i, String line) {
        int count = w.length > i + 1 && w[i + 1].matches("\\d+") ? Integer.parseInt(w[i + 1]) : 1;
        class_1799 stack = new class_1799(class_1792.byId(w[i]), count);
        List<String> words = List.of(w);
        int model = words.indexOf("model");
        if (model > 0 && model + 1 < w.length) stack.method_57379(class_9334.field_54199, class_2960.method_60654(w[model + 1]));
        int custom = line.indexOf(" custom ");
        String lines = custom < 0 ? line : line.substring(0, custom);
        int lore = lines.indexOf(" lore ");
        if (lore >= 0) {
            stack.method_57379(class_9334.field_49632, new class_9290(Arrays.stream(lines.substring(lore + 6).split("\\|"))
                    .map(text -> (class_2561) class_2561.method_43470(text)).toList()));
        }
        if (custom >= 0) stack.method_57379(class_9334.field_49628, new class_9279((class_2487) nbt(JsonParser.parseString(line.substring(custom + 8)))));
        return stack;
    }

    /** Objects become compounds, arrays lists, whole numbers ints, other numbers floats, the rest strings. */
    private static class_2520 nbt(JsonElement json) {
        if (json.isJsonObject()) {
            class_2487 compound = new class_2487();
            json.getAsJsonObject().entrySet().forEach(entry -> compound.method_10566(entry.getKey(), nbt(entry.getValue())));
            return compound;
        }
        if (json.isJsonArray()) {
            class_2499 list = new class_2499();
            json.getAsJsonArray().forEach(element -> list.add(nbt(element)));
            return list;
        }
        String text = json.getAsString();
        if (!json.getAsJsonPrimitive().isNumber()) return new class_2519(text);
        return text.matches("-?\\d+") ? new class_2497(Integer.parseInt(text)) : new class_2494(Float.parseFloat(text));
    }
}
