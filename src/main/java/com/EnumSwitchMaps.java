/*
 * Holds lookup tables that turn the ordinal of a ValueType or CollectionKind constant into a case
 * number from 1 to 3 for switch statements. Each slot is filled in its own try block. If a named
 * constant does not exist at run time, only that assignment is skipped and its slot stays 0, while
 * the other slots still fill.
 */
package com;

public final class EnumSwitchMaps {
    public static final int[] $SwitchMap$com$ValueType = new int[ValueType.values().length];
    public static final int[] $SwitchMap$com$CollectionKind;

    static {
        try {
            $SwitchMap$com$ValueType[ValueType.BYTE_STRING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ValueType[ValueType.MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$ValueType[ValueType.STRING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Sized from the enum's value count when the class initializes, so ordinals of constants
        // not listed below map to 0.
        $SwitchMap$com$CollectionKind = new int[CollectionKind.values().length];
        try {
            $SwitchMap$com$CollectionKind[CollectionKind.MAP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$CollectionKind[CollectionKind.VECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$CollectionKind[CollectionKind.SCALAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
