package com.gartara.jhome.enums;

public interface DayType {

    int DAY_TYPE_ONCE=1;//仅一次

    int DAY_TYPE_WORK_DAY=2;//工作日

    int DAY_TYPE_WEEKEND=3;//周末

    int DAY_TYPE_EVERY_DAY=4;//每天

    int DAY_TYPE_OTHER_DAY=5;//其他日
}
