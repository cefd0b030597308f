// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707): rows x 9 chest slots, then
// the player's 27 inventory slots and 9 hotbar slots, laid out as the chest screen draws them.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final int rows;
    private final class_1263 inventory;

    public class_1707(int rows, class_1263 inventory, class_1661 playerInventory) {
        this.rows = rows;
        this.inventory = inventory;
        for (int i = 0; i < rows * 9; i++) field_7761.add(new class_1735(inventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        int playerTop = rows * 18 + 31;
        for (int i = 0; i < 27; i++) field_7761.add(new class_1735(playerInventory, 9 + i, 8 + i % 9 * 18, playerTop + i / 9 * 18));
        for (int i = 0; i < 9; i++) field_7761.add(new class_1735(playerInventory, i, 8 + i * 18, playerTop + 58));
    }

    public int method_17388() { return rows; }

    public class_1263 method_7629() { return inventory; }
}
