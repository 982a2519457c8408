/*
 * Holds name bindings in a chain of scopes whose names match regardless of case. set writes only
 * to this scope. tryGet walks from here through each parent, so an inner name hides an outer one.
 */
package com.syterel.calc.engine;

import java.util.TreeMap;

public final class LocalScope {
    private final TreeMap<String, CalcValue> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final LocalScope parent;

    public LocalScope(LocalScope parent) {
        this.parent = parent;
    }

    public void set(String name, CalcValue value) {
        map.put(name, value);
    }

    public boolean tryGet(String name, Out<CalcValue> value) {
        for (LocalScope scope = this; scope != null; scope = scope.parent) {
            // A name mapped to null counts as absent, and the search goes on outward.
            CalcValue current = scope.map.get(name);
            if (current != null) {
                value.value = current;
                return true;
            }
        }
        value.value = null;
        return false;
    }
}
