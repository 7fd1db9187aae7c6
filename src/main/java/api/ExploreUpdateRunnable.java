/*
 * Holds one finished background result (a list, a from-cache flag and an error) and, when run,
 * applies it to the ExploreActivity held by the task. The task's actionId picks the path: 1
 * rebuilds the chip group from a list of Category objects, and any other value passes the list and
 * the cache flag to showResults.
 */
package api;

import cl.landevel.app.ExploreActivity;
import cl.landevel.app.R;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;
import java.util.List;

/** Hands background results to the explore screen. */
public final class ExploreUpdateRunnable implements Runnable {

        public final ExploreBackHandler task;
        public final ArrayList results;
        public final boolean fromCache;
        public final Exception error;

        public ExploreUpdateRunnable(ExploreBackHandler task, ArrayList results, boolean fromCache, Exception error) {
            this.task = task;
            this.results = results;
            this.fromCache = fromCache;
            this.error = error;
        }

        @Override public final void run() {
            final List r = results;
            final boolean cached = fromCache;
            final ExploreBackHandler t = task;
            // Case 2 has no break and falls through to default, so it behaves like any id other
            // than 1.
            switch (t.actionId) {
            case 1:
               final ExploreActivity activity = t.activity;
                // Old chips are removed before the null check, so a null list leaves the group
                // empty.
                activity.chipGroup.removeAllViews();
                if (r == null) break ;
                int i = 0;
                for (Category c : (List<Category>) r) {
                    // At most 14 chips are added; i is compared before it is incremented, so the
                    // loop stops at the 15th category.
                    if (i++ >= 14) break;
                    final Chip chip = new Chip(activity, null);
                    chip.setText(c.label);
                    chip.setChipBackgroundColorResource(R.color.chip_default_bg);
                    chip.setChipStrokeColorResource(R.color.chip_default_stroke);
                    chip.setChipStrokeWidth(
                            activity.getResources().getDisplayMetrics().density); // 1dp stroke
                    chip.setEnsureMinTouchTargetSize(true);
                    
                    // Each chip gets its own click listener with action 0 and its Category.
                    chip.setOnClickListener(new ListItemClickListener(activity, 0, c));
                    activity.chipGroup.addView(chip);
                }
                break ;
            case 2:
                
            default:
                t.activity.showResults(r, cached);
                
            }
    }
        
}
