package app.ads;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * Makes a Toolbar the screen's action bar with a title and an up arrow. The arrow goes through
 * the screen's own onBackPressed, so each screen keeps its back logic.
 */
public class ToolbarUtils {

    /**
     * The title goes on both the toolbar and the action bar, because setSupportActionBar may put
     * the activity's own title on the toolbar.
     */
    public static void setupToolbar(String title, Toolbar toolbar, final AppCompatActivity activity) {
        toolbar.setTitle(title);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // This has to come after setSupportActionBar, whose toolbar wrapper installs its own
        // navigation listener; the later call replaces it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }
}
