/*
 * Connects the record detail screen to RecordDetailModel. load requests a record's detail and
 * drives the view through its loading, success and failure states. selectRoute hands route
 * selection back to the view.
 */
package com.velleto.logistics.manager.activity.record.presenter;

import com.velleto.logistics.manager.activity.record.model.RecordDetailModel;
import com.velleto.logistics.manager.activity.record.view.IRecordDetailView;
import com.velleto.logistics.manager.model.Record;
import com.velleto.quest.api.HttpCallBack;
import com.velleto.quest.api.ResponseBean;

public class RecordDetailPresenter {
    private RecordDetailModel mModel;
    private IRecordDetailView mRecordDetailView;

    public RecordDetailPresenter(IRecordDetailView recordListView) {
        mModel = RecordDetailModel.getInstance();
        mRecordDetailView = recordListView;
    }

    public void load(Record record) {
        // A null record makes no request and leaves the view untouched.
        if (record == null) {
            return;
        }
        mModel.recordDetail(record.getId(),new HttpCallBack() {
            @Override
            public void onStart() {
                super.onStart();
                mRecordDetailView.showLoading();
            }
            @Override
            public void onSuccess(ResponseBean response) {
                // A failure response and a parse exception both end in onFailure, which hides
                // loading and shows the message.
                if (response.isFailure()) {
                    onFailure("", response.getMsg());
                } else {
                    // Loading is hidden before parsing, so a parse error still leaves the view out
                    // of its loading state.
                    mRecordDetailView.hideLoading();
                    try {
                        Record record = response.getData(Record.class);
                        mRecordDetailView.setRecord(record);
                        mRecordDetailView.showSuccess(response.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure("", response.getMsg());
                    }
                }
            }
            @Override
            public void onFailure(String errorNo, String msg) {
                super.onFailure(errorNo, msg);
                mRecordDetailView.hideLoading();
                mRecordDetailView.showFailure(msg);
            }
        });
    }

    public void selectRoute(Record record) {
        // The record argument is not used; the view decides what route selection shows.
        mRecordDetailView.selectRoute();
    }
}
