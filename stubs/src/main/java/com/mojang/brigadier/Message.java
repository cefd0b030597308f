// Stand-in for Brigadier's Message.
package com.mojang.brigadier;

/** A piece of text shown to the user. */
public interface Message {
    String getString();
}
