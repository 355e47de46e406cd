/*
 * Runs the home screen through the hooks of AbsBaseActivity. onInitView looks up the pager and the
 * four tab views. onMounted then fills the pager with the four pages and links it to the tabs in
 * both directions: a tab tap changes the page, and a page change recolours the tabs through
 * selectTab. The fragments list and the tabViews array share the same index order. The activity
 * also listens on EventBus for unread updates to toggle the social tab's dot, and it forwards
 * activity results to the pages.
 */
package com.zenvinia.pet;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenvinia.pet.adoptBusiness.page.home.fragment.AdoptHomeFragment;
import com.zenvinia.pet.adoptBusiness.page.home.fragment.FosterHomeFragment;
import com.zenvinia.pet.common.ui.AbsBaseActivity;
import com.zenvinia.pet.common.utils.StatusBarUtil;
import com.zenvinia.pet.module.personal.PersonalHomeFragment;
import com.zenvinia.pet.socialBusiness.db.ConversationStorage;
import com.zenvinia.pet.socialBusiness.im.bean.Conversation;
import com.zenvinia.pet.socialBusiness.im.events.UpdateHomeMessageUnread;
import com.zenvinia.pet.socialBusiness.page.home.fragment.SocialHomeFragment;
import com.zenvinia.pet.ui.adapter.HomeViewPageAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: adopt, foster, social and personal pages in a ViewPager, switched by the bottom tabs.
 */
public class MainActivity extends AbsBaseActivity {

    /**
     * Text colour of the selected tab; every other tab gets TAB_COLOR_NORMAL. selectTab applies
     * both.
     */
    private static final int TAB_COLOR_SELECT = Color.parseColor("#FF8A3D");
    private static final int TAB_COLOR_NORMAL = Color.parseColor("#666666");

    /**
     * The list order is the page index: 0 adopt, 1 foster, 2 social, 3 personal. It must stay in
     * step with tabViews.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private TextView[] tabViews;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onPreInit() {
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setStateBarTextColor(this, true);
    }

    @Override
    protected void onInitView() {
        viewPager = findViewById(R.id.vp_main);
        // The index of each tab must match the page at the same index in fragments, because tab i
        // opens page i and page i highlights tab i.
        tabViews = new TextView[]{findViewById(R.id.tv_main_tab_adopt), findViewById(R.id.tv_main_tab_foster),
                findViewById(R.id.tv_main_tab_social), findViewById(R.id.tv_main_tab_personal)};
    }

    @Override
    protected void onMounted() {
        fragments.add(AdoptHomeFragment.newInstance());
        fragments.add(FosterHomeFragment.newInstance());
        fragments.add(SocialHomeFragment.newInstance());
        fragments.add(PersonalHomeFragment.newInstance());
        HomeViewPageAdapter adapter = new HomeViewPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Every page stays added, so each one keeps its state and can receive activity results.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabViews.length; i++) {
            final int position = i;
            // Passing false jumps to the page without the scroll animation. onPageSelected still
            // fires, so the tab colours follow.
            tabViews[i].setOnClickListener(v -> viewPager.setCurrentItem(position, false));
        }
        // Page 0 shows first and no page change reports it, so the tabs are coloured here
        // directly.
        selectTab(0);
        // Registration comes after the views are set up because the handler looks up a view. It is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /** The red dot on the messages tab shows while any conversation has unread messages. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateHomeMessageUnread(UpdateHomeMessageUnread event) {
        // Adds up unreadCount over every stored conversation. For example, counts 0, 2 and 0 give
        // 2, so the dot shows. A null list leaves the total at 0 and hides the dot.
        int unread = 0;
        List<Conversation> conversations = ConversationStorage.Companion.getStorage().getAllConversation();
        if (conversations != null) {
            for (Conversation conversation : conversations) unread += conversation.unreadCount;
        }
        findViewById(R.id.v_main_tab_social_unread).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no unread event reaches this activity once it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Loops over every tab, so the tab that was selected before is cleared in the same pass that
     * selects the new one.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == position);
            tabViews[i].setTextColor(i == position ? TAB_COLOR_SELECT : TAB_COLOR_NORMAL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each page that is currently attached receives the result. A page that is not added is
        // skipped.
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
