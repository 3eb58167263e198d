package com.dortefen.car.controller.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.dortefen.car.model.detail.DCarCompareThisCarV1332Bean;
import com.dortefen.car.network.CarNetworkClient;
import com.dortefen.commoncode.network.NetworkSetting;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The detail page's data that its areas share: the extra detail data when the page has it, and
 * the "compare this car" data, loaded from the car API on request.
 */
public class CarDetailViewModel extends ViewModel {

    /** The extra detail data. */
    public static class DetailPlusData {
        public DCarCompareThisCarV1332Bean compare_this_car_v1332;
    }

    public DetailPlusData mDetailPlusData;
    public final MutableLiveData<DCarCompareThisCarV1332Bean> beanCompareLiveData = new MutableLiveData<>();

    /** GETs the comparison of a listing; a failed request posts null (nothing to compare). */
    public void requestCompareData(String infoId) {
        HttpUrl url = HttpUrl.get(CarNetworkClient.CAR_API + "api/detail/compare").newBuilder()
                .addQueryParameter("infoid", infoId).build();
        NetworkSetting.client().newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                beanCompareLiveData.postValue(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                beanCompareLiveData.postValue(response.isSuccessful()
                        ? JSON.parseObject(body, DCarCompareThisCarV1332Bean.class) : null);
            }
        });
    }
}
