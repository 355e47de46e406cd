/*
 * Activity base with no toolbar that uses LifeSimpleViewModel and keeps a list of ILifeCycle
 * resources registered through ILifeCycleDelgate. When the view model's clearLiveData emits, each
 * non-null registered entry receives onLifeDestoryCycle and the list is emptied. The test method
 * shows the request path: a RequestScene is posted through OnezNetHttpClient on the io scheduler,
 * and the result is handled on the main thread by an HttpObserver built with this activity.
 */
package com.zenvinia.pet.common.ui;

import androidx.lifecycle.Observer;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.pet.common.network.http.OnezNetHttpClient;
import com.zenvinia.pet.common.network.http.life.ILifeCycle;
import com.zenvinia.pet.common.network.http.life.ILifeCycleDelgate;
import com.zenvinia.pet.common.network.http.observer.HttpObserver;
import com.zenvinia.pet.common.network.http.scene.RequestScene;
import com.zenvinia.pet.common.network.viewmodel.LifeSimpleViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public abstract class OnezSimpleLifeActivity extends OnezBaseActivity<LifeSimpleViewModel> implements ILifeCycleDelgate {

    /**
     * Serializes runs of onLifeDestoryCycle; add and remove do not take it and rely on the
     * CopyOnWriteArrayList instead.
     */
    private Object lock = new Object();
    /**
     * Iteration works on a snapshot, so an entry added while the cleanup loop runs is not visited
     * and is then dropped by clear().
     */
    private List<ILifeCycle> lifeCycles = new CopyOnWriteArrayList<>();

    @Override
    protected ToolBarBuilder needTitleBar(ToolBarBuilder.Builder builder) {
        return null;
    }

    @Override
    protected Class<LifeSimpleViewModel> bindViewModel() {
        return LifeSimpleViewModel.class;
    }

    @Override
    protected void onMounted() {
        super.onMounted();
    }


    @Override
    protected void bindLiveData() {
        super.bindLiveData();
        // The Boolean value is ignored: any emission, true or false, runs the cleanup.
        mViewModel.clearLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isClear) {
                //清除上下文资源
                onLifeDestoryCycle();
            }
        });

    }

    public class TestRequestScene extends RequestScene<AdoptPetBusiness.RequestUpdateUserName> {

        @Override
        public AdoptPetBusiness.RequestUpdateUserName build() {
            // Builds a request with no fields set.
            return AdoptPetBusiness.RequestUpdateUserName.newBuilder()
                    .build();
        }
    }

    public interface TestService {
        @POST("/petApi/onez/api/user/requestUpdateUserName")
        Observable<Response<AdoptPetBusiness.ResponseUpdateUserName>> requestUpdateUserName(@Body RequestScene requestScene);
    }


    //test
    public void test() {
        // The observer receives this activity, and its onSuccess is empty, so a successful
        // response is discarded.
        OnezNetHttpClient.getService(TestService.class)
                .requestUpdateUserName(new TestRequestScene())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<AdoptPetBusiness.ResponseUpdateUserName>(this) {
                    @Override
                    public void onSuccess(AdoptPetBusiness.ResponseUpdateUserName responseUpdateUserName) {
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
        // Removes only the first matching entry, so an entry added twice needs two removes.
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
            lifeCycles.clear();
        }

    }
}
