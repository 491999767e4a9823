/*
 * Sets up each screen in onCreate in a fixed order and handles Up. Subclasses answer the abstract
 * questions and supply setContentView. onCreate applies the detail style before super.onCreate,
 * then lays out, installs the toolbar and enables Up when the subclass's isParentReachable says
 * so. An Up press resolves its target through ParentChecker and the class chain of
 * getParentClassNamesArray. A Handler fires onDelayedAdLoad two seconds after each create unless
 * onDestroy removes it first.
 */
package com.mivorio.dev867033.app987556;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of the app's screens: lays out the subclass's content, makes its Toolbar the action bar,
 * shows Up when the parent activity can be reached, and reloads the ads a little after start.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    private static final long AD_LOAD_DELAY_MILLIS = 2000;

    /**
     * Built with no looper argument while the activity is constructed on the main thread, so the
     * delayed runnable runs there.
     */
    private final Handler handler = new Handler();
    private final Runnable delayedAdLoad = new Runnable() {
        @Override
        public void run() {
            onDelayedAdLoad();
        }
    };

    protected abstract boolean isParentReachable();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Must come before super.onCreate and layout so that views inflate with the overridden
            // attributes. Passing true lets the overrides replace values the base theme already
            // set.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        // Subclass hook, not the framework overloads; findViewById below can only find the toolbar
        // once this has inflated it.
        setContentView();
        if (isToolbarEnabled()) {
            setSupportActionBar(findViewById(R.id.toolbar));
        }
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can be null when no toolbar was installed and the theme supplies no
        // bar; Up is then not shown.
        if (actionBar != null && isParentReachable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Posted on every create, including a recreation. The matching removeCallbacks in
        // onDestroy keeps a destroyed activity from running it.
        handler.postDelayed(delayedAdLoad, AD_LOAD_DELAY_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(delayedAdLoad);
        super.onDestroy();
    }

    protected void setToolbarTitle(int titleId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleId);
        }
    }

    /**
     * Default style for detail screens. Subclasses may return another one, which onCreate applies
     * only when isDetailActivity is true.
     */
    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Empty hook for subclasses. It runs on the main thread two seconds after each onCreate,
     * provided the activity has not been destroyed by then.
     */
    public void onDelayedAdLoad() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item looks up a parent. Any other item, or a home press with no parent
        // found, goes to the superclass.
        Class<?> parent = item.getItemId() == android.R.id.home ? ParentChecker.getParentClass(this) : null;
        if (parent != null) {
            // Up returns to the parent screen already on the stack instead of stacking a new one.
            Intent intent = new Intent(this, parent);
            // CLEAR_TOP finishes the activities above an existing parent instance, and SINGLE_TOP
            // hands the intent to that instance through onNewIntent instead of recreating it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            ActivityNavigator.startActivity(this, intent);
            // Finishing here also removes this screen when no parent instance was on the stack and
            // a new one was started.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The parent is the entry before the activity's own class in getParentClassNamesArray(). */
    public static class ParentChecker {
        public boolean isParentReachable(MivorioActivity activity, String style) {
            return getParentClass(activity) != null;
        }

        static Class<?> getParentClass(MivorioActivity activity) {
            String[] classNames = activity.getParentClassNamesArray();
            // Example: for {"a.Index", "a.Viewer"} and a.Viewer, own is 1 and the parent is
            // a.Index. For a.Index own is 0, and for a name not in the array it is -1; both give
            // null.
            int own = Arrays.asList(classNames).indexOf(activity.getClass().getName());
            if (own < 1) {
                return null;
            }
            try {
                // Class.forName loads the class through the caller's loader. A name that can't be
                // found yields null, so Up falls back to default handling.
                return Class.forName(classNames[own - 1]);
            } catch (ClassNotFoundException e) {
                return null;
            }
        }
    }
}
