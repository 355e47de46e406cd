/*
 * Runs the pet search screen. A single container, fl_search_container_layout, swaps between a
 * history/hot-search fragment and a result fragment. When the search box is empty, the history
 * fragment is shown. Pressing the keyboard's search key, or tapping a history entry, calls
 * onSearchAction. That method may save the keyword on an IO thread, then shows the emptied result
 * fragment and asks the view model to search. Results come back through the view model's LiveData
 * and are pushed into the result fragment only while it is attached. Both fragments are created
 * lazily once and reused, so their state persists across switches.
 */
package com.zenvinia.pet.adoptBusiness.page.search.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.zenvinia.apptool.utils.SoftKeyboardUtil;
import com.zenvinia.apptool.utils.thread.ExecuteThread;
import com.zenvinia.apptool.utils.thread.ThreadUtil;
import com.zenvinia.apptool.utils.thread.TriggerExecutor;
import com.zenvinia.pet.adoptBusiness.R;
import com.zenvinia.pet.adoptBusiness.db.SearchKeyWordStorage;
import com.zenvinia.pet.adoptBusiness.db.bean.SearchHistory;
import com.zenvinia.pet.adoptBusiness.model.SearchResult;
import com.zenvinia.pet.adoptBusiness.page.search.fragment.AdoptSearchResultFragment;
import com.zenvinia.pet.adoptBusiness.page.search.fragment.HotSearchAdoptFragment;
import com.zenvinia.pet.adoptBusiness.page.search.model.AdoptSearchViewModel;
import com.zenvinia.pet.common.ui.OnezBaseActivity;
import com.zenvinia.pet.common.ui.ToolBarBuilder;
import com.zenvinia.pet.common.utils.StatusBarUtil;

import java.util.List;

/**
 * 领养宠物搜索页
 */
public class AdoptSearchActivity extends OnezBaseActivity<AdoptSearchViewModel> implements TextView.OnEditorActionListener{

    /**
     * Created on the first addHotSearchAdoptFragment call and reused on every later call.
     */
    private HotSearchAdoptFragment mHotSearchAdoptFragment;
    /**
     * Created on the first addAdoptSearchResultFragment call and reused for every later search.
     */
    private AdoptSearchResultFragment mAdoptSearchResultFragment;
    private EditText mSearchView;
    private ImageView mClearView;

    /**
     * Opens the screen from any Context, with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AdoptSearchActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adopt_search;
    }


    @Override
    protected ToolBarBuilder needTitleBar(ToolBarBuilder.Builder builder) {
        return null;
    }

    @Override
    protected Class<AdoptSearchViewModel> bindViewModel() {
        return AdoptSearchViewModel.class;
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // Makes the status bar translucent, and the true flag sets its text colour mode to match
        // the light search layout.
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setStateBarTextColor(this, true);
    }

    @Override
    protected void onMounted() {
        super.onMounted();
        // Shows the history fragment before any text is typed.
        addHotSearchAdoptFragment();
        mSearchView=findViewById(R.id.edit_search_view);
        mClearView=findViewById(R.id.iv_search_input_clear);
        mSearchView.setOnEditorActionListener(this);
        mSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text is empty, including after the clear icon sets it to "", the
                // container returns to history and the clear icon is hidden. Any non-empty text
                // shows the icon.
                if (s.toString().length()<=0){
                    addHotSearchAdoptFragment();
                    mClearView.setVisibility(View.GONE);
                }else {
                    mClearView.setVisibility(View.VISIBLE);
                }
            }
        });
        mClearView.setOnClickListener(v -> {
            mSearchView.setText("");
        });
        // Focuses the search box as soon as the screen mounts.
        mSearchView.requestFocus();
        mSearchView.setFocusable(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void bindLiveData() {
        super.bindLiveData();
        // Search results arrive here after mViewModel.getSearch runs in onSearchAction.
        mViewModel.getSearchResultLiveData().observe(this, new Observer<List<SearchResult>>() {
            @Override
            public void onChanged(List<SearchResult> searchResults) {
                // Results are dropped if the result fragment was never created or is not attached,
                // for example when the box was cleared back to history.
                if (mAdoptSearchResultFragment != null && mAdoptSearchResultFragment.isAdded()) {
                    mAdoptSearchResultFragment.reloadSearchResultList(searchResults);
                }
            }
        });
    }

    /**
     * Puts the history fragment in the container and reloads its entries. It is called on mount
     * and each time the text becomes empty.
     */
    private void addHotSearchAdoptFragment() {
        if (mHotSearchAdoptFragment == null) {
            mHotSearchAdoptFragment = new HotSearchAdoptFragment();
            // A history tap fills the box with that keyword, moves the cursor to the end, and
            // searches right away.
            mHotSearchAdoptFragment.setOnHistoryClickCallback(new HotSearchAdoptFragment.OnHistoryClickCallback() {
                @Override
                public void onClick(SearchHistory history) {
                    // An entry or keyword that is null is ignored, so no empty search is started.
                    if (history==null||history.searchKeyWord==null){
                        return;
                    }
                    // 直接发起查询
                    SoftKeyboardUtil.dismissSoftKeyboard(mSearchView, true);
                    mSearchView.setText(history.searchKeyWord);
                    mSearchView.setSelection(mSearchView.getText().toString().length());
                    // Passes false so a keyword picked from history is not saved to history again.
                    onSearchAction(false);
                }
            });
            // Runs only when the fragment is first created. The replace below then runs on every
            // call.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_search_container_layout, mHotSearchAdoptFragment).commit();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_container_layout, mHotSearchAdoptFragment).commit();
        // Reloads on every call, so entries saved since the last display can be listed.
        mHotSearchAdoptFragment.loadHistory();
    }


    @Override
    public void onBackClick(View v) {
        SoftKeyboardUtil.dismissSoftKeyboard(mSearchView, true);
        super.onBackClick(v);
    }

    /**
     * Creates the result fragment once, then replaces whatever the container holds with it.
     */
    private void addAdoptSearchResultFragment() {
        if (mAdoptSearchResultFragment == null) {
            mAdoptSearchResultFragment = new AdoptSearchResultFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_container_layout, mAdoptSearchResultFragment).commit();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled. It hides the keyboard and consumes the
        // event by returning true, while other actions return false.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) mSearchView.getContext().getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            // True means a keyword typed by the user is saved to history.
            onSearchAction(true);

            return true;
        }
        return false;
    }

    /**
     * Runs one search for the current text. isSaveHistory controls whether the keyword is stored
     * first.
     */
    private void onSearchAction(boolean isSaveHistory) {
        String kw = mSearchView.getText().toString();
        // Empty text does nothing: nothing is saved, the fragment is not switched, and no request
        // is made.
        if (TextUtils.isEmpty(kw)) {
            return;
        }
        if(isSaveHistory) {
            // 保存搜索历史
            ThreadUtil.Companion.executor(new TriggerExecutor() {
                @Override
                public boolean execute() {
                    SearchKeyWordStorage.Companion.getStorage().addSearchHistory(new SearchHistory(kw));
                    return false;
                }
            }, ExecuteThread.Companion.io());
        }

        // Empties a reused result fragment so the previous keyword's results are gone before the
        // new ones arrive.
        if (mAdoptSearchResultFragment != null) {
            mAdoptSearchResultFragment.clear();
        }
        addAdoptSearchResultFragment();
        // Starts the request. Its results are delivered through the LiveData observed in
        // bindLiveData.
        mViewModel.getSearch(kw);

    }
}
