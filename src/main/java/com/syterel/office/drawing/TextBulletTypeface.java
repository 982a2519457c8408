/*
 * Abstract base for bullet typeface kinds; each subclass must supply clone.
 */
package com.syterel.office.drawing;

public abstract class TextBulletTypeface
{
    public abstract TextBulletTypeface clone();
}
