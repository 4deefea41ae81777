package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for AndroidX's Fragment, which no registry here serves: just the members the pages call,
 * and create(), the host call MainActivity makes.
 */
public class Fragment {
    private View view;
    private Bundle arguments;
    private Activity activity;

    /**
     * Creates the page inside the host: onCreate(), then onCreateView(), whose view joins the
     * container.
     */
    public void create(Activity host, ViewGroup container) {
        activity = host;
        onCreate(null);
        view = onCreateView(host.getLayoutInflater(), container, null);
        container.addView(view);
    }

    /** The page's view, once onCreateView() has made it. */
    public View getView() {
        return view;
    }

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public Activity getActivity() {
        return activity;
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Whether the page is the one shown. */
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }
}
