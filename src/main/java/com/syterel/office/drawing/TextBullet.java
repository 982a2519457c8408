/*
 * Abstract base for bullet kinds; each subclass must supply its own clone.
 */
package com.syterel.office.drawing;

public abstract class TextBullet
{
    public abstract TextBullet clone();
}
