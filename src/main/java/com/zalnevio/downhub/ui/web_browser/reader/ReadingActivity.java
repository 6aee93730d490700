/*
 * Shows a reader view of a web page whose URL comes in the "ReadingUrl" intent extra. onCreate
 * shortens that URL for the action bar title. It then wires the load by hand: ArticleLoader runs
 * on the shared background executor, and ReadingCallback gets its calls on the main looper
 * executor. The callback shows a progress dialog on start, stores it in progressDialog, and calls
 * showText with the article or with error text. The subscription is kept in loadTask so that
 * onDestroy can cancel it and close the dialog.
 */
package com.zalnevio.downhub.ui.web_browser.reader;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.TextView;

import app.core.LooperExecutor;

import com.zalnevio.downhub.R;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URI;
import java.net.URISyntaxException;

import app.threading.Cancelable;
import app.threading.ExecutorSubscription;
import app.threading.ItemObserver;
import app.threading.Publisher;
import app.threading.SourcePublisher;
import app.threading.StartTask;
import app.threading.SubscribeTask;
import app.threading.Subscription;
import app.threading.TaskExecutor;
import app.threading.TaskExecutors;

import progress.ProgressDialog;

import util.StringUtil;

public class ReadingActivity extends AppCompatActivity {
    public static final int ZERO = 0;
    public TextView titleView;
    public TextView bodyView;
    /**
     * Holds the load subscription from onCreate; stays null when there was no URL extra.
     */
    public Cancelable loadTask;
    /**
     * Set by ReadingCallback.onStart and dismissed by the callback or by onDestroy, whichever
     * comes first.
     */
    public ProgressDialog progressDialog;
    public String url = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_reading_view);

        boolean ok = true;

        titleView = (TextView)findViewById(R.id.textViewTitle);
        bodyView = (TextView)findViewById(R.id.textViewBody);

        ImageButton bnt = (ImageButton) findViewById(R.id.bnt_exit);
        TextView txt = (TextView) findViewById(R.id.txt_title);


        final Intent intent = getIntent();

        if(txt!=null){
            // Shows the raw URL extra in the txt_title view and stores it in url; url is read
            // again from the intent below.
            txt.setText(url = intent.getStringExtra("ReadingUrl"));
        }

        bnt.setOnClickListener(new app.ui.BackButtonListener(this));


        // The placeholder texts are set but the views stay hidden, so the first showText call
        // fades them in.
        titleView.setText("Adsız");
        bodyView.setText("Yükleniyor");
        titleView.setVisibility(View.INVISIBLE);
        bodyView.setVisibility(View.INVISIBLE);

        if (intent != null && (url = intent.getStringExtra("ReadingUrl")) != null) {
            if (getSupportActionBar() !=null) {
                // Show only the scheme and host of the page in the title bar
                String urlShort = url;
                if (urlShort != null && !urlShort.isEmpty()) {
                    boolean https = URLUtil.isHttpsUrl(urlShort);
                    int slash = urlShort.indexOf('/', 8);
                    if (slash != -1) {
                        urlShort = urlShort.substring(0, slash);
                    }
                    String host;
                    try {
                        host = new URI(urlShort).getHost();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        host = null;
                    }
                    if (host != null && !host.isEmpty()) {
                        if (https) {
                            urlShort = StringUtil.concat("https://", host);
                        } else {
                            urlShort = host.startsWith("www.") ? host.substring(4) : host;
                        }
                    }
                } else {
                    urlShort = "";
                }
                getSupportActionBar().setTitle(urlShort);
            }


            // Load the article in the background and deliver the result on the main thread
            ArticleLoader itemSource = new ArticleLoader(url);
            Publisher publisher = new SourcePublisher<>(itemSource);
            // The shared executors are static and are created lazily, so the first reader screen
            // creates them and later screens reuse the same instances.
            if (TaskExecutors.background == null) {
                TaskExecutors.background = new TaskExecutors.BackgroundExecutor(null);
            }
            publisher.subscribeExecutor = TaskExecutors.background;
            if (TaskExecutors.main == null) {
                TaskExecutors.main = new LooperExecutor(Looper.getMainLooper());
            }
            TaskExecutor mainExecutor = TaskExecutors.main;
            publisher.observeExecutor = mainExecutor;
            ReadingCallback callback = new ReadingCallback(this);
            if (TaskExecutors.immediate == null) {
                TaskExecutors.immediate = new TaskExecutors.ImmediateExecutor(null);
            }
            TaskExecutor immediateExecutor = TaskExecutors.immediate;
            // Delivers the callback's calls on the main executor, with the immediate executor as
            // the fallback.
            Subscription subscription = new ExecutorSubscription<>(callback, mainExecutor, immediateExecutor);
            ItemObserver observer = subscription.observer;
            // A new subscription is not yet started, so this guard passes here. It would reject a
            // second start of the same subscription.
            if (subscription.started) {
                throw new RuntimeException("onStart is called internally, do not call it yourself");
            }
            if (observer != null) {
                // Runs the observer's start on the main executor, or on the immediate one if main
                // is null, so the progress dialog is created from that task.
                StartTask startTask = new StartTask(observer);
                if (mainExecutor != null) {
                    mainExecutor.execute(startTask);
                } else {
                    immediateExecutor.execute(startTask);
                }
            }
            // Marked as started before subscribing, so the guard above rejects any second start.
            subscription.started = true;
            // Subscribes the publisher on its subscribe executor, the background executor set
            // above, and falls back to the immediate executor if that executor is null.
            SubscribeTask subscribeTask = new SubscribeTask(publisher, subscription);
            TaskExecutor subscribeExecutor = publisher.subscribeExecutor;
            if (subscribeExecutor != null) {
                subscribeExecutor.execute(subscribeTask);
            } else {
                immediateExecutor.execute(subscribeTask);
            }
            loadTask = subscription;

        } else {
            ok = false;
        }

        // ok is false only when the intent or its "ReadingUrl" extra is missing; failure text is
        // then shown at once.
        if (!ok) {
            showText("Adsız", "Yükleme başarısız");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }




    @Override
    public void onDestroy() {
        // Cancels the load subscription and closes any open progress dialog before the activity is
        // torn down.
        if (loadTask != null) {
            loadTask.cancel();
        }
        if (progressDialog != null) {
            progressDialog.dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Does nothing if the views were never found. A hidden view is made visible at alpha 0 and
     * animated to full alpha over 300 ms, while a visible view only gets new text, so only the
     * first call animates.
     */
    public final void showText(final String title, final String body) {
        if (titleView == null || bodyView == null) {
            return;
        }
        final int ANIMDURVIEW = 300;
        if (titleView.getVisibility() == View.INVISIBLE) {
            titleView.setAlpha(0.f);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);

            ObjectAnimator animator = ObjectAnimator.ofFloat(titleView, "alpha", 1f);
            animator.setDuration(ANIMDURVIEW);
            animator.start();
        } else {
            titleView.setText(title);
        }
        if (bodyView.getVisibility() == View.INVISIBLE) {
            bodyView.setAlpha(0.f);
            bodyView.setVisibility(View.VISIBLE);
            bodyView.setText(body);

            ObjectAnimator animator = ObjectAnimator.ofFloat(bodyView, "alpha", 1f);
            animator.setDuration(ANIMDURVIEW);
            animator.start();
        } else {
            bodyView.setText(body);
        }
    }

    /**
     * Immutable pair that ArticleLoader emits and ReadingCallback.onItem casts back and shows.
     */
    public static class Article {
        public final String title, body;

        public Article(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}
