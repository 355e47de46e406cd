/*
 * Fragment counterpart of OnezSimpleLifeActivity: it holds ILifeCycle entries and, when
 * LifeSimpleViewModel's clearLiveData emits, calls onLifeDestoryCycle on each non-null one and
 * clears the list. bindViewModel never returns null, so OnezFragment always creates mViewModel
 * before bindLiveData reads clearLiveData.
 */
package com.zenvinia.pet.common.ui;

import androidx.lifecycle.Observer;

import com.zenvinia.pet.common.network.http.life.ILifeCycle;
import com.zenvinia.pet.common.network.http.life.ILifeCycleDelgate;
import com.zenvinia.pet.common.network.viewmodel.LifeSimpleViewModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class OnezSimpleLifeFragment extends OnezFragment<LifeSimpleViewModel> implements ILifeCycleDelgate {
    private Object lock = new Object();

    private List<ILifeCycle> lifeCycles = new CopyOnWriteArrayList<>();

    @Override
    protected Class<LifeSimpleViewModel> bindViewModel() {
        return LifeSimpleViewModel.class;
    }


    @Override
    protected void bindLiveData() {
        super.bindLiveData();
        // Any emitted value triggers cleanup; the owner is the fragment itself, not its view.
        mViewModel.clearLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isClear) {
                //清除上下文资源
                onLifeDestoryCycle();
            }
        });
    }

    @Override
    public void addILifeCycle(ILifeCycle lifeCycle) {
        //添加资源
        lifeCycles.add(lifeCycle);

    }

    @Override
    public void removeLifeCycle(ILifeCycle lifeCycle) {
        lifeCycles.remove(lifeCycle);
    }

    @Override
    public void onLifeDestoryCycle() {
        //清除资源
        synchronized (lock) {
            for (ILifeCycle lifeCycle : lifeCycles) {
                if (lifeCycle != null) {
                    lifeCycle.onLifeDestoryCycle();
                }
            }
            // Entries added during the loop are not visited and are removed here.
            lifeCycles.clear();
        }

    }
}
