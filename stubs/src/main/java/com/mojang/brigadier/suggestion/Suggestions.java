// Stand-in for com.mojang.brigadier.suggestion.Suggestions: a list of completions.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = list;
    }

    public List<Suggestion> getList() {
        return list;
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    /**
     * This stub keeps each suggestion's own start, while Brigadier's merge takes the command and
     * widens all of them to one shared range.
     */
    public static Suggestions merge(Collection<Suggestions> all) {
        List<Suggestion> list = new ArrayList<>();
        for (Suggestions s : all) for (Suggestion x : s.list) if (!list.contains(x)) list.add(x);
        list.sort((a, b) -> a.text().compareToIgnoreCase(b.text()));
        return new Suggestions(list);
    }
}
