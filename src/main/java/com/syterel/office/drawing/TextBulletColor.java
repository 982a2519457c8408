/*
 * Abstract base for bullet colour kinds; each subclass must supply clone.
 */
package com.syterel.office.drawing;

public abstract class TextBulletColor
{
    public abstract TextBulletColor clone();
}
