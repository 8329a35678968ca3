package com.pelneno.yunce.app.siji.api;

/**
 * 报价相关api
 */
public class BidService {
}
