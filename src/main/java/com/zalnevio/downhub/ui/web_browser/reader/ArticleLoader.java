/*
 * Fetches a page and turns it into a single Article for a reader screen. When a subscriber arrives
 * it extracts the page's title and body and emits them into the sink. An exception or an
 * out-of-memory error is reported to the sink as a failure instead.
 */
package com.zalnevio.downhub.ui.web_browser.reader;

import android.util.Log;

import extractor.ExtractedPage;
import extractor.PageExtractor;

import app.threading.PublisherSource;
import app.threading.ItemSink;

public class ArticleLoader implements PublisherSource<ReadingActivity.Article> {

    public final String url;

    public ArticleLoader(String url) {
        this.url = url;
    }

    public void onSubscribe(Object sinkObject) {
        ItemSink sink = (ItemSink) sinkObject;

        PageExtractor extractor = new PageExtractor();

        try{
            ExtractedPage reading = extractor.extract(url, 2500, true);
            sink.emit(new ReadingActivity.Article(reading.getTitle(), reading.getBody()));

            }

            catch (Exception e) {
                sink.fail(new Throwable("Encountered exception"));
                Log.e("ReadingActivity", "Error parsing page", e);
            } catch (OutOfMemoryError e) {
                System.gc();
                sink.fail(new Throwable("Out of memory"));
                Log.e("ReadingActivity", "Out of memory", e);
            }


        // This runs on every path, after emit and also after fail, so the sink gets complete
        // whichever way the extraction ended.
        sink.complete();
    }
}
