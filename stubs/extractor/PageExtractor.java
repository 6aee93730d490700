// Stand-in for snacktory's HtmlFetcher.fetchAndExtract (de.jetwick.snacktory, not served by any
// registry), built on jsoup.
package extractor;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;

/**
 * Fetches a page and picks out its title and its largest block of text.
 */
public class PageExtractor {
    /** Children whose text counts as part of a text block. */
    private static final String TEXT_TAGS = "p pre blockquote h2 h3 h4 ul ol";

    /**
     * Downloads url, giving up after timeoutMillis; resolve says whether redirects are followed.
     * The body is the element whose own text and text children hold the most characters, its
     * pieces separated by blank lines. Both parts are empty strings when the page has none.
     */
    public ExtractedPage extract(String url, int timeoutMillis, boolean resolve) throws IOException {
        Document doc = Jsoup.connect(url).timeout(timeoutMillis).followRedirects(resolve).get();
        doc.select("script, style, noscript, nav, header, footer, aside, form").remove();

        // Picks the block by character count alone, unlike snacktory, which weighs candidates on
        // further signals.
        Element best = null;
        int bestLength = 0;
        for (Element element : doc.body().getAllElements()) {
            int length = element.ownText().length();
            for (Element child : element.children()) {
                if (isText(child)) {
                    length += child.text().length();
                }
            }
            if (length > bestLength) {
                best = element;
                bestLength = length;
            }
        }

        StringBuilder body = new StringBuilder();
        if (best != null) {
            append(body, best.ownText());
            for (Element child : best.children()) {
                if (isText(child)) {
                    append(body, child.text());
                }
            }
        }

        String title = doc.title().trim();
        if (title.isEmpty()) {
            Element h1 = doc.selectFirst("h1");
            title = h1 != null ? h1.text().trim() : "";
        }
        return new ExtractedPage(title, body.toString());
    }

    private static boolean isText(Element element) {
        return (" " + TEXT_TAGS + " ").contains(" " + element.tagName() + " ");
    }

    private static void append(StringBuilder body, String text) {
        text = text.trim();
        if (!text.isEmpty()) {
            if (body.length() > 0) {
                body.append("\n\n");
            }
            body.append(text);
        }
    }
}
