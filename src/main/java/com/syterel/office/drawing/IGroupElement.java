package com.syterel.office.drawing;

/**
 * Contract for group members; GraphicFrame implements it and narrows clone's return type.
 */
public interface IGroupElement
{
    IGroupElement clone();
}
