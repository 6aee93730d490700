package encoder.datamatrix;

/**
 * Constrains the symbol shape chosen when a size is looked up.
 */
public enum ShapeHint {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE
}
