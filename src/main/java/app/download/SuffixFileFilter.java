/*
 * File filter that accepts names ending with the suffix, compared case-sensitively; an empty
 * suffix accepts every file.
 */
package app.download;

import java.io.File;
import java.io.FileFilter;

public class SuffixFileFilter implements FileFilter {
    public final String suffix;

    public SuffixFileFilter(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public boolean accept(File file) {
        return file.getName().endsWith(suffix);
    }
}
