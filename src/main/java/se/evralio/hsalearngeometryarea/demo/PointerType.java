/*
 * Pointer images the demo asks its listener to show.
 */
package se.evralio.hsalearngeometryarea.demo;

public enum PointerType
{
    None,
    Up,
    Down,
    QuestionMark,
};
