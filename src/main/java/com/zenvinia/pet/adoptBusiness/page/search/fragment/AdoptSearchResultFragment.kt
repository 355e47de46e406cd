/*
 * Holds adopt search results in one list that backs an AdoptSearchResultAdapter and redraws the
 * whole list after every change. A caller replaces the results with reloadSearchResultList,
 * appends more with addSearchResultList, or empties them with clear. Each of these changes
 * mSearchResultList and then calls notifyDataSetChanged. getAdapter must run before any of them,
 * because they use the stored adapter with !!.
 */
package com.zenvinia.pet.adoptBusiness.page.search.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvinia.pet.adoptBusiness.model.SearchResult
import com.zenvinia.pet.adoptBusiness.ui.adapter.AdoptSearchResultAdapter
import com.zenvinia.pet.common.network.viewmodel.SimpleViewModel
import com.zenvinia.pet.common.ui.BaseListFragment

class AdoptSearchResultFragment : BaseListFragment<SimpleViewModel>() {
    private var mAdoptSearchResultAdapter: AdoptSearchResultAdapter? = null

    private val mSearchResultList = ArrayList<SearchResult>()

    /**
     * Returns null, so no view model class is bound for this list.
     */
    override fun bindViewModel(): Class<SimpleViewModel>? {
        return null
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        // The same list instance is handed to the adapter, so the fragment's later changes to it
        // are what the adapter is told about.
        mAdoptSearchResultAdapter = AdoptSearchResultAdapter(mSearchResultList)
        return mAdoptSearchResultAdapter!!
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(context)
    }

    fun clear(){
        mSearchResultList.clear()
        mAdoptSearchResultAdapter!!.notifyDataSetChanged()
    }

    /**
     * 清除原有搜索结果, 重置原有的搜索结果.
     */
    fun reloadSearchResultList(result: List<SearchResult>) {
        // Clearing first and then reusing addSearchResultList means the adapter is notified once.
        // setEmpty depends only on the new result, so an empty result shows the empty state.
        mSearchResultList.clear()
        addSearchResultList(result)
        setEmpty(result.size <= 0)
    }

    /**
     * 增加新的搜索结果.
     */
    fun addSearchResultList(result: List<SearchResult>) {
        mSearchResultList.addAll(result)
        mAdoptSearchResultAdapter!!.notifyDataSetChanged()
    }
}
