package se.evralio.hsautils.graphics.keyboard;

/**
 * Filler entries take up row width but are never drawn or pressed.
 */
public enum HSaKeyType {
	None,
	Normal, 
	Shift,
	CarriageReturn, 
	BackSpace, 
	Filler
}
