/*
 * Keeps the city and hot-city lists in step with the server and feeds the city picker from local
 * storage. Each list has its own stored version: the request sends it, and only when the server
 * flags an update are the new version saved and the returned rows written to CityStorage on a
 * computation thread. Every path, including no update, an empty list and errors, ends in a load
 * from storage. Each LiveData is therefore set from the database copy and never from the response
 * itself.
 */
package com.zenvinia.pet.adoptBusiness.page.home.model;

import androidx.lifecycle.MutableLiveData;

import com.zenvinia.adoptpet.AdoptPetBusiness;
import com.zenvinia.apptool.utils.thread.ExecuteThread;
import com.zenvinia.apptool.utils.thread.RxThread;
import com.zenvinia.apptool.utils.thread.ThreadUtil;
import com.zenvinia.apptool.utils.thread.TriggerExecutor;
import com.zenvinia.pet.adoptBusiness.db.CityStorage;
import com.zenvinia.pet.adoptBusiness.db.bean.City;
import com.zenvinia.pet.adoptBusiness.db.bean.HotCity;
import com.zenvinia.pet.adoptBusiness.page.home.respository.CitySelectRepository;
import com.zenvinia.pet.adoptBusiness.utils.AdoptShareprences;
import com.zenvinia.pet.common.network.repository.IRespositoryResultCallback;
import com.zenvinia.pet.common.network.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class CitySelectViewModel extends BaseViewModel<CitySelectRepository> {
    /**
     * Created at construction, so observers can attach before any request is made.
     */
    private MutableLiveData<List<City>> cityLiveData = new MutableLiveData<>();
    private MutableLiveData<List<HotCity>> hotCityLiveData = new MutableLiveData<>();
    public MutableLiveData<List<City>> getCityLiveData() {
        return cityLiveData;
    }

    public MutableLiveData<List<HotCity>> getHotCityLiveData() {
        return hotCityLiveData;
    }


    @Override
    protected CitySelectRepository getRespository() {
        return new CitySelectRepository();
    }

    /**
     * Goes through getRespository, which builds a new CitySelectRepository for each call.
     */
    public void getCityList() {
        // The last saved version is sent with the request; the update flag in the response decides
        // whether rows are rewritten.
        String areaVersion = AdoptShareprences.getAreaVersion();
        getRespository().requestCityList(areaVersion, new IRespositoryResultCallback<AdoptPetBusiness.ResponseCityList>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseCityList responseCityList) {
                if(responseCityList.getUpdateCode()){
                    // The version is saved before any city is written. If the flagged list is
                    // empty, nothing is written and the stored cities are loaded.
                    AdoptShareprences.putAreaVersion(responseCityList.getAreaVersion());
                    List<City> cityList = new ArrayList<>();
                    // Rows are converted to City in the callback. Only the write and the reload
                    // run on the computation executor, and the reload starts only after addCity
                    // returns.
                    if(responseCityList.getCityItemsList() != null && responseCityList.getCityItemsCount() > 0){
                        for (int i = 0; i < responseCityList.getCityItemsList().size(); i++) {
                            City city = new City(responseCityList.getCityItemsList().get(i));
                            cityList.add(city);
                        }
                        ThreadUtil.Companion.executor(new TriggerExecutor() {
                            @Override
                            public boolean execute() {
                                CityStorage.Companion.getStorage().addCity(cityList);
                                onLoadCityListByDb();
                                return false;
                            }
                        }, ExecuteThread.Companion.computation());
                    }else{
                        onLoadCityListByDb();
                    }
                }else{
                    // No update flagged: the stored cities are loaded as they are.
                    onLoadCityListByDb();
                }
            }

            // On an error, for example while offline, the stored cities are loaded.
            @Override
            public void onError(Throwable throwable) {
                onLoadCityListByDb();
            }
        });
    }

    /**
     * Same flow as getCityList, with its own version key, response type and hot-city storage.
     */
    public void getHotCityList() {
        String hotAreaVersion = AdoptShareprences.getHotAreaVersion();
        getRespository().requestHotCityList(hotAreaVersion, new IRespositoryResultCallback<AdoptPetBusiness.ResponseHotCityList>() {
            @Override
            public void onCallback(AdoptPetBusiness.ResponseHotCityList responseCityList) {
                // As with the city list, an update flag with an empty hot list still loads the
                // stored hot cities.
                if(responseCityList.getUpdateCode()){
                    AdoptShareprences.putHotAreaVersion(responseCityList.getHotAreaVersion());
                    List<HotCity> cityList = new ArrayList<>();
                    if(responseCityList.getHotCityItemsList() != null && responseCityList.getHotCityItemsCount() > 0){
                        for (int i = 0; i < responseCityList.getHotCityItemsList().size(); i++) {
                            HotCity city = new HotCity(responseCityList.getHotCityItemsList().get(i));
                            cityList.add(city);
                        }
                        ThreadUtil.Companion.executor(new TriggerExecutor() {
                            @Override
                            public boolean execute() {
                                CityStorage.Companion.getStorage().addHotCity(cityList);
                                onLoadHotCityListByDb();
                                return false;
                            }
                        }, ExecuteThread.Companion.computation());
                    }else{
                        onLoadHotCityListByDb();
                    }
                }else{
                    onLoadHotCityListByDb();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                onLoadHotCityListByDb();
            }
        });
    }


    /**
     * Reads every stored city inside RxThread.action with normalTransformer and publishes the
     * result from the result callback. A null read becomes an empty list, so observers never
     * receive null.
     */
    private void onLoadCityListByDb(){
        RxThread.action(RxThread.normalTransformer, new RxThread.IRxActionResultCallback<List<City>>() {
            @Override
            public List<City> onAction(Object o) {
                List<City> cities = CityStorage.Companion.getStorage().getAllCity();
                return  (cities != null) ? cities : new ArrayList<>();
            }

            @Override
            public void onReuslt(List<City> cities) {
                cityLiveData.setValue(cities);
            }
        });
    }

    /**
     * Hot-city counterpart of onLoadCityListByDb, publishing to hotCityLiveData.
     */
    private void onLoadHotCityListByDb(){
        RxThread.action(RxThread.normalTransformer, new RxThread.IRxActionResultCallback<List<HotCity>>() {
            @Override
            public List<HotCity> onAction(Object o) {
                List<HotCity> cities = CityStorage.Companion.getStorage().getAllHotCity();
                return (cities != null) ? cities : new ArrayList<>();
            }

            @Override
            public void onReuslt(List<HotCity> cities) {
                hotCityLiveData.setValue(cities);
            }
        });
    }
}
