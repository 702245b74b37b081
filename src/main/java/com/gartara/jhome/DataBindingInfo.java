package com.gartara.jhome;

/**
 *  @描述： 辅助绑定
 */
public class DataBindingInfo { }
