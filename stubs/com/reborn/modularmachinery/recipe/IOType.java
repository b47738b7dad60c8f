// Stand-in for Modular Machinery Reborn: whether a requirement consumes or produces.
package com.reborn.modularmachinery.recipe;

import java.util.Locale;

public enum IOType {
    INPUT, OUTPUT;

    public static IOType byName(String name) { return valueOf(name.toUpperCase(Locale.ROOT)); }
}
