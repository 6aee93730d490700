// Stand-in for part of the Bonsai reactive library (com.anthonycr.bonsai, not served by any
// registry), as reader mode uses it inlined.
package app.threading;

/**
 * A publisher whose items come from a PublisherSource.
 */
public class SourcePublisher<T> extends Publisher<T> {
    public final PublisherSource<T> source;

    public SourcePublisher(PublisherSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribe(ItemSink<T> sink) {
        source.onSubscribe(sink);
    }
}
