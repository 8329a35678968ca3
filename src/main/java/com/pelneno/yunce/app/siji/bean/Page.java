package com.pelneno.yunce.app.siji.bean;

import java.util.List;

/** One page of a list the older API answers: pageNo counts from 1; totalRecord and totalPage are of the whole list. */
public class Page<T> {

    private long pageNo;
    private long totalRecord;
    private long totalPage;
    private List<T> objectList;

    public long getPageNo() {
        return pageNo;
    }

    public long getTotalRecord() {
        return totalRecord;
    }

    public long getTotalPage() {
        return totalPage;
    }

    public List<T> getObjectList() {
        return objectList;
    }
}
