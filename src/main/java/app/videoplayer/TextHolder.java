/*
 * Serializable mutable box for one string, null until a caller sets it.
 */
package app.videoplayer;

import java.io.Serializable;

public class TextHolder implements Serializable {
    public String text = null;
}
