// Stand-in for snacktory's JResult (de.jetwick.snacktory, not served by any registry).
package extractor;

/**
 * The readable part of a web page: its title and its main text.
 */
public class ExtractedPage {
    public final String title;
    public final String body;

    public ExtractedPage(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
