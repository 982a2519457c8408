package com.syterel.io.structuredstorage;

/**
 * The node colour of a directory entry in the red-black tree of its siblings.
 */
public enum Color {
    RED,
    BLACK
}
