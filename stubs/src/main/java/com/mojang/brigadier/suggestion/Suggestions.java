// Stand-in for Brigadier's Suggestions.
package com.mojang.brigadier.suggestion;

/** An (always empty) set of suggestions; the host never asks for any. */
public class Suggestions {
}
