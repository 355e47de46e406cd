/*
 * Base for HTTP repositories: a subclass names its service interface, and getClient builds that
 * service once against getHost and caches it. Registered lifecycle listeners are told when the
 * repository is destroyed, after which the list is emptied.
 */
package com.zenvinia.pet.common.network.repository;

import com.zenvinia.pet.common.network.OnezNetCore;
import com.zenvinia.pet.common.network.http.OnezNetHttpClient;
import com.zenvinia.pet.common.network.http.life.ILifeCycle;
import com.zenvinia.pet.common.network.http.life.ILifeCycleDelgate;
import com.zenvinia.pet.common.network.http.scene.RequestScene;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;

/**
 * 内置api
 */
public abstract class BaseHttpRepository<T> extends BaseRespository implements ILifeCycleDelgate {
    private T client;
    private Object lock = new Object();
    /**
     * Copy-on-write so that add and remove, which take no lock, can run while the destroy loop is
     * iterating.
     */
    private List<ILifeCycle> lifeCycles = new CopyOnWriteArrayList<>();

    protected String getHost() {
        return OnezNetCore.getInstance().getHost();
    }

    @Override
    public void onDestory() {
        onLifeDestoryCycle();
    }

    @Override
    public void addILifeCycle(ILifeCycle lifeCycle) {
        lifeCycles.add(lifeCycle);
    }

    @Override
    public void removeLifeCycle(ILifeCycle lifeCycle) {
        lifeCycles.remove(lifeCycle);
    }

    @Override
    public void onLifeDestoryCycle() {
        synchronized (lock) {
            for (ILifeCycle lifeCycle : lifeCycles) {
                if (lifeCycle != null)
                    lifeCycle.onLifeDestoryCycle();
            }
            // Clearing afterwards means a second destroy call notifies nobody; null entries are
            // skipped rather than failing the loop.
            lifeCycles.clear();
        }
    }

    protected abstract Class<T> getApiService();

    /**
     * 返回内置对象，首次调用时创建
     */
    public T getClient() {
        // Created lazily on first use, so a later change to what getHost returns does not affect
        // this cached instance.
        if (client == null) {
            client = OnezNetHttpClient.getService(getApiService(), getHost());
        }
        return client;
    }

    /**
     * 将请求参数转换为http的RequestBody
     */
    public <T extends RequestScene> RequestBody toRequestBody(RequestScene scene) {
        return OnezNetCore.getInstance().toRequestBody(scene.build());
    }
}
