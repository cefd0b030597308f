// Stand-in for Minecraft's Team (class_268): a prefix and a suffix.
package net.minecraft;

public class class_268 {
    private final String name;
    private class_2561 prefix;
    private class_2561 suffix;

    class_268(String name) { this.name = name; }

    public class_2561 method_1144() { return prefix; }

    public class_2561 method_1136() { return suffix; }

    public void method_1138(class_2561 prefix) { this.prefix = prefix; }

    public void method_1139(class_2561 suffix) { this.suffix = suffix; }
}
