package tamil.fullscreenn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.search.MemeListFragment;
import app.search.ShuffledVideoGridFragment;
import app.search.VideoGridFragment;
import app.search.VideoListFragment;

/**
 * Tabs over the feed pages, plus a Search button. The tapped item reaches the screen it opens
 * through the static fields below.
 */
public class MainActivity extends Activity {
    public static String mediaUrl;
    public static String detailUrl;
    public static String title;
    public static String fileName;
    // Cleared by the first VideoListFragment created, which then loads at once.
    public static boolean firstLaunch = true;

    public static final String[] LABELS = {"All", "Love", "Latest", "Status", "Random", "Memes"};
    public static final String[] SECTIONS =
            {"All", "Love", "Tamil_latest", "Tamil_All", "Tamil_Random", "Memes"};

    public final Fragment[] pages = {new VideoListFragment(), new VideoListFragment(),
            new VideoGridFragment(), new VideoGridFragment(), new ShuffledVideoGridFragment(),
            new MemeListFragment()};
    public int shownPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewGroup tabs = findViewById(R.id.tabs);
        ViewGroup pager = findViewById(R.id.pager);
        // Every page is created at once, as a pager that keeps them all would.
        for (int i = 0; i < pages.length; i++) {
            Bundle args = new Bundle();
            args.putString("section_number", SECTIONS[i]);
            pages[i].setArguments(args);
            pages[i].setUserVisibleHint(i == shownPage);
            pages[i].create(this, pager);
            pages[i].getView().setVisibility(i == shownPage ? View.VISIBLE : View.GONE);
            final int page = i;
            Button tab = new Button(this);
            tab.setText(LABELS[i]);
            tab.setOnClickListener(v -> showPage(page));
            tabs.addView(tab, i);
        }
        findViewById(R.id.search).setOnClickListener(
                v -> startActivity(new Intent(this, Search.class)));
    }

    public void showPage(int page) {
        pages[shownPage].setUserVisibleHint(false);
        pages[shownPage].getView().setVisibility(View.GONE);
        shownPage = page;
        pages[page].getView().setVisibility(View.VISIBLE);
        pages[page].setUserVisibleHint(true);
    }
}
