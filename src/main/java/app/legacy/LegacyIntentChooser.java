/*
 * An empty, deprecated subclass of ChooserBase that adds nothing to it.
 */
package app.legacy;

import chooser.ChooserBase;

@Deprecated
public class LegacyIntentChooser extends ChooserBase {

}
