/*
 * Declares an empty class, so it sends no requests at all.
 */
package com.pelneno.yunce.app.siji.api;

public class PasswordService {
}
