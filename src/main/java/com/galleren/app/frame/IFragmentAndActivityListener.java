package com.galleren.app.frame;

/**
 * Fragment与Activity交互接口
 */
public interface IFragmentAndActivityListener {
    
    /**
     * Fragment和Activity之间的交互数据传输
     *
     * @param msg  操作码
     * @param args 参数
     */
    public void fragmentAndActivityCallBack(int msg, Object args);
}
