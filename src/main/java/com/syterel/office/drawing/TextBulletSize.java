/*
 * Abstract base for bullet size kinds; each subclass must supply clone.
 */
package com.syterel.office.drawing;

public abstract class TextBulletSize
{
    public abstract TextBulletSize clone();
}
