/*
 * Enumerates the effect container kinds SIBLING and TREE, plus NONE.
 */
package com.syterel.office.drawing;

public enum EffectContainerType {

    SIBLING,
    TREE,
    NONE
}
