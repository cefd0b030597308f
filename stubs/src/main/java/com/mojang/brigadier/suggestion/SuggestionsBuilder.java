// Stand-in for Brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

import java.util.concurrent.CompletableFuture;

/** Collects suggestions; the host never asks for any, so it only builds an empty result. */
public class SuggestionsBuilder {
    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions());
    }
}
