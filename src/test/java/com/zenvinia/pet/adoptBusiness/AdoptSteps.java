package com.zenvinia.pet.adoptBusiness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvinia.apptool.session.OnezSession;
import com.zenvinia.pet.AppRunner;
import com.zenvinia.stubs.server.StubServer;

import java.time.Duration;

/** Steps on the adopt home (the first tab of MainActivity) shared by the adopt tests. */
final class AdoptSteps {
    private AdoptSteps() {
    }

    /** The texts of the list page at position (0 "默认", 1 "最新"). */
    static String page(Activity main, int position) {
        ViewPager pager = main.findViewById(R.id.viewpager_adopt_home);
        return AppRunner.texts(((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView());
    }

    static String header(Activity main) {
        return ((TextView) main.findViewById(R.id.tv_header_city)).getText().toString();
    }

    /** Clicks the shown text under root as a finger would: the nearest view with a click listener. */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no text " + text + " in\n" + AppRunner.texts(root));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View view, String text) {
        return AppRunner.findShown(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /** The user stays a while (delayed posts run), then the app is followed. */
    static void wait(AppRunner app, int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        app.follow();
    }

    /** Steps run while the server can't be reached; then it starts afresh, so the next start logs in again. */
    static void offline(Runnable steps) throws Exception {
        StubServer.stop();
        try {
            steps.run();
        } finally {
            AppRunner.restartServer();
            OnezSession.Companion.getSession().clearSession();
        }
    }

    /** The child activity has finished: its result goes back to the parent, as the system does. */
    static void back(AppRunner app, Activity child, Activity parent) {
        if (!child.isFinishing()) throw new AssertionError(child.getClass().getSimpleName() + " did not finish");
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        app.top = parent;
        app.follow();
    }

    /** One row of the adapter bound to its first item, then recycled for its second, as a scroll does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View recycled(Activity activity, RecyclerView.Adapter adapter) {
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        return row.itemView;
    }
}
