/*
 * Builds six feed pages from three parallel arrays and adds them all to one container, with only
 * the current one shown. It switches between them with tab buttons it creates itself. A screen
 * opened from a page reads only the static fields, so they must be set before that screen starts.
 */
package tamil.fullscreenn;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.search.MemeListFragment;
import app.search.ShuffledVideoGridFragment;
import app.search.VideoGridFragment;
import app.search.VideoListFragment;

/**
 * Tabs over the feed pages, plus a Search button. The tapped item reaches the screen it opens
 * through the static fields below.
 */
public class MainActivity extends FragmentActivity {
    public static String mediaUrl;
    public static String detailUrl;
    public static String title;
    public static String fileName;
    // Cleared by the first VideoListFragment created, which then loads at once.
    public static boolean firstLaunch = true;

    /**
     * LABELS, SECTIONS and pages are read by the same index, so they must keep one length and
     * order; index 2, for example, is the "Latest" tab showing section Tamil_latest in a grid.
     */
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
        // Every page is added at once, as a pager that keeps them all would; all but one hidden.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            Bundle args = new Bundle();
            args.putString("section_number", SECTIONS[i]);
            pages[i].setArguments(args);
            // The hint is set before the page is added, so each page knows from the start whether
            // it is on screen; shownPage is still 0 here, so only "All" starts visible.
            pages[i].setUserVisibleHint(i == shownPage);
            transaction.add(R.id.pager, pages[i]);
            if (i != shownPage) transaction.hide(pages[i]);
            final int page = i;
            Button tab = new Button(this);
            tab.setText(LABELS[i]);
            tab.setOnClickListener(v -> showPage(page));
            // Inserting at index i keeps the six tabs ahead of any child the layout already
            // declares, so the Search button ends up seventh.
            tabs.addView(tab, i);
        }
        transaction.commitNow();
        findViewById(R.id.search).setOnClickListener(
                v -> startActivity(new Intent(this, Search.class)));
    }

    /**
     * Hides the old page before showing the new one and updates shownPage between the two hints;
     * tapping the tab already shown sends that page false, then true.
     */
    public void showPage(int page) {
        pages[shownPage].setUserVisibleHint(false);
        getSupportFragmentManager().beginTransaction().hide(pages[shownPage]).show(pages[page])
                .commitNow();
        shownPage = page;
        pages[page].setUserVisibleHint(true);
    }
}
