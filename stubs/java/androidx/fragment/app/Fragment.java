package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's Fragment, which no registry here serves: just the members the pages call,
 * under the names they call them, and create(), the host call MainActivity makes.
 */
public class Fragment {
    /** The page's view, set once y() has made it. */
    public View G;
    /** The page's arguments. */
    public Bundle g_3;
    private Activity activity;

    /** Creates the page inside the host: x(), then y(), whose view joins the container. */
    public void create(Activity host, ViewGroup container) {
        activity = host;
        x(null);
        G = y(host.getLayoutInflater(), container, null);
        container.addView(G);
    }

    public Activity g() {
        return activity;
    }

    public void Q(Intent intent) {
        activity.startActivity(intent);
    }

    public void x(Bundle savedInstanceState) {
    }

    public View y(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Whether the page is the one shown. */
    public void P(boolean isVisibleToUser) {
    }
}
