/*
 * Shows a filter sheet over a dimmed screen and returns the chosen filter labels to the caller as
 * an activity result. On mount the background gets a tap-to-close handler, and
 * showFilterContentDialog schedules the popup content to be inflated 50 ms later on the main
 * handler and shown as a drop-down under the title layout. The sex and age lists are built on the
 * first render and refilled on later ones, first from FilterSelectionModel.getHolder() and then
 * from each view-model update. The sure button gathers the selections from both adapters and
 * groups their ids by label type. When any exist, it finishes with them as a parcelable list.
 */
package com.zenvinia.pet.adoptBusiness.page.home.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvinia.pet.adoptBusiness.page.home.model.FilterAdoptViewModel;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.FilterSelectionModel;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.LableInfo;
import com.zenvinia.pet.adoptBusiness.page.home.model.bean.SelectionModel;
import com.zenvinia.pet.adoptBusiness.ui.adapter.FilterSectionNormalAdapter;
import com.zenvinia.pet.adoptBusiness.ui.adapter.FilterSectionSexAdapter;
import com.zenvinia.pet.common.R;
import com.zenvinia.pet.common.app.ApplicationHelper;
import com.zenvinia.pet.common.ui.OnezBaseActivity;
import com.zenvinia.pet.common.ui.StatusBarBuilder;
import com.zenvinia.pet.common.ui.ToolBarBuilder;
import com.zenvinia.apptool.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterAdoptPetActivity extends OnezBaseActivity<FilterAdoptViewModel> {

    /**
     * Extra key under which the ArrayList of LableInfo is returned.
     */
    public static final String KEY_RESULT_LIST = "KEY_RESULT_LIST";

    /**
     * Request code used by both start overloads; despite its name it is not a result code.
     */
    public static final int KEY_RESULT = 1999;
    /**
     * Both adapters stay null until the first renderFilterRootView call after the popup view is
     * inflated; the sex adapter serves as the marker for that first render.
     */
    private FilterSectionNormalAdapter mFilterSectionNormalAdapter;
    private FilterSectionSexAdapter mFilterSectionSexAdapter;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, FilterAdoptPetActivity.class), KEY_RESULT);
    }

    public static void start(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), FilterAdoptPetActivity.class), KEY_RESULT);
    }


    private LinearLayout filterLayout;
    private FrameLayout filterAdoptBg;
    /**
     * Inflated popup content. It is null until the delayed runnable runs, and renderFilterRootView
     * checks it before touching any list.
     */
    private View filterRootView;
    private TextView tvResetView, tvSureView;

    @Override
    protected int getLayoutId() {
        return com.zenvinia.pet.adoptBusiness.R.layout.activity_filter_adopt;
    }

    @Override
    protected Class<FilterAdoptViewModel> bindViewModel() {
        return FilterAdoptViewModel.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so enter_alpha plays for this screen while the screen
        // beneath uses no_anim.
        overridePendingTransition(R.anim.enter_alpha, R.anim.no_anim);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        // The popup goes with the screen, so its window is not leaked.
        if (mPopupWindow != null) mPopupWindow.dismiss();
        super.finish();
        // Set after super.finish, so closing plays exit_alpha to match the enter animation set in
        // onCreate.
        overridePendingTransition(R.anim.no_anim, R.anim.exit_alpha);
    }

    @Override
    protected ToolBarBuilder needTitleBar(ToolBarBuilder.Builder builder) {
        // No toolbar is built, and the builder is not used.
        return null;
    }

    @Override
    protected StatusBarBuilder neeStatusBar(StatusBarBuilder.Builder builder) {
        return builder.setLight(false).build();
    }

    @Override
    protected boolean needTransition() {
        return false;
    }

    @Override
    protected void onMounted() {
        super.onMounted();

        filterAdoptBg = findViewById(com.zenvinia.pet.adoptBusiness.R.id.bg_filter_adopt);
        filterLayout = findViewById(com.zenvinia.pet.adoptBusiness.R.id.adopt_filter_title);
        filterAdoptBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the black_20 dim before closing. No result is set, so the caller gets
                // the default canceled result.
                filterAdoptBg.setBackgroundResource(com.zenvinia.pet.adoptBusiness.R.color.transparent);
                finish();
            }
        });

        showFilterContentDialog();
    }

    public void showFilterContentDialog() {
        // Everything below runs 50 ms later on the main handler, so the popup, its views and the
        // adapters are all null until then.
        ApplicationHelper.mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                filterRootView = LayoutInflater.from(FilterAdoptPetActivity.this).inflate(com.zenvinia.pet.adoptBusiness.R.layout.pop_filter_adopt_content_layout, null);
                // Full width, height wrapping the content, anchored below the title layout.
                mPopupWindow = new PopupWindow(filterRootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mPopupWindow.showAsDropDown(filterLayout);
                // Dims the area behind the popup while it is open.
                filterAdoptBg.setBackgroundResource(com.zenvinia.pet.adoptBusiness.R.color.black_20);
                // Renders first from the holder model, then again for each value the view model
                // posts.
                renderFilterRootView(FilterSelectionModel.getHolder());
                // Observed once the popup view exists, so labels that arrive before it are not
                // lost: renderFilterRootView does nothing until then.
                mViewModel.onRequestFilterSelectionModel().observe(FilterAdoptPetActivity.this, new Observer<FilterSelectionModel>() {
                    @Override
                    public void onChanged(FilterSelectionModel bean) {
                        renderFilterRootView(bean);
                    }
                });

                tvSureView = filterRootView.findViewById(com.zenvinia.pet.adoptBusiness.R.id.tv_filter_sure);
                tvResetView = filterRootView.findViewById(com.zenvinia.pet.adoptBusiness.R.id.tv_filter_reset);
                tvSureView.setOnClickListener(view -> {

                    List<SelectionModel> selections = new ArrayList<>();
                    // Each adapter is read only if it exists.
                    if (mFilterSectionNormalAdapter != null) {
                        selections.addAll(mFilterSectionNormalAdapter.getSelectionModel());
                    }
                    if (mFilterSectionSexAdapter != null) {
                        selections.addAll(mFilterSectionSexAdapter.getSelectionModel());
                    }

                    // group the selected ids by their label type
                    ArrayList<LableInfo> lableInfos = new ArrayList<>();
                    // For selections (1, a), (2, b), (1, c) given as label type and id, the map
                    // becomes 1 to [a, c] and 2 to [b], which gives two LableInfo entries. Their
                    // order follows HashMap iteration, not the order of selection.
                    Map<Integer, List<String>> idsByLabelType = new HashMap<>();
                    for (SelectionModel selectionModel : selections) {
                        // Null selections are skipped.
                        if (selectionModel != null) {
                            if (idsByLabelType.containsKey(selectionModel.labelType)) {
                                idsByLabelType.get(selectionModel.labelType).add(selectionModel.id);
                            } else {
                                List<String> ids = new ArrayList<>();
                                ids.add(selectionModel.id);
                                idsByLabelType.put(selectionModel.labelType, ids);
                            }
                        }
                    }
                    for (Map.Entry<Integer, List<String>> entry : idsByLabelType.entrySet()) {
                        lableInfos.add(new LableInfo(entry.getKey(), entry.getValue()));
                    }
                    // With nothing selected, the button does nothing and the popup stays open.
                    if (!lableInfos.isEmpty()) {
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra(KEY_RESULT_LIST, lableInfos);
                        setResult(RESULT_OK, intent);
                        finish();

                    }

                });

                tvResetView.setOnClickListener(v -> {
                });
            }
        }, 50);
    }

    /**
     * Does nothing before the popup is inflated. The first call builds both four-column grids,
     * their adapters and one shared spacing decoration; later calls only pass the new sex and age
     * data to the existing adapters.
     */
    public void renderFilterRootView(FilterSelectionModel filterSelectionModel) {
        if (filterRootView != null) {
            if (mFilterSectionSexAdapter == null) {
                RecyclerView rv_filter_sex = filterRootView.findViewById(com.zenvinia.pet.adoptBusiness.R.id.rv_filter_sex);
                RecyclerView rv_filter_age = filterRootView.findViewById(com.zenvinia.pet.adoptBusiness.R.id.rv_filter_age);
                // Sex choices go to the sex adapter and age choices go to the normal adapter.
                mFilterSectionSexAdapter = new FilterSectionSexAdapter(filterSelectionModel.sexSelection);
                mFilterSectionNormalAdapter = new FilterSectionNormalAdapter(filterSelectionModel.ageSelection);
                rv_filter_sex.setLayoutManager(new GridLayoutManager(this, 4));
                rv_filter_sex.setAdapter(mFilterSectionSexAdapter);
                rv_filter_age.setLayoutManager(new GridLayoutManager(this, 4));
                rv_filter_age.setAdapter(mFilterSectionNormalAdapter);
                RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int position = parent.getChildLayoutPosition(view);
                        // The last column (positions 3, 7, 11 and so on) gets no right offset.
                        // Every other item gets 10 dp on the right.
                        if (position % 4 == 3) {

                        } else {
                            outRect.right = ViewUtils.dipToPx(10);

                        }
                        // Every item gets 5 dp above and below, whatever its column.
                        outRect.top = ViewUtils.dipToPx(5);
                        outRect.bottom = ViewUtils.dipToPx(5);
                    }
                };
                // The same decoration instance serves both lists; it keeps no state of its own.
                rv_filter_sex.addItemDecoration(itemDecoration);
                rv_filter_age.addItemDecoration(itemDecoration);

            } else {
                mFilterSectionSexAdapter.setData(filterSelectionModel.sexSelection);
                mFilterSectionNormalAdapter.setData(filterSelectionModel.ageSelection);
            }
        }
    }

    /**
     * Set only inside the delayed runnable, which is why finish checks it for null.
     */
    private PopupWindow mPopupWindow;

}
