/*
 * Turns parent response callbacks into a typed result: success and failure run the parent
 * handling, then call notifyResult with getTag() and the bean cast to T.
 */
package com.pridevio;

import com.fenmevel.core.model.BaseBean;

/**
 *  responsehandler,泛型抽象
 */
public abstract class BaseBeanHandler<T extends BaseBean>
        extends ResponseHandler {

    public boolean autoRefresh;

    /**
     *  返回错误
     *
     * @param errorCode  错误码
     * @param errMsg  错误信息
     */
    @Override
    public final void onError(String errorCode, BaseBean errMsg) {
        // Only a null error bean triggers notifyResult, with errorCode in the tag slot;
        // onDataLoaded(null) runs either way.
        if (errMsg == null) {
            notifyResult(errorCode, false, null);
        }
        onDataLoaded(null);
    }

    @Override
    public boolean shouldToast() {
        // autoRefresh stays false unless set, so the no-arg constructor turns toasts off.
        return autoRefresh;
    }

    public BaseBeanHandler() {
    }

    public BaseBeanHandler(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Override
    public final void onSuccess(BaseBean mBaseBean) {
        super.onSuccess(mBaseBean);
        notifyResult(getTag(), true, (T) mBaseBean);
    }

    @Override
    public final void onFailure(BaseBean mBaseBean) {
        super.onFailure(mBaseBean);
        notifyResult(getTag(), false, (T) mBaseBean);
    }

    public abstract void notifyResult(String tag, boolean success, T mBaseBean);

    public abstract void onDataLoaded(T data);
}
