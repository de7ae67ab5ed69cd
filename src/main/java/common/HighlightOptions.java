/*
 * Only CIRCLE exists; OverlayBuilder clears a circle for it, and nothing for a null shape.
 */
package common;

/**
 * How a guide overlay highlights its view.
 */
public class HighlightOptions {
    public enum Shape { CIRCLE }
}
