package com.velleto.logistics.manager.activity.record.view;

import com.velleto.logistics.manager.model.Record;
import com.velleto.quest.mvp.BaseView;

/**
 * 托运记录明细页面业务接口
 */
public interface IRecordDetailView extends BaseView{
    /**
     * 设置托运记录历史明细数据到UI中
     * @param record
     */
    void setRecord(Record record);

    /**
     * 选择路线，修改时路线才可以进行修改操作
     */
    void selectRoute();
}
