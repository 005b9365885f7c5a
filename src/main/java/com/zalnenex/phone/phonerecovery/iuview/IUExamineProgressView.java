/*
 * Callbacks for the review-progress screen. One asks it to open a popup, one delivers the
 * ExamineBean list from a query, and one passes a message.
 */
package com.zalnenex.phone.phonerecovery.iuview;

import com.zalnenex.phone.phonerecovery.model.ExamineBean;

import java.util.List;

/**
 * 描述：审核进度界面view
 */

public interface IUExamineProgressView {
    /**
     * 描述：开始弹框
     */
    void  showpopwindow ();

    /**
     * 描述：查询结果
     */
    void searchResult (List<ExamineBean> examinelist);

    void showMessage(String message);
}
